/*
 * Tab strip for the discover page that turns on the TabsScrollView badge layout only when two
 * conditions hold.
 */
package com.vivo.video.online.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.online.config.OnlineConfig;

public class DiscoverTabsScrollView extends TabsScrollView {
    public DiscoverTabsScrollView(Context context) {
        super(context);
    }

    public DiscoverTabsScrollView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DiscoverTabsScrollView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected boolean isBadgeLayoutEnabled() {
        // Both must hold: the host must be the video player app and the uploader channel config
        // must be on; the host check runs first and any other case returns false.
        if (!HostApp.isVideoPlayer()) {
            return false;
        }
        return OnlineConfig.isUploaderChannelConfig();
    }
}
