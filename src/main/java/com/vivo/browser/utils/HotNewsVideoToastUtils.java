package com.vivo.browser.utils;

public class HotNewsVideoToastUtils {
    public void hideToast() {
    }

    public void showFreeNetworkToast() {
    }

    public void show(android.view.ViewGroup arg0) {
    }

    public void dismiss() {
    }
}
