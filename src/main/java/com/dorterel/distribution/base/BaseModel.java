package com.dorterel.distribution.base;

/**
 * Marker for the model side of a contract.
 */
public interface BaseModel {
}
