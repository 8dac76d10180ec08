/*
 * One page of query items plus the total count of all matches before paging, so callers can work
 * out how many pages exist.
 */
package com.valdanix.dto;

import java.io.Serializable;
import java.util.List;

public class QueryResult<T> implements Serializable {
    private final long total;
    private final List<T> items;

    public QueryResult(long total, List<T> items) {
        this.total = total;
        this.items = items;
    }

    public long getTotal() {
        return total;
    }

    public List<T> getItems() {
        return items;
    }
}
