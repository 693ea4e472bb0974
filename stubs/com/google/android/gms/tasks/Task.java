package com.google.android.gms.tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.function.Function;

/**
 * Stand-in for Play services' Task. Tasks here complete on the calling thread; listeners added
 * later are called at once.
 */
public class Task<T> {
    T result;
    boolean complete, successful;
    final List<OnCompleteListener<T>> listeners = new ArrayList<>();

    static <T> Task<T> done(T result, boolean successful) {
        Task<T> task = new Task<>();
        task.finish(result, successful);
        return task;
    }

    void finish(T result, boolean successful) {
        this.result = result;
        this.successful = successful;
        complete = true;
        for (OnCompleteListener<T> listener : new ArrayList<>(listeners)) listener.onComplete(this);
        listeners.clear();
    }

    public boolean isSuccessful() {
        return complete && successful;
    }

    public T getResult() {
        return result;
    }

    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        if (complete) listener.onComplete(this);
        else listeners.add(listener);
        return this;
    }

    public Task<T> addOnCompleteListener(Executor executor, OnCompleteListener<T> listener) {
        return addOnCompleteListener((OnCompleteListener<T>) task -> executor.execute(() -> listener.onComplete(task)));
    }

    public <R> Task<R> onSuccessTask(Function<T, Task<R>> continuation) {
        return isSuccessful() ? continuation.apply(result) : done(null, false);
    }

    public <R> Task<R> continueWith(WhenAllCompleteContinuation continuation) {
        @SuppressWarnings("unchecked") Task<R> next = (Task<R>) done(continuation.results, isSuccessful());
        return next;
    }

    /**
     * Runs the continuation at once and ignores the executor, even before this task completes;
     * Play services calls it on the executor only after completion.
     */
    public <R> Task<R> continueWithTask(Executor executor, Function<Task<T>, Task<R>> continuation) {
        return continuation.apply(this);
    }
}
