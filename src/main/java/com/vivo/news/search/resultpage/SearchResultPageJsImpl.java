/*
 * Receives calls from the search result web page's JavaScript bridge and turns them into app
 * actions. Most methods parse a JSON string from the page and then either post a
 * SearchResultPageEvent on the EventBus default bus for the hosting page to act on, or call
 * reporting, follow and approval managers directly. Getter methods return JSON strings of version,
 * device and layout values. Context and host are set in the constructor and cleared by release();
 * after that, handleInsideJump and both share-info loaders return without acting. Follow toggles
 * answer later through onFollowResult, which posts the resulting state back as an event.
 */
package com.vivo.news.search.resultpage;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Keep;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;
import com.vivo.browser.comment.CommentUrlHelper;
import com.vivo.browser.feeds.article.ArticleJsonParser;
import com.vivo.browser.feeds.article.FeedsVideoItem;
import com.vivo.browser.feeds.article.VideoItemFactory;
import com.vivo.browser.feeds.article.model.TinyVideoItem;
import com.vivo.browser.feeds.hotnews.HotNewsReporter;
import com.vivo.browser.feeds.hotnews.protraitvideo.HotNewsSVDataModel;
import com.vivo.browser.feeds.util.AppPackageUtils;
import com.vivo.browser.feeds.util.FeedsUtils;
import com.vivo.browser.ui.module.approval.ApprovalItem;
import com.vivo.browser.ui.module.approval.ApprovalManager;
import com.vivo.browser.ui.module.follow.bean.FollowState;
import com.vivo.browser.ui.module.follow.bean.UpInfo;
import com.vivo.browser.ui.module.follow.model.UpsFollowedModel;
import com.vivo.browser.ui.module.follow.util.UpRequestUtils;
import com.vivo.browser.ui.module.follow.util.UpsReportUtils;
import com.vivo.browser.ui.module.protraitvideo.detail.PortraitVideoDetailDragBackFragment;
import com.vivo.browser.utils.preload.PreloadCacheControl;
import com.vivo.content.base.hybrid.api.IHybridService;
import com.vivo.content.base.utils.CoreContextHolder;
import com.vivo.content.base.utils.DeviceInfo;
import com.vivo.content.base.utils.JsonUtils;
import com.vivo.content.common.baseutils.GlobalContext;
import com.vivo.content.common.baseutils.JsonParserUtils;
import com.vivo.content.common.baseutils.ListUtils;
import com.vivo.content.common.baseutils.StatusBarUtils;
import com.vivo.content.common.baseutils.VivoLog;
import com.vivo.content.common.vcard.NetworkStateManager;
import com.vivo.news.base.utils.DeviceIdUtils;
import com.vivo.news.base.utils.HybridUtils;
import com.vivo.news.home.R;
import com.vivo.news.home.detail.model.HotNewsDetailItem;
import com.vivo.news.home.picturemode.HotNewsPictureModeItem;
import com.vivo.news.hotspot.data.HotSpotListDataBean;
import com.vivo.news.hotspot.report.HotSpotReporter;
import com.vivo.news.hotspot.ui.list.HotSpotListModel;
import com.vivo.quickapp.sdk.QuickAppInfo;
import com.vivo.support.browser.utils.BrowserUtils;
import com.vivo.video.baselibrary.imageloader.ImageLoader;
import com.vivo.video.export.ExportManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *  SearchResultPage中有js交互的实现
 *
 */
public class SearchResultPageJsImpl {
    private static final String TAG = "SearchResultPageJsImpl";
    private Context context;

    private SearchPageHost host;
    /**
     * Elapsed-realtime stamp of the last accepted picture-mode open. Starting at -1 puts the first
     * click far outside the 800 ms window unless the device booted under a second ago.
     */
    private long lastClickTime = -1;
    /**
     * Set by release() and checked only by the two share-info loaders.
     */
    private boolean released;
    /**
     * One Gson instance is reused for both ClientInsideJumpBean and PictureModeBean parsing.
     */
    private Gson gson;

    public SearchResultPageJsImpl(Context context, SearchPageHost host) {
        this.context = context;
        this.host = host;
        released = false;
        gson = new Gson();
    }

