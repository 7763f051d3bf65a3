/*
 * Launches the card pages in the shared web view screen and hands it the url and title as intent
 * extras.
 */
package com.vivo.video.sdk.vcard;

import android.content.Context;
import android.content.Intent;

import com.vivo.video.baselibrary.webview.WebViewActivity;

/**
 * The free data card's web pages (apply, card centre).
 */
public class VCardWebActivity extends WebViewActivity {

    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, VCardWebActivity.class);
        intent.putExtra("web_view_url", url);
        intent.putExtra("web_view_title", title);
        // Lets a context that is not an activity start this screen; without the new task flag,
        // Android refuses such a start.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
