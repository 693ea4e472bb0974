package com.google.android.gms.tasks;

/** Stand-in for Play services' task that is completed from outside. */
public class ResultTask<T> extends Task<T> {
    public void setResult(T result) {
        finish(result, true);
    }
}
