/*
 * Serves as the landing page for picture H5 ads: a WebView with two download buttons, one native
 * and one for H5, bound to the ad's app through AdDownloadButtonPresenter. parseIntentData reads
 * the ad item and source. When the item exists, initContentView enables JavaScript, registers the
 * downloadAdScript bridge and binds the buttons for ad styles 5 and 6. The error page is an
 * AdsWebController that calls back onDownloadViewHidden to rebind them. The V2 subclass overrides
 * initWebDownload, setupDownloadViews and bindDownloadView.
 */
package com.vivo.video.online.ads;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.vivo.video.baselibrary.ui.view.RefreshableView;
import com.vivo.video.baselibrary.utils.ClassType;
import com.vivo.video.baselibrary.utils.NetworkUtils;
import com.vivo.video.baselibrary.utils.ReportClassDescription;
import com.vivo.video.baselibrary.webview.WebViewActivity;
import com.vivo.video.netlibrary.JsonUtils;
import com.vivo.video.online.R;
import com.vivo.video.online.model.AdsItem;
import com.vivo.video.online.report.ReportHelper;
import com.vivo.video.online.util.AdDownloadUtils;
import com.vivo.video.online.util.AdReportUtils;
import com.vivo.video.sdk.ad.AdsReportSdk;
import com.vivo.video.sdk.download.b.ViewCallbackWrapper;
import com.vivo.video.sdk.download.view.AdDownloadButtonPresenter;
import com.vivo.video.sdk.download.view.progress.CommonDownLoadApkView;

@ReportClassDescription(classType = ClassType.ACTIVITY, description = "图片类h5广告的落地页")
public class OnlineVideoPictureAdsH5Activity extends WebViewActivity implements AdsWebController.Callback {

    /**
     * Protected so that the V2 subclass can read the item and reuse the button and controller.
     */
    protected AdsItem adsItem;
    private int fromType;
    protected CommonDownLoadApkView downloadView;
    private CommonDownLoadApkView h5DownloadView;
    protected AdsWebController adController;

    // 启动入口
    public static void start(Context context, String url, String title, int fromType, AdsItem adsItem) {
        Intent intent = new Intent(context, OnlineVideoPictureAdsH5Activity.class);
        intent.putExtra("web_view_url", url);
        intent.putExtra("web_view_title", title);
        intent.putExtra("h5_from", fromType);
        intent.putExtra("item", adsItem);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 锁屏时也可显示
        if (getWindow() != null) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_picture_ads_h5;
    }

    @Override
    protected void parseIntentData() {
        super.parseIntentData();
        Intent intent = getIntent();
        if (intent != null) {
            this.adsItem = intent.getParcelableExtra("item");
            // The source defaults to 1 and is passed only to the bridge, while bindDownloadView
            // uses a fixed 16.
            this.fromType = intent.getIntExtra("h5_from", 1);
        }
    }

    @Override
    public void initContentView() {
        super.initContentView();

        if (adsItem == null) {
            return;
        }
        if (!NetworkUtils.isNetworkConnected()) {
            showErrorPage(0);
        }
        // JavaScript is enabled before initWebDownload registers the bridge.
        webView.getSettings().setJavaScriptEnabled(true);

        initWebDownload();
        setupDownloadViews();
    }

    protected void initWebDownload() {
        downloadView = findViewById(R.id.common_downloader_apk_view);
        h5DownloadView = findViewById(R.id.common_downloader_apk_view_h5);
        // The bridge receives the H5 button so that page script can act on it.
        DownloadScriptBridge bridge =
            new DownloadScriptBridge(this, this.fromType, this.adsItem, h5DownloadView);
        webView.addJavascriptInterface(bridge, "downloadAdScript");
    }

    protected void setupDownloadViews() {
        // Only styles 5 and 6 bind the buttons; other styles leave both buttons as the layout
        // defines them.
        switch (adsItem.adStyle) {
            case 5:
            case 6:
                bindDownloadView(downloadView);
                bindDownloadView(h5DownloadView);
                break;
            default:
                break;
        }
    }

    @Override
    protected RefreshableView createErrorPageView() {
        // Creating the error page also sets adController, with this activity as its callback.
        adController = new AdsWebController(this, this);
        return adController;
    }

    @Override
    public void onDownloadViewHidden(CommonDownLoadApkView apkView) {
        // Rebinding shows the given button when the ad has app info and then hides the H5 button
        // again.
        if (adsItem == null) {
            return;
        }
        bindDownloadView(apkView);
        bindDownloadView(h5DownloadView);
    }

    @Override
    public void onPageLoaded() {
        if (adsItem == null) {
            return;
        }
        AdsReportSdk.getInstance().reportCustom(JsonUtils.encode(adsItem), AdReportUtils.createReportParams(adsItem));
    }

    public Context getContext() {
        return this;
    }

    /**
     * When the ad carries app info, this shows the button and attaches a presenter. The presenter
     * is built from a download task, a report item tagged with the button's type and source 16,
     * and an AdsDownloadReporter with source 16. Without app info the button is hidden. Any call
     * that passes the guard hides the H5 button at the end, so binding the H5 button builds a
     * presenter but leaves that button hidden.
     */
    protected void bindDownloadView(CommonDownLoadApkView apkView) {
        if (apkView == null || adsItem == null) {
            return;
        }
        if (adsItem.appInfo != null) {
            apkView.setVisibility(View.VISIBLE);
            AdDownloadButtonPresenter presenter = new AdDownloadButtonPresenter.Builder()
                .setLifecycleOwner(this)
                .setButtonView(apkView)
                .setDownloadItem(AdDownloadUtils.createDownloadTask(adsItem))//基本信息
                .setAdReportItem(ReportHelper.buildAdReportItem(adsItem,
                    getDownloadViewType(apkView),
                    16,
                    AdsActionHandler.getSourceType()))//上报
                .setInterceptor(
                    new AdsDownloadReporter(this, adsItem, 16))
                .build();
            apkView.setAttachToWindowListener(new ViewCallbackWrapper(presenter));
        } else {
            apkView.setVisibility(View.GONE);
        }
        if (h5DownloadView != null) {
            h5DownloadView.setVisibility(View.GONE);
        }
    }

    /**
     * Maps the button id to a type code for the report item: 5 for the native button, 6 for the H5
     * button, and -1 for null or any other view.
     */
    protected int getDownloadViewType(View view) {
        if (view == null) {
            return -1;
        }
        int viewId = view.getId();
        if (viewId == R.id.common_downloader_apk_view) {
            return 5;
        } else if (viewId == R.id.common_downloader_apk_view_h5) {
            return 6;
        }
        return -1;
    }
}
