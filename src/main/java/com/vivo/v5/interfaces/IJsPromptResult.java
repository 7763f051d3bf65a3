/*
 * Completes a JavaScript prompt with a confirmed string and exposes that string afterward.
 */
package com.vivo.v5.interfaces;

import android.support.annotation.Keep;

@Keep
public interface IJsPromptResult {
    void confirm(String result);

    String getStringResult();
}
