/*
 * Decodes a base64 string into bytes, then writes them to savePath, replacing any existing file.
 */
package app.browser.webview;

import android.util.Base64;

import java.io.FileOutputStream;
import java.io.IOException;

/** Writes base64-encoded data to a file. */
public class FileDecoder {

    public static void decodeFile(String base64Code, String savePath) throws IOException {
        // Malformed input throws IllegalArgumentException here, before the file is opened.
        byte[] data = Base64.decode(base64Code, Base64.DEFAULT);
        try (FileOutputStream out = new FileOutputStream(savePath)) {
            out.write(data);
        }
    }
}
