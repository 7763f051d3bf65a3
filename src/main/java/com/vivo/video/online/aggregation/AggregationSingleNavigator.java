/*
 * Opens one aggregation in the small-video detail container. It packs the caller's arguments into
 * a Bundle and routes to that activity's link through RouteDispatcher. The receiving side reads
 * each value by its exact string key, so a key renamed here must also be renamed where it is read.
 */
package com.vivo.video.online.aggregation;

import android.content.Context;
import android.os.Bundle;

import com.vivo.video.baselibrary.router.LinkConstants;
import com.vivo.video.baselibrary.router.RouteDispatcher;

public class AggregationSingleNavigator {

    public static void startSingleAggregation(Context context,
                                              int currentNum,
                                              String shortVideoId,
                                              String aggregationId,
                                              String aggregationName,
                                              int haveEpisodeCount,
                                              int from
                                              ) {
        Bundle bundle = new Bundle();
        // This method always sets the flag to true.
        bundle.putBoolean("uploader_fragment_aggregation_single", true);
        bundle.putString("jump_aggregation_single_aggregation_id", aggregationId);
        bundle.putString("jump_aggregation_single_aggregation_name", aggregationName);
        bundle.putString("jump_aggregation_single_video_id", shortVideoId);
        // haveEpisodeCount is stored under the need_last_episode key, not under a key named after
        // the parameter.
        bundle.putInt("jump_aggregation_single_need_last_episode", haveEpisodeCount);
        bundle.putInt("jump_aggregation_single_current_num", currentNum);
        bundle.putInt("from", from);

        RouteDispatcher.routeWithExtra(context,
                LinkConstants.smallVideoDetailContainActivityUrl, bundle);
    }
}
