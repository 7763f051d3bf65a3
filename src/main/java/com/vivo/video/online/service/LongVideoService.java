/*
 * Declares what the app needs from the long-video feature. That covers startup timing, view and
 * bundle creation, login checks, page and template navigation, URL handling, item exposure and a
 * badge count. LongVideoServiceProxy implements it through ExtendedLongVideoService and forwards
 * each call to a held instance.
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

public interface LongVideoService {

    long getStartTime();

    void init();

    Bundle createBundle(MediaContent mediaContent, Context context);

    String getPageTitle(CommonViewPager recyclerView);

    boolean checkLogin(Context context);

    View createView(Context context, ListenerBroadcaster broadcaster);

    /**
     * 打开长视频界面的方法
     *
     * @param context 上下文
     * @param from 来源
     * @param args 入参
     */
    void openPage(Context context, int from, HashMap<String, Object> args);

    /**
     * Takes both an item position and a relative position, plus a page index and a page-from
     * array; the proxy passes all of them through unchanged.
     */
    void onItemExposed(View view, Context context, int itemPosition,
                       int relativePosition, OnlineVideo videoModel, int pageIndex, int[] pageFrom);

    void jumpToTemplate(VideoTemplate videoTemplate,Context context);

    void jumpToTemplateByTag(VideoTemplate videoTemplate, String tag,Context context);

    void jumpToTemplateList(VideoTemplate videoTemplate, Context context);

    /**
     * The proxy answers false when it holds no implementation, so false also covers that case.
     */
    boolean handleUrl(String url, String reportType, Context context);

    String getChannelId();

    /**
     * The proxy names these two parameters coldStartSystemTime and coldStartRealTime. Values pass
     * by position, so callers must keep the order.
     */
    void startPlayer(Activity activity, long coldStartTime, long mCreateTime);

    long getDuration();

    long getLaunchTime();

    /** The count on the "mine" badge. */
    long getMyBadgeCount();
}
