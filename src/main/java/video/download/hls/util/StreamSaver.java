/*
 * Copies an input stream into the file at a path in fixed-size chunks, replacing what the file
 * held.
 */
package video.download.hls.util;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Saves a stream to a file and closes both. */
public final class StreamSaver {
    public static void save(String path, InputStream in) throws IOException {
        try (InputStream input = in; OutputStream out = new FileOutputStream(path)) {
            byte[] buffer = new byte[8192];
            int read;
            // Only the count just read is written, since the last chunk is usually shorter than
            // the buffer.
            while ((read = input.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }
}
