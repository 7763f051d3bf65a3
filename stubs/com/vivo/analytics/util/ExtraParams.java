/* Stand-in for the analytics SDK's extra common parameters: the language and country the app runs in. */
package com.vivo.analytics.util;

import android.content.Context;

import java.util.Locale;
import java.util.Map;

public class ExtraParams {

    public static void put(Context context, Map<String, String> params) {
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        params.put("language", locale.getLanguage());
        params.put("country", locale.getCountry());
    }
}
