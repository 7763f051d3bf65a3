/*
 * Builds ShareData objects for each kind of feed item: video, poster, image, ad, game ad and
 * operation slot. Each kind sets its own fixed shareType and shareScene codes, and dislike entries
 * are turned into NegativeFeedbackItem objects holding their JSON encoding. The same per-type ids
 * go into ShareData.id and are matched by findDeletedItemPosition and findRemovedItemPosition,
 * which scan a wrapped adapter for a FeedDeleteEvent or FeedRemoveEvent target and return a
 * position that includes the header count. The follow methods push an uploader's follow state into
 * adapters. They go through findCallback, which unwraps a HeaderAndFooterWrapper to reach an
 * OnlineAdapterCallback, or they write the state straight into the video list.
 */
package com.vivo.video.online.util;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;

import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.event.FeedDeleteEvent;
import com.vivo.video.baselibrary.event.FeedRemoveEvent;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.ui.view.recyclerview.BaseRecyclerAdapter;
import com.vivo.video.baselibrary.ui.view.recyclerview.BaseVideo;
import com.vivo.video.baselibrary.ui.view.recyclerview.HeaderAndFooterWrapper;
import com.vivo.video.baselibrary.utils.EmptyUtils;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.netlibrary.JsonUtils;
import com.vivo.video.online.interest.event.UpInterestEvent;
import com.vivo.video.online.model.AdsItem;
import com.vivo.video.online.model.GameAdsItem;
import com.vivo.video.online.model.Videos;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.online.widget.recyclerview.OnlineAdapterCallback;
import com.vivo.video.online.widget.recyclerview.SectionRecyclerAdapter;
import com.vivo.video.share.NegativeFeedbackItem;
import com.vivo.video.share.ShareData;

import java.util.ArrayList;
import java.util.List;

/**
 * Online Video 数据类辅助工具
 */
public class OnlineVideoHelper {

    /**
     * 创建VideoItem生成的ShareData
     *
     * @param videoItem  数据类
     * @param videoImage videoItem的ImageView，用于生成分享的缩略图
     * @return ShareData
     */
    public static ShareData createVideoShare(@NonNull OnlineVideo videoItem, ImageView videoImage) {
        // The thumbnail is only created when the ImageView exists and currently has a drawable;
        // otherwise the screenshot stays null.
        Bitmap shareThumb = null;
        if (videoImage != null && videoImage.getDrawable() != null) {
            shareThumb = ResourceUtils.drawableToBitmap(videoImage.getDrawable());
        }

        // Video shares use shareType 101, tab 1 and scene 1, and ask for the feed item to be
        // deleted.
        ShareData shareData = new ShareData();
        shareData.shareType = 101;
        shareData.id = videoItem.getVideoId();
        shareData.type = videoItem.getType();
        shareData.videoType = videoItem.getVideoType();
        shareData.tab = 1;
        shareData.screenshot = shareThumb;
        shareData.title = videoItem.getTitle();
        shareData.url = videoItem.getShareUrl();
        // A null database id becomes -1. The delete lookup then cannot match it by dbId, since it
        // requires a non-null item id.
        shareData.dbId = videoItem.getId() != null ? videoItem.getId() : -1;
        shareData.needFeedDelete = true;
        shareData.shareScene = 1;
        shareData.upId = videoItem.getUploaderId();

        // On the Kaixinkan host the uploader id is replaced by the user id. applyFollowFeedback
        // and setFollowedInList choose the author id the same way.
        if (HostApp.isKaixinkan()) {
            shareData.upId = videoItem.getUserId();
        }

        shareData.videoCover = videoItem.getUserId();
        shareData.videoPlayUrl = videoItem.getCoverUrl();
        shareData.shareExtra = videoItem.getSource();
        shareData.feedbackTag = videoItem.getMetaId();
        shareData.pageIndex = videoItem.sceneType;
        shareData.shareSource = videoItem.traceId;
        // Null UGC request and session ids become empty strings, so these two share fields are
        // never null.
        shareData.requestId = videoItem.ugcReqId == null ? "" : videoItem.ugcReqId;
        shareData.communicationId = videoItem.ugcSessionId == null ? "" : videoItem.ugcSessionId;
        shareData.pageSize = videoItem.positionInData;
        // Each dislike needs a non-empty word and a non-empty JSON encoding to be kept. If every
        // entry is filtered out, an empty list is still assigned.
        if (!EmptyUtils.isCollectionEmpty(videoItem.getNegativeList())) {
            List<NegativeFeedbackItem> dislikes = new ArrayList<>();
            for (Videos.Dislike bean : videoItem.getNegativeList()) {
                if (bean != null && !TextUtils.isEmpty(bean.word)) {
                    String rawData = JsonUtils.encode(bean);
                    if (TextUtils.isEmpty(rawData)) {
                        continue;
                    }
                    dislikes.add(new NegativeFeedbackItem(rawData, bean.word));
                }
            }
            shareData.ntFeedbackList = dislikes;
        }

        // All string fields of the extra block are mapped to empty strings when null, and the
        // numeric counters are copied as-is. Without an extra block, none of these share fields
        // are set.
        Videos.Ext extra = videoItem.etraOne;
        if (extra != null) {
            shareData.coverUrl = extra.content_id == null ? "" : extra.content_id;
            shareData.userId = extra.user_id == null ? "" : extra.user_id;
            shareData.userName = extra.userNickName == null ? "" : extra.userNickName;
            shareData.videoSource = extra.source == null ? "" : extra.source;
            shareData.videoTypeName = extra.ditingCategoryLevel3 == null ? "" : extra.ditingCategoryLevel3;
            shareData.playCount = extra.play_cnt;
            shareData.playDuration = extra.avg_play_time;
            shareData.publishTime = extra.postTime;
            shareData.createTime = extra.createTime;
            shareData.limitation = extra.ditingtimeliness == null ? "" : extra.ditingtimeliness;
            shareData.ownerAvatar = extra.figure == null ? "" : extra.figure;
            shareData.videoObject = extra.object == null ? "" : extra.object;
            shareData.videoName = extra.TV_name == null ? "" : extra.TV_name;
            shareData.videoActor = extra.actors == null ? "" : extra.actors;
            shareData.videoDirector = extra.directors == null ? "" : extra.directors;
            shareData.videoTag = extra.alg_id == null ? "" : extra.alg_id;
        }

        return shareData;
    }

