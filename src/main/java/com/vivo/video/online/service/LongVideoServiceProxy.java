/*
 * Gives the rest of the app one process-wide LongVideoService through a lazily created singleton
 * that forwards each call to a wrapped service. Every method first checks whether that service is
 * null. If it is, the method does nothing or returns a neutral value: 0 for the long getters,
 * false for the booleans and null for objects. Callers therefore get these fallback answers
 * whenever no service is held.
 */
package com.vivo.video.online.service;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.vivo.video.baselibrary.ui.view.CommonViewPager;
import com.vivo.video.online.model.ListenerBroadcaster;
import com.vivo.video.online.model.MediaContent;
import com.vivo.video.online.model.VideoTemplate;
import com.vivo.video.online.storage.OnlineVideo;

import java.util.HashMap;

public class LongVideoServiceProxy implements ExtendedLongVideoService {
    private static LongVideoServiceProxy instance;

    /**
     * Double-checked creation: the outer null test skips the lock once the instance exists. The
     * inner test stops two threads that both passed the outer test from each creating an instance.
     */
    public static LongVideoServiceProxy getInstance() {
        if (instance == null) {
            synchronized (LongVideoServiceProxy.class) {
                if (instance == null) {
                    instance = new LongVideoServiceProxy();
                }
            }
        }
        return instance;
    }

    /**
     * Target of every forwarded call. While it is null, each method takes its fallback branch, so
     * callers must cope with null Bundles, Views, titles and channel ids.
     */
    private LongVideoService service;

    @Override
    public long getStartTime() {
        // 0 here stands for a missing service, so callers cannot tell that from a real start time
        // of zero.
        if (service == null) {
            return 0;
        }
        return service.getStartTime();
    }

    @Override
    public void init() {
        if (service == null) {
            return;
        }
        service.init();
    }

    @Override
    public Bundle createBundle(MediaContent mediaContent, Context context) {
        if (service == null) {
            return null;
        }
        return service.createBundle(mediaContent, context);
    }

    @Override
    public String getPageTitle(CommonViewPager recyclerView) {
        if (service == null) {
            return null;
        }
        return service.getPageTitle(recyclerView);
    }

    @Override
    public boolean checkLogin(Context context) {
        // With no service, a login check reports false, the same as a failed check.
        if (service == null) {
            return false;
        }
        return service.checkLogin(context);
    }

    @Override
    public View createView(Context context, ListenerBroadcaster broadcaster) {
        if (service == null) {
            return null;
        }
        return service.createView(context, broadcaster);
    }

    @Override
    public void onItemExposed(View view, Context context, int itemPosition, int relativePosition, OnlineVideo videoModel, int pageIndex, int[] pageFrom) {
        if (service == null) {
            return;
        }
        service.onItemExposed(view, context, itemPosition, relativePosition, videoModel, pageIndex, pageFrom);
    }

    @Override
    public void jumpToTemplate(VideoTemplate videoTemplate, Context context) {
        if (service == null) {
            return;
        }
        service.jumpToTemplate(videoTemplate, context);
    }

    @Override
    public void jumpToTemplateByTag(VideoTemplate videoTemplate, String tag, Context context) {
        if (service == null) {
            return;
        }
        service.jumpToTemplateByTag(videoTemplate, tag, context);
    }

    @Override
    public void jumpToTemplateList(VideoTemplate videoTemplate, Context context) {
        if (service == null) {
            return;
        }
        service.jumpToTemplateList(videoTemplate, context);
    }

    @Override
    public String getChannelId() {
        if (service == null) {
            return null;
        }
        return service.getChannelId();
    }

    @Override
    public long getLaunchTime() {
        if (service == null) {
            return 0;
        }
        return service.getLaunchTime();
    }

    @Override
    public boolean handleUrl(String url, String reportType, Context context) {
        if (service == null) {
            // With no service, every URL is reported as not handled.
            return false;
        }
        return service.handleUrl(url, reportType, context);
    }

    @Override
    public void openPage(Context context, int from, HashMap<String, Object> args) {
        if (service == null) {
            return;
        }
        service.openPage(context, from, args);
    }

    @Override
    public void startPlayer(Activity activity, long coldStartSystemTime, long coldStartRealTime) {
        if (service == null) {
            return;
        }
        service.startPlayer(activity, coldStartSystemTime, coldStartRealTime);
    }

    @Override
    public long getDuration() {
        if (service == null) {
            return 0;
        }
        return service.getDuration();
    }

    /** The "mine" badge count comes from the long-video service; without it there is none. */
    @Override
    public long getMyBadgeCount() {
        if (service == null) {
            return 0;
        }
        return service.getMyBadgeCount();
    }
}
