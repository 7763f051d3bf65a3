/*
 * Singleton that maps the current immersive news mode to a channel source number used in usage
 * reports. getSource picks a channel id according to the mode and asks FeedConfigManager for that
 * channel's source. It returns -1 when no channel applies.
 */
package com.vivo.browser.ui.module.usage;

import android.text.TextUtils;

import com.vivo.browser.common.BrowserSettings;
import com.vivo.browser.feeds.util.FeedConfigManager;

/**
 * 获取具体沉浸式 新闻流标识的帮助类
 */
public class ImmersiveSource {

    private static ImmersiveSource instance;
    /**
     * The mode starts at 0, which the switch treats as a default-channel mode.
     */
    private int mode = 0;

    private ImmersiveSource(){

    }

    public static synchronized ImmersiveSource getInstance(){
        if(instance == null){
            instance = new ImmersiveSource();
        }
        return instance;
    }

    public int getSource(){
        int source = -1;
        // Modes 5 and 2 use fixed channel ids, mode 6 uses the last reported type, and modes 0, 3,
        // 4, 8 and 9 use the user's default channel; mode 7 and any other value keep -1.
        switch (mode){
            case 5:
                source = FeedConfigManager.getInstance().getChannelSource("V_201");
                break;
            case 6:
                source = FeedConfigManager.getInstance().getChannelSource(FeedConfigManager.getInstance().getLastReportTypeValue());
                break;
            case 2:
                source = FeedConfigManager.getInstance().getChannelSource("97");
                break;
            case 0:
            case 3:
            case 4:
            case 8:
            case 9:
                String channelId = BrowserSettings.getInstance().getDefaultChannel();
                // When no default channel is set, the source stays -1.
                if(!TextUtils.isEmpty(channelId)){
                    source = FeedConfigManager.getInstance().getChannelSource(channelId);
                }
                break;
            case 7:
            default:
                break;
        }
        return source;
    }
}
