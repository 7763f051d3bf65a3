/*
 * Declares a callback that takes an Intent to handle.
 */
package com.vivo.adsdk.common.intent;

import android.content.Intent;

public interface IntentHandler
{
    public abstract void handle(Intent intent);
}
