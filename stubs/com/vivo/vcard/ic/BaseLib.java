/* Stand-in for the free-data-card SDK's copy of the ic base library: the context the ic base library was started with. */
package com.vivo.vcard.ic;

import android.content.Context;

public class BaseLib {

    public static Context getContext() {
        return com.vivo.ic.BaseLib.getContext();
    }

    public static boolean isContextNull() {
        return getContext() == null;
    }
}
