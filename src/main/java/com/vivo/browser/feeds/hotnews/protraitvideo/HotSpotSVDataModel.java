/*
 * Fetches a page of portrait short videos for a hot topic from the server and keeps them in a list
 * that is mirrored to DataChangeListeners. tryRequestDetail throttles calls and posts a JSON
 * request built from hotListId, docId, the account id and the common parameters. The response is
 * parsed into TinyVideoItems on a background thread, then on the main thread the items are
 * appended, handed to the preload cache, and the outcome is reported through onItemEvent with
 * status 1, -1 or 0. Once a response has been handled, hotListId and docId are cleared, so later
 * requests go out without them. dislikeItem and onItemChanged edit the list the same way the
 * sibling feed model does.
 */
package com.vivo.browser.feeds.hotnews.protraitvideo;

import android.text.TextUtils;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.browser.common.FeedsConstant;
import com.vivo.browser.dislike.DislikeUtils;
import com.vivo.browser.feeds.FeedsUrls;
import com.vivo.browser.feeds.R;
import com.vivo.browser.feeds.article.ArticleJsonParser;
import com.vivo.browser.feeds.article.model.ArticleFeed;
import com.vivo.browser.feeds.article.model.TinyVideoItem;
import com.vivo.browser.feeds.hotnews.protraitvideo.bean.HotSpotPortraitVideoDetailBean;
import com.vivo.browser.feeds.util.AppPackageUtils;
import com.vivo.browser.ui.module.follow.bean.FollowState;
import com.vivo.browser.ui.module.follow.util.UpRequestUtils;
import com.vivo.browser.ui.module.home.videotab.model.BaseSVDataModel;
import com.vivo.browser.utils.preload.PreloadCacheControl;
import com.vivo.content.base.network.callback.JsonBodyCallback;
import com.vivo.content.base.network.multiact.HttpClient;
import com.vivo.content.base.skinresource.drawable.SkinDrawables;
import com.vivo.content.base.utils.JsonUtils;
import com.vivo.content.base.utils.ThreadManager;
import com.vivo.content.common.account.AccountManager;
import com.vivo.support.browser.utils.CommonHttpParams;
import com.vivo.support.browser.utils.ToastUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HotSpotSVDataModel extends BaseSVDataModel {

    private static final String TAG = "HotSpotSVDataModel";

    /**
     * Receives the load-outcome statuses from onItemEvent; null means the statuses are dropped.
     */
    private BaseSVDataModel.ItemEventListener statusListener;
    /**
     * Time of the last accepted tryRequestDetail call, in milliseconds; it starts at 0, so the
     * first call always passes.
     */
    private long lastClickTime = 0;
    /**
     * Read when the request is built and when parsing picks the starting position; set to null
     * after each handled response.
     */
    private String hotListId;
    private String docId;
    /**
     * Gets one bean for each response that produced at least one video.
     */
    private List<HotSpotPortraitVideoDetailBean> detailBeans = new ArrayList<>();
    private List<TinyVideoItem> videoList = new ArrayList<>();
    private List<DataChangeListener> observers = new ArrayList<>();

    public HotSpotSVDataModel(String hotListId, String docId){
        this.hotListId = hotListId;
        this.docId = docId;
    }

    public void setStatusListener(BaseSVDataModel.ItemEventListener statusListener) {
        this.statusListener = statusListener;
    }

    public void clearStatusListener() {
        this.statusListener = null;
    }

    private void requestHotSpotDetail(final String pageType){
        // A JSONException while filling the parameters returns without sending a request and
        // without notifying statusListener.
        JSONObject params = new JSONObject();
        try {
            params.put("hotListId", hotListId);//原始话题id
            params.put("docId", docId);// 详情文章 id
            params.put("accountId",AccountManager.getInstance().getUserId());
            if (!TextUtils.isEmpty(FeedsConstant.APP_CODE)) {
                params.put("appCode", FeedsConstant.APP_CODE);
            }
            CommonHttpParams.addCommonParams(SkinDrawables.getContext(), params);//追加请求的公共参数。
        } catch (JSONException e) {
            return;
        }
        // A null body and an IO error both end in onItemEvent(-1, pageType).
        HttpClient.getInstance().post(FeedsUrls.hotspotVideoUrl, params.toString(), new JsonBodyCallback(){

                    @Override
                    public void onResult(final JSONObject jsonObject) {
                        if (jsonObject != null) {
                            handleDetailResponse(jsonObject, pageType);
                        } else {
                            notifyLoadFailed(pageType);
                        }
                    }

                    @Override
                    public void onError(IOException e) {
                        notifyLoadFailed(pageType);
                    }
                }
        );
    }

    /**
     *处理短视频后台子线程
     */
    private void handleDetailResponse(final JSONObject jsonObject , final String showType) {
        // Parsing runs off the main thread; the list and field updates happen only in the runnable
        // posted back to the main thread.
        ThreadManager.getInstance().postBackground(new Runnable() {
            @Override
            public void run() {
                final HotSpotPortraitVideoDetailBean detailBean = new HotSpotPortraitVideoDetailBean();
                final List<TinyVideoItem> mShortVideoList = new ArrayList<>();
                parseDetailBean(detailBean, mShortVideoList, jsonObject);
                //得到短视频之后切换到主线程
                ThreadManager.getInstance().postMain(new Runnable() {
                    @Override
                    public void run() {
                        // The list is never null here, so this branch is chosen only by whether
                        // any video was parsed.
                        if (mShortVideoList != null && mShortVideoList.size() > 0) {
                            // The first video is flagged only when no topic id was sent, and the
                            // last video of every non-empty batch is flagged.
                            if(TextUtils.isEmpty(hotListId)){
                                mShortVideoList.get(0).setFirstHotVideo(true);
                            }
                            mShortVideoList.get(mShortVideoList.size()-1).setLastHotVideo(true);
                            detailBeans.add(detailBean);
                            PreloadCacheControl.getInstance().addArticles(mShortVideoList);
                            PreloadCacheControl.getInstance().triggerPreload(null, false);
                            HotSpotSVDataModel.this.updateList(mShortVideoList, true);
                            onItemEvent(1, showType);
                        } else {
                            // With an empty batch, the flag moves to the video already at the end
                            // of the list, but only when a topic id was sent.
                            if(!TextUtils.isEmpty(hotListId) && videoList.size() > 0){
                                videoList.get(videoList.size()-1).setLastHotVideo(true);
                            }
                            // An empty batch is still dispatched, so observers get
                            // onDataSetChanged and an empty onDataInserted.
                            HotSpotSVDataModel.this.updateList(mShortVideoList, true);
                            if(detailBean.mHasNext){
                                onItemEvent(-1, showType);
                                // A request of type "0" that returns nothing while more pages
                                // exist is retried once as type "1" without a topic id. The retry
                                // was already sent before docId is cleared below, so it still
                                // carries the document id. Because the retry is of type "1", it
                                // cannot chain another retry.
                                if("0".equals(showType)) {
                                    hotListId = null;
                                    requestHotSpotDetail("1");
                                }
                            }else {
                                onItemEvent(0, showType);
                            }
                        }
                        // These fields are cleared on both branches, after any retry request has
                        // already been built.
                        hotListId = null;
                        docId = null;
                    }
                });
            }
        });
    }

    private void parseDetailBean(HotSpotPortraitVideoDetailBean detailBean, List<TinyVideoItem> mShortVideoList, JSONObject jsonObject) {
        try {
            // Anything other than code 0 with a "data" object leaves the bean unset and the list
            // empty.
            int code = JsonUtils.getJsonIntOrNegative(jsonObject, "code");
            if (code == 0 && jsonObject.has("data")) {
                JSONObject subJsonObject = jsonObject.getJSONObject("data");
                String traceId = JsonUtils.getJsonString("traceId", jsonObject);
                // This local shadows the field; this.hotListId below still reads the field as it
                // stands while parsing.
                String hotListId = JsonUtils.getJsonString("hotListId", subJsonObject);
                String hotListTitle = JsonUtils.getJsonString("hotListTitle", subJsonObject);
                String hotListDetailUrl = JsonUtils.getJsonString("detailUrl", subJsonObject);
                boolean hasNext = JsonUtils.getJsonBoolean("hasNext", subJsonObject);
                int totalCount = JsonUtils.getJsonInt("totalCount", subJsonObject);
                detailBean.mHotListId = hotListId;
                detailBean.mHotListTitle = hotListTitle;
                detailBean.mHasNext = hasNext;
                detailBean.mTotalCount = totalCount;
                // getJSONArray throws when the array is missing, which ends in the catch block
                // below.
                JSONArray data = subJsonObject.getJSONArray("shortVideoList");
                //短视频解析
                    int position;
                    // Positions start at 2 when a topic id was sent, otherwise at 1, and go up by
                    // one for each item added; three items give 2, 3, 4 or 1, 2, 3.
                    if(!TextUtils.isEmpty(this.hotListId)){
                        position = 2;
                    }else {
                        position = 1;
                    }
                    if (data != null && data.length() > 0) {
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject jObj = data.getJSONObject(i);
                            if (jObj != null) {
                                TinyVideoItem tinyVideoItem = new TinyVideoItem();
                                tinyVideoItem.setPosition(position);
                                tinyVideoItem.setHotListId(hotListId);
                                tinyVideoItem.setHotListTitle(hotListTitle);
                                tinyVideoItem.setHotListDetailUrl(hotListDetailUrl);
                                tinyVideoItem.docId = JsonUtils.getJsonString("docId", jObj);
                                tinyVideoItem.source = JsonUtils.getJsonInt("source", jObj);
                                tinyVideoItem.title = JsonUtils.getJsonString("title", jObj);
                                tinyVideoItem.videoId = JsonUtils.getJsonString("videoId", jObj);
                                tinyVideoItem.url = JsonUtils.getJsonString("url", jObj);
                                tinyVideoItem.setCommentUrl(JsonUtils.getJsonString("commentUrl", jObj));
                                tinyVideoItem.commentCount = JsonUtils.getJsonLong("commentCount", jObj);
                                tinyVideoItem.setAuthorNickname(JsonUtils.getJsonString("from", jObj));
                                tinyVideoItem.videoDuration = JsonUtils.getJsonString("videoDuration", jObj);
                                StringBuilder images = new StringBuilder();
                                JSONArray imagesArray = JsonUtils.getJsonArray("images", jObj);
                                if (imagesArray != null) {
                                    // The image URLs are joined with a trailing comma each, so
                                    // ["a", "b"] becomes "a,b,".
                                    for (int j = 0; j < imagesArray.length(); j++) {
                                        images.append(imagesArray.getString(j)).append(",");
                                    }
                                }
                                tinyVideoItem.images = images.toString();
                                tinyVideoItem.setVideo(JsonUtils.getJsonBoolean("video", jObj));
                                tinyVideoItem.setShareUrl(JsonUtils.getJsonString("shareUrl", jObj));
                                tinyVideoItem.setShareCounts(JsonUtils.getJsonLong("shareCounts", jObj));
                                tinyVideoItem.setLikeCounts(JsonUtils.getJsonLong("likeCounts", jObj));
                                tinyVideoItem.setNewsAbstract(JsonUtils.getJsonString("abstracts", jObj));
                                tinyVideoItem.postTime = JsonUtils.getJsonLong("postTime", jObj);
                                JSONObject author = JsonUtils.getNullableJsonObject("author", jObj);
                                if (author != null) {
                                    tinyVideoItem.mUpInfo = UpRequestUtils.parseUpInfo(author);
                                    // The follow state comes from isSubscribe only in the news app
                                    // and only when the uploader info parsed.
                                    if(AppPackageUtils.isNewsApp() && tinyVideoItem.mUpInfo != null){
                                        boolean isSubscribe = JsonUtils.getJsonBoolean("isSubscribe", jObj);
                                        tinyVideoItem.mUpInfo.followState = isSubscribe ? FollowState.FOLLOW_SUC : FollowState.INIT;
                                    }
                                }
                                // Takes the same "source" value as the source field above.
                                tinyVideoItem.serverNewsType = JsonUtils.getJsonInt("source", jObj);
                                // style 15: portrait short video item
                                tinyVideoItem.style = 15;
                                tinyVideoItem.traceId = traceId;
                                ArticleJsonParser.prepareVideo(tinyVideoItem);
                                mShortVideoList.add(tinyVideoItem);
                                position++;
                            }
                        }
                    }
                    // Assigned even when no items were parsed, so the bean always holds this
                    // call's list.
                    detailBean.mShortVideoList = mShortVideoList;
            }
        } catch (Exception ignored) {
            // A malformed response that yields no videos is reported as a failed load.
            detailBean.mHasNext = true;
        }
    }

    private void notifyLoadFailed(String pageType){
        // Reports the same status -1 used when a response is empty but more pages exist.
        onItemEvent(-1, pageType);
    }

    @Override
    public void updateList(List<TinyVideoItem> list, boolean append) {
        if (list == null) {
            return;
        }
        if (append) {
            videoList.addAll(list);
        } else {
            videoList.clear();
            videoList.addAll(list);
        }
        dispatchNotifyDataSetChanged(list,append);
    }

    @Override
    public void onItemChanged(TinyVideoItem videoItem, int position) {
        if (videoItem == null) {
            return;
        }
        // As in the sibling model, the item is reinserted at index position - 1, so position must
        // be at least 1 and below the size.
        if (videoList.contains(videoItem) && videoList.size() > position) {
            videoList.remove(videoItem);
            videoList.add(position - 1, videoItem);
            dispatchNotifyDataSetChanged(null, false);
        }
    }

    public void dislikeItem(ArticleFeed newsModel) {
        // The index is taken before removal so observers are told which slot emptied.
        if (videoList.contains(newsModel)) {
            DislikeUtils.saveArticleAsync(newsModel);
            int position = videoList.indexOf(newsModel);
            videoList.remove(newsModel);
            ToastUtil.showShortToast(SkinDrawables.getString(R.string.news_dislike_done_tips));
            dispatchItemRemoved(position);
            DislikeUtils.reportDislikeWithCallback(newsModel, null);
        }
    }

    public boolean tryRequestDetail(String pageType) {
        long curTime = System.currentTimeMillis();
        // Calls closer than 500 ms apart are rejected: after an accepted call at 1000, a call at
        // 1300 returns false and one at 1500 sends a request. Math.abs also lets a clock that
        // jumps back by 500 ms or more pass the check.
        if (Math.abs(curTime - lastClickTime) >= 500) {
            lastClickTime = curTime;
            requestHotSpotDetail(pageType);
            return true;
        } else {
            return false;
        }
    }

    public void logItemPosition(ArticleFeed model) {
        if (model != null && videoList.contains(model)) {
            LogUtils2.d(TAG, "moveListPostion - position = " + videoList.indexOf(model));
        }
    }

    @Override
    public List<TinyVideoItem> getList() {
        return videoList;
    }

    @Override
    public int getListSize() {
        // The full item count is reported, with no tail-item adjustment.
        return videoList.size();
    }

    @Override
    public void onItemEvent(int status, String showType) {
        if(statusListener != null){
            statusListener.onItemEvent(status, showType);
        }
    }

    @Override
    public void addDataChangeListener(DataChangeListener listener) {
        if (listener == null) {
            return;
        }
        if (!observers.contains(listener)) {
            observers.add(listener);
        }
    }

    @Override
    public void removeDataChangeListener(DataChangeListener listener) {
        if (listener != null) {
            observers.remove(listener);
        }
    }

    private void dispatchNotifyDataSetChanged(List<TinyVideoItem>  list, boolean append) {
        if (observers.size() <= 0) {
            LogUtils2.d(TAG, "dispatchNotifyDataSetChangedCallback - size() <= 0");
            return;
        }
        // Each observer gets the whole list, then the new batch when appending.
        for (DataChangeListener observer : observers) {
            if (observer == null) {
                continue;
            }
            observer.onDataSetChanged(videoList);
            if (append){
                observer.onDataInserted(list);
            }
        }
    }

    private void dispatchItemRemoved(int position) {
        if (observers.size() <= 0) {
            return;
        }
        for (DataChangeListener observer : observers) {
            if (observer == null) {
                continue;
            }
            observer.onDataRemoved(position);
        }
    }

    public void addVideo(TinyVideoItem video) {
        // Adds the item without notifying the observers.
        videoList.add(video);
    }

    @Override
    public void setListCallback(BaseSVDataModel.ListOperator listCallback) {

    }

    @Override
    public void clearListCallback() {

    }

    @Override
    public void onItemSelected(int position) {

    }

    @Override
    public void onListLoaded(List<TinyVideoItem> list) {
    }

    @Override
    public void release() {
    }

    /**
     * Alias that replaces any status listener set before.
     */
    public void addItemEventListener(BaseSVDataModel.ItemEventListener listener) {
        setStatusListener(listener);
    }
}
