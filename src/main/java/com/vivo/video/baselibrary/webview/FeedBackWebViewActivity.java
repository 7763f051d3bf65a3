package com.vivo.video.baselibrary.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * The help and feedback (FAQ) page in a screen of its own. Web pages that link to it open it
 * here instead of navigating inside themselves.
 */
public class FeedBackWebViewActivity extends WebViewActivity {

    static final String FAQ_URL = "https://faq.example/faqstatic/index.html?appCode=videoapp";

    public static void launch(Context context) {
        Intent intent = new Intent(context, FeedBackWebViewActivity.class);
        intent.putExtra("web_view_url", FAQ_URL);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
