/*
 * Outcome of a service call: success carries data with a null message, and fail carries a message
 * with null data. The constructor is private, so these two factories are the only way to build
 * one.
 */
package com.valdanix.dto;

import java.io.Serializable;

public class Result<T> implements Serializable {
    private final boolean success;
    private final String message;
    private final T data;

    private Result(boolean success, String message, T data) {
        this.success = success;
        this.message = message;
        this.data = data;
    }

    public static <T> Result<T> success(T data) {
        return new Result<>(true, null, data);
    }

    public static <T> Result<T> fail(String message) {
        return new Result<>(false, message, null);
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
