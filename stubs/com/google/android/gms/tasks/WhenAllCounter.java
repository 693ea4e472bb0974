package com.google.android.gms.tasks;

/** Stand-in for Play services' counter that completes one task when all the tasks it watches end. */
public class WhenAllCounter implements OnCompleteListener<Object> {
    int remaining;
    final ResultTask<Void> result;

    public WhenAllCounter(int count, ResultTask<Void> result) {
        this.remaining = count;
        this.result = result;
    }

    @Override
    public void onComplete(Task<Object> task) {
        if (--remaining == 0) result.setResult((Void) null);
    }
}
