package com.google.android.gms.tasks;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** Stand-in for Play services' continuation that hands on the watched tasks. */
public class WhenAllCompleteContinuation {
    final List<Object> results = new ArrayList<>();

    public WhenAllCompleteContinuation(Collection<?> tasks) {
        results.addAll(tasks);
    }
}
