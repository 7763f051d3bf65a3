/*
 * Turns an up-owner news bean into the objects other screens need. toArticleItem builds a
 * TinyVideoItem for video playback. saveUpArticle posts a FollowUpEvent and writes the bean to
 * ups_article_table on a background thread, at most once per bean instance. buildArticleBundle
 * packs the bean and an optional UpInfo into a Bundle of string keys for opening the article. The
 * methods share no state; the only flag read and written is the bean's own saved field.
 */
package com.vivo.browser.ui.module.follow.util;

import android.os.Bundle;

import com.vivo.browser.feeds.article.ArticleJsonParser;
import com.vivo.browser.feeds.article.model.TinyVideoItem;
import com.vivo.browser.ui.module.follow.bean.UpInfo;
import com.vivo.browser.ui.module.follow.bean.UpNewsBean;
import com.vivo.browser.ui.module.follow.db.FollowDbTransfer;
import com.vivo.browser.ui.module.follow.db.UpsDbHelper;
import com.vivo.browser.ui.module.follow.events.FollowUpEvent;
import com.vivo.browser.ui.module.follow.model.UpsFollowedModel;
import com.vivo.content.base.utils.CommonUtils;
import com.vivo.content.base.utils.ThreadManager;

import org.greenrobot.eventbus.EventBus;

public class UpArticleUtils {

    /**
     * Returns null when the bean or its upInfo is null, so every item it returns carries an up
     * owner. Each item is marked as a video with the fixed style 3.
     */
    public static TinyVideoItem toArticleItem(UpNewsBean upNewsBean){
        if (upNewsBean == null || upNewsBean.upInfo == null) {
            return null;
        }
        TinyVideoItem tinyVideoItem =  new TinyVideoItem();
        tinyVideoItem.setLikeCounts(upNewsBean.likeCounts);
        tinyVideoItem.setShareCounts(upNewsBean.shareCounts);
        tinyVideoItem.setShareUrl(upNewsBean.shareUrl);
        tinyVideoItem.setCommentUrl(upNewsBean.commentUrl);
        tinyVideoItem.setVideoDetailUrl(upNewsBean.videoDetailUrl);
        tinyVideoItem.url = upNewsBean.url;
        tinyVideoItem.docId = upNewsBean.docId;
        tinyVideoItem.title = upNewsBean.title;
        tinyVideoItem.style = 3;
        tinyVideoItem.source = upNewsBean.source;
        // Only the first image is kept as the cover. A null or empty list gives "" rather than
        // null, matching the "images" value in buildArticleBundle.
        tinyVideoItem.images = CommonUtils.isListEmpty(upNewsBean.images)?"":upNewsBean.images.get(0);
        tinyVideoItem.videoId = upNewsBean.videoId;
        tinyVideoItem.commentCount = upNewsBean.commentCounts;
        tinyVideoItem.tunnelInfo = upNewsBean.backup;
        tinyVideoItem.userBehaviorReportUrl = upNewsBean.userBehaviorReportUrl;
        tinyVideoItem.arithmeticId = upNewsBean.articleCoreArithmeticId;
        tinyVideoItem.mUpInfo = upNewsBean.upInfo;
        tinyVideoItem.setVideo(true);
        // The numeric duration is stored as text, so 125 becomes "125".
        tinyVideoItem.videoDuration = String.valueOf(upNewsBean.videoDuration);
        // prepareVideo is handed the item after the fields above are filled. postTime and
        // serverNewsType are set only after it returns.
        ArticleJsonParser.prepareVideo(tinyVideoItem);
        tinyVideoItem.postTime = upNewsBean.publishTime;
        tinyVideoItem.serverNewsType = upNewsBean.newsType;
        return tinyVideoItem;
    }

    /**
     * The bean must not be null, because its saved field is read directly. The flag is set on the
     * calling thread before the work is posted, so a second call with the same bean returns at
     * once even if the first write has not run yet.
     */
    public static void saveUpArticle(final UpNewsBean news) {
        //已经保存过了
        if (news.saved) {
            return;
        }
        news.saved = true;
        // Inside the posted task the event is sent before the row is replaced, so subscribers
        // cannot count on the row being stored when they receive it.
        ThreadManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new FollowUpEvent(news));
                UpsDbHelper.getInstance().replace(
                        "ups_article_table", FollowDbTransfer.newsToContentValues(news));
            }
        });
    }

    /**
     * newsBean must be non-null. When upInfo is null, every author_* key and is_author_page are
     * left out of the bundle. channel is stored as given, including null.
     */
    public static Bundle buildArticleBundle(UpNewsBean newsBean, UpInfo upInfo,
                                            boolean fromComment, String channel) {
        Bundle bundle = new Bundle();
        bundle.putString("id", newsBean.docId);
        bundle.putInt("source", newsBean.source);
        bundle.putString("arithmetic_id", newsBean.articleCoreArithmeticId);
        bundle.putBoolean("isAd", false);
        bundle.putInt("position", 0);
        bundle.putBoolean("isTopNews", false);
        bundle.putBoolean("isFromNewsFeeds", true);
        bundle.putBoolean("isRelativeNews", false);
        bundle.putBoolean("isVideo", newsBean.isVideo());
        // Stores the ordinal of the view-type enum, so reordering that enum changes the value that
        // readers of this bundle receive.
        bundle.putInt("displayStyle", newsBean.getViewType().ordinal());
        bundle.putBoolean("from_comment", fromComment);
        if (upInfo != null) {
            bundle.putString("author_id", upInfo.uid);
            bundle.putString("author_name", upInfo.uname);
            bundle.putString("author_home_page", upInfo.homePage);
            bundle.putString("author_avatar_url", upInfo.avatarUrl);
            // The follow state is read from UpsFollowedModel when the bundle is built. A follow or
            // unfollow that happens later is not reflected in the bundle.
            bundle.putBoolean("author_followed",
                    UpsFollowedModel.getInstance().isFollowed(upInfo.uid));
            bundle.putBoolean("is_author_page", false);
        }
        if(CommonUtils.isListEmpty(newsBean.images)){
            bundle.putString("images","");
        } else {
            bundle.putString("images",
                    newsBean.images.get(0));
        }
        // page_type is 1 for answer-type news and 0 for everything else.
        bundle.putInt("page_type", newsBean.isAnswerType() ? 1 : 0);
        bundle.putString("channel", channel);
        bundle.putInt("newsType", newsBean.newsType);
        return bundle;
    }
}
