package com.google.android.play.core.tasks;

/**
 * Stand-in for Play Core's OnSuccessListener (the library is not served by any registry).
 * Called with the result of a task that succeeded.
 */
public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
