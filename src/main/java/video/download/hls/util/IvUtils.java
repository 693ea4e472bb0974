/*
 * Formats the IV values as hex and pads the result to a fixed 32 digits.
 */
package video.download.hls.util;

import java.util.List;

/**
 * Turns a playlist's IV into the 32 hex digits of a 16-byte IV, zero-padded on the left. The
 * playlist parser gives one value per hex digit when the list is longer than 16.
 */
public final class IvUtils {
    public static String normalize(List<Byte> iv) {
        StringBuilder hex = new StringBuilder();
        if (iv != null) {
            String digit = iv.size() > 16 ? "%x" : "%02x";
            // Masking with 0xff prints a negative byte as two digits, so -1 gives ff. Bytes 1 and
            // 171 give 01ab, and then 28 zeros go in front. A null or empty list gives 32 zeros,
            // and longer output is not cut.
            for (Byte b : iv) hex.append(String.format(digit, b & 0xff));
        }
        while (hex.length() < 32) hex.insert(0, '0');
        return hex.toString();
    }
}
