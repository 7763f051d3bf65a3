/*
 * Turns server response entries (Videos) into OnlineVideo objects, for lists and for single items,
 * and formats large counts into compact ten-thousand units. parseVideos walks a response list and
 * drops entries by type filter and by the host-specific status rule in isFiltered. It builds each
 * kept entry with parseVideoItem, which branches on the item type and returns null for anything
 * incomplete or unsupported. parseVideoListWithLikes adds stored like records on top of that
 * result. parseVideos writes the current time into the query's requestTime, and parseVideoItem
 * uses that value to compute play expiry.
 */
package com.vivo.video.online.model;

import android.text.TextUtils;

import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.account.AccountManager;
import com.vivo.video.baselibrary.utils.EmptyUtils;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.baselibrary.utils.StringUtils;
import com.vivo.video.netlibrary.JsonUtils;
import com.vivo.video.online.R;
import com.vivo.video.online.mine.MineVideoRecordHelper;
import com.vivo.video.online.mine.model.LikeRecord;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.sdk.report.monitor.MonitorReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class VideoFormat {

    /**
     * Uses scene 0 and no type filter; scene 0 is never filtered by isFiltered and maps to
     * ugcPageFrom 0, so every non-null entry that parseVideoItem accepts is kept.
     */
    public static List<OnlineVideo> parseVideoList(List<Videos> videoItemList, int categoryId, int channel) {
        VideoQuery query = new VideoQuery();
        query.categoryId = categoryId;
        query.channel = channel;
        query.sceneType = 0;
        return parseVideos(videoItemList, query);
    }

    /**
     * Videos with an empty id are skipped for the lookup and keep the ugcPageFrom derived from
     * their scene. All the others get query.ugcPageFrom, which overrides the value parseVideoItem
     * set.
     */
    public static List<OnlineVideo> parseVideoListWithLikes(List<Videos> videoItemList,
                                                            VideoQuery query) {
        List<OnlineVideo> onlineVideos = parseVideos(videoItemList, query);
        if (EmptyUtils.isCollectionEmpty(onlineVideos)) {
            return onlineVideos;
        }

        // If two videos share an id, the map keeps the later one, so only that one receives the
        // liked flag, while the id appears twice in the query list.
        Map<String, OnlineVideo> map = new HashMap<>();
        List<String> ids = new LinkedList<>();
        for (OnlineVideo video : onlineVideos) {
            if (TextUtils.isEmpty(video.getVideoId())) {
                continue;
            }
            map.put(video.getVideoId(), video);
            ids.add(video.getVideoId());
            video.ugcPageFrom = query.ugcPageFrom;
        }

        // 点赞记录列表
        List<LikeRecord> background = MineVideoRecordHelper.queryLikeRecords(ids, AccountManager.getAccountInfo().openId);
        // Null records and records for ids not in the map are skipped; videos without a record
        // keep the liked value parsed from the response.
        if (!EmptyUtils.isCollectionEmpty(background)) {
            for (LikeRecord list : background) {
                if (list == null) {
                    continue;
                }
                OnlineVideo video = map.get(list.videoId);
                if (video == null) {
                    continue;
                }
                video.setUserLiked(list.liked);
            }
        }
        return onlineVideos;
    }

    /**
     * Returns an empty list, never null, for a null list or query. It overwrites query.requestTime
     * with the current time before parsing, so every item of one response shares the same base for
     * its timeout.
     */
    public static List<OnlineVideo> parseVideos(List<Videos> videoItemList, VideoQuery query) {
        List<OnlineVideo> videoList = new ArrayList<>();
        if (null == videoItemList) {
            return videoList;
        }
        if (query == null) {
            return videoList;
        }
        query.requestTime = System.currentTimeMillis();
        List<Integer> typeFilter = query.typeFilter;
        int scene = query.sceneType;
        // A null typeFilter keeps all types. Otherwise the raw response type is tested before the
        // scene-based change from type 1 to type 11, so a filter of [11] drops type 1 items even
        // in scenes 1302 and -1.
        for (Videos videoItem : videoItemList) {
            if (videoItem == null) {
                continue;
            }
            // 过滤类型
            if (typeFilter != null && !typeFilter.contains(videoItem.getType())) {
                continue;
            }
            // 过滤视频
            if (isFiltered(scene, videoItem.getBasic())) {
                continue;
            }

            OnlineVideo video = parseVideoItem(videoItem, query);
            if (video == null) {
                continue;
            }
            videoList.add(video);
        }
        // positionInData is the index in the filtered result, not in the response: if the second
        // of three entries is dropped, the third gets 1.
        if (HostApp.isKaixinkan()) {
            int size = videoList.size();
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    videoList.get(i).positionInData = i;
                }
            }
        }
        return videoList;
    }

    /**
     * When HostApp.isKaixinkan() is false, nothing is dropped. Otherwise an item whose
     * basic.status is 1 is kept, and any other item is dropped only in scenes 1301, 1302, 1303 and
     * -1. Example: in scene 1302, status 0 or a missing basic is dropped; in scene 0, status 0 is
     * kept.
     */
    private static boolean isFiltered(int scene, Videos.Basic basic) {
        if (!HostApp.isKaixinkan()) {
            return false;
        }
        if (basic != null && basic.status == 1) {
            return false;
        }
        return scene == 1302
                || scene == 1303
                || scene == 1301
                || scene == -1;
    }

    /**
     * Single-item variant for a caller that already has a request time; sceneType stays 0, and
     * unlike parseVideos it leaves requestTime as given.
     */
    public static OnlineVideo parseVideo(Videos videoItem, long requestTime, int categoryId, int channel) {
        VideoQuery query = new VideoQuery();
        query.requestTime = requestTime;
        query.categoryId = categoryId;
        query.channel = channel;
        return parseVideoItem(videoItem, query);
    }

    /**
     * Returns null for null arguments, for types outside the handled set, and for handled types
     * that lack data they require; parseVideos drops these nulls. Type 1 in scenes 1302 and -1 is
     * stored as type 11, and the switch reads the stored type, so both take the same branch.
     */
    public static OnlineVideo parseVideoItem(Videos videoItem, VideoQuery query) {
        if (null == videoItem) {
            return null;
        }
        if (query == null) {
            return null;
        }
        OnlineVideo video = new OnlineVideo();
        int scene = query.sceneType;
        boolean isSmall = videoItem.getType() == 1;
        boolean isUgcScene = scene == 1302 || scene == -1;
        if (isUgcScene && isSmall) {
            video.setType(11);
        } else {
            video.setType(videoItem.getType());
        }
        video.sceneType = scene;
        video.setCategoryId(query.categoryId);
        video.setVideoType(videoItem.getVideoType());
        video.ugcReqId = query.ugcRequestId;
        video.ugcSessionId = query.ugcSessionId;
        int ugcPageFrom = toUgcPageFrom(scene);
        // Example: scene 1302 maps to 7, which becomes 11 when query.isUgc is set; scene 1301
        // gives 2 either way, and unlisted scenes give 0.
        video.ugcPageFrom = query.isUgc && ugcPageFrom == 7 ? 11 : ugcPageFrom;

        switch (video.getType()) {
            // An operation entry is returned only when operation data is present; otherwise break
            // leads to the final null.
            case 2:
                if (videoItem.getOperation() != null) {
                    video.setPosId(videoItem.getOperation().getPosId());
                    video.setOperateTitle(videoItem.getOperation().getTitle());
                    video.setOperatePicUrl(videoItem.getOperation().getPicUrl());
                    video.setOperateH5Url(videoItem.getOperation().getH5Url());
                    video.setOperateDeepLink(videoItem.getOperation().getDeeplink());
                    video.setOperateTag(videoItem.getOperation().getOperateTag());
                    video.setOperateVideoUrl(videoItem.getOperation().getVideoUrl());
                    video.setOperateType(videoItem.getOperation().getType());
                    return video;
                }
                break;
            case 1:
            case 5:
            case 6:
            case 4:
            case 11:
                // Items of these types need a non-blank videoId and a basic section; without
                // either, the whole item is dropped instead of being returned half-filled.
                String videoId = videoItem.videoId;
                if (StringUtils.isBlank(videoId)) {
                    Logger.error("VideoFormat", "videoId is empty");
                    return null;
                }
                video.setVideoId(videoId);
                video.setPartnerVideoId(videoItem.getPartnerVideoId());
                video.setShareUrl(videoItem.getShareUrl());
                video.setPartnerId(videoItem.getPartnerId());
                video.setCanFollow(videoItem.getCanFollow());
                video.setFollowed(videoItem.getFollowed());
                video.setAppealed(videoItem.getAppealed());
                video.aggregtionTipType = videoItem.getAggregtionTipType();
                Videos.Basic basic = videoItem.getBasic();
                if (basic == null) {
                    return null;
                }
                video.setTitle(basic.getTitle());
                video.setDuration(basic.getDuration());
                video.setPlayCount(basic.getPlayCount());
                video.setPublishTime(basic.getPublishTime());
                video.setLikedCount(basic.getLikedCount());
                video.setCommentCount(basic.getCommentCount());
                video.setFollowedCount(basic.getFollowedCount());
                video.setDownloadedCount(basic.getDownloadedCount());
                video.setFavoriteCount(basic.getFavoriteCount());
                video.setSharedCount(basic.getSharedCount());
                video.setForbidComment(videoItem.getForbidComment());
                // This reset is always replaced further down by the response's userLiked value for
                // any item that is returned.
                video.setUserLiked(0);
                video.setClickUrl(basic.getClickUrl());
                video.setBacklogConfig(basic.getBacklogConfig());
                // The negative list, and below it user icons, play URLs and covers, are each kept
                // both as an object and as a JSON-encoded string.
                video.setNegativeListStr(JsonUtils.encode(basic.getNegativeList()));
                video.setNegativeList(basic.getNegativeList());
                video.source = basic.source;
                video.musicName = basic.musicName;
                video.traceId = basic.traceId;
                video.setMetaId(basic.metaId);
                video.status = basic.status;
                video.fw = basic.fw;
                video.meanVolume = basic.meanVolume;
                video.maxVolume = basic.maxVolume;

                if (videoItem.getOperation() != null) {
                    video.setOperateH5Url(videoItem.getOperation().getH5Url());
                    video.setOperateDeepLink(videoItem.getOperation().getDeeplink());
                }
                // type 6 items need no user, play or cover data
                Videos.User user = videoItem.getUser();
                if (user == null && video.getType() != 6) {
                    return null;
                }
                if (user != null && video.getType() != 6) {
                    video.setUploaderId(user.getUploaderId());
                    video.setUserId(user.getUserId());
                    video.setNickname(user.getNickname());
                    video.setUserIcons(user.getUserIcons());
                    video.setUserIconsStr(JsonUtils.encode(video.getUserIcons()));
                    video.setDesc(user.getDesc());
                    video.setUserTag(user.getUserTag());
                }
                Videos.Play play = videoItem.getPlay();
                if (play == null && video.getType() != 6) {
                    return null;
                }
                if (play != null && video.getType() != 6) {
                    int width = play.width;
                    int height = play.height;
                    video.setPlayWidth(width);
                    video.setPlayHeight(height);
                    reportMissingVideoSize(videoId, basic.source, width, height);
                    // Stores an absolute expiry: the request time plus the play timeout times
                    // 1000. For example, requestTime 1,000,000 ms with a timeout of 600 gives
                    // 1,600,000. The 1000L literal makes the product a long.
                    video.setTimeout(query.requestTime + play.getTimeout() * 1000L);
                    video.setPlayUrls(play.getUrls());
                    video.setNeedRedirect(play.getNeedRedirect());
                    video.setPlayUrlsStr(JsonUtils.encode(video.getPlayUrls()));
                    video.setSize(play.getSize());
                }
                Aggregation aggregation = videoItem.getAggregation();
                // Aggregation data is optional for every type here and is ignored for type 6.
                if (aggregation != null && video.getType() != 6) {
                    Logger.debug("VideoFormat", "id :" + aggregation.getAggregationId()
                            + ", name : " + aggregation.getAggregationName() + ", next : " + aggregation.getNextVideoId() + aggregation.getCurrentNum()
                            + ", isStore : " + aggregation.getIsStore() + ", updateNum : " + aggregation.getUpdateNum());
                    video.aggregationId = aggregation.getAggregationId();
                    video.aggregationName = aggregation.getAggregationName();
                    video.nextVideoId = aggregation.getNextVideoId();
                    video.nextNum = aggregation.getNextNum();
                    video.currentNum = aggregation.getCurrentNum();
                    video.isStore = aggregation.getIsStore();
                    video.updateNum = aggregation.getUpdateNum();
                }
                List<Cover> cover = videoItem.getCover();
                if (cover == null && video.getType() != 6) {
                    return null;
                }
                if (cover != null && video.getType() != 6) {
                    video.setCovers(cover);
                    video.setCoversStr(JsonUtils.encode(cover));
                }

                // First-frame covers, dynamic covers and topics are copied only in this host and
                // only when non-empty, so in all other cases the OnlineVideo keeps its default
                // fields. The missing first-frame report still runs when the list is empty.
                if (HostApp.isKaixinkan()) {
                    List<Cover> firstFrameCover = videoItem.firstFrameCover;
                    if (!EmptyUtils.isCollectionEmpty(firstFrameCover)) {
                        video.frameCovers = firstFrameCover;
                    }
                    reportMissingFirstFrame(videoId, basic.source, firstFrameCover);
                    List<Cover> dynamicCover = videoItem.dynamicCover;
                    if (!EmptyUtils.isCollectionEmpty(dynamicCover)) {
                        video.dynamicCovers = dynamicCover;
                    }
                    List<Videos.Topics> topics = videoItem.topics;
                    if (!EmptyUtils.isCollectionEmpty(topics)) {
                        video.topics = topics;
                    }
                }

                video.setUserLiked(videoItem.getUserLiked());
                // Tests the response type, which equals the stored type for 4; an episode item
                // without webisode data is dropped.
                if (videoItem.getType() == 4) {
                    if (videoItem.webisode == null) {
                        return null;
                    }
                    video.setWebisode(videoItem.webisode);
                }

                // Type 6 with ad data returns here, before ext and short-to-long data are copied;
                // type 6 without ad data falls through and is returned like a regular item.
                if ((videoItem.getType() == 6) && (videoItem.getAd() != null)) {
                    video.setAd(videoItem.getAd());
                    return video;
                } else if ((videoItem.getType() == 5)) {
                    if (videoItem.getOperation() != null) {
                        video.setOperateTag(videoItem.getOperation().getOperateTag());
                    }
                }

                if (videoItem.getExt() != null) {
                    video.setEtraOne(videoItem.getExt());
                }

                if (videoItem.getShortToLongVideo() != null) {
                    video.setShortToLongVideo(videoItem.getShortToLongVideo());
                }

                return video;
            case 3:
                // Ad types 3 and 9 are dropped in hosts where isAdBlocked holds, before their
                // payload is checked; in other hosts they still need their payload or end at the
                // final null.
                if (isAdBlocked()) {
                    return null;
                }
                if (videoItem.getAd() != null) {
                    video.setAd(videoItem.getAd());
                    return video;
                }
                break;
            case 9:
                if (isAdBlocked()) {
                    return null;
                }
                if (videoItem.getGameAd() != null) {
                    video.setGameAd(videoItem.getGameAd());
                    return video;
                }
                break;
            case 10:
                // Live items need a live payload; SmallVideoRepository.saveToLocal later keeps
                // them out of the local store.
                if (videoItem.getLiveVideo() != null) {
                    video.setLiveVideo(videoItem.getLiveVideo());
                    return video;
                }
                break;
            default:
                break;
        }
        return null;
    }

    /**
     * Only the first cover is checked. A report is sent when the list is null or empty, when its
     * first entry is null, or when that entry has an empty url.
     */
    private static void reportMissingFirstFrame(String id, String source, List<Cover> firstFrameCover) {
        if (!HostApp.isKaixinkan()) {
            return;
        }
        if (!EmptyUtils.isCollectionEmpty(firstFrameCover)) {
            Cover cover = firstFrameCover.get(0);
            if (cover != null && !TextUtils.isEmpty(cover.url)) {
                return;
            }
        }
        MonitorReporter.reportNoFirstFrame(id, StringUtils.parseInt(source));
    }

    /**
     * Reports when either dimension is zero or negative, for example 720 by 0, and only when
     * HostApp.isKaixinkan() holds.
     */
    private static void reportMissingVideoSize(String id, String source, int width, int height) {
        if (!HostApp.isKaixinkan()) {
            return;
        }
        if (width > 0 && height > 0) {
            return;
        }
        MonitorReporter.reportNoVideoSize(id, StringUtils.parseInt(source));
    }

    /**
     * 资讯和开心版中隐藏广告
     */
    private static boolean isAdBlocked() {
        return HostApp.isNews() || HostApp.isKaixinkan();
    }

    /**
     * Counts of 0 or less print as 0 and counts below 10000 print in full. Larger counts are
     * divided by 10000 and put into the num_ten_thousand template. Outside News there is one
     * decimal and a cap of 999.9 from 9999000; News uses no decimals and caps at 999 from 9990000.
     * Example: 12345 gives 1.2 outside News and 1 in News.
     */
    public static String formatCompactCount(long count) {
        if (count <= 0) {
            return String.valueOf(0);
        }

        if (count < 10000) {
            return String.valueOf(count);
        }

        final boolean isNews = HostApp.isNews();
        // Just below each threshold, rounding already produces the cap text without going past it:
        // 9998999 rounds to 999.9 with one decimal, and 9989999 rounds to 999 with none.
        final long criticalValue = isNews ? 9990000 : 9999000;
        if (count >= criticalValue) {
            final String formattedValue = isNews ? "999" : "999.9";
            return ResourceUtils.getFormattedString(R.string.num_ten_thousand, formattedValue);
        } else {
            final String fmt = isNews ? "%.0f" : "%.1f";
            final float dval = count / 10000f;
            // Locale.getDefault() decides the decimal separator, so 1.2 may appear as 1,2 in some
            // locales.
            final String formattedValue = String.format(Locale.getDefault(), fmt, dval);
            return ResourceUtils.getFormattedString(R.string.num_ten_thousand, formattedValue);
        }
    }

    /**
     * Uses the same template as formatCompactCount, so both give the same result for any count.
     */
    public static String formatCompactCountStandard(long count) {
        return formatCompactCountWithStyle(count, true);
    }

    // 用标准或ugc的模板
    public static String formatCompactCountWithStyle(long count, boolean withStandardStyle) {
        if (count <= 0) {
            return String.valueOf(0);
        }

        if (count < 10000) {
            return String.valueOf(count);
        }

        int tmplId = R.string.num_ten_thousand;
        if (!withStandardStyle) {
            tmplId = R.string.ugc_num_ten_thousand;
        }

        final boolean isNews = HostApp.isNews();
        final long criticalValue = isNews ? 9990000 : 9999000;
        if (count >= criticalValue) {
            final String formattedValue = isNews ? "999" : "999.9";
            return ResourceUtils.getFormattedString(tmplId, formattedValue);
        } else {
            final String fmt = isNews ? "%.0f" : "%.1f";
            final float dval = count / 10000f;
            final String formattedValue = String.format(Locale.getDefault(), fmt, dval);
            return ResourceUtils.getFormattedString(tmplId, formattedValue);
        }
    }

    /**
     * Unlisted scenes, including scene 0 used by parseVideoList and parseVideo, fall through to 0.
     */
    private static int toUgcPageFrom(int scene) {
        switch (scene) {
            case -3:
                return 10;
            case -2:
                return 12;
            case -1:
                return 13;
            case 1301:
                return 2;
            case 1302:
                return 7;
            case 1303:
                return 1;
        }
        return 0;
    }
}
