/*
 * Opens a web page in a variant of the shared web view activity that shows no header view. start2
 * passes the URL and title to it as intent extras.
 */
package com.vivo.news.mine.settings.feedback;

import android.content.Context;
import android.content.Intent;

import com.vivo.video.baselibrary.webview.WebViewActivity;

public class FeedBackWebViewActivity extends WebViewActivity {

    @Override
    protected boolean hasHeaderView() {
        return false;
    }

    public static void start2(Context context, String url, String title) {
        Intent intent = new Intent(context, FeedBackWebViewActivity.class);
        intent.putExtra("web_view_url", url);
        intent.putExtra("web_view_title", title);
        // NEW_TASK lets start2 be called with a context that is not an activity, such as the
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
