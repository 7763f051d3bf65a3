/*
 * Builds the feeds endpoint URLs once, in the static initializer. Each is the scheme prefix plus a
 * host plus a path, passed through TextHelper.normalize. The browser app gets the recommend,
 * immersive and video URLs. The news app gets those, under different paths, plus video recommend,
 * hotspot video, comment count, hot detail and hot words. Fields a package does not set stay null,
 * and in any other package all the static-block fields stay null. COMMENT_LIST_URL is built for
 * every package. The constant copies below depend on being declared after the static block.
 */
package com.vivo.browser.feeds;

import com.vivo.browser.common.TextHelper;
import com.vivo.browser.common.UrlScheme;
import com.vivo.browser.feeds.util.AppPackageUtils;

public class FeedsUrls {
    /**
     * Filled only by the static block, by package; these are public and non-final, so later code
     * can reassign them.
     */
    public static String recommendUrl;
    public static String immersiveUrl;
    public static String videoUrl;
    public static String videoRecommendUrl;
    public static String hotspotVideoUrl;
    public static String commentCountUrl;
    public static String hotDetailUrl;
    public static String hotWordsUrl;

    static {
        // The browser app sets only three URLs here; the video recommend, hotspot, comment count,
        // hot detail and hot words URLs stay null for it.
        if (AppPackageUtils.isBrowserApp()) {
            recommendUrl = TextHelper.normalize(buildUrl("feeds.example") + "/client/partner/feeds/recommend.do");
            immersiveUrl = TextHelper.normalize(buildUrl("feeds.example") + "/client/partner/feeds/immersive.do");
            videoUrl = TextHelper.normalize(buildUrl("feeds.example") + "/client/news/video.do");
        } else if (AppPackageUtils.isNewsApp()) {
            recommendUrl = TextHelper.normalize(buildUrl("feeds.example") + "/toutiaofeeds/partner/feeds/recommend.do");
            immersiveUrl = TextHelper.normalize(buildUrl("feeds.example") + "/toutiaofeeds/partner/feeds/immersive.do");
            videoRecommendUrl = TextHelper.normalize(buildUrl("feeds.example") + "/toutiaofeeds/partner/video/recommend.do");
            hotspotVideoUrl = TextHelper.normalize(buildUrl("feeds.example") + "/toutiaofeeds/partner/hotspot/videolist.do");
            videoUrl = TextHelper.normalize(buildUrl("feeds.example") + "/toutiaofeeds/partner/feeds/video.do");
            commentCountUrl = TextHelper.normalize(buildUrl("counts.example") + "/article/feedsCommentCount.do");
            // Ends with an empty keyword parameter, so any text appended to it becomes the keyword
            // value.
            hotDetailUrl = TextHelper.normalize(buildUrl("portal.example") + "/newHotDetail/index.html?#/searchResult?keyword=");
            hotWordsUrl = TextHelper.normalize(buildUrl("feeds.example") + "/hotnews/search/obscureHotWords.do");

        }
    }

    /**
     * Puts UrlScheme.scheme directly before the host, with no separator added between them.
     */
    private static String buildUrl(String url) {
        return UrlScheme.scheme + url;
    }

    /** The article's comment list. */
    public static final String COMMENT_LIST_URL = TextHelper.normalize(buildUrl("comment.example") + "/article/comment/list.do");

    /** The same URLs under the names some callers use. */
    public static final String VIDEO_URL = videoUrl;

    /**
     * Static fields initialize in textual order, so this copy reads hotDetailUrl after the static
     * block has run; it stays null outside the news app and does not follow later reassignments.
     */
    public static final String HOT_DETAIL_URL = hotDetailUrl;
}
