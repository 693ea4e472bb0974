package video.download.hls.util;

import java.util.List;

/** Turns a playlist's IV bytes into the 32 hex digits of a 16-byte IV, zero-padded on the left. */
public final class IvUtils {
    public static String normalize(List<Byte> iv) {
        StringBuilder hex = new StringBuilder();
        if (iv != null) {
            for (Byte b : iv) hex.append(String.format("%02x", b & 0xff));
        }
        while (hex.length() < 32) hex.insert(0, '0');
        return hex.toString();
    }
}
