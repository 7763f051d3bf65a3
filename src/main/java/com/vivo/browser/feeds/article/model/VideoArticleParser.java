/*
 * Parses video article items. The article parse fills the shared fields into a VideoArticleItem.
 * The video keys are then copied and the parse time is stamped. For video items, a FeedsVideoItem
 * is then built from the filled model.
 */
package com.vivo.browser.feeds.article.model;

import android.text.TextUtils;

import com.vivo.browser.feeds.article.ArticleParams2;
import com.vivo.browser.feeds.article.FeedsVideoItem;
import com.vivo.browser.feeds.article.VideoItemFactory;
import com.vivo.content.base.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoArticleParser extends ArticleItemParser{
    public VideoArticleParser(ArticleParams2 params2) {
        super(params2);
    }

    @Override
    public void createItem() {
        feed = new VideoArticleItem();
    }

    @Override
    public ArticleFeed parse(JSONObject itemObject) throws JSONException {
        VideoArticleItem feed = (VideoArticleItem) super.parse(itemObject);
        feed.openFromChannel = requestParams.openFrom;
        feed.setVideoId(JsonUtils.getJsonString("videoId", itemObject));
        feed.setVideoWatchCount(JsonUtils.getJsonString("videoWatchCount", itemObject));
        feed.setVideoDuration(JsonUtils.getJsonString("videoDuration", itemObject));
        feed.setVideoDetailUrl(JsonUtils.getJsonString("videoDetailUrl", itemObject));
        String videoUrl = JsonUtils.getJsonString("videoUrl", itemObject);
        // An empty or missing videoUrl leaves qqVideoUrl unset, so the cache step below is
        // skipped.
        if (!TextUtils.isEmpty(videoUrl)) {
            feed.setQqVideoUrl(videoUrl);
        }
        feed.setVideoCacheTime(JsonUtils.getJsonLong("videoCacheTime", itemObject));
        feed.setUrlGetTime(System.currentTimeMillis());

        // The video flag was set from the "video" key in ArticleItemParser. The factory call runs
        // after every setter, so it sees the complete model.
        if (feed.isVideo()) {
            FeedsVideoItem videoItem = VideoItemFactory.createFromModel(feed);
            // 缓存视频
            if (!TextUtils.isEmpty(feed.getQqVideoUrl())) {
                videoItem.prepareCachedVideo(feed);
            }
            feed.articleVideoItem = videoItem;
        }
        return feed;
    }
}
