package com.valdanix;

/** Marker interface of the services. */
public interface IService {
}
