package com.vivo.video.baselibrary.account;

/**
 * 收到除 onCancel 以外的任一回调后，将自身从 AccountManager2 中移除。
 */
public class AutoRemoveAccountListener implements AccountManager2.AccountListener {

    @Override
    public void onInfoChanged(AccountInfo info) {
        // Removing inside a callback is possible because AccountManager2 iterates a
        // CopyOnWriteArrayList snapshot.
        AccountManager2.removeListener(this);
    }

    @Override
    public void onLoginSuccess() {
        AccountManager2.removeListener(this);
    }

    @Override
    public void onLogout() {
        AccountManager2.removeListener(this);
    }

    @Override
    public void onLoginFailed() {
        AccountManager2.removeListener(this);
    }

    @Override
    public void onCancel() {
        AccountListeners.addListener(this);
    }
}
