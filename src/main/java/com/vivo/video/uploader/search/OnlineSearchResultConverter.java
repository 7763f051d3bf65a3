/*
 * Turns a server Videos record into an OnlineSearchResult for the search lists, or returns null
 * when the record can't be shown. The record's type picks which sub-objects are required: video
 * types need basic info, user, play data and cover; the operation type needs its operation block;
 * the ad type needs its ad. A missing required piece ends the conversion with null, so callers
 * must skip null results. Lists are kept both as objects and as JSON strings from
 * JsonUtils.encode. toReportType maps the same type codes to report strings.
 */
package com.vivo.video.uploader.search;

import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.utils.EmptyUtils;
import com.vivo.video.baselibrary.utils.StringUtils;
import com.vivo.video.netlibrary.JsonUtils;
import com.vivo.video.online.model.Videos;

public class OnlineSearchResultConverter {
    /**
     * timestamp is the base time in milliseconds for the play-URL expiry. A null input or any
     * failed check returns null instead of a partly filled result.
     */
    public static OnlineSearchResult convert(Videos videos, long timestamp) {
        if (videos == null) {
            return null;
        }
        OnlineSearchResult searchResult = new OnlineSearchResult();
        searchResult.setType(videos.getType());
        searchResult.setVideoType(videos.getVideoType());
        // Types 1, 4 and 5 are video rows, 2 is an operation slot and 3 is an ad. Any other value
        // falls to default and yields null.
        switch (searchResult.getType()) {
            case 1:
            case 4:
            case 5:
                // A video row without a video id is dropped, even though the earlier fields were
                // already copied.
                if (StringUtils.isEmpty(videos.getVideoId())) {
                    return null;
                }
                searchResult.setVideoId(videos.getVideoId());
                searchResult.setPartnerVideoId(videos.getPartnerVideoId());
                searchResult.setShareUrl(videos.getShareUrl());
                searchResult.setPartnerId(videos.getPartnerId());
                searchResult.setCanFollow(videos.getCanFollow());
                searchResult.setFollowed(videos.getFollowed());
                searchResult.setAppealed(videos.getAppealed());
                if (videos.getBasic() == null) {
                    return null;
                }
                searchResult.setTitle(videos.getBasic().getTitle());
                searchResult.setDuration(videos.getBasic().getDuration());
                searchResult.setPlayCount(videos.getBasic().getPlayCount());
                searchResult.setPublishTime(videos.getBasic().getPublishTime());
                searchResult.setLikedCount(videos.getBasic().getLikedCount());
                searchResult.setCommentCount(videos.getBasic().getCommentCount());
                searchResult.setFollowedCount(videos.getBasic().getFollowedCount());
                searchResult.setDownloadedCount(videos.getBasic().getDownloadedCount());
                searchResult.setFavoriteCount(videos.getBasic().getFavoriteCount());
                searchResult.setSharedCount(videos.getBasic().getSharedCount());
                searchResult.setForbidComment(videos.getForbidComment());
                searchResult.setUserLiked(0);
                searchResult.setClickUrl(videos.getBasic().getClickUrl());
                searchResult.setBacklogConfig(videos.getBasic().getBacklogConfig());
                // The negative list is stored both as JSON text and as the object, so either form
                // can be read later.
                searchResult.setNegativeListStr(JsonUtils.encode(videos.getBasic().getNegativeList()));
                searchResult.setNegativeList(videos.getBasic().getNegativeList());
                if (videos.getUser() == null) {
                    return null;
                }
                searchResult.setUploaderId(videos.getUser().getUploaderId());
                searchResult.setUserId(videos.getUser().getUserId());
                searchResult.setNickname(videos.getUser().getNickname());
                searchResult.setUserIcons(videos.getUser().getUserIcons());
                // User icons are read back from the result and encoded, so the string matches what
                // was just stored.
                searchResult.setUserIconsStr(JsonUtils.encode(searchResult.getUserIcons()));
                searchResult.setDesc(videos.getUser().getDesc());
                if (videos.getPlay() == null) {
                    return null;
                }
                searchResult.setPlayWidth(videos.getPlay().getWidth());
                searchResult.setPlayHeight(videos.getPlay().getHeight());
                // The server timeout is in seconds. Multiplying by the long literal 1000L makes
                // the product long before the base is added. For example, a timeout of 600 with a
                // timestamp of 1,000,000 gives an expiry of 1,600,000 ms.
                searchResult.setTimeout(videos.getPlay().getTimeout() * 1000L + timestamp);
                searchResult.setPlayUrls(videos.getPlay().getUrls());
                searchResult.setNeedRedirect(videos.getPlay().getNeedRedirect());
                searchResult.setPlayUrlsStr(JsonUtils.encode(searchResult.getPlayUrls()));
                if (videos.getCover() == null) {
                    return null;
                }
                searchResult.setCovers(videos.getCover());
                searchResult.setCoversStr(JsonUtils.encode(searchResult.getCovers()));

                // The first-frame and dynamic covers are copied only in the Kaixinkan host and
                // only when the list is non-empty; otherwise the result's fields are left
                // untouched.
                if ((HostApp.isKaixinkan()) && !EmptyUtils.isCollectionEmpty(videos.firstFrameCover)) {
                    searchResult.frameCovers = videos.firstFrameCover;
                }
                if ((HostApp.isKaixinkan()) && !EmptyUtils.isCollectionEmpty(videos.dynamicCover)) {
                    searchResult.dynamicCovers = videos.dynamicCover;
                }
                // The real liked state replaces the 0 that was set earlier. It is only reached
                // once every required block was present.
                searchResult.setUserLiked(videos.getUserLiked());
                // Type 4 also needs a webisode block; without it the whole item is rejected.
                if (videos.getType() == 4) {
                    if (videos.webisode == null) {
                        return null;
                    }
                    searchResult.setWebisode(videos.webisode);
                }
                searchResult.setShortToLongVideo(videos.getShortToLongVideo());
                break;

            case 2:
                if (videos.getOperation() == null) {
                    return null;
                }
                searchResult.setPosId(videos.getOperation().getPosId());
                searchResult.setOperateTitle(videos.getOperation().getTitle());
                searchResult.setOperatePicUrl(videos.getOperation().getPicUrl());
                searchResult.setOperateH5Url(videos.getOperation().getH5Url());
                searchResult.setOperateDeepLink(videos.getOperation().getDeeplink());
                searchResult.setOperateTag(videos.getOperation().getOperateTag());
                searchResult.setOperateVideoUrl(videos.getOperation().getVideoUrl());
                searchResult.setOperateType(videos.getOperation().getType());
                break;

            case 3:
                if (videos.getAd() == null) {
                    return null;
                }
                searchResult.setAd(videos.getAd());
                break;

            default:
                return null;
        }
        return searchResult;
    }

    /**
     * Maps a result type to the report's type string: 1 gives "1" and 3 gives "2". Every other
     * type, including 2, 4 and 5, gives null.
     */
    public static String toReportType(int type) {
        switch (type) {
            case 3:
                return "2";
            case 1:
                return "1";
            default:
                return null;
        }
    }
}
