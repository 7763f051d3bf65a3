/*
 * Models one portrait video item: it wraps a single TinyVideoItem, sends approval calls to
 * PortraitVideoDetailModel2 and guide queries to the guide model, and keeps the item's follow
 * state in sync with UpsFollowedModel. setListener stores the listener, subscribes to follow
 * changes and fetches counts. load unsubscribes and drops the listener, after which follow results
 * and follow-list changes are ignored. refresh sends a follow request, and addItem reports
 * approval.
 */
package com.vivo.browser.ui.module.protraitvideo.detail.model;

import android.text.TextUtils;

import com.vivo.browser.feeds.article.model.TinyVideoItem;
import com.vivo.browser.feeds.util.AppPackageUtils;
import com.vivo.browser.feeds.util.ArticleUtils;
import com.vivo.browser.feeds.util.FeedConfigManager;
import com.vivo.browser.ui.module.follow.bean.FollowState;
import com.vivo.browser.ui.module.follow.bean.UpInfo;
import com.vivo.browser.ui.module.follow.model.UpsFollowedModel;

import java.util.List;

/**
 * 大图视频数据模型
 */
public class PortraitVideoItemModel implements UpsFollowedModel.UpsChangeListener, PortraitVideoDetailDataSource {

    /**
     * Fixed at construction; null checks guard the count, follow and follow-change paths.
     */
    private TinyVideoItem video;
    private int guideType;
    private PortraitVideoDetailListener callback;

    public PortraitVideoItemModel(TinyVideoItem video) {
        this.video = video;
    }

    @Override
    public boolean isEnabled() {
        return PortraitVideoDetailGuideModel.getInstance().shouldShowGuide(video);
    }

    @Override
    public void pause() {
        PortraitVideoDetailGuideModel.getInstance().isGuideShowing();
    }

    @Override
    public void resume() {
        PortraitVideoDetailGuideModel.getInstance().resetGuide();
    }

    @Override
    public TinyVideoItem getCurrentItem() {
        return video;
    }

    @Override
    public void setItemApproved(TinyVideoItem video, boolean approved) {
        PortraitVideoDetailModel2.getInstance().approve(video, approved);
    }

    @Override
    public boolean isApprovedId(String id) {
        return PortraitVideoDetailModel2.getInstance().isApproved(id);
    }

    @Override
    public void setListener(final PortraitVideoDetailListener listener) {
        this.callback = listener;
        // Subscribed before the count request; load removes this subscription.
        UpsFollowedModel.getInstance().addListener(this);
        // 获取点赞数和评论数
        ArticleUtils.fetchArticleCounts(video, new ArticleUtils.ArticleCountsCallback() {
            @Override
            public void onCountsLoaded(long likeCount, long shareCount, long commentCount) {
                // The listener captured here is the parameter, not the field, so onVisible still
                // fires if load runs before the counts arrive.
                if (video != null) {
                    video.setLikeCounts(likeCount);
                    video.setShareCounts(shareCount);
                    // The comment count is kept when shouldHideComment returns true for the
                    // source.
                    if (!FeedConfigManager.getInstance().shouldHideComment(video.source)) {
                        video.commentCount = commentCount;
                    }
                    if (listener != null) {
                        listener.onVisible();
                    }
                }
            }

            @Override
            public void onFailure() {
                // do nothing
            }
        });
    }

    @Override
    public void addItem(TinyVideoItem video) {
        ArticleUtils.reportArticleApproval(video);
    }

    @Override
    public void load() {
        UpsFollowedModel.getInstance().removeListener(this);
        PortraitVideoDetailGuideModel.getInstance().stopGuide();
        callback = null;
    }

    @Override
    public void refresh() {
        // Without up info nothing is sent and the listener is not told, unlike the list model,
        // which still notifies its callback.
        if (video == null || video.mUpInfo == null || TextUtils.isEmpty(video.mUpInfo.uid)) {
            return;
        }
        UpsFollowedModel.getInstance().follow(video.mUpInfo.uid, video.mUpInfo.uname,
                2, video.source, new UpsFollowedModel.FollowResultCallback() {
            @Override
            public void onFollowResult(FollowState state, UpInfo upInfo) {
                // Results that arrive after load has cleared the listener are ignored.
                if (callback == null || video == null) {
                    return;
                }
                video.mUpInfo.followState = state;
                switch (state) {
                    // FOLLOWING is reported through onError, while both success and failure go
                    // through onFirstFrame.
                    case FOLLOWING:
                        callback.onError();
                        break;
                    case FOLLOW_SUC:
                    case FOLLOW_FAIL:
                        callback.onFirstFrame();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public List<PortraitVideoDetailGuideModel.GuideType> getGuideTypes() {
        // In the news app the lookup also uses guideType as its mode; otherwise only the video
        // decides the guide types.
        if (AppPackageUtils.isNewsApp()) {
            return PortraitVideoDetailGuideModel.getInstance().getGuideTypesByMode(video, guideType);
        } else {
            return PortraitVideoDetailGuideModel.getInstance().getGuideTypes(video);
        }
    }

    @Override
    public void onUpsChanged(List<UpInfo> upInfos, UpInfo followedUp) {
        if (callback == null || video == null || video.mUpInfo == null || TextUtils.isEmpty(video.mUpInfo.uid)) {
            return;
        }
        // Example: an empty list resets to INIT; the item's uid in the list gives FOLLOW_SUC; a
        // matching followedUp passes its own state through; anything else gives INIT.
        if (upInfos == null || upInfos.size() == 0) {
            video.mUpInfo.followState = FollowState.INIT;
        } else {
            boolean followed = false;
            for (UpInfo up : upInfos) {
                if (up != null && TextUtils.equals(up.uid, video.mUpInfo.uid)) {
                    followed = true;
                    break;
                }
            }
            if (followed) {
                video.mUpInfo.followState = FollowState.FOLLOW_SUC;
            } else if (followedUp != null && TextUtils.equals(followedUp.uid, video.mUpInfo.uid)) {
                video.mUpInfo.followState = followedUp.followState;
            } else {
                video.mUpInfo.followState = FollowState.INIT;
            }
        }
        // onHidden is the signal that the follow state was re-evaluated, sent after every update
        // that passes the checks above.
        callback.onHidden();
    }
}
