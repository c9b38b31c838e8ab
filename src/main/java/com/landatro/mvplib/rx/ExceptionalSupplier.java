package com.landatro.mvplib.rx;

/**
 * A value computed off the main thread; it may throw, and the error then goes to the subscriber's
 * onError.
 */
public interface ExceptionalSupplier<T> {

    T get() throws Exception;
}
