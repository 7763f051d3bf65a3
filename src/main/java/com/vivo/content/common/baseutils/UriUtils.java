/*
 * Parses a string into a Uri, passing null through unchanged.
 */
package com.vivo.content.common.baseutils;

import android.net.Uri;
import android.support.annotation.Nullable;

public class UriUtils {
    @Nullable
    public static Uri parseUri(@Nullable String uri) {
        return uri == null ? null : Uri.parse(uri);
    }

}
