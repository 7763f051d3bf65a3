package com.vivo.browser.feeds.channel.ui;

/**
 * The host of the channel manager panel: told which channel was picked and when the panel closes.
 * The panel calls onChannelSelected/onDismiss; the host implements the dialog names.
 */
public interface ChannelManagerCallback {
    void onDialogChannelSelected(int position);

    void dismissChannelManager();

    default void onChannelSelected(int position) {
        onDialogChannelSelected(position);
    }

    default void onDismiss() {
        dismissChannelManager();
    }
}