    /**
     * 海报分享
     *
     * @param id        分享内容id
     * @param shareType 分享场景
     * @param tab       频道
     * @return ShareData
     */
    public static ShareData createPosterShare(String id, int shareType, int tab) {
        // The shareType argument goes into shareScene, while shareData.shareType is always fixed
        // at 108 and the type at 10.
        ShareData shareData = new ShareData();
        shareData.shareType = 108;
        shareData.id = id;
        shareData.type = 10;
        shareData.shareScene = shareType;
        shareData.needFeedDelete = true;
        shareData.tab = tab;
        return shareData;
    }

    /**
     * 图片分享
     *
     * @param linkUrl   跳转 url
     * @param videoId   视频 Id
     * @param thumbnail 分享标题
     * @param imageView 用于生成分享缩略图的ImageView
     */
    public static ShareData createImageShare(String linkUrl, String videoId,
                                             String thumbnail, ImageView imageView) {
        // Same thumbnail rule as createVideoShare: the screenshot is null unless the ImageView
        // holds a drawable.
        Bitmap shareThumb = null;
        if (imageView != null && imageView.getDrawable() != null) {
            shareThumb = ResourceUtils.drawableToBitmap(imageView.getDrawable());
        }

        // The thumbnail argument becomes the share title. The type is fixed at 8, the video type
        // at 1, the scene at 19 and the shareType at 107.
        ShareData shareData = new ShareData();
        shareData.shareType = 107;
        shareData.id = videoId;
        shareData.type = 8;
        shareData.videoType = 1;
        shareData.screenshot = shareThumb;
        shareData.title = thumbnail;
        shareData.url = linkUrl;
        shareData.shareScene = 19;
        return shareData;
    }

