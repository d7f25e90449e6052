/*
 * Reads a whole file from a filesystem path into a byte array. It returns null for a null path or
 * for any read failure, and the stream is closed in every case.
 */
package pp.library.Utils;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileManager {

    /**
     * The whole file, or null when it can't be read.
     */
    public static byte[] readByte(String path) {
        if (path == null) {
            return null;
        }
        // Declared outside the try so that finally can reach it; it stays null when opening fails,
        // for example on a missing file, and then there is nothing to close.
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
