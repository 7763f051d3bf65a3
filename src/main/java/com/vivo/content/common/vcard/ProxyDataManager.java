/*
 * Keeps a process-wide flag for whether the carrier proxy may be used, checks the proxy on request
 * and turns it off after repeated failures. detectProxyData asks VCardManager to check the current
 * ProxyData, and its callback records the last result. Depending on the result code, the callback
 * then closes the proxy, retries through retryOrClose, or resets the retry count. retryOrClose
 * refreshes up to three times before closeAllProxyData reports the failure, clears mProxyEnabled
 * and has NetworkStateManager close the proxy and notify its listeners. onOperatorChanged only
 * ever sets the flag back to true.
 */
package com.vivo.content.common.vcard;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.browser.feeds.R;
import com.vivo.support.browser.utils.ToastUtil;
import com.vivo.vcard.ProxyData;
import com.vivo.vcard.callback.ProxyStateListener;
import com.vivo.vcard.manager.VCardManager;

public class ProxyDataManager {
    private static final String TAG = "VcardProxyDataManager";

    /**
     * Counts refreshes since the last 502 or 504 result; retryOrClose closes the proxy once this
     * reaches 3. Closing or re-enabling the proxy does not reset it.
     */
    private int mRetryCount = 0;
    private boolean mProxyEnabled = true;
    /**
     * Stays -999 until the first check result arrives; lastResultTime stays 0 until then and is
     * afterwards set from System.currentTimeMillis.
     */
    public int lastResultCode = -999;
    public long lastResultTime = 0;

    /**
     * 检测代理是否可用
     */
    public void detectProxyData(String src) {
        LogUtils2.i(TAG, "detectProxyData from=" + src);

        // Nothing is checked while NetworkStateManager has the proxy switched off.
        if (!NetworkStateManager.getInstance().isProxyEnabled()) {
            return;
        }

        ProxyData proxyData = NetworkStateManager.getInstance().getProxyData();
        if (proxyData == null) {
            LogUtils2.i(TAG, "detectProxyData proxyData=null");
            // A missing proxy config counts as a failure and uses the same retry limit as a 407
            // result.
            retryOrClose();
            return;
        }
        LogUtils2.i(TAG, "detectProxyData proxyData = " + proxyData);
        VCardManager.getInstance().checkProxyState(proxyData, new ProxyStateListener() {
            @Override
            public void onResult(int resultCode) {
                LogUtils2.i(TAG, "detectProxyData  onResult =  " + resultCode);

                lastResultCode = resultCode;
                lastResultTime = System.currentTimeMillis();

                // A result of -1 closes the proxy at once, without retrying; 407 uses up one
                // retry; 502 or 504 clears the count so later failures get three refreshes again.
                // Any other code only updates lastResultCode and lastResultTime.
                if (resultCode == -1) {
                    closeAllProxyData(-1);
                }

                if (resultCode == 407) {
                    retryOrClose();
                }

                if (resultCode == 502 || resultCode == 504) {
                    mRetryCount = 0;
                }
            }
        });
    }

    /**
     * 代理重试，超过次数后关闭代理并提示
     */
    public void retryOrClose() {
        LogUtils2.i(TAG, "reRefrushOrCloseProxyData mProxyRefrushCount=" + mRetryCount);
        // Example: starting from 0, three failing calls refresh and raise the count to 1, 2 and 3;
        // the fourth call closes the proxy with code 407 and shows the toast.
        if (mRetryCount >= 3) {
            closeAllProxyData(407);

            showCloseProxyTips();
        } else {
            mRetryCount++;
            VCardManager.getInstance().cleanAndRefresh();
        }
    }

    /**
     * 关闭代理数据
     */
    public void closeAllProxyData(int resultCode) {
        LogUtils2.i(TAG, "closeAllProxyData");
        // The failing proxy data is reported with the given code before the proxy is closed, the
        // state updated and the listeners told.
        VCardManager.getInstance().reportProxyFailed(NetworkStateManager.getInstance().getProxyData(), resultCode);
        mProxyEnabled = false;
        NetworkStateManager.getInstance().closeProxy();
        NetworkStateManager.getInstance().updateNetworkState();
        NetworkStateManager.getInstance().notifyListeners("closeAllProxyData");
    }

    private void showCloseProxyTips() {
        ToastUtil.showLongToast(R.string.close_proxy_tips);
    }

    /**
     * 当前环境下代理是否可用
     */
    public boolean isProxyEnabled() {
        return mProxyEnabled;
    }

    public void onOperatorChanged(ProxyData newProxyData) {
        //如果运营商变化了则重新启用代理
        ProxyData proxyData = NetworkStateManager.getInstance().getProxyData();

        // A null new config changes nothing. Otherwise the proxy is re-enabled when there was no
        // previous config or when the operator fields differ by !=.
        if (newProxyData != null) {
            if (proxyData == null) {
                mProxyEnabled = true;
            } else if (newProxyData.mOperator != proxyData.mOperator) {
                mProxyEnabled = true;
            }
        }
    }


    /**
     * The holder class creates the single instance lazily and thread-safely, through JVM class
     * initialization, on the first getInstance call.
     */
    private static final class InstanceHolder {
        public static final ProxyDataManager INSTANCE = new ProxyDataManager();
    }

    public static ProxyDataManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

}
