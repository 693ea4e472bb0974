package app.common;

/**
 * 异常类，简单继承 Exception
 */
public final class IpcException extends Exception {
    public IpcException(String message) {
        super(message);
    }

    /**
     * Keeps the exception as cause; its toString becomes the message.
     */
    public IpcException(Exception e) {
        super(e);
    }
}
