/*
 * Data holder for one hint word, filled by Gson from JSON keys matching the field names, which
 * @Keep protects from renaming; toString formats all three fields.
 */
package com.vivo.browser.ui.module.hinthotword;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;

@Keep
class HintHotWordBean {

    String id;
    String tag;
    String hotWord;

    @NonNull
    @Override
    public String toString() {
        return "HintHotWordBean{" +
                "id='" + id + '\'' +
                ", tag='" + tag + '\'' +
                ", hotWord='" + hotWord + '\'' +
                '}';
    }
}
