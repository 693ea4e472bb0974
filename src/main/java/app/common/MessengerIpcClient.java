package app.common;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.concurrent.ScheduledExecutorService;

public final class MessengerIpcClient {
    public static MessengerIpcClient instance;
    public final Context mContext;
    public final ScheduledExecutorService mExecutor;
    public MessengerConnection connection;
    public int nextId;

    public MessengerIpcClient(Context context, ScheduledExecutorService scheduledExecutorService) {
        connection = new MessengerConnection(this, null);
        nextId = 1;
        mExecutor = scheduledExecutorService;
        // Only the application context is kept, so an Activity passed in is not held.
        mContext = context.getApplicationContext();
    }

    /**
     * Synchronized so concurrent callers get distinct ids; numbering starts at 1.
     */
    public final synchronized int nextRequestId() {
        int i;
        i = nextId;
        nextId = i + 1;
        return i;
    }




    public final synchronized <T> c.f.a.a.j.h_2<T> enqueueRequest(IpcRequest<T> request) {
        if (Log.isLoggable("MessengerIpcClient", 3)) {
            String valueOf = String.valueOf(request);
            new StringBuilder(valueOf.length() + 9).append("Queueing ").append(valueOf).toString();
        }
        // A connection that refuses the request is replaced by a new one, which then takes the
        // request. The second enqueue result is not checked.
        if (!connection.enqueue(request)) {
            connection = new MessengerConnection(this, null);
            connection.enqueue(request);
        }
        return request.completionSource.a;
    }

    /**
     * The context is used only on the first call; later calls return the same instance.
     */
    public static synchronized MessengerIpcClient getInstance(Context context) {
        MessengerIpcClient messengerIpcClient;
        synchronized (MessengerIpcClient.class) {
            if (instance == null) {
                instance = new MessengerIpcClient(context, c.f.a.a.g.d.a_2.a.a(1, new c.f.a.a.d.d.a.a_2(
                        "MessengerIpcClient"), 2));
            }
            messengerIpcClient = instance;
        }
        return messengerIpcClient;
    }

    public final c.f.a.a.j.h_2<Bundle> sendRequest(int i, Bundle bundle) {
        return enqueueRequest(new BundleRequest(nextRequestId(), 1, bundle));
    }
}
