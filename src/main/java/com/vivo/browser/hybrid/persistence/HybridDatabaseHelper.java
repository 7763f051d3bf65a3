/*
 * Creates the browser_hybrid.db helper at version 1, attaches the hybrid and shortcut-filter table
 * handlers, and registers itself with the provider.
 */
package com.vivo.browser.hybrid.persistence;

import android.content.Context;
import android.support.annotation.Nullable;

import com.vivo.browser.hybrid.persistence.core.BaseDatabaseHelper;

public class HybridDatabaseHelper extends BaseDatabaseHelper {

    public HybridDatabaseHelper(@Nullable Context context) {
        super(context, "browser_hybrid.db", null,
                1);
        addHandler(new HybridTable(this));
        addHandler(new ShortcutFilterTable(this));
        BrowserHybridProvider.registerDbHelper(this);
    }
}
