package com.vivo.video.baselibrary.account;

/**
 * 收到除 onCancel 以外的任一回调后，将自身从 AccountManager 中移除。
 */
public class AutoRemoveAccountListener implements AccountManager.AccountListener {

    @Override
    public void onInfoChanged(AccountInfo info) {
        // Removing inside a callback is possible because AccountManager iterates a
        // CopyOnWriteArrayList snapshot.
        AccountManager.removeListener(this);
    }

    @Override
    public void onLoginSuccess() {
        AccountManager.removeListener(this);
    }

    @Override
    public void onLogout() {
        AccountManager.removeListener(this);
    }

    @Override
    public void onLoginFailed() {
        AccountManager.removeListener(this);
    }

    @Override
    public void onCancel() {
        AccountListeners.addListener(this);
    }
}
