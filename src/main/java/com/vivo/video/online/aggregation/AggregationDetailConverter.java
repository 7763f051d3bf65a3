/*
 * Turns an aggregation detail response into the flat, typed item list the detail adapter shows.
 * The profile header is type 2, each parsed video is type 0, and one block of same-aggregation
 * entries is type 1. buildDetailItems builds the header and then hands off to the video builders,
 * which chain down to buildVideoItemsAtPosition with showSame true and position 0 by default. The
 * type numbers must match what the adapter delegates test in isForViewType.
 */
package com.vivo.video.online.aggregation;

import com.vivo.video.baselibrary.utils.EmptyUtils;
import com.vivo.video.online.aggregation.bean.AggregationDetailItemBean;
import com.vivo.video.online.aggregation.bean.ProfileBean;
import com.vivo.video.online.aggregation.bean.SameAggregationBean;
import com.vivo.video.online.aggregation.net.output.AggregationDetailOutput;
import com.vivo.video.online.model.VideoFormat;
import com.vivo.video.online.model.VideoQuery;
import com.vivo.video.online.storage.OnlineVideo;

import java.util.LinkedList;
import java.util.List;

public class AggregationDetailConverter {

    // build aggregation detail data source: profile item followed by the video items
    public static List<AggregationDetailItemBean> buildDetailItems(
            AggregationDetailOutput output) {
        // A null response yields null, not an empty list, so callers must null-check the result.
        if (null == output) {
            return null;
        }
        List<AggregationDetailItemBean> list = new LinkedList<>();

        // Fields are mapped by the code, not by name: the aggregation id goes into title, which
        // ProfileDelegate reads back as the id for reporting. The play count goes into fansCount,
        // the update count into count and status into rank. An isStore of 1 marks the aggregation
        // as selected; any other value leaves it unselected.
        ProfileBean profileBean = new ProfileBean();
        profileBean.setCover(output.getAggregationCover());
        profileBean.setSubtitle(output.getAggregationName());
        profileBean.setSummary(output.getDescription());
        profileBean.setSelected(output.getIsStore() == 1);
        profileBean.setFansCount(output.getPlayCount());
        profileBean.setCount(output.getUpdateNum());
        profileBean.setRank(output.getStatus());
        profileBean.setUser(output.getUser());
        profileBean.setTitle(output.getAggregationId());
        // The profile header is added first, so it sits at adapter position 0.
        list.add(new AggregationDetailItemBean(2, profileBean));

        AggregationDetailOutput.AggregationVideosBean aggregation =
                output.getAggregationVideos();
        // Missing video data discards the header already built and returns null, so this method
        // never returns a header on its own.
        if (null == aggregation) {
            return null;
        }
        list.addAll(buildVideoItems(aggregation));
        return list;
    }

    // build aggregation detail video list
    public static List<AggregationDetailItemBean> buildVideoItems(
            AggregationDetailOutput.AggregationVideosBean aggregation) {
        return buildVideoItemsWithSame(aggregation, true);
    }

    /**
     * Same as buildVideoItemsAtPosition with position 0, so when the block is shown it goes after
     * the last video.
     */
    public static List<AggregationDetailItemBean> buildVideoItemsWithSame(
            AggregationDetailOutput.AggregationVideosBean aggregation,
            boolean showSame) {
        return buildVideoItemsAtPosition(aggregation, showSame, 0);
    }

    // position 0 appends the same-aggregation item after the videos, 1 inserts it at index 7
    public static List<AggregationDetailItemBean> buildVideoItemsAtPosition(
            AggregationDetailOutput.AggregationVideosBean aggregation,
            boolean showSame, int position) {
        // aggregation must be non-null. Its videos are parsed with a fixed query whose channel and
        // scene values are set below, and each result becomes a type 0 item in the order
        // parseVideos returns them.
        List<AggregationDetailItemBean> list = new LinkedList<>();
        VideoQuery videoQuery = new VideoQuery();
        videoQuery.channel = 2;
        videoQuery.sceneType = -2;
        List<OnlineVideo> videoList = VideoFormat.parseVideos(aggregation.getVideos(), videoQuery);
        for (OnlineVideo v : videoList) {
            list.add(new AggregationDetailItemBean(0, v));
        }

        // With showSame false only video items are returned, whatever the same-aggregation data
        // holds.
        if (!showSame) {
            return list;
        }

        List<SameAggregationBean> sameAggregationList = aggregation.getSameAggregations();
        // No same-aggregation block is added for an empty list or one with fewer than two entries.
        // Otherwise the whole list goes into one type 1 item, which RelativeAggregationDelegate
        // later caps at six entries.
        if (EmptyUtils.isCollectionEmpty(sameAggregationList)
                || sameAggregationList.size() < 2) {
            return list;
        } else {
            AggregationDetailItemBean sameAggregationDetailItem =
                    new AggregationDetailItemBean(1,
                            sameAggregationList);
            // Any position other than 0 or 1 builds the item but leaves it out of the list.
            if (position == 0) {
                list.add(sameAggregationDetailItem);
            } else if (position == 1) {
                // Example: with 10 videos the block lands at index 7, between the seventh and
                // eighth video. With exactly 7 videos it ends up last, the same as appending. With
                // 5 the else branch appends it.
                if (list.size() >= 7) { //add at the seventh
                    list.add(7, sameAggregationDetailItem);
                } else { //add after all videos
                    list.add(sameAggregationDetailItem);
                }
            }
        }
        return list;
    }

}
