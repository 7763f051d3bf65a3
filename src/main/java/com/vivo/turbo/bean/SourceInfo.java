/*
 * Names a source by url and name; isValid is true only when both are non-empty.
 */
package com.vivo.turbo.bean;

import android.text.TextUtils;

public class SourceInfo {

    public String url = "";
    public String name = "";

    public boolean isValid() {
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(name)) {
            return true;
        }

        return false;
    }
}
