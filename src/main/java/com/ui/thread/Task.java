/*
 * Declares an empty generic interface with type parameter T and no methods.
 */
package com.ui.thread;

public interface Task<T> {

}
