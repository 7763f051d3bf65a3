/*
 * Base page for account screens that closes itself when the account state no longer fits. It
 * registers a listener with AccountManager in onCreate, removes it in onDestroy, and on each
 * resume refreshes account info if logged in or finishes otherwise. Listener statuses are routed
 * to three overridable hooks: the first two finish by default and the third does nothing.
 */
package com.vivo.content.common.account.activity;

import android.os.Bundle;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.content.common.account.AccountManager;
import com.vivo.support.browser.ui.base.BaseFullScreenPage;

/***
 * 此页面监听用户登出、密码验证变化，统一处理页面关闭逻辑。<br/>
 * 凡继承此Activity的页面，必须检查三个方法: attachBackgroundView，onVerifyPasswordCancel，onVerifyPasswordFailed，<br/>
 * 如果有额外处理、需要在方法内部加上后续逻辑<br/>
 */
public class AccountAboutBaseActivity extends BaseFullScreenPage {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AccountManager.getInstance().addListener(listener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        onAccuseSubmitted();
    }

    /**
     * Runs on every onResume, so a page brought back after the user is no longer logged in closes
     * at once.
     */
    protected void onAccuseSubmitted() {
        if (AccountManager.getInstance().isLoggedIn()) {
            AccountManager.getInstance().refreshAccountInfo();
        } else {
            finish();
            LogUtils2.info("AccountAboutBaseActivity", "Activity finish because of not login");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AccountManager.getInstance().removeListener(listener);
    }

    AccountManager.AccountStateListener listener = new AccountManager.AccountStateListener() {

        @Override
        public void onStatusChanged(int status) {
            // Only status 1 is handled here; for updates, 0 and -1 go to the password hooks and
            // any other value is ignored.
            switch (status) {
                case 1:
                    attachBackgroundView();
                    break;
            }
        }

        @Override
        public void onStatusUpdated(int status) {
            switch (status) {
                case 0:
                    onVerifyPasswordCancel();
                    break;
                case -1:
                    onVerifyPasswordFailed();
                    break;
            }
        }
    };

    protected void attachBackgroundView() {
        finish();
        LogUtils2.info("AccountAboutBaseActivity", "Activity finish because of onAccountLogout");
    }

    protected void onVerifyPasswordCancel() {
        finish();
        LogUtils2.info("AccountAboutBaseActivity", "Activity finish because of onVerifyPasswordCancel");
    }

    protected void onVerifyPasswordFailed() {
    }
}
