/*
 * Shows a web page as the final landing page when an ad jump fails, started with the URL, title
 * and ad item as intent extras. parseIntentData reads the ad item back; without it, both the
 * network check and the page-loaded report are skipped. Once the page loads, it sends a custom
 * report for the ad through AdsReportSdk.
 */
package com.vivo.video.online.ads;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.vivo.video.baselibrary.utils.ClassType;
import com.vivo.video.baselibrary.utils.NetworkUtils;
import com.vivo.video.baselibrary.utils.ReportClassDescription;
import com.vivo.video.baselibrary.webview.WebViewActivity;
import com.vivo.video.netlibrary.JsonUtils;
import com.vivo.video.online.model.AdsItem;
import com.vivo.video.online.util.AdReportUtils;
import com.vivo.video.sdk.ad.AdsReportSdk;

@ReportClassDescription(classType = ClassType.ACTIVITY, description = "广告跳转失败的最终落地页")
public class AdsLandPageActivity extends WebViewActivity {
    private AdsItem adsItem;

    public static void start(Context context, AdsItem adsItem, String url, String title) {
        Intent intent = new Intent(context, AdsLandPageActivity.class);
        intent.putExtra("web_view_url", url);
        intent.putExtra("web_view_title", title);
        intent.putExtra("item", adsItem);
        // NEW_TASK lets callers start the page from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 锁屏时也可显示
        if (getWindow() != null) {
            // These flags let the page show over the lock screen and dismiss the keyguard.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }
    }

    @Override
    protected void parseIntentData() {
        super.parseIntentData();
        Intent intent = getIntent();
        if (intent != null) {
            this.adsItem = intent.getParcelableExtra("item");
        }
    }

    @Override
    public void initContentView() {
        super.initContentView();
        if (this.adsItem == null) {
            return;
        }
        if (!NetworkUtils.isNetworkConnected()) {
            // With no connection, the error page is shown straight away.
            showErrorPage(0);
        }
    }

    @Override
    public void onPageLoaded() {
        if (this.adsItem == null) {
            return;
        }
        // The ad item is encoded to JSON, and its report params are sent along with it.
        AdsReportSdk.getInstance().reportCustom(JsonUtils.encode(adsItem), AdReportUtils.createReportParams(adsItem));
    }
}
