/* Stand-in for the upgrade library's debug log: the parts joined by spaces. */
package com.vivo.upgradelibrary.log;

import android.util.Log;

public class LogPrinter {

    public static void print(Object... parts) {
        StringBuilder line = new StringBuilder();
        for (Object part : parts) {
            if (line.length() > 0) {
                line.append(' ');
            }
            line.append(part);
        }
        Log.d("UpgradeLibrary", line.toString());
    }
}
