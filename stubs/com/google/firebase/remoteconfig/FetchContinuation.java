package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.function.Function;

/** Stand-in for Remote Config's continuation that turns a finished fetch into an empty result. */
public class FetchContinuation {
    public static final Function<Object, Task<Void>> INSTANCE = fetched -> Tasks.forResult(null);
}
