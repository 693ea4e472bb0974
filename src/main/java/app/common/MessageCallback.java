package app.common;

import android.os.Handler;
import android.os.Message;

public final class MessageCallback implements Handler.Callback {
    public final MessengerConnection queue;

    public MessageCallback(MessengerConnection queue) {
        this.queue = queue;
    }

    @Override
    public final boolean handleMessage(Message message) {
        this.queue.handleMessage(message);
        // Always reports the message as handled, so the Handler's own handleMessage never runs.
        return true;
    }
}
