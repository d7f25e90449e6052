/*
 * Reads a JSON file bundled in the app's assets and turns it into an object of the given class
 * with Gson. readString gathers the raw bytes and decodes them, and readAssets parses the result.
 */
package pp.library.Utils;

import android.content.Context;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Assets {

    private static String readString(Context context, String fileName) throws IOException {
        InputStream in = context.getAssets().open(fileName);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // All bytes are decoded at once, so a multi-byte UTF-8 character split across two
            // 4096-byte reads still comes out whole.
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    /**
     * Parses a JSON file from assets with Gson. Returns null when the file can't be read.
     */
    public static Object readAssets(Context context, String fileName, Class<?> cls) {
        try {
            return new Gson().fromJson(readString(context, fileName), cls);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
