/*
 * Minimal ArticlePageHost that FeedsApp installs as the page host. It finds the detail container
 * in the activity and reports the default open source. Its other callbacks do nothing, and its
 * queries return fixed values.
 */
package com.vivo.browser.feeds.host;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.browser.ArticlePageHost;
import com.vivo.browser.common.article.action.ArticleAction;
import com.vivo.browser.feeds.R;
import com.vivo.browser.ui.module.video.model.VideoData;
import com.vivo.playersdk.common.Constants;
import com.vivo.support.browser.BrowserOpenFrom;

/**
 * 详情页数据获取及交互
 */
public class DetailHost implements ArticlePageHost {

    public DetailHost() {
    }

    @Override
    public ViewGroup createContainer(Activity activity) {
        // Gives null when the activity's layout has no view with this id.
        return activity.findViewById(R.id.detail_container);
    }

    @Override
    public BrowserOpenFrom getOpenFrom() {
        return BrowserOpenFrom.SUB_DEFAULT;
    }

    @Override
    public void handleArticleAction(ArticleAction articleAction) {

    }

    @Override
    public View wrapContentView(View view) {
        // No wrapping view is supplied: callers get null, not the view passed in.
        return null;
    }
    @Override
    public boolean isLoading() {
        // Like the other queries here, this returns a fixed answer: not loading, not full screen,
        // not night mode, page mode 0 and unable to go back.
        return false;
    }

    @Override
    public void reload() {
    }

    @Override
    public void reportExtra(String eventId, String data) {

    }
    @Override
    public void setPageVisible(boolean isVisible) {

    }
    @Override
    public void setTitleAndSource(String title, String source) {

    }
    @Override
    public boolean isFullScreen() {
        return false;
    }
    @Override
    public void loadUrl(String loadUrl) {

    }
    @Override
    public boolean isNightMode() {
        return false;
    }
    @Override
    public int getPageMode() {
        return 0;
    }
    @Override
    public void onVideoProgress(VideoData videoData, long videoPosition, long duration) {
    }

    @Override
    public void onVideoPlayed(VideoData video, long position, long duration, String reason) {

    }

    @Override
    public void onPlayerStateChanged(Constants.PlayerState state) {

    }

    @Override
    public boolean canGoBack() {
        return false;
    }

    @Override
    public int getScrollPosition() {
        // Returns -1 for every page, whatever its scroll state.
        return -1;
    }

    @Override
    public void dismiss() {

    }
}
