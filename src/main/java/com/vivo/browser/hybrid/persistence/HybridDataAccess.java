/*
 * Static helpers that reach the hybrid and shortcut-filter tables through the content resolver
 * instead of the database directly, using the app context from CoreContextHolder. Every method
 * catches and prints its own exceptions, so callers get an empty result or a silent no-op on
 * failure rather than an exception.
 */
package com.vivo.browser.hybrid.persistence;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.vivo.content.base.utils.CoreContextHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HybridDataAccess {
    /**
     * Returns an empty map if the query fails or returns no cursor. If the same package appears in
     * several rows, the last row read wins.
     */
    public static Map<String, Integer> queryMappings() {
        final Uri uri = HybridTable.getContentUri(CoreContextHolder.getContext());
        final String[] projection = new String[] {
                "rpkPkg",
                "rpkType"
        };
        Map<String, Integer> resultList = new HashMap<>();
        Cursor cursor = null;
        try {
            cursor = CoreContextHolder.getContext().getContentResolver()
                    .query(uri, projection, null, null, null);
            // A null cursor throws here; the exception is caught below, and the empty map is
            // returned.
            int pkgIndex = cursor.getColumnIndex("rpkPkg");
            int typeIndex = cursor.getColumnIndex("rpkType");
            while (cursor.moveToNext()) {
                resultList.put(cursor.getString(pkgIndex), cursor.getInt(typeIndex));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        onMappingsLoaded(resultList);

        return resultList;
    }

    private static void onMappingsLoaded(Map<String, Integer> list) {

    }

    /**
     * Only _id is a key, so the replace-on-conflict insert does not merge rows by package.
     * Repeated calls for one package add rows, and queryMappings keeps the last one read.
     */
    public static void insertMapping(String pkg, int type) {
        try {
            Uri uri = HybridTable.getContentUri(CoreContextHolder.getContext());
            ContentValues values = new ContentValues();
            values.put("rpkPkg", pkg);
            values.put("rpkType", type);
            CoreContextHolder.getContext().getContentResolver().insert(uri, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null selection deletes every row in the hybrid table.
     */
    public static void clearMappings() {
        try {
            Uri uri = HybridTable.getContentUri(CoreContextHolder.getContext());
            CoreContextHolder.getContext().getContentResolver().delete(uri, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询不要出现压纸贴的游戏列表
     */
    public static List<String> queryShortcutFilter() {
        // Returns an empty list, never null, when the query fails. HybridLauncher relies on that
        // to load the filter only once.
        final Uri uri = ShortcutFilterTable.getContentUri(CoreContextHolder.getContext());
        final String[] projection = new String[] {
                "rpkPkg"
        };

        List<String> resultList = new ArrayList<>();
        Cursor cursor = null;

        try {
            cursor = CoreContextHolder.getContext().getContentResolver()
                    .query(uri, projection, null, null, null);
            int pkgIndex = cursor.getColumnIndex("rpkPkg");
            while (cursor.moveToNext()) {
                resultList.add(cursor.getString(pkgIndex));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return resultList;
    }
}
