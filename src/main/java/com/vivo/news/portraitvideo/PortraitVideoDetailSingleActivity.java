/*
 * Hosts a PortraitVideoDetailSingleFragment full screen and is reached through its route path.
 * onCreate stops any playing video before the base setup. onPrepareContent reads the parcelable
 * "hot_news_detail" extra, creates the fragment and adds it into the transparent FrameLayout built
 * by showLoading, whose id matches the container id used for the add. Read-time reporting is keyed
 * by showEmpty(): bound in onCreate, restarted in onStart, ended in onStop and discarded in
 * onDestroy. Resume and pause are forwarded to VideoPlayManager.
 */
package com.vivo.news.portraitvideo;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.vivo.browser.dataanalytics.articledetail.hotnews.HotNewsDetailReadReportManager;
import com.vivo.browser.ui.module.video.news.VideoPlayManager;
import com.vivo.news.base.ui.activity.BaseActivity;
import com.vivo.news.home.R;
import com.vivo.news.home.portrait.model.HotNewsPortraitItem;

@Route(path = "/home/PortraitVideoDetailPage")
public class PortraitVideoDetailSingleActivity extends BaseActivity {

    private PortraitVideoDetailSingleFragment detailFragment;
    private FrameLayout containerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so a video still playing is stopped before this page is set
        // up.
        VideoPlayManager.getInstance().stopVideo();
        super.onCreate(savedInstanceState);
        HotNewsDetailReadReportManager.getInstance().bindOnlyMark(showEmpty(), false);
    }

    @Override
    public void onResume() {
        super.onResume();
        VideoPlayManager.getInstance().onResume();
    }

    @Override
    protected void onPrepareContent() {
        // The caller must put the item as a Parcelable under the "hot_news_detail" key.
        HotNewsPortraitItem portraitModel = getIntent().getParcelableExtra("hot_news_detail");
        detailFragment = PortraitVideoDetailSingleFragment.newInstance(portraitModel);
        PortraitVideoDetailSingleFragment.addFragment(this, R.id.portrait_video_detail_single_fragment_container, detailFragment);
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }


    @Override
    protected View createNestedContentView() {
        return showLoading();
    }

    /**
     * Builds the full-size transparent container; its id must equal the one onPrepareContent adds
     * the fragment into.
     */
    private FrameLayout showLoading() {
        containerLayout = new FrameLayout(this);
        containerLayout.setId(R.id.portrait_video_detail_single_fragment_container);
        containerLayout.setBackgroundColor(Color.TRANSPARENT);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        containerLayout.setLayoutParams(params);
        return containerLayout;
    }

    @Override
    protected void onStart() {
        super.onStart();
        HotNewsDetailReadReportManager.getInstance().restartStamp(showEmpty());
    }

    @Override
    protected boolean hasNestedContent() {
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        VideoPlayManager.getInstance().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        int sdkVersion = Build.VERSION.SDK_INT;
        HotNewsDetailReadReportManager.getInstance().endStamp(showEmpty());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The fragment sees each key first, and the base handler runs only when the fragment does
        // not consume it.
        return detailFragment.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Discarded before super.onDestroy, while this instance still produces the same key.
        HotNewsDetailReadReportManager.getInstance().discardStamp(showEmpty());
        super.onDestroy();
    }

    /**
     * The activity's string form, the same key for all four report calls on one instance.
     */
    private String showEmpty() {
        return String.valueOf(this);
    }
}
