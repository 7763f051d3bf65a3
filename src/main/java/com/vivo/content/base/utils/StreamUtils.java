/*
 * Reads a whole input stream into a UTF-8 string, and checks strings for blankness.
 */
package com.vivo.content.base.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class StreamUtils {
    public static boolean isEmpty(String value) {
        // Whitespace-only text such as "  " counts as empty.
        return value == null || value.trim().length() == 0;
    }

    public static String readStreamToString(InputStream inputStream) throws IOException {
        return readString(inputStream, true);
    }

    /**
     * Reads the stream as UTF-8 and closes it; keepLineBreaks false drops the line breaks.
     */
    public static String readString(InputStream inputStream, boolean keepLineBreaks) throws IOException {
        if (inputStream == null) {
            return null;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            // Copies in 4096-byte chunks until read returns -1, so the whole stream is held in
            // memory.
            while ((read = inputStream.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // Decoding only after all bytes are collected keeps multi-byte UTF-8 characters that
            // straddle two chunks intact.
            String text = new String(out.toByteArray(), StandardCharsets.UTF_8);
            // Both \r and \n are removed, so "a\r\nb" becomes "ab".
            return keepLineBreaks ? text : text.replace("\r", "").replace("\n", "");
        } finally {
            // The stream is closed even when reading throws, and close errors are swallowed.
            IoUtils.closeQuietly(inputStream);
        }
    }
}
