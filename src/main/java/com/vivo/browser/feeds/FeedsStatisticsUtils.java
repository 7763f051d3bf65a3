/*
 * Builds statistics reports for feed exposure, module shows and clicks, article clicks, tab
 * positions, video actions and periodic channel lists, then sends them. Each URL starts from a
 * StatisticsUrlBuilder query string, either for the partner action or for a named action.
 * Uri.Builder then appends the query parameters, and the URL goes to StrictUploader, either with
 * the default config (reportUrl) or with a no-expiry cache config (openReportUrl). Article clicks
 * and module shows also send a DataReporter trace event built from a parallel map. Channel-list
 * reporting is gated by a ten-day timestamp kept in the report_config preferences, and that
 * timestamp is written only when the HTTP request returns a result.
 */
package com.vivo.browser.feeds;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.vivo.android.base.log.LogUtils;
import com.vivo.browser.common.BrowserConstant;
import com.vivo.browser.feeds.article.NewsTags;
import com.vivo.browser.feeds.article.model.ArticleFeed;
import com.vivo.browser.feeds.util.AppPackageUtils;
import com.vivo.browser.feeds.util.FeedConfigManager;
import com.vivo.browser.feeds.util.NewsReportUtil;
import com.vivo.content.base.datareport.DataReporter;
import com.vivo.content.base.network.multiact.HttpClient;
import com.vivo.content.base.network.callback.StringCallback;
import com.vivo.content.base.utils.CoreContextHolder;
import com.vivo.content.common.upload.StrictUploader;
import com.vivo.content.common.config.NoExpiryCacheConfig;
import com.vivo.support.browser.BrowserOpenFrom;
import com.vivo.support.browser.utils.PendantVersionUtils;
import com.vivo.support.browser.utils.StatisticsUrlBuilder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class FeedsStatisticsUtils {

    /**
     * An empty exposure string sends nothing. Otherwise the URL gets cfrom 74, the info, the
     * current time in ms as upload, type as category and the channel as sub2.
     */
    public static void reportExposure(String urlPart, int channelId, int type) {
        if (TextUtils.isEmpty(urlPart)) {
            return;
        }
        // Reparsing the builder text as a Uri lets appendQueryParameter encode each added value.
        Uri baseUrl = Uri.parse(getBaseUrlBuilder().toString());
        String url = baseUrl.buildUpon()
                .appendQueryParameter("cfrom", "74")
                .appendQueryParameter("exposure_info", urlPart)
                .appendQueryParameter("upload", String.valueOf(System.currentTimeMillis()))
                .appendQueryParameter("category", String.valueOf(type))
                .appendQueryParameter("sub2", String.valueOf(channelId))
                .toString();
        reportUrl(url);
    }

    /**
     * Uploads with the uploader's default config, unlike openReportUrl, which passes a no-expiry
     * cache config.
     */
    public static void reportUrl(final String url) {
        StrictUploader.getInstance().upload(url);
    }

    /**
     * Uses the news-click action rather than the partner base, with cfrom 80. sub4 is the feed
     * mode, source1 is the auto-play scene looked up by channel name, and sub6 is the category as
     * given.
     */
    public static void reportModuleClick(String stat, String module, int channelId, String category, String channelName) {
        Uri baseUrl = Uri.parse(getUrlBuilder(BrowserConstant.D2S_NEWS_CLICK).toString());
        String reportUrl = baseUrl.buildUpon()
                .appendQueryParameter("cfrom", "80")
                .appendQueryParameter("module", module)
                .appendQueryParameter("stat", stat)
                .appendQueryParameter("sub2", String.valueOf(channelId))
                .appendQueryParameter("sub4", String.valueOf(FeedConfigManager.getInstance().getFeedMode()))
                .appendQueryParameter("source1", String.valueOf(NewsReportUtil.getAutoPlaySceneType(channelName)))
                .appendQueryParameter("sub6", category)
                .toString();

        reportUrl(reportUrl);
    }

    /**
     * A click is sent once as a URL through openReportUrl, then as trace events whose map repeats
     * the URL's keys and adds the request ids, the new position, the parent label tags and the
     * cached channel string.
     */
    public static void reportArticleClick(final ArticleFeed articleItem,
                                          String module,int position,int new_position,
                                          int channelId,
                                          int subChannelId,
                                          int weightDiffOfSubchannel) {
        // The cover is the text before the first comma, so "a.jpg,b.jpg" gives "a.jpg", and a value
        // with no comma is used whole. It stays the literal "null" when images is empty or starts
        // with a comma.
        String imageUrl = "null";
        if (!TextUtils.isEmpty(articleItem.images)) {
            int index = articleItem.images.indexOf(",");
            if (index > 0) {
                imageUrl = articleItem.images.substring(0, index);
            } else if (index < 0) {
                imageUrl = articleItem.images;
            }
        }
        final Uri baseUrl = Uri.parse(getUrlBuilder(BrowserConstant.D2S_NEWS_CLICK).toString());
        // sub3 here is only 2 for video or 1 otherwise; the event map below can use 3 for answer
        // details.
        Uri url = baseUrl.buildUpon()
                .appendQueryParameter("cfrom",
                        "71")
                .appendQueryParameter("title", articleItem.title)
                .appendQueryParameter("url", articleItem.url)
                .appendQueryParameter("module", module)
                .appendQueryParameter("position", String.valueOf(position))
                .appendQueryParameter("type", String.valueOf(articleItem.source))
                .appendQueryParameter("id", articleItem.docId)
                .appendQueryParameter("corner", articleItem.label)
                .appendQueryParameter("sub2", String.valueOf(channelId))
                .appendQueryParameter("arithmetic_id", articleItem.arithmeticId)
                .appendQueryParameter("src", String.valueOf(articleItem.source))
                .appendQueryParameter("sub3", String.valueOf(articleItem.isVideo() ? 2 : 1))
                .appendQueryParameter("sub4", String.valueOf(FeedConfigManager.getInstance().getFeedMode()))
                .appendQueryParameter("sub5", String.valueOf(articleItem.isTopNews ? 1 : 0))
                .appendQueryParameter("source1", String.valueOf(NewsReportUtil.getAutoPlaySceneType(articleItem.channelId)))
                .appendQueryParameter("sub6", String.valueOf(subChannelId))
                .appendQueryParameter("sub7", String.valueOf(weightDiffOfSubchannel))
                .appendQueryParameter("src_bak", String.valueOf(FeedConfigManager.getInstance().getChannelSource(articleItem.channelId)))
                .appendQueryParameter("news_providers", articleItem.from)
                .appendQueryParameter("cover_url", imageUrl)
                .build();
        // Only clicks from the new pendant channel rebuild the finished Uri to append the pendant
        // version code.
        int newChannelId = BrowserOpenFrom.SUB_NEW_PENDANT.getValue();
        if (channelId == newChannelId) {
            // add pendant version
            String pendantVersion = String.valueOf(PendantVersionUtils.getPendantVersionCode());
            url = url.buildUpon().appendQueryParameter("pendant_version",
                    pendantVersion).build();
        }
        openReportUrl(url.toString());
        {
            Map<String, String> eventMap = new HashMap<>();
            eventMap.put("title", articleItem.title);
            eventMap.put("url", articleItem.url);
            eventMap.put("module", module);
            eventMap.put("position", String.valueOf(position));
            eventMap.put("type", String.valueOf(articleItem.source));
            eventMap.put("id", articleItem.docId);
            eventMap.put("corner", articleItem.label);
            eventMap.put("sub2", String.valueOf(channelId));
            eventMap.put("arithmetic_id", articleItem.arithmeticId);
            eventMap.put("src", String.valueOf(articleItem.source));
            // Answer-detail items report sub3 as 3 and add their show style as is_author_show;
            // every other item reports 2 for video and 1 otherwise.
            if (articleItem.isAnswerDetail()) {
                eventMap.put("sub3", String.valueOf(3));
                eventMap.put("is_author_show", String.valueOf(articleItem.showStyle));
            } else {
                eventMap.put("sub3", String.valueOf(articleItem.isVideo() ? 2 : 1));
            }
            eventMap.put("sub4", String.valueOf(FeedConfigManager.getInstance().getFeedMode()));
            eventMap.put("sub5", String.valueOf(articleItem.isTopNews ? 1 : 0));
            eventMap.put("source1", String.valueOf(NewsReportUtil.getAutoPlaySceneType(articleItem.channelId)));
            eventMap.put("sub6", String.valueOf(subChannelId));
            eventMap.put("sub7", String.valueOf(weightDiffOfSubchannel));
            eventMap.put("src_bak", String.valueOf(FeedConfigManager.getInstance().getChannelSource(articleItem.channelId)));
            eventMap.put("news_providers", articleItem.from);
            eventMap.put("cover_url", imageUrl);
            // request_id, label_info and new_request_id fall back to an empty string when missing;
            // the other string fields are put exactly as the item holds them.
            eventMap.put("request_id", TextUtils.isEmpty(articleItem.requestId) ? "" : articleItem.requestId);
            eventMap.put("position_new", String.valueOf(new_position));
            eventMap.put("label_info", (articleItem.mArticleCategoryLabels == null ? "" : articleItem.mArticleCategoryLabels.getParentTags()));
            eventMap.put("new_request_id", articleItem.traceId == null ? "" : articleItem.traceId);
            // The cached content-business value from FeedsChannelUtils, for example "-1" when the
            // preference was never set.
            eventMap.put("new_src", FeedsChannelUtils.getChannelIdString());
            String EVENT_ID_C2S_CLICK_NEWS = "001|001|01";
            // Always sent immediately under the plain click id, before the package-dependent
            // report below.
            DataReporter.reportTraceImmediateType1(EVENT_ID_C2S_CLICK_NEWS, eventMap);
            // Picks the second trace id: the news app uses the id ending in 127, and any other
            // package uses the plain click id.
            if (AppPackageUtils.isNewsApp()) {
                String EVENT_ID_C2S_CLICK_NEWS_V2 = "001|001|01|127"; //新闻独立包
                DataReporter.reportTraceImmediateType1(EVENT_ID_C2S_CLICK_NEWS_V2, eventMap);
            } else {
                String EVENT_ID_C2S_CLICK_NEWS_V1 = "001|001|01";
                DataReporter.reportTraceImmediateType1(EVENT_ID_C2S_CLICK_NEWS_V1, eventMap);
            }
        }
    }

    /**
     * Show of a list module, as the refresh reporter passes it: the list's channel key and name.
     * The channel id sent is the key when it is a number, otherwise 0.
     */
    public static void reportModuleShow(int sourceId, String channelKey, String channelName) {
        // parseInt accepts a leading sign, so "-3" is sent as -3. A value outside the int range
        // also throws and falls back to 0.
        int id = 0;
        try {
            id = channelKey == null ? 0 : Integer.parseInt(channelKey);
        } catch (NumberFormatException ignored) {
            // non-numeric key
        }
        reportModuleShow(sourceId, channelName, id);
    }

    /**
     * An empty module name sends nothing. Otherwise a cfrom 72 URL goes through the no-expiry
     * upload, and a trace event with module_type 0 follows.
     */
    public static void reportModuleShow(int sourceId, String moduleName, int channelId) {
        if (TextUtils.isEmpty(moduleName)) {
            return;
        }
        Uri baseUrl = Uri.parse(getBaseUrlBuilder().toString());
        String url = baseUrl.buildUpon()
                .appendQueryParameter("cfrom", "72")
                .appendQueryParameter("type", String.valueOf(sourceId))
                .appendQueryParameter("module", moduleName)
                .appendQueryParameter("sub2", String.valueOf(channelId))
                .toString();
        openReportUrl(url);
        Map<String, String> eventMap = new HashMap<>();
        eventMap.put("type", String.valueOf(sourceId));
        eventMap.put("sub2",String.valueOf(channelId));
        eventMap.put("module", moduleName);
        eventMap.put("module_type", "0");
        String EVENT_ID_C2S_EXPOSE_NEWS_MODULE = "001|001|29|006";
        // Queued as a delayed trace, unlike the immediate trace used for article clicks.
        DataReporter.reportTraceDelayedType1(EVENT_ID_C2S_EXPOSE_NEWS_MODULE, eventMap);

    }

    //检查有无达到10天记录上报
    public static boolean shouldReportChannels(Context context) {
        SharedPreferences preferences =
                context.getSharedPreferences("report_config", Context.MODE_PRIVATE);
        // A missing date reads as 0, so the gap becomes the whole current time and reporting is
        // due.
        long lastReportDate = preferences.getLong("last_report_channel_date", 0);

        long currentTime = System.currentTimeMillis();
        // True once at least 864,000,000 ms (ten days) have passed. A stored date in the future
        // makes the gap negative, so the result is false.
        return currentTime - lastReportDate >= 864000000L; // 10 days
    }


    public static void reportUserChannels(Context context, final String[] allChannels) {
        if (context == null) {
            return;
        }

        final SharedPreferences preferences =
                context.getSharedPreferences("report_config", Context.MODE_PRIVATE);

        // Channels are joined with | and then URL-encoded as UTF-8; for example, {"a", "b c"}
        // becomes a%7Cb+c.
        String channels = TextUtils.join("|", allChannels);
        // If encoding fails, a warning is logged and the raw joined string is appended instead.
        try {
            channels = URLEncoder.encode(channels, "utf-8");
        } catch (UnsupportedEncodingException e) {
            LogUtils.w("FeedsVisitsStatisticsUtils", "unsupport encoding for module " + channels);
        }

        // Built by string appends rather than Uri.Builder, so channels is not encoded a second time
        // here.
        String url = getBaseUrlBuilder().
                append("&cfrom=").
                append("75").
                append("&modules=").
                append(channels).toString();
        // The date is stored only in onResult, so a request that never returns a result leaves
        // shouldReportChannels true on the next check.
        HttpClient.getInstance().get(url, new StringCallback() {
            @Override
            public void onResult(String value) {
                LogUtils.i("BaseOkCallback", "reportUserChanels: " + value);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putLong("last_report_channel_date",
                        System.currentTimeMillis());
                editor.apply();
            }
        });
    }

    /**
     * Query string for the partner action, which exposure, module-show, channel and tab reports
     * start from.
     */
    public static StringBuilder getBaseUrlBuilder() {
        return StatisticsUrlBuilder.buildQueryString(CoreContextHolder.getContext(), BrowserConstant.D2S_PARTNER);
    }

    /**
     * Query string for a caller-chosen action, such as the news-click action used for click
     * reports.
     */
    public static StringBuilder getUrlBuilder(String action) {
        Context context = CoreContextHolder.getContext();
        return StatisticsUrlBuilder.buildQueryString(context, action);
    }

    /**
     * Uploads with a no-expiry cache config; reportUrl uses the uploader's default.
     */
    public static void openReportUrl(String url) {
        StrictUploader.getInstance().upload(url, new NoExpiryCacheConfig());
    }

    /**
     * 记录点哪一个tab页
     * */
    public static void reportTypePosition(int source, int pos) {
        // Tab reports send cfrom 67, with the source as type and the tab index as position.
        Uri baseUrl = Uri.parse(getBaseUrlBuilder().toString());
        Uri uri = baseUrl.buildUpon()
                .appendQueryParameter("cfrom", "67")
                .appendQueryParameter("type", String.valueOf(source))
                .appendQueryParameter("position", String.valueOf(pos))
                .build();

        openReportUrl(uri.toString());
    }

    /**
     * Report video state while it's playing
     */
    public static void reportVideoAction(String url, int videoState) {
        // An empty URL sends nothing at all.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String state = null;
        // State 99 uploads the URL unchanged. 0 appends action_type=startVideo, 1 endVideo, and
        // any other value replayVideo; for example, 5 gives replayVideo.
        if (videoState != 99) {
            if (videoState == 0) {
                state = "startVideo";
            } else if (videoState == 1) {
                state = "endVideo";
            } else {
                state = "replayVideo";
            }
            Uri baseUrl = Uri.parse(url);
            url = baseUrl.buildUpon()
                    .appendQueryParameter("action_type", state)
                    .toString();
        }
        openReportUrl(url);
    }
}
