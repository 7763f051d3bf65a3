/*
 * A Gson-mapped bean with two boolean switches and an int source. @Keep preserves the field names.
 */
package com.vivo.support.browser.common.bean;

import android.support.annotation.Keep;

@Keep
public class RelatedWordSwitch {
    public boolean listSwitch;
    public boolean detailSwitch;

    public int source;
}
