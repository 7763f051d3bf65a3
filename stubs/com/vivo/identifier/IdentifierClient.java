/* Stand-in for the device's identifier service client: reads OAID/VAID/AAID/UDID from the system id provider when the device has one, and caches each until the provider reports a change. */
package com.vivo.identifier;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class IdentifierClient {

    private static final String AUTHORITY = "com.vivo.vms.IdProvider";
    private static final Uri BASE_URI = Uri.parse("content://" + AUTHORITY + "/IdentifierId");

    private static volatile IdentifierClient sClient;
    private static volatile Context sContext;

    private final Map<String, String> cache = new ConcurrentHashMap<>();

    public static IdentifierClient getClient(Context context) {
        if (sClient == null && context != null) {
            synchronized (IdentifierClient.class) {
                if (sClient == null) {
                    sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
                    sClient = new IdentifierClient();
                }
            }
        }
        return sClient;
    }

    /** Whether the device has the id provider. */
    public static boolean isSupported() {
        Context context = sContext;
        return context != null && context.getPackageManager().resolveContentProvider(AUTHORITY, 0) != null;
    }

    public String getOaid() {
        return query("OAID");
    }

    public String getVaid() {
        return query("VAID_" + sContext.getPackageName());
    }

    public String getAaid() {
        return query("AAID_" + sContext.getPackageName());
    }

    public String getUdid() {
        return query("UDID");
    }

    /** The provider changed the id under key; it is read again on the next call. */
    public void notifyChanged(int clientId, String key) {
        if (key != null) {
            cache.remove(key);
        }
    }

    private String query(String key) {
        String cached = cache.get(key);
        if (cached != null || !isSupported()) {
            return cached;
        }
        try (Cursor cursor = sContext.getContentResolver().query(Uri.withAppendedPath(BASE_URI, key), null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String value = cursor.getString(cursor.getColumnIndex("value"));
                if (value != null) {
                    cache.put(key, value);
                    Uri uri = Uri.withAppendedPath(BASE_URI, key);
                    sContext.getContentResolver().registerContentObserver(uri, false, new IdentifierObserver(this, 0, key));
                }
                return value;
            }
        } catch (RuntimeException e) {
            // the provider refused the query
        }
        return null;
    }
}
