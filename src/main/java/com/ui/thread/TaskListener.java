/*
 * Declares callbacks that receive a Task when it is added or removed.
 */
package com.ui.thread;

public interface TaskListener<T> {

    void onAdded(Task<T> task);

    void onRemoved(Task<T> task);

}
