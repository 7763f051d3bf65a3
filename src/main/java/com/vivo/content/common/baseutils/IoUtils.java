/*
 * Closes streams and cursors and drops any exception that close throws.
 */
package com.vivo.content.common.baseutils;

import android.database.Cursor;

import java.io.Closeable;

public class IoUtils {
    public static void closeQuietly(Closeable... closeables) {
        // A null varargs array returns at once, and null entries are skipped by close.
        if (closeables == null) {
            return;
        }
        for (Closeable closeable : closeables) {
            close(closeable);
        }
    }

    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                // Exception is caught, not only IOException, so runtime failures during close are
                // dropped too.
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }

    public static void close(Cursor cursor) {
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception ignored) {
            }
        }
    }
}
