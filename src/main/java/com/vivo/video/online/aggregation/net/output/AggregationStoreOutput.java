/*
 * Result of an aggregation store request; the single isSuccess int is compared against
 * TYPE_FAILURE or TYPE_SUCCESS.
 */
package com.vivo.video.online.aggregation.net.output;

import android.support.annotation.Keep;

@Keep
public class AggregationStoreOutput {

    public int isSuccess;//是否成功：0-失败 1-成功
    public static final int TYPE_FAILURE = 0;

    public static final int TYPE_SUCCESS = 1;
}
