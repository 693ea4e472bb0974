/*
 * Adapts ThreadUtils.Task so that subclasses implement onPostExecute and onError. onFinish is
 * called once after a success, a failure or a cancel.
 */
package app.utils.task;

import com.blankj.utilcode.util.ThreadUtils;

/** A utilcode task under the names the app's tasks use: the result, an error, and the end. */
public abstract class BackgroundTask extends ThreadUtils.Task<Object> {
    public abstract void onPostExecute(Object result);

    public abstract void onError(Throwable t);

    public abstract void onFinish();

    @Override
    public void onSuccess(Object result) {
        // onFinish runs after the result handler, so it sees any state that onPostExecute set.
        onPostExecute(result);
        onFinish();
    }

    @Override
    public void onFail(Throwable t) {
        onError(t);
        onFinish();
    }

    @Override
    public void onCancel() {
        onFinish();
    }
}
