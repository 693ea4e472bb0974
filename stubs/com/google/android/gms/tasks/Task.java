package c.f.a.a.j;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.function.Function;

/**
 * Stand-in for Play services' Task under the name the app uses. Tasks here complete on the calling
 * thread; listeners added later are called at once.
 */
public class h_2<T> {
    T result;
    boolean complete, successful;
    final List<c_2<T>> listeners = new ArrayList<>();

    public static <T> h_2<T> done(T result, boolean successful) {
        h_2<T> task = new h_2<>();
        task.finish(result, successful);
        return task;
    }

    void finish(T result, boolean successful) {
        this.result = result;
        this.successful = successful;
        complete = true;
        for (c_2<T> listener : new ArrayList<>(listeners)) listener.a(this);
        listeners.clear();
    }

    /** isSuccessful */
    public boolean d() {
        return complete && successful;
    }

    public T getResult() {
        return result;
    }

    /** addOnCompleteListener */
    public h_2<T> a(c_2<T> listener) {
        if (complete) listener.a(this);
        else listeners.add(listener);
        return this;
    }

    /** addOnCompleteListener on an executor */
    public h_2<T> a(Executor executor, c_2<T> listener) {
        return a((c_2<T>) task -> executor.execute(() -> listener.a(task)));
    }

    /** onSuccessTask */
    public <R> h_2<R> a(Function<T, h_2<R>> continuation) {
        return d() ? continuation.apply(result) : done(null, false);
    }

    /** continueWith */
    public <R> h_2<R> a(G continuation) {
        @SuppressWarnings("unchecked") h_2<R> next = (h_2<R>) done(continuation.results, d());
        return next;
    }

    /** continueWithTask on an executor */
    public <R> h_2<R> b(Executor executor, Function<h_2<T>, h_2<R>> continuation) {
        return continuation.apply(this);
    }
}