    /**
     * 创建Ad信息生成的ShareData
     */
    public static ShareData createAdShare(@NonNull OnlineVideo adVideo) {
        // getAd() must return an item, because its link and dislike URLs are read without a check.
        ShareData shareData = new ShareData();
        AdsItem adsItem = adVideo.getAd();
        shareData.url = adsItem.linkUrl;
        shareData.adDislikeUrl = adsItem.dislikeUrl;

        shareData.shareType = 102;
        // A type 6 item is identified by its video id and any other ad by its uuid. These are the
        // same ids the delete lookup reads for types 6 and 3.
        if (adVideo.getType() == 6) {
            shareData.id = adVideo.getVideoId();
        } else {
            shareData.id = adsItem.adUuid;
        }
        shareData.type = adVideo.getType();
        shareData.videoType = adVideo.getVideoType();
        shareData.tab = 1;
        shareData.dbId = adVideo.getId() != null ? adVideo.getId() : -1;
        shareData.needFeedDelete = true;
        shareData.shareScene = 6;

        // Ad dislikes are filtered on a non-empty name rather than a word. Each kept entry is
        // encoded to JSON and labelled with that name.
        if (!EmptyUtils.isCollectionEmpty(adsItem.dislikes)) {
            List<NegativeFeedbackItem> dislikes = new ArrayList<>();
            for (AdsItem.Dislikes bean : adsItem.dislikes) {
                if (bean != null && !TextUtils.isEmpty(bean.name)) {
                    String rawData = JsonUtils.encode(bean);
                    if (TextUtils.isEmpty(rawData)) {
                        continue;
                    }
                    dislikes.add(new NegativeFeedbackItem(rawData, bean.name));
                }
            }
            shareData.ntFeedbackList = dislikes;
        }

        return shareData;
    }

    /**
     * 创建游戏广告信息生成的ShareData
     */
    public static ShareData createGameAdShare(@NonNull OnlineVideo gameAdVideo) {
        ShareData shareData = new ShareData();
        GameAdsItem gameAdsItem = gameAdVideo.getGameAd();
        shareData.url = gameAdsItem.linkUrl;
        // The game ad's own dislike list is cleared here on the shared item. As a result the
        // collection check at 302 sees an empty list, and ntFeedbackList is left unset.
        gameAdsItem.disLikes = null;
        shareData.shareType = 102;
        // As with ads, type 6 uses the video id and any other type uses the game ad uuid. The
        // delete lookup reads this uuid for type 9.
        if (gameAdVideo.getType() == 6) {
            shareData.id = gameAdVideo.getVideoId();
        } else {
            shareData.id = gameAdsItem.adUuid;
        }
        shareData.type = gameAdVideo.getType();
        shareData.videoType = gameAdVideo.getVideoType();
        shareData.tab = 1;
        shareData.dbId = gameAdVideo.getId() != null ? gameAdVideo.getId() : -1;
        shareData.needFeedDelete = true;
        shareData.shareScene = 6;

        if (!EmptyUtils.isCollectionEmpty(gameAdsItem.disLikes)) {
            List<NegativeFeedbackItem> dislikes = new ArrayList<>();
            for (GameAdsItem.Dislikes bean : gameAdsItem.disLikes) {
                if (bean != null && !TextUtils.isEmpty(bean.name)) {
                    String rawData = JsonUtils.encode(bean);
                    if (TextUtils.isEmpty(rawData)) {
                        continue;
                    }
                    dislikes.add(new NegativeFeedbackItem(rawData, bean.name));
                }
            }
            shareData.ntFeedbackList = dislikes;
        }

        return shareData;
    }

    /**
     * 创建运营位生成的ShareData
     */
    public static ShareData createOperateShare(@NonNull OnlineVideo operateVideo) {
        // The operation slot is identified by its position id, the id the delete lookup reads for
        // type 2 items. The share URL is the slot's H5 URL, and the scene is 8.
        ShareData shareData = new ShareData();
        shareData.shareType = 103;
        shareData.tab = 1;
        shareData.id = operateVideo.getPosId();
        shareData.type = operateVideo.getType();
        shareData.url = operateVideo.getOperateH5Url();
        shareData.videoType = operateVideo.getVideoType();
        shareData.dbId = operateVideo.getId() != null ? operateVideo.getId() : -1;
        shareData.needFeedDelete = true;
        shareData.shareScene = 8;

        // Same dislike filtering as video shares: null entries, empty words or empty encodings are
        // skipped.
        if (!EmptyUtils.isCollectionEmpty(operateVideo.getNegativeList())) {
            List<NegativeFeedbackItem> dislikes = new ArrayList<>();
            for (Videos.Dislike bean : operateVideo.getNegativeList()) {
                if (bean != null && !TextUtils.isEmpty(bean.word)) {
                    String rawData = JsonUtils.encode(bean);
                    if (TextUtils.isEmpty(rawData)) {
                        continue;
                    }
                    dislikes.add(new NegativeFeedbackItem(rawData, bean.word));
                }
            }
            shareData.ntFeedbackList = dislikes;
        }

        return shareData;
    }

