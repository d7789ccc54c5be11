package com.dorterel.distribution.base;

/**
 * Marker for the view side of a contract; each contract's View declares its own callbacks.
 */
public interface BaseView {
}
