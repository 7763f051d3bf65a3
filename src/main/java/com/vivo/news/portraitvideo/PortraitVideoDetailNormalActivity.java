/*
 * Hosts a portrait-video detail fragment in a full-screen activity that builds its container in
 * code instead of from a layout. startActivity2 puts the position, scene and channel fields in the
 * intent and hands the data model over through a static field. parseIntent reads those extras when
 * the views are set up and again on each new intent. onPrepareContent then adds the fragment built
 * from them. Lifecycle hooks drive read-time stamps keyed by this instance, the shared video
 * player, approval updates and the account listener. Back and key events are passed to a callback
 * or the fragment first.
 */
package com.vivo.news.portraitvideo;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.browser.AppComponents;
import com.vivo.browser.dataanalytics.articledetail.hotnews.HotNewsDetailReadReportManager;
import com.vivo.browser.feeds.article.ArticleApprovalModel;
import com.vivo.browser.feeds.hotnews.protraitvideo.HotNewsSVDataModel;
import com.vivo.browser.feeds.ui.viewholder.listitem.ReadEvent;
import com.vivo.browser.ui.module.protraitvideo.detail.PortraitVideoDetailFragment;
import com.vivo.browser.ui.module.video.news.VideoPlayManager;
import com.vivo.browser.utils.preload.PreloadCacheControl;
import com.vivo.content.base.skinresource.drawable.SkinDrawables;
import com.vivo.content.base.utils.ThreadManager;
import com.vivo.content.common.baseutils.StatusBarUtils;
import com.vivo.news.base.ui.activity.BaseActivity;
import com.vivo.news.home.R;

import org.greenrobot.eventbus.EventBus;

public class PortraitVideoDetailNormalActivity extends BaseActivity{

    /**
     * Set by startActivity2() and cleared in onDestroy(), except on a recreation for a
     * configuration change. It is shared by all instances, so a second launch overwrites it and
     * any instance's destroy clears it. After process death it is null and onPostInit finishes the
     * activity.
     */
    private static HotNewsSVDataModel videoData;
    private PortraitVideoDetailFragment detailFragment;
    private int position;
    private int scene;
    private FrameLayout containerLayout;
    private String channelId, channelName, type, tabName;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        parseIntent(intent);
    }

    @Override
    protected void onInitViews() {
        super.onInitViews();
        parseIntent(null);
    }

    /**
     * With null it falls back to getIntent(). Missing int extras become 0 and missing strings
     * null.
     */
    protected void parseIntent(Intent intent) {
        if (intent == null) {
            intent = getIntent();
        }

        position = intent.getIntExtra("position", 0);
        scene = intent.getIntExtra("scene", 0);
        channelId = intent.getStringExtra("channelId");
        channelName = intent.getStringExtra("channelName");
        type = intent.getStringExtra("type");
        tabName = intent.getStringExtra("tabName");
    }

    @Override
    protected void onPrepareContent() {
        // Uses position and scene as parseIntent last set them, with the shared videoData.
        detailFragment = PortraitVideoDetailFragment.newInstance(position,videoData,scene);
        PortraitVideoDetailFragment.addFragment(PortraitVideoDetailNormalActivity.this, R.id.portrait_video_detail_normal_fragment_container, detailFragment);

    }

    @Override
    protected boolean hasNestedContent() {
        return true;
    }

    @Override
    protected View createNestedContentView() {
        return createContainer();
    }

    /**
     * The id lets the fragment transaction in onPrepareContent find this container. getLayoutId
     * returns 0, and hasNestedContent returns true.
     */
    private FrameLayout createContainer() {
        containerLayout = new FrameLayout(this);
        containerLayout.setId(R.id.portrait_video_detail_normal_fragment_container);
        containerLayout.setBackgroundColor(Color.TRANSPARENT);
        containerLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return containerLayout;
    }

    @Override
    protected void onPostInit() {
        super.onPostInit();
        // With no data model, for example after process death, the activity closes and registers
        // no account listener.
        if (videoData == null) {
            finish();
            return;
        }
        ArticleApprovalModel.getInstance().registerAccountListener();
        StatusBarUtils.setStatusBarDefault(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The page key is this instance's string, so each instance keeps its own read-time record
        // through start, stop and destroy.
        HotNewsDetailReadReportManager.getInstance().bindOnlyMark(getPageKey(), false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        HotNewsDetailReadReportManager.getInstance().restartStamp(getPageKey());
    }

    @Override
    protected void onResume() {
        super.onResume();
        VideoPlayManager.getInstance().onResume();
        // Refreshes the approval list 500 ms after every resume, on the ThreadManager.
        ThreadManager.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                ArticleApprovalModel.getInstance().forceUpdateApprovalList();
            }
        }, 500);

    }

    @Override
    public void onPause() {
        super.onPause();
        VideoPlayManager.getInstance().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        HotNewsDetailReadReportManager.getInstance().endStamp(getPageKey());
        int sdkInt = Build.VERSION.SDK_INT;
    }

    @Override
    public void onBackPressed() {
        // When the portrait-video callback reports comments as enabled, back is swallowed here and
        // the activity is not closed.
        if (interceptBack()) {
            return;
        }
        super.onBackPressed();
    }

    private boolean interceptBack() {
        // With no callback registered, back always goes to the default handling.
        if (AppComponents.getInstance().getPortraitVideoCallback() != null) {
            return AppComponents.getInstance().getPortraitVideoCallback().isCommentEnabled(this);
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys go first to the detail fragment found under this tag, unless it is being removed;
        // only an unconsumed key reaches super.
        Fragment f = getSupportFragmentManager().findFragmentByTag("protrait_video_detail_normal_fragment");
        if (f instanceof PortraitVideoDetailFragment && !f.isRemoving()) {
            if (((PortraitVideoDetailFragment) f).onKeyDown(keyCode, event)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The read stamp is discarded and the preload caches cleared before super.onDestroy.
        HotNewsDetailReadReportManager.getInstance().discardStamp(getPageKey());
        PreloadCacheControl.getInstance().clearCaches();
        super.onDestroy();
        // Cleared after super.onDestroy(), so a later launch must set it again through
        // startActivity2(); a recreation for a configuration change keeps it.
        if (!isChangingConfigurations()) {
            videoData = null;
        }
        ArticleApprovalModel.getInstance().unregisterAccountListener();
        EventBus.getDefault().post(new ReadEvent(false));
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    /**
     * Needs no activity: it starts from the skin context, so FLAG_ACTIVITY_NEW_TASK is required.
     * The model goes into the static field rather than the intent, and is set before startActivity
     * so the new instance finds it.
     */
    public static void startActivity2(HotNewsSVDataModel itemObjectTag, int position, int scene, String channelId, String channelName, String type, String tabName) {
        Intent intent = new Intent();
        intent.setClass(SkinDrawables.getContext(), PortraitVideoDetailNormalActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        intent.putExtra("position", position);
        intent.putExtra("scene", scene);
        intent.putExtra("channelId", channelId);
        intent.putExtra("channelName", channelName);
        intent.putExtra("type", type);
        intent.putExtra("tabName", tabName);

        videoData = itemObjectTag;
        SkinDrawables.getContext().startActivity(intent);
    }

    /**
     * These getters return the values from the last parsed intent, or null when that extra was
     * absent.
     */
    public String getChannelId() {
        return channelId;
    }

    public String getType() {
        return type;
    }

    public String getTabName() {
        return tabName;
    }

    public String getChannelName() {
        return channelName;
    }

    private String getPageKey() {
        return String.valueOf(this);
    }


}
