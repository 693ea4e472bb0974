package com.google.android.gms.tasks;

/** Stand-in for the Play services Tasks statics that the launch config calls. */
public class Tasks {
    public static <T> Task<T> forResult(T result) {
        return Task.done(result, true);
    }

    /** Counts the task's end into the counter. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void addCounter(Task task, WhenAllCounter counter) {
        task.addOnCompleteListener(counter);
    }
}
