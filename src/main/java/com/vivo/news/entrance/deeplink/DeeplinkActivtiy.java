/*
 * Forwards its launch intent to EntranceDispatcher as source 2, then finishes at once without
 * showing any content.
 */
package com.vivo.news.entrance.deeplink;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.vivo.news.entrance.EntranceDispatcher;

public class DeeplinkActivtiy extends Activity {
    @Override // android.app.Activity
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        EntranceDispatcher.dispatch(this, getIntent(), 2);
        finish();
    }
}
