/*
 * A feedback choice with a key and a display label, plus a checked flag that starts false and is
 * toggled by the list adapter.
 */
package com.vivo.video.share;

import android.text.TextUtils;

public class NegativeFeedbackItem {
    private String key;
    private String label;
    private boolean checked;

    public NegativeFeedbackItem(String key, String label) {
        this.key = key;
        this.label = label;
        checked = false;
    }

    public String getKey() {
        return key;
    }

    public String getLabel() {
        return label;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * True only when both key and label are non-null and non-empty.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(key) && !TextUtils.isEmpty(label);
    }
}