    /**
     * Routes a tap on a search result to one of four openers, tested in this order. newsCategory 1
     * opens the URL as an H5 post detail, newsType 3 builds a tiny-video pager, and articleType 3
     * opens the video page by videoId. Anything else opens a regular detail. Only
     * JsonSyntaxException is caught at this level; the tiny-video branch has its own catch.
     */
    public void handleInsideJump(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr) || host == null) {
            return;
        }
        try {
            ClientInsideJumpBean clientInsideJumpBean = gson.fromJson(jsonStr,
                    ClientInsideJumpBean.class);
            int newsCategory = clientInsideJumpBean.newsCategory;
            // H5 posts carry no article item, so fromArticle gets a null FeedsVideoItem, and the
            // extras flags ask for a hidden bottom bar.
            if (newsCategory == 1) {
                Bundle extras = new Bundle();
                extras.putBoolean("is_pure_h5_page_hide_bottom_bar", true);
                extras.putBoolean("is_from_h5_tab", true);
                EventBus.getDefault().post(new SearchResultPageEvent().setEventType(
                        SearchResultPageEvent.EVENT_OPEN_POST_DETAIL).setPayload(
                        new SearchResultPageEvent.DetailOpenData(clientInsideJumpBean.url,
                                extras, HotNewsDetailItem.fromArticle((FeedsVideoItem) null, false,
                                994))));
            } else if (3 == clientInsideJumpBean.newsType) { //小视频
                List<TinyVideoItem> tinyVideoLists = new ArrayList<>();
                try {
                    // The Gson bean has no field for tinyVideoItems, so the same string is parsed
                    // again with org.json to build the list.
                    JSONObject obj = new JSONObject(jsonStr);

                    // getInt throws if position is missing; that lands in the catch below and
                    // cancels the whole jump.
                    int position = obj.getInt("position");
                    JSONArray itemList = obj.getJSONArray("tinyVideoItems");
                    if (itemList != null && itemList.length() > 0) {
                        for (int m = 0; m < itemList.length(); m++) {
                            JSONObject tempObj = itemList.getJSONObject(m);
                            if (tempObj != null) {
                                TinyVideoItem tempItem = new TinyVideoItem();
                                tempItem.docId = JsonUtils.getJsonString("docId", tempObj);
                                tempItem.source = JsonUtils.getJsonInt("source", tempObj);
                                tempItem.title = JsonUtils.getJsonString("title", tempObj);
                                tempItem.videoId = JsonUtils.getJsonString("videoId", tempObj);

                                tempItem.url = JsonUtils.getJsonString("url", tempObj);
                                tempItem.setCommentUrl(
                                        JsonUtils.getJsonString("commentUrl", tempObj));

                                tempItem.commentCount = JsonUtils
                                        .getJsonLong("commentCount", tempObj);

                                tempItem.setAuthorNickname(JsonUtils.getJsonString("from", tempObj));


                                tempItem.videoDuration = JsonUtils.getJsonString("videoDuration", tempObj);

                                // Image URLs are joined with a comma after each one, e.g. [a, b]
                                // becomes "a,b,"; no images gives an empty string.
                                JSONArray images = JsonUtils.getJsonArray("images", tempObj);
                                StringBuilder sb = new StringBuilder();
                                if (images != null) {
                                    for (int tmpInt = 0; tmpInt < images.length(); tmpInt++) {
                                        sb.append(images.getString(tmpInt));
                                        sb.append(",");
                                    }
                                }
                                tempItem.images = sb.toString();

                                tempItem.setVideo(JsonUtils.getJsonBoolean("video", tempObj));

                                tempItem.setShareUrl(JsonUtils.getJsonString("shareUrl", tempObj));
                                tempItem.setShareCounts(JsonUtils.getJsonLong("shareCounts", tempObj));
                                tempItem.setLikeCounts(JsonUtils.getJsonLong("likeCounts", tempObj));

                                tempItem.setVideo(JsonUtils.getJsonBoolean("video", tempObj));
                                tempItem.setShareUrl(JsonUtils.getJsonString("shareUrl", tempObj));

                                tempItem.setShareCounts(JsonUtils.getJsonLong("shareCounts", tempObj));
                                tempItem.setLikeCounts(JsonUtils.getJsonLong("likeCounts", tempObj));
                                tempItem.setNewsAbstract(JsonUtils.getJsonString("abstracts", tempObj));

                                tempItem.postTime = JsonUtils.getJsonLong("postTime", tempObj);

                                JSONObject authorObj = JsonUtils.getNullableJsonObject("author",
                                        tempObj);
                                if (authorObj != null) {
                                    // The follow state below is only seeded when parseUpInfo
                                    // returns a non-null UpInfo.
                                    tempItem.mUpInfo = UpRequestUtils.parseUpInfo(authorObj);
                                    // Follow state comes from isSubscribe only in the news app;
                                    // otherwise the parsed UpInfo keeps whatever state it was
                                    // given.
                                    if (AppPackageUtils.isNewsApp() && tempItem.mUpInfo != null) {
                                        tempItem.mUpInfo.followState = JsonUtils
                                                .getJsonBoolean("isSubscribe", tempObj) ?
                                                FollowState.FOLLOW_SUC :
                                                FollowState.INIT;
                                    }

                                }

                                tempItem.serverNewsType = JsonUtils.getJsonInt("source", tempObj);

                                tempItem.style = 17;
                                ArticleJsonParser.prepareVideo(tempItem);
                                tinyVideoLists.add(tempItem);
                            }
                        }
                    }
                    // 从点击的位置开始加入预加载队列
                    PreloadCacheControl.getInstance().addArticles(sliceFromPosition(tinyVideoLists, position));
                    PreloadCacheControl.getInstance().triggerPreload(null, false);
                    // The pager gets the full list and the clicked position, while the preload
                    // queue above gets only the tail from that position.
                    PortraitVideoDetailDragBackFragment fragment = PortraitVideoDetailDragBackFragment.newInstance(
                            position, new HotNewsSVDataModel(2),
                            9, tinyVideoLists);
                    // Without a FragmentActivity context, the fragment is built but never added to
                    // the screen.
                    if (context instanceof FragmentActivity) {
                        PortraitVideoDetailDragBackFragment.addFragment2((FragmentActivity) context,
                                R.id.result_video_page_container, fragment);
                    }
                } catch (Exception e) {
                    VivoLog.logWarn(TAG, "tiny video jump error", e);
                }
            } else if (clientInsideJumpBean.articleType == 3) {
                // The first image URL is passed, or "" when the list is empty.
                ExportManager.getInstance().openVideoPageByUrl(context, clientInsideJumpBean.videoId,
                        1,
                        ListUtils.isEmpty(clientInsideJumpBean.images)? "" : clientInsideJumpBean.images.get(0),
                        13);

            } else {
                // Here a missing image is null, unlike the "" used in the video-page branch.
                String images = ListUtils.isEmpty(clientInsideJumpBean.images)? null : clientInsideJumpBean.images.get(0);
                Bundle extras = new Bundle();
                // The extras carry the raw bean values, which the detail page reads back by these
                // keys.
                extras.putInt("source", clientInsideJumpBean.source);
                extras.putString("id", clientInsideJumpBean.docId);
                extras.putString("images", images);
                extras.putBoolean("isVideo", clientInsideJumpBean.isVideo);
                // Video results build a FeedsVideoItem from the bean so the detail opens with an
                // item attached; plain articles pass a null item and only the URL.
                if (clientInsideJumpBean.isVideo) {
                    FeedsVideoItem item = VideoItemFactory.createEmpty();
                    // The same fields as FeedsVideoItem.fromFollowBean fills, under its setter names.
                    item.setQualityLevel(clientInsideJumpBean.source);
                    item.setCoverUrl(clientInsideJumpBean.docId);
                    item.setTitle(clientInsideJumpBean.videoId);
                    item.setSubtitle(clientInsideJumpBean.title);
                    item.setSourceUrl(clientInsideJumpBean.videoDetailUrl);
                    item.setReferer(clientInsideJumpBean.url);
                    item.setTag(images);
                    // Only the part before the first dot is kept, e.g. "125.7" becomes "125"
                    // before formatDuration; a null duration stays null.
                    String duration = clientInsideJumpBean.videoDuration != null?
                            clientInsideJumpBean.videoDuration.split("\\.")[0]: null;
                    item.setSource(FeedsUtils.formatDuration(duration));

                    // newsType is 1 here and 0 in the article branch, matching the isVideo flag
                    // already in the extras.
                    extras.putInt("newsType", 1);
                    // The title slot receives the item's referer, which was set from the bean's
                    // url above.
                    EventBus.getDefault().post(new SearchResultPageEvent().setEventType(
                            SearchResultPageEvent.EVENT_OPEN_DETAIL).setPayload(
                            new SearchResultPageEvent.DetailOpenData(item.getReferer(),
                                    extras, HotNewsDetailItem.fromArticle(item, false,
                                    996))));
                } else {
                    extras.putInt("newsType", 0);
                    EventBus.getDefault().post(new SearchResultPageEvent().setEventType(
                            SearchResultPageEvent.EVENT_OPEN_DETAIL).setPayload(
                            new SearchResultPageEvent.DetailOpenData(clientInsideJumpBean.url,
                                    extras, HotNewsDetailItem.fromArticle((FeedsVideoItem) null, false,
                                                996))));
                }
            }
        } catch (JsonSyntaxException e) {
            VivoLog.logWarn(TAG, "json parse error", e);
        }
    }

    /**
     * Returns the items from startTag to the end, e.g. startTag 2 of 5 items gives items 2, 3 and
     * 4. An empty list or an out-of-range index returns null, and addArticles then receives that
     * null.
     */
    private List<TinyVideoItem> sliceFromPosition(List<TinyVideoItem> list, int startTag) {
        if (!ListUtils.isEmpty(list)) {
            List<TinyVideoItem> res = new ArrayList<>();
            int length = list.size();
            if (startTag >= 0 && startTag < length) {
                for (int i = startTag; i < length; i++) {
                    res.add(list.get(i));
                }
                return res;
            }
        }
        return null;
    }

    /**
     * Reports a hot-spot page exit when isFromComment is true, then tries to open authorUrl.
     * openHotspotUrl ignores empty or non-hybrid URLs, so no check is needed here.
     */
    public void reportComment(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) return;
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            boolean isHotSpot = JsonUtils.getJsonBoolean("isFromComment", jsonObject);
            String docId = JsonUtils.getJsonString("docId", jsonObject);
            if (isHotSpot) {
                HotSpotReporter.reportPageExit(TextUtils.isEmpty(docId)? "" : docId);
            }
            String homePage = JsonUtils.getJsonString("authorUrl", jsonObject);
            openHotspotUrl(homePage);
        } catch (JSONException e) {
            VivoLog.logWarn(TAG, "json parse error", e);
        }
    }


    /**
     * 上报是否点击follow以及跳转
     */
    public void reportUpFollowStatus(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) return;
        // The click is reported before parsing, so it is counted even when jsonStr is malformed.
        UpsReportUtils.reportFollowBtnClick(8, 2);
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            int status = JsonUtils.getJsonInt("status", jsonObject);
            int entryFrom = JsonUtils.getJsonInt("entry_from", jsonObject);
            String homePage = JsonUtils.getJsonString("homePage", jsonObject);
            String upId = JsonUtils.getJsonString("up_id", jsonObject);
            String contentId = JsonUtils.getJsonString("content_id", jsonObject);
            // An empty or null up_id or content_id is sent as "", so the reporter receives no null
            // ids from here.
            HotNewsReporter.reportUpAction(TextUtils.isEmpty(upId)? "" : upId, status, entryFrom,
                    TextUtils.isEmpty(contentId)? "" : contentId);
            if (!TextUtils.isEmpty(homePage)) {
                openHotspotUrl(homePage);
            }
        } catch (JSONException e) {
            VivoLog.logWarn(TAG, "json parse error", e);
        }
    }

    /**
     * 切换关注状态
     */
    public void toggleUpFollow(String jsonStr) {
        // Flips the follow state. When isSubscribed is true, it cancels the follow and reports
        // status 1. When false, it follows, reports status 0 and also reports a follow-button
        // click. Both paths capture upId for onFollowResult, which posts the outcome once the
        // model calls back.
        if (TextUtils.isEmpty(jsonStr)) return;
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);

            int source = JsonParserUtils.getIntValue("source", jsonObject);
            int entryFrom = JsonUtils.getJsonInt("entry_from", jsonObject);
            boolean isSubscribed = JsonParserUtils.getBoolean("isSubscribed", jsonObject);
            String upId = JsonParserUtils.getString("authorId", jsonObject);
            String upName = JsonParserUtils.getString("authorName", jsonObject);
            String contentId = JsonUtils.getJsonString("content_id", jsonObject);

            // Without an author id, no request is made and no status event is ever posted back to
            // the page.
            if (TextUtils.isEmpty(upId)) return;

            if (isSubscribed) { //已经关注
                HotNewsReporter.reportUpStatus(upId, 1, entryFrom,
                        TextUtils.isEmpty(contentId)? "" : contentId);
                UpsFollowedModel.getInstance().cancelFollow(upId, upName, 2, source,
                        (followState, upInfo) -> onFollowResult(followState, upInfo, upId));
            } else { //没有关注
                HotNewsReporter.reportUpStatus(upId, 0, entryFrom,
                        TextUtils.isEmpty(contentId)? "" : contentId);
                UpsReportUtils.reportFollowBtnClick(8, 1);
                UpsFollowedModel.getInstance().follow(upId, upName, 2, source,
                        (followState, upInfo) -> onFollowResult(followState, upInfo, upId));
            }
        } catch (JSONException e) {
            VivoLog.logWarn(TAG, "jsonObject parse error", e);
        }
    }

    /**
     * Reports a like or unlike to ApprovalManager, passing the inverse of approveStatus as its
     * first argument. The from field must be a numeric string. A non-numeric or null value makes
     * parseInt throw NumberFormatException, which is caught below, so nothing is reported.
     */
    public void setApproveStatus(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) return;
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            int newsType = JsonUtils.getJsonInt("newsType", jsonObject);
            boolean approveStatus = JsonUtils.getJsonBoolean("approveStatus", jsonObject);
            boolean isHotSpot = JsonUtils.getJsonBoolean("isShortContent", jsonObject);
            String articleUrl = JsonUtils.getJsonString("url", jsonObject);
            String source = JsonUtils.getJsonString("from", jsonObject);
            String articleId = JsonUtils.getJsonString("docId", jsonObject);
            String title = JsonUtils.getJsonString("title", jsonObject);
            JSONArray images = JsonUtils.getJsonArray("images", jsonObject);
            String imageUrl = "";
            // Only the first image is used; with no images, imageUrl stays "".
            if (images != null && images.length() > 0) {
                imageUrl = images.getString(0);
            }
            // A null docId stops here, before both the hot-spot report and the approval report.
            if (articleId == null) {
                return;
            }
            if (isHotSpot) {
                HotSpotReporter.reportPageAction(articleId);
            }

            ApprovalItem approvalItem =
                    new ApprovalItem(articleId, title,
                            CommentUrlHelper.appendCommentData(articleUrl, null, Integer.parseInt(source)),
                            Integer.parseInt(source), newsType, imageUrl);
            ApprovalManager.getInstance().report(!approveStatus, approvalItem, null);
        } catch (JSONException | NumberFormatException e) {
            VivoLog.logWarn(TAG, "jsonObject parse error", e);
        }
    }

    /**
     * Answers the page's share-info request by posting ShareInfoData tagged with callbackId, so
     * the receiver can reply to the right JS callback. Empty input posts an error entry. A JSON
     * parse error is only logged, so no reply event is posted for that callback. After release(),
     * nothing is posted at all.
     */
    public void loadShareInfo(String jsonStr, String callbackId) {
        if (released) {
            return;
        }
        if (TextUtils.isEmpty(jsonStr)) {
            EventBus.getDefault().post(new SearchResultPageEvent()
                    .setEventType(SearchResultPageEvent.EVENT_UP_LOAD_SHARE_INFO)
                    .setPayload(new SearchResultPageEvent.ShareInfoData(true, callbackId)));
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            // isShortContent marks hot-spot content, which adds a page-entry report before the
            // reply.
            boolean isHotSpot = JsonUtils.getJsonBoolean("isShortContent", jsonObject);
            String url = JsonParserUtils.getString("url", jsonObject);
            String docId = JsonUtils.getJsonString("docId", jsonObject);
            String title = JsonParserUtils.getString("title", jsonObject);
            String desc = JsonParserUtils.getString("desc", jsonObject);
            String imgUrl = JsonParserUtils.getString("img", jsonObject);
            // The bitmap returned here is captured now and carried inside the event, alongside its
            // URL.
            Bitmap bitmap = ImageLoader.getInstance().getBitmap(imgUrl);
            if (isHotSpot) {
                HotSpotReporter.reportPageEntry(TextUtils.isEmpty(docId)? "" : docId);
            }
            EventBus.getDefault().post(new SearchResultPageEvent()
                    .setEventType(SearchResultPageEvent.EVENT_UP_LOAD_SHARE_INFO)
                    .setPayload(new SearchResultPageEvent.ShareInfoData(false, callbackId,
                            url, title, desc, imgUrl, bitmap)));
        } catch (JSONException e) {
            VivoLog.logWarn(TAG, "jsonObject parse error", e);
        }
    }

    /**
     * 加载热点分享数据
     */
    public void loadHotSpotShareInfo(String jsonStr, String callbackId) {
        // Same reply contract as loadShareInfo, but url and title come from the host's hot-spot
        // data; only desc and thumbnail come from jsonStr.
        if (released) {
            return;
        }
        // This runs before the empty-input check, so the hot-spot show is reported even when an
        // error reply follows. host must be non-null here; the released check above covers the
        // case after release().
        HotSpotListDataBean hotSpotData = host.getHotSpotListData();
        String vivoId = hotSpotData.vivoId;
        String url = HotSpotListModel.appendTopNum(hotSpotData.detailUrl, hotSpotData.topNum);
        String title = hotSpotData.name;
        HotSpotReporter.reportHotSpotShow(TextUtils.isEmpty(vivoId)? "" : vivoId);
        if (TextUtils.isEmpty(jsonStr)) {
            EventBus.getDefault().post(new SearchResultPageEvent()
                    .setEventType(SearchResultPageEvent.EVENT_UP_LOAD_SHARE_INFO)
                    .setPayload(new SearchResultPageEvent.ShareInfoData(true, callbackId)));
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            String desc = JsonParserUtils.getString("abstract", jsonObject);
            String imgUrl = JsonParserUtils.getString("thumbnail", jsonObject);
            Bitmap bitmap = ImageLoader.getInstance().getBitmap(imgUrl);
            EventBus.getDefault().post(new SearchResultPageEvent()
                    .setEventType(SearchResultPageEvent.EVENT_UP_LOAD_SHARE_INFO)
                    .setPayload(new SearchResultPageEvent.ShareInfoData(false, callbackId,
                            url, title, desc, imgUrl, bitmap)));
        } catch (JSONException e) {
            VivoLog.logWarn(TAG, "jsonObject parse error", e);
        }
    }

    /**
     * 请求刷新
     */
    public void requestRefresh() {
        // Carries no payload; the receiver acts on the type alone.
        EventBus.getDefault().post(new SearchResultPageEvent().setEventType(
                SearchResultPageEvent.EVENT_REQUEST_REFRESH));
    }

    /**
     * 打开图集
     */
    public void showPictureMode(String jsonString) {
        // Gson returns null for a null or empty string, which the check below treats like an empty
        // picture list.
        PictureModeBean bean = gson.fromJson(jsonString, PictureModeBean.class);
        if (bean == null || ListUtils.isEmpty(bean.pics)) {
            return;
        }
        // pos must index into pics; e.g. 3 pictures accept pos 0 to 2.
        if (bean.pos < 0 || bean.pos >= bean.pics.size()) {
            return;
        }
        long curTime = SystemClock.elapsedRealtime();
        // Drops opens less than 800 ms after the last accepted one, e.g. clicks at 10000 and 10500
        // ms leave only the first. Rejected clicks do not move lastClickTime.
        if (Math.abs(curTime - lastClickTime) < 800) {
            return;
        }
        lastClickTime = curTime;
        List<String> pics = bean.pics;
        String selectUrl = pics.get(bean.pos);
        StringBuilder sb = new StringBuilder();
        // Every URL is followed by the separator ",|$#", including the last, e.g. [a, b] gives
        // "a,|$#b,|$#".
        for (String pic : pics) {
            sb.append(pic);
            sb.append(",|$#");
        }
        // pos is passed both as the index and as a 1-based string, e.g. pos 0 is sent as "1".
        EventBus.getDefault().post(new SearchResultPageEvent().setEventType(
                SearchResultPageEvent.EVENT_SHOW_PICTURE_MODE).setPayload(
                        new SearchResultPageEvent.PictureModeData(new HotNewsPictureModeItem(
                                selectUrl, sb.toString(), bean.pos, "2",
                                String.valueOf(bean.pos + 1), ""))));
    }

    /**
     * js发来消息
     */
    public void sendMessage(String jsonString) {
        // The raw string is forwarded unparsed, and the event receiver decides how to read it.
        EventBus.getDefault().post(new SearchResultPageEvent().setEventType(
                SearchResultPageEvent.EVENT_SEND_MESSAGE).setPayload(jsonString));
    }

    /******************获取参数 start****************/

    /**
     * 获取浏览器参数
     */
    public String getBrowserParams() {
        // Returns "{}" when host or its arguments are null. It also returns "{}" when the browser
        // package is not installed, because the lookup throws before any field is written.
        JSONObject jsonObject = new JSONObject();
        try {
            Bundle arguments = host != null ? host.getArguments() : null;
            PackageInfo packageInfo = GlobalContext.get().getPackageManager()
                    .getPackageInfo("com.vivo.browser",0);
            if (arguments != null) {
                // The hot-word flag is sent as 1 or 0 rather than as a boolean; a missing key
                // reads as false, giving 0.
                jsonObject.put("is_default_keyword", arguments.getBoolean("isHotWords")? 1 : 0);
                jsonObject.put("search_type", arguments.getInt("searchType"));
                jsonObject.put("vivo_browser_version_code", packageInfo.versionCode);
                jsonObject.put("vivo_browser_version_name", packageInfo.versionName);
                jsonObject.put("model", DeviceInfo.getInstance().getProductName());
            }
        } catch (JSONException e) {
            VivoLog.logWarn(TAG, "jsonObject put params error", e);
        } catch (PackageManager.NameNotFoundException e) {
            VivoLog.logWarn(TAG, "VivoBrowser`s package name not found", e);
        }
        return jsonObject.toString();
    }

    /**
     * 获取浏览器版本
     */
    public String getBrowserVersion() {
        // Unlike getBrowserParams, this needs no host arguments, but it still returns "{}" if the
        // browser package is missing.
        JSONObject jsonObject = new JSONObject();
        try {
            PackageInfo packageInfo = GlobalContext.get().getPackageManager()
                    .getPackageInfo("com.vivo.browser",0);
            jsonObject.put("vivo_browser_version_code", packageInfo.versionCode);
            jsonObject.put("vivo_browser_version_name", packageInfo.versionName);
            jsonObject.put("model", DeviceInfo.getInstance().getProductName());
        } catch (JSONException e) {
            VivoLog.logWarn(TAG, "jsonObject put params error", e);
        } catch (PackageManager.NameNotFoundException e) {
            VivoLog.logWarn(TAG, "VivoBrowser`s package name not found", e);
        }
        return jsonObject.toString();
    }

    /**
     * 获取滚动条偏移
     */
    public int getScrollBarTopOffset() {
        // Divides the offset from host arguments by screen density and rounds up, e.g. 100 at
        // density 3.0 is 33.33, returned as 34. Missing arguments or a missing key give 0.
        Bundle arguments = host != null ? host.getArguments() : null;
        int offsetPixel = 0;
        if (arguments != null) {
            float density = GlobalContext.get().getResources().getDisplayMetrics().density;
            int offsetDimension = arguments.getInt("scrollBarTopOffsetDimension");
            offsetPixel += Math.ceil(offsetDimension / density);
        }
        return offsetPixel;
    }

    /**
     * 获取应用版本号
     */
    public int getAppVersionCode() {
        // Falls back to 0 if the app's own package lookup fails.
        int versionCode = 0;
        try {
            versionCode = GlobalContext.get().getPackageManager().getPackageInfo(
                    GlobalContext.get().getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            VivoLog.logWarn(TAG, "HotNews`s package name not found", e);
        }
        return versionCode;
    }

    /**
     * 判断网络是否连接
     * It answers the page's isVCard() (SearchResultPageJsInterface): whether the VCard proxy is on.
     */
    public boolean isNetworkConnected() {
        return NetworkStateManager.getInstance().isProxyEnabled();
    }

    /**
     * 获取快应用信息
     */
    public String getQuickAppInfo() {
        QuickAppInfo quickAppInfo = (QuickAppInfo) ARouter.getInstance().navigation(IHybridService.class)
                .createHybridApi(CoreContextHolder.getContext());
        JSONObject jsonObject = new JSONObject();
        // The two fields are written only when a platform version name is present; otherwise the
        // page gets "{}".
        if (quickAppInfo != null && !TextUtils.isEmpty(quickAppInfo.getPlatformVersionName())) {
            try {
                jsonObject.put("quickAppPVersion", String.valueOf(quickAppInfo.getPlatformVersion()));
                jsonObject.put("quickAppPVersionName", quickAppInfo.getPlatformVersionName());
            } catch (JSONException e) {
                VivoLog.logWarn(TAG, "jsonObject put params error", e);
            }
        }
        return jsonObject.toString();
    }

    public String getDeviceId() {
        return BrowserUtils.getEncryptedKey();
    }

    public String getChannelId() {
        return DeviceIdUtils.getUserIdOrDeviceId();
    }

    public String getChannelName() {
        return DeviceIdUtils.buildDeviceInfoJson();
    }

    /**
     * 获取状态栏高度及标题栏高度
     */
    public String getTitleBarLayout() {

        float density = GlobalContext.get().getResources().getDisplayMetrics().density;
        // Pixels are converted to dp and rounded to the nearest whole value by adding 0.5 before
        // truncation, e.g. 80 px at density 3.0 is 26.67, sent as 27.
        int statusBarHeight = (int) (StatusBarUtils.getStatusBarHeight() / density + 0.5f);
        int titleBarHeight = (int) (GlobalContext.get().getResources().getDimension(
                R.dimen.newTitlebarHeight) / density + 0.5f);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("status_bar_height", statusBarHeight);
            jsonObject.put("title_bar_height", titleBarHeight);
        } catch (JSONException e) {
            VivoLog.logWarn(TAG, "jsonObject put params error", e);
        }
        return jsonObject.toString();
    }

    /******************获取参数 end******************/

    public void release() {
        // After this, the share loaders return early and handleInsideJump returns on the null
        // host, while getBrowserParams and getScrollBarTopOffset check host for null.
        released = true;
        context = null;
        host = null;
    }

    /**
     * Opens url only when it is non-empty and IHybridService recognizes it as a hybrid URL;
     * anything else is ignored without a log.
     */
    private void openHotspotUrl(String url) {
        IHybridService hybridService = ARouter.getInstance().navigation(IHybridService.class);
        if (!TextUtils.isEmpty(url) &&
                hybridService.isHybridUrl(url)) {
            HybridUtils.openHybridUrl(url, "news_hotspot_tab");
        }
    }

    /**
     * 关注后返回结果
     */
    private void onFollowResult(FollowState followState, UpInfo upInfo, String upId) {
        // Maps the model's result to the page's status code: 0 means the up is now followed and 1
        // means not followed, as the case comments state. Any other state posts nothing, so the
        // page gets no reply for it.
        JSONObject jsonObject = null;
        switch (followState) {
            case FOLLOW_SUC:
            case CANCELLING_FOLLOW_FAIL: //取消关注失败，实际状态为已关注
                try {
                    jsonObject = new JSONObject();
                    jsonObject.put("status", 0);
                    jsonObject.put("aId", upId);
                    EventBus.getDefault().post(new SearchResultPageEvent()
                            .setEventType(SearchResultPageEvent.EVENT_UP_FOLLOW_STATUS_CHANGE)
                            .setPayload(new SearchResultPageEvent.JsonData(jsonObject)));
                } catch (JSONException e) {
                    VivoLog.logInfo(TAG, "put json params error", e);
                }
                break;
            case FOLLOW_FAIL:
            case CANCELLING_FOLLOW_SUC: // 取关成功，实际状态为没有关注
                try {
                    jsonObject = new JSONObject();
                    jsonObject.put("status", 1);
                    jsonObject.put("aId", upId);
                    EventBus.getDefault().post(new SearchResultPageEvent()
                            .setEventType(SearchResultPageEvent.EVENT_UP_FOLLOW_STATUS_CHANGE)
                            .setPayload(new SearchResultPageEvent.JsonData(jsonObject)));
                } catch (JSONException e) {
                    VivoLog.logInfo(TAG, "put json params error", e);
                }
                break;
            default:
                break;
        }
    }

    @Keep
    private static class ClientInsideJumpBean {
        public int newsType;
        public String url;
        public int newsCategory;
        public int articleType;
        public List<String> images;
        @SerializedName("video")
        public boolean isVideo;
        public String videoId;
        public String videoDetailUrl;
        public String videoDuration;
        public String title;
        public String docId;
        public int source;
        public int position;
    }

    /**
     * Only pics and pos are read, by showPictureMode.
     */
    @Keep
    private static class PictureModeBean {
        public List<String> pics;
        public int pos;
        public String domain;
        public boolean isHotSpot;
    }

    /**
     * Implemented by the page that owns this bridge; the parameter getters check getArguments for
     * null before reading it.
     */
    public interface SearchPageHost {
        HotSpotListDataBean getHotSpotListData();
        Bundle getArguments();
    }
}