    /**
     * 查询在 RecyclerView 中待删除的Item
     * 当删除数据与DataAdapter中的集合不同步时，会找不到
     *
     * @return 需要被删除的内容的position（已加上header数）
     */
    public static int findDeletedItemPosition(@NonNull FeedDeleteEvent event, RecyclerView recyclerView,
                                              HeaderAndFooterWrapper wrapper, String tag) {
        // The event carries up to three keys: type, id and database id. The type must always
        // match, and the id or dbId then picks the item.
        String id = event.getId();
        int type = event.getType();
        long dbId = event.getDbId();
        boolean feedDelete = event.isFeedDelete();

        // -1 means not found and is returned for every early exit.
        int position = -1;

        Logger.i(tag, "type = " + type + " , id = " + id + " , dbID : " + dbId + " , feedDelete = " + feedDelete);
        // Nothing is searched unless the event asks for a feed delete and both the list and its
        // wrapper exist.
        if (!feedDelete || recyclerView == null || wrapper == null) {
            return position;
        }
        BaseRecyclerAdapter adapter = wrapper.getAdapter();
        if (adapter == null) {
            return position;
        }
        // Only the wrapped data adapter is scanned, so the index i excludes headers until they are
        // added back at the end.
        int size = adapter.getItemCount();

        boolean isSuccess = false;
        for (int i = 0; i < size; ++i) {
            String resultId = null;
            // Every data item is cast to OnlineVideo, so the wrapped adapter must only hold
            // OnlineVideo items.
            OnlineVideo videoItem = (OnlineVideo) adapter.getItem(i);

            // Items of another type are skipped even when their ids would match.
            if (videoItem == null || type != videoItem.getType()) {
                continue;
            }

            // Id per item type: 1, 4 and 6 (as createAdShare) use the video id, 2 the position id, 3
            // the ad uuid, 9 the game ad uuid; any other type leaves resultId null and falls back to dbId.
            if (1 == videoItem.getType() || 4 == videoItem.getType() || 6 == videoItem.getType()) {
                resultId = videoItem.getVideoId();
            } else if (2 == videoItem.getType()) {
                resultId = videoItem.getPosId();
            } else if (3 == videoItem.getType()) {
                resultId = videoItem.getAd().adUuid;
            } else if (9 == videoItem.getType()) {
                resultId = videoItem.getGameAd().adUuid;
            }

            Logger.d(tag, "id : " + resultId + " , dbID : " + videoItem.getId());

            // 任一id为空时改用dbID匹配
            if (TextUtils.isEmpty(resultId) || TextUtils.isEmpty(id)) {
                // Example: for an event with an empty id and dbId 7, only an item whose database
                // id is 7 matches. A null item id never matches.
                isSuccess = videoItem.getId() != null && dbId == videoItem.getId();
            } else {
                // When both ids are present, only an exact string match counts and dbId is
                // ignored.
                isSuccess = id.equals(resultId);
            }

            if (isSuccess) {
                position = i;
                break;
            }
        }

        // Example: a match at data index 2 with one header gives position 3. When no item matched,
        // -1 is returned.
        return isSuccess ? position + wrapper.getHeaderCount() : -1;
    }

