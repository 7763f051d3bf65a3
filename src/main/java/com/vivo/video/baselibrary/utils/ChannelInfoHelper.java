package com.vivo.video.baselibrary.utils;

import com.vivo.video.baselibrary.GlobalContext;

/**
 * The distribution channel of this build, read from the app's meta-data "channel" ("" if none).
 */
public class ChannelInfoHelper {

    private static final ChannelInfoHelper INSTANCE = new ChannelInfoHelper();

    private String channel;

    public static ChannelInfoHelper getInstance() {
        return INSTANCE;
    }

    public synchronized String getChannel() {
        if (channel == null) {
            channel = "";
            try {
                android.content.pm.ApplicationInfo info = GlobalContext.getContext().getPackageManager()
                        .getApplicationInfo(GlobalContext.getContext().getPackageName(),
                                android.content.pm.PackageManager.GET_META_DATA);
                if (info.metaData != null && info.metaData.get("channel") != null) {
                    channel = String.valueOf(info.metaData.get("channel"));
                }
            } catch (android.content.pm.PackageManager.NameNotFoundException e) {
                // No channel.
            }
        }
        return channel;
    }
}
