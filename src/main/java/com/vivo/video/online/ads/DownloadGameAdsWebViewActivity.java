/*
 * Shows a game picture ad's detail page in a WebView and wires it to the app download helper
 * through a JavaScript interface named AppWebClient. The ad item and download source come from
 * intent extras. initContentView builds the extra bean from the item's app info, creates the
 * helper and registers the bridge. The helper refreshes download states on resume and is cleared
 * on destroy; a missing ad item leaves it null, so both calls are skipped.
 */
package com.vivo.video.online.ads;

import android.content.Context;
import android.content.Intent;

import com.vivo.video.baselibrary.utils.ClassType;
import com.vivo.video.baselibrary.utils.NetworkUtils;
import com.vivo.video.baselibrary.utils.ReportClassDescription;
import com.vivo.video.baselibrary.webview.WebViewActivity;
import com.vivo.video.online.R;
import com.vivo.video.online.model.GameAdsItem;
import com.vivo.video.sdk.download.AppWebClientJsInterface;
import com.vivo.video.sdk.download.AppWebDownloadHelper;
import com.vivo.video.sdk.download.entity.GameAdDetailExtraBean;

@ReportClassDescription(classType = ClassType.ACTIVITY, description = "游戏图片类广告的详情页")
public class DownloadGameAdsWebViewActivity extends WebViewActivity {

    private int downloadFrom;
    private GameAdsItem gameAdsItem;
    private AppWebDownloadHelper adHelper;

    // 启动入口
    public static void start(Context context, String url, String title, int from, GameAdsItem gameAdsItem) {
        Intent intent = new Intent(context, DownloadGameAdsWebViewActivity.class);
        intent.putExtra("web_view_url", url);
        intent.putExtra("web_view_title", title);
        intent.putExtra("download_from", from);
        intent.putExtra("item", gameAdsItem);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_picture_game_ads_download;
    }

    @Override
    protected void parseIntentData() {
        super.parseIntentData();
        Intent intent = getIntent();
        if (intent != null) {
            gameAdsItem = intent.getParcelableExtra("item");
            // Defaults to 1 when the extra is absent.
            downloadFrom = intent.getIntExtra("download_from", 1);
        }
    }

    @Override
    public void initContentView() {
        super.initContentView();

        if (gameAdsItem == null) {
            return;
        }
        if (!NetworkUtils.isNetworkConnected()) {
            showErrorPage(0);
        }
        // JavaScript must be on for the page to call the AppWebClient interface registered below.
        webView.getSettings().setJavaScriptEnabled(true);

        GameAdDetailExtraBean extraBean = new GameAdDetailExtraBean();
        extraBean.setAdUuid(gameAdsItem.adUuid);
        // Without app info, the bean carries only the ad UUID; the package, app id, ticket, style,
        // scene and detail type stay unset.
        if (gameAdsItem.appInfo != null) {
            extraBean.setChannelTicket(gameAdsItem.appInfo.channelTicket);
            extraBean.setAppId(String.valueOf(gameAdsItem.appInfo.id));
            extraBean.setPackageName(gameAdsItem.appInfo.appPackage);
            extraBean.setAdstyle(gameAdsItem.adStyle);
            extraBean.setScene(GameAdsJumpHelper.getScene());
            extraBean.setDetailType(1);
            extraBean.setScene(GameAdsJumpHelper.getScene());
        }

        adHelper = new AppWebDownloadHelper(this, webView,
                extraBean);

        // The bridge shares adHelper, so calls from the page drive the same helper that onResume
        // and onDestroy manage.
        AppWebClientJsInterface appWebClientJsInterface = new AppWebClientJsInterface(this, url, adHelper);
        webView.addJavascriptInterface(appWebClientJsInterface, "AppWebClient");

    }

    @Override
    public void onPageLoaded() {
        if (gameAdsItem == null) {
            return;
        }
        // Sends event code 3 for the ad once the page has loaded.
        GameAdsReportHelper.reportAdEvent(gameAdsItem, 3);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adHelper != null) {
            adHelper.resumeDownloadStates();
        }
    }

    @Override
    protected void onDestroy() {

        // The helper is cleared before the base class runs its own teardown.
        if (adHelper != null) {
            adHelper.clearAll();
        }
        super.onDestroy();
    }


}