    /**
     * 查询在 RecyclerView 中需要操作的Item
     * 当删除数据与DataAdapter中的集合不同步时，会找不到
     *
     * @return 需要被删除的内容的position（已加上header数）
     */
    public static int findRemovedItemPosition(@NonNull FeedRemoveEvent event, RecyclerView recyclerView,
                                              HeaderAndFooterWrapper wrapper, String tag) {
        // Same inputs and early exits as findDeletedItemPosition, but with a looser matching rule.
        String id = event.getId();
        int type = event.getType();
        long dbId = event.getDbId();
        boolean feedDelete = event.isFeedDelete();

        int position = -1;

        Logger.i(tag, "type = " + type + " , id = " + id + " , dbID : " + dbId + " , feedDelete = " + feedDelete);
        // The remove event also has to report feedDelete, or the scan is skipped and -1 is
        // returned.
        if (!feedDelete || recyclerView == null || wrapper == null) {
            return position;
        }
        BaseRecyclerAdapter adapter = wrapper.getAdapter();
        if (adapter == null) {
            return position;
        }
        int size = adapter.getItemCount();

        boolean isSuccess = false;
        for (int i = 0; i < size; ++i) {
            String resultId = null;
            OnlineVideo videoItem = (OnlineVideo) adapter.getItem(i);

            if (videoItem == null || type != videoItem.getType()) {
                continue;
            }

            // Same per-type id mapping as in the delete lookup. Type 10 is not in this mapping, so
            // its resultId stays null.
            if (1 == videoItem.getType() || 4 == videoItem.getType() || 6 == videoItem.getType()) {
                resultId = videoItem.getVideoId();
            } else if (2 == videoItem.getType()) {
                resultId = videoItem.getPosId();
            } else if (3 == videoItem.getType()) {
                resultId = videoItem.getAd().adUuid;
            } else if (9 == videoItem.getType()) {
                resultId = videoItem.getGameAd().adUuid;
            }
            Logger.d(tag, "id : " + resultId + " , dbID : " + videoItem.getId());

            // 类型10或条目id为空时直接命中，否则优先比较id，id为空时比较dbID
            if (10 == type || TextUtils.isEmpty(resultId)) {
                // Example: for an event of type 10, the first item of type 10 is returned whatever
                // its ids. An item whose own id is empty is also a hit without any id check,
                // unlike the dbId fallback in the delete lookup.
                isSuccess = true;
            } else if (!TextUtils.isEmpty(id)) {
                isSuccess = id.equals(resultId);
            } else {
                // The dbId comparison is reached only when the item has an id but the event's id
                // is empty.
                isSuccess = videoItem.getId() != null && dbId == videoItem.getId();
            }

            if (isSuccess) {
                position = i;
                break;
            }
        }

        // As in the delete lookup, the header count is added to the data index, and -1 is returned
        // when nothing matched.
        return isSuccess ? position + wrapper.getHeaderCount() : -1;
    }

