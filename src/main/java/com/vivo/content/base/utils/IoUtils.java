/*
 * Closes closeables and cursors while swallowing any exception thrown by close, so cleanup code
 * does not fail on a close error.
 */
package com.vivo.content.base.utils;

import android.database.Cursor;

import java.io.Closeable;

public class IoUtils {
    public static void closeAll(Closeable... closeables) {
        // A null varargs array is ignored; null entries inside it are skipped by closeQuietly.
        if (closeables == null) {
            return;
        }
        for (Closeable closeable : closeables) {
            closeQuietly(closeable);
        }
    }

    public static void closeAll(Cursor cursor) {
        closeQuietly(cursor);
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }

    public static void closeQuietly(Cursor cursor) {
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception ignored) {
            }
        }
    }
}
