/*
 * Keeps one process-wide record of the user's recent activity for recommendation requests, reached
 * through getInstance. A random session id is fixed when the singleton is created. Per-scene maps
 * hold the current request id and refresh count, and per-uploader maps hold entry times and
 * exposure counts. Callers set the video being watched, then build action items: fill copies the
 * session, the time and that video's ids into each one, and the add methods put them into the
 * bounded lists of userModel. getUserModelData encodes those lists to JSON. Methods on the maps
 * and lists are synchronized on the instance, while the current video is a volatile field read
 * without the lock.
 */
package com.vivo.video.sdk.report.alg;

import com.vivo.video.netlibrary.JsonUtils;
import com.vivo.video.sdk.report.alg.data.ActionComment;
import com.vivo.video.sdk.report.alg.data.ActionExpoItem;
import com.vivo.video.sdk.report.alg.data.ActionRefresh;
import com.vivo.video.sdk.report.alg.data.ActionShareItem;
import com.vivo.video.sdk.report.alg.data.ActionUploader;
import com.vivo.video.sdk.report.alg.data.AlgVideoData;
import com.vivo.video.sdk.report.alg.data.BaseActionItem;
import com.vivo.video.sdk.report.alg.data.UserModelData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * What the recommendation requests send about the user's recent actions: the session, a request
 * id and first-refresh flag per scene, the video being watched, and the last actions (refreshes,
 * exposures, likes, shares, comments, uploader visits), kept up to {@link #MAX_ITEMS} each.
 */
public class AlgDataManger {

    /**
     * Cap on each action list; add drops the oldest entries beyond it.
     */
    static final int MAX_ITEMS = 20;

    /**
     * Created eagerly when the class loads, so getInstance needs no lock and every caller shares
     * the same maps and lists.
     */
    private static final AlgDataManger INSTANCE = new AlgDataManger();

    /**
     * Generated once for the singleton, so once per process, and copied into every item that fill
     * builds.
     */
    private final String sessionId = UUID.randomUUID().toString();
    /**
     * Maps scene type to request id; a scene with no entry reads as an empty string.
     */
    private final Map<Integer, String> reqIds = new HashMap<>();
    /**
     * Maps scene type to the number of refreshes counted so far; counts are never reset here.
     */
    private final Map<Integer, Integer> refreshCounts = new HashMap<>();
    private final Map<String, Long> uploaderEnterTimes = new HashMap<>();
    private final Map<String, Integer> uploaderExpoCounts = new HashMap<>();
    private final UserModelData userModel = new UserModelData();
    /**
     * Volatile so a video set on one thread is seen by builders on another; readers copy it to a
     * local before use.
     */
    private volatile AlgVideoData currentVideoData;

    public static AlgDataManger getInstance() {
        return INSTANCE;
    }

    public String getSessionId() {
        return sessionId;
    }

    /** A new request id for the scene. */
    public synchronized void updateReqId(int sceneType) {
        // The id is a UUID with its hyphens stripped, 32 hex characters, and it replaces any
        // earlier id for that scene.
        reqIds.put(sceneType, UUID.randomUUID().toString().replace("-", ""));
    }

    public synchronized String getReqId(int sceneType) {
        String reqId = reqIds.get(sceneType);
        // Callers get "" rather than null for a scene whose id was never set.
        return reqId == null ? "" : reqId;
    }

    /** Counts a refresh of the scene; the first one of the session is the "first refresh". */
    public synchronized void updateFirstRefresh(int sceneType) {
        Integer count = refreshCounts.get(sceneType);
        // A count starts at 1 on the first call and only grows, so only the scene's first refresh
        // leaves it at exactly 1.
        refreshCounts.put(sceneType, count == null ? 1 : count + 1);
    }

    public synchronized boolean isFirstRefresh(int sceneType) {
        Integer count = refreshCounts.get(sceneType);
        // False with no entry and false once a second refresh makes the count 2, so the flag holds
        // only between the first and second updateFirstRefresh calls for a scene.
        return count != null && count == 1;
    }

    /** The first-refresh flag as the reports send it: "1" or "0". */
    public String getFirstRefresh(int sceneType) {
        // Not synchronized itself; the lock is taken inside isFirstRefresh.
        return isFirstRefresh(sceneType) ? "1" : "0";
    }

    public AlgVideoData getCurrentVideoData() {
        return currentVideoData;
    }

    public void setCurrentVideoData(AlgVideoData data) {
        if (data != null) {
            // The start time is stamped on the passed object before it is published, so readers of
            // the volatile field see it already set; null clears the current video.
            data.startTime = System.currentTimeMillis();
        }
        currentVideoData = data;
    }

    public synchronized void setUploaderEnterTime(String uploaderId, long time) {
        uploaderEnterTimes.put(uploaderId, time);
    }

    public synchronized long getUploaderEnterTime(String uploaderId) {
        Long time = uploaderEnterTimes.get(uploaderId);
        return time == null ? 0L : time;
    }

    public synchronized void uploaderExpoCountPlusOne(String uploaderId) {
        // Reads through getUploaderExpoCount so an unknown uploader starts from 0; two calls on a
        // new id store 2.
        uploaderExpoCounts.put(uploaderId, getUploaderExpoCount(uploaderId) + 1);
    }

    public synchronized void uploaderExpoCountClear(String uploaderId) {
        // Removing the entry makes the next read return 0.
        uploaderExpoCounts.remove(uploaderId);
    }

    public synchronized int getUploaderExpoCount(String uploaderId) {
        Integer count = uploaderExpoCounts.get(uploaderId);
        return count == null ? 0 : count;
    }

    public ActionRefresh buildRefreshItem(int refreshType) {
        // Each build method starts from fill and then sets its own fields as strings; none adds
        // the item to a list, which takes a separate add call.
        ActionRefresh item = fill(new ActionRefresh());
        item.refreshType = String.valueOf(refreshType);
        return item;
    }

    public ActionExpoItem buildExposeItem(long duration) {
        ActionExpoItem item = fill(new ActionExpoItem());
        AlgVideoData data = currentVideoData;
        // With no current video the slide type is sent as "0".
        item.slideType = data == null ? "0" : String.valueOf(data.slideType);
        item.duration = String.valueOf(duration);
        return item;
    }

    public ActionShareItem buildShareItem(int shareType) {
        ActionShareItem item = fill(new ActionShareItem());
        item.shareType = String.valueOf(shareType);
        return item;
    }

    public ActionComment buildCommentItem(long duration, long viewCount, long commentCount, long commentLikeCount) {
        ActionComment item = fill(new ActionComment());
        item.duration = String.valueOf(duration);
        item.viewCount = String.valueOf(viewCount);
        item.commentCount = String.valueOf(commentCount);
        item.commentLikeCount = String.valueOf(commentLikeCount);
        return item;
    }

    public ActionUploader buildUploaderItem(String uploaderId, long duration, int expoCount) {
        ActionUploader item = fill(new ActionUploader());
        item.uploaderId = uploaderId;
        item.duration = String.valueOf(duration);
        item.expoCount = String.valueOf(expoCount);
        return item;
    }

    public synchronized void addRefreshItem(ActionRefresh item) {
        // Every add method holds the instance lock because the model's lists are shared by all
        // callers and are changed in place.
        userModel.refreshList = add(userModel.refreshList, item);
    }

    public synchronized void addLikeItem(ActionExpoItem item) {
        userModel.likeItemList = add(userModel.likeItemList, item);
    }

    public synchronized void addDislikeItem(ActionExpoItem item) {
        userModel.dislikeItemList = add(userModel.dislikeItemList, item);
    }

    public synchronized void addComplainItem(ActionExpoItem item) {
        userModel.complainItemList = add(userModel.complainItemList, item);
    }

    public synchronized void addShareItem(ActionShareItem item) {
        userModel.shareItemList = add(userModel.shareItemList, item);
    }

    public synchronized void addCommentItem(ActionComment item) {
        userModel.commentList = add(userModel.commentList, item);
    }

    public synchronized void addUploaderOpenItem(ActionUploader item) {
        userModel.openUploaderList = add(userModel.openUploaderList, item);
    }

    public synchronized void addUploaderLikeItem(ActionUploader item) {
        userModel.likeUploaderList = add(userModel.likeUploaderList, item);
    }

    /** The recent actions as the JSON the recommendation request carries. */
    public synchronized String getUserModelData() {
        // Encoding under the lock keeps any add from changing a list while it is being written
        // out.
        return JsonUtils.encode(userModel);
    }

    private <T extends BaseActionItem> T fill(T item) {
        // Reading the volatile field once keeps all ids from the same video even if another thread
        // swaps it meanwhile. Without a video, the item's ids and scene stay as the item class
        // leaves them, while session and timestamp are always set.
        AlgVideoData data = currentVideoData;
        item.sessionId = sessionId;
        item.timestamp = String.valueOf(System.currentTimeMillis());
        if (data != null) {
            item.itemId = data.itemId;
            item.reqId = data.reqId;
            item.traceId = data.traceId;
            item.sceneId = String.valueOf(data.sceneType);
        }
        return item;
    }

    private static <T> List<T> add(List<T> list, T item) {
        // A list not yet in the model is created here, and every caller stores the returned list
        // back into the model field.
        List<T> result = list == null ? new ArrayList<>() : list;
        if (item == null) {
            // A null item adds nothing but still returns the list, so the model field becomes an
            // empty list instead of null.
            return result;
        }
        result.add(item);
        // Trims from the front, dropping the oldest: with 20 items, adding a 21st removes index 0
        // and leaves 20.
        while (result.size() > MAX_ITEMS) {
            result.remove(0);
        }
        return result;
    }
}