    /**
     * Pushes a follow change to every OnlineAdapterCallback reachable from the RecyclerView's
     * adapter and redraws it. Ignored unless the follow request succeeded and the uploader id is
     * non-empty; a follow maps to 1, otherwise 0.
     */
    public static void applyInterestFeedback(@NonNull RecyclerView rv, @NonNull UpInterestEvent e) {
        String authorId = e.mUpId;
        int interested = e.mInterested ? 1 : 0;
        boolean update = e.mOpSuccess;

        if (!update || TextUtils.isEmpty(authorId)) {
            return;
        }

        // The adapter can be a SectionRecyclerAdapter made of child adapters, or a single adapter
        // that may be wrapped.
        RecyclerView.Adapter adapter = rv.getAdapter();

        // 如果adapter是SectionRecyclerAdapter类型，则拿到真实的adapter
        if (adapter instanceof SectionRecyclerAdapter) {
            // An empty child list ends the call without a redraw.
            List<BaseRecyclerAdapter> adapters = ((SectionRecyclerAdapter) adapter).getAdapters();
            if (EmptyUtils.isCollectionEmpty(adapters)) {
                return;
            }
            for (RecyclerView.Adapter item : adapters) {
                OnlineAdapterCallback callback = findCallback(item);
                if (callback != null) {
                    callback.onFollowStateChanged(authorId, interested);
                    // The whole section adapter is redrawn once for each child that has a
                    // callback, so several children cause several full redraws.
                    adapter.notifyDataSetChanged();
                }
            }
        } else {
            // 调用回调
            OnlineAdapterCallback callback = findCallback(adapter);
            if (callback != null) {
                callback.onFollowStateChanged(authorId, interested);
            }
            // 使用adapter更新ui
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Sets the follow flag on each item whose author matches the event and redraws only those
     * rows. Nothing happens unless the request succeeded and the uploader id is non-empty.
     */
    public static void applyFollowFeedback(@NonNull RecyclerView recyclerView, @NonNull UpInterestEvent e) {
        String uploaderId = e.mUpId;
        int interested = e.mInterested ? 1 : 0;
        boolean update = e.mOpSuccess;

        if (!update || TextUtils.isEmpty(uploaderId)) {
            return;
        }

        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // The callback is only used as a gate: without an OnlineAdapterCallback the list is left
        // untouched, even though its methods are not called here.
        OnlineAdapterCallback callback = findCallback(adapter);
        if (callback == null) {
            return;
        }

        // The data list is only read when the RecyclerView's adapter is itself a
        // BaseRecyclerAdapter. For a header wrapper, videoList stays null and the call ends at the
        // next check.
        BaseRecyclerAdapter baseAdapter = adapter instanceof BaseRecyclerAdapter ? (BaseRecyclerAdapter) adapter : null;
        List videoList = null;
        if (baseAdapter != null) {
            videoList = baseAdapter.getDataList();
        }

        if (TextUtils.isEmpty(uploaderId) || EmptyUtils.isCollectionEmpty(videoList) || videoList.size() == 0) {
            return;
        }

        int size = videoList.size();
        for (int i = 0; i < size; i++) {
            // Each list element is cast to OnlineVideo, and i is passed to notifyItemChanged as
            // is, so list indexes are treated as adapter positions with no header offset.
            OnlineVideo videoItem = (OnlineVideo) videoList.get(i);
            // Kaixinkan compares against the user id and other hosts against the uploader id.
            // Every matching item is updated, not only the first.
            String tempAuthorId = HostApp.isKaixinkan() ? videoItem.userId : videoItem.uploaderId;
            if (uploaderId.equals(tempAuthorId)) {
                videoItem.setFollowed(interested);
                // 使用adapter更新ui
                adapter.notifyItemChanged(i);
            }
        }
    }

    /**
     * Returns the adapter itself when it implements OnlineAdapterCallback. A
     * HeaderAndFooterWrapper is unwrapped one level and its inner adapter is tested. Any other
     * adapter, including null, gives null.
     */
    private static OnlineAdapterCallback findCallback(RecyclerView.Adapter adapter) {
        // 获取callback
        OnlineAdapterCallback callback = null;
        if (adapter instanceof OnlineAdapterCallback) {
            callback = (OnlineAdapterCallback) adapter;
            // Clearing the local reference stops the final check from assigning the callback a
            // second time.
            adapter = null;
        } else if (adapter instanceof HeaderAndFooterWrapper) {
            // Only one wrapper level is unwrapped. A wrapper nested in another wrapper is not
            // searched further.
            RecyclerView.Adapter warpedAdapter = ((HeaderAndFooterWrapper) adapter).getAdapter();
            adapter = warpedAdapter;
        } else if (!(adapter instanceof BaseRecyclerAdapter)) {
            // An adapter that is neither a callback, a wrapper nor a BaseRecyclerAdapter is
            // dropped. A BaseRecyclerAdapter is kept but passes the final check only if it also
            // implements the callback.
            adapter = null;
        }
        if (adapter != null && (adapter instanceof OnlineAdapterCallback)) {
            callback = (OnlineAdapterCallback) adapter;
        }
        return callback;
    }

    /**
     * Writes the follow flag into matching items of a plain list without touching any adapter. An
     * empty author id or an empty list does nothing.
     */
    public static void setFollowedInList(String authorId, int interested, List<OnlineVideo> videoList) {
        if (TextUtils.isEmpty(authorId) || EmptyUtils.isCollectionEmpty(videoList)) {
            return;
        }

        for (BaseVideo item : videoList) {
            // Because the list is typed as OnlineVideo, this check only fails for a null element.
            // A null element ends the whole loop, so items after it are not updated.
            if (!(item instanceof OnlineVideo)) {
                return;
            }
            OnlineVideo adapterItem = (OnlineVideo) item;
            // The author key is chosen by host, as in applyFollowFeedback.
            String tempAuthorId = HostApp.isKaixinkan() ? adapterItem.userId : adapterItem.uploaderId;
            if (authorId.equals(tempAuthorId)) {
                adapterItem.setFollowed(interested);
            }
        }
    }

}
