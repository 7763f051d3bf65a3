/*
 * Feeds the HtmlWebViewClient base the device, account and identifier values it exposes to web
 * pages, and handles certificate errors and renderer loss. Values come from DeviceUtils,
 * AccountManager and DeviceIdCache, and cookies are set only for URLs that WebUtils.isTrustedUrl
 * accepts. A certificate error opens a CertificateDialogFragment whose buttons either continue the
 * load or leave through the activity's back handling. When the renderer process goes away, the
 * WebView is detached and destroyed so the app process keeps running.
 */
package com.vivo.video.baselibrary.webview;

import android.annotation.TargetApi;
import android.net.http.SslError;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.vivo.ic.webview.CommonJsBridge;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.ic.webview.HtmlWebViewClient;
import com.vivo.ic.webview.IBridge;
import com.vivo.video.baselibrary.account.AccountManager;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.ui.dialog.CertificateDialogFragment;
import com.vivo.video.baselibrary.utils.DeviceIdCache;
import com.vivo.video.baselibrary.utils.DeviceUtils;
import com.vivo.video.baselibrary.utils.ParamEncoder;
import com.vivo.video.baselibrary.utils.WebUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LibWebViewClient extends HtmlWebViewClient {
    private FragmentActivity activity;
    private CertificateDialogFragment sslDialog;

    public LibWebViewClient(FragmentActivity activity, IBridge bridge, CommonWebView webView) {
        super(activity, bridge, webView);
        this.activity = activity;
    }

    // 可继承
    @Override
    public void setBaseCookies(String url) {
        // Only the super call sets cookies here, so returning early leaves that URL with none from
        // this client.
        if (!WebUtils.isTrustedUrl(url)) {
            // 如果是非信任url, 不注入cookie.
            return;
        }
        super.setBaseCookies(url);
    }

    // 可继承
    @Override
    public String getValueForCookies(HashMap<String, String> cookieMap) {
        // Entries go in a fixed order: device ID, model, ufsid, openId, token, then the
        // vvc_elapsedtime value already in cookieMap (null if that key is absent). The list is
        // encoded by ParamEncoder and then by encodeUTF.
        List<String> array = new ArrayList<>();
        array.add(DeviceUtils.getDeviceId());
        array.add(Build.MODEL);
        array.add(DeviceUtils.getUfsid());
        array.add(AccountManager.getAccountInfo().openId);
        array.add(AccountManager.getAccountInfo().token);
        array.add(cookieMap.get("vvc_elapsedtime"));
        // On API 29 and above, the vendor, device and open IDs from DeviceIdCache are appended in
        // that order after the six base entries.
        if (Build.VERSION.SDK_INT > 28) {
            array.add(DeviceIdCache.getVendorId());
            array.add(DeviceIdCache.getDeviceId());
            array.add(DeviceIdCache.getOpenId());
        }

        return encodeUTF(ParamEncoder.encode(array));
    }

    @Override
    public String getImei() {
        return DeviceUtils.getDeviceId();
    }

    @Override
    public String getUfsid() {
        // Unlike getImei, the ufsid is passed through encodeUTF before it is returned.
        return encodeUTF(DeviceUtils.getUfsid());
    }

    @Override
    public String getOpenId() {
        return AccountManager.getAccountInfo().openId;
    }

    @Override
    public String getToken() {
        return AccountManager.getAccountInfo().token;
    }

    @Override
    public String getElapsedtime() {
        return DeviceUtils.getElapsedRealtime();
    }

    @Override
    public String getUserName() {
        return AccountManager.getAccountInfo().userName;
    }

    @Override
    public String getOaid() {
        // OAID, AAID and VAID map to DeviceIdCache's device, vendor and open IDs respectively.
        return DeviceIdCache.getDeviceId();
    }

    @Override
    public String getAaid() {
        return DeviceIdCache.getVendorId();
    }

    @Override
    public String getVaid() {
        return DeviceIdCache.getOpenId();
    }

    @Override
    public boolean isLogin() {
        return AccountManager.isLoggedIn();
    }

    @Override
    protected CommonJsBridge buildJsInterface() {
        // The bridge's login, share and webViewFull callbacks have empty bodies, so pages calling
        // them get no action from this client.
        return new CommonJsBridge() {
            @Override
            public void login(String success, String fail) {

            }

            @Override
            public void share(String description, String thumb) {

            }

            @Override
            public void webViewFull(String code, String message) {
            }
        };
    }

    @Override
    public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
        // Only one certificate dialog is shown at a time. A further error that arrives while it is
        // showing is cancelled at once, so that load fails instead of waiting.
        if (sslDialog != null && sslDialog.isShowingDialog()) {
            handler.cancel();
            return;
        }
        // The listener holds the handler until the user chooses. Continuing dismisses the dialog
        // and proceeds with the load; going back dismisses it and triggers the activity's back
        // handling.
        sslDialog = new CertificateDialogFragment();
        sslDialog.showAllowingStateLoss(activity.getSupportFragmentManager(), "HTmlWebViewClient");
        sslDialog.setCertificateDialogListener(new CertificateDialogFragment.CertificateDialogListener() {
            @Override
            public void onContinue() {
                if (sslDialog != null && sslDialog.isShowingDialog()) {
                    sslDialog.dismissAllowingStateLoss();
                }
                handler.proceed();

            }

            @Override
            public void onBack() {
                if (sslDialog != null && sslDialog.isShowingDialog()) {
                    sslDialog.dismissAllowingStateLoss();
                }
                activity.onBackPressed();
            }
        });

    }

    @Override
    @TargetApi(Build.VERSION_CODES.O)
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        // @TargetApi only silences lint. The runtime check returns false on older levels, which
        // keeps the default behaviour.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return false;
        }
        super.onRenderProcessGone(view, detail);
        // Both branches detach the WebView from its parent and destroy it, then return true.
        // Returning false would let the system kill the app process.
        if (!detail.didCrash()) {
            // Renderer was killed because the system ran out of memory.
            Logger.e("LibWebViewClient", "System killed the WebView rendering process " +
                    "to reclaim memory. Recreating...");
            if (view != null) {
                ((ViewGroup) view.getParent()).removeView(view);
                view.destroy();
            }
            return true; // The app continues executing.
        }

        Logger.e("LibWebViewClient", "The WebView rendering process " +
                "crashed!");
        if (view != null) {
            ((ViewGroup) view.getParent()).removeView(view);
            view.destroy();
        }
        return true;
    }
}
