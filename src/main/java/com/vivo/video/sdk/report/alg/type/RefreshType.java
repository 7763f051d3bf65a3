/*
 * Integer codes for why a feed was refreshed, matching the values documented on
 * ActionRefresh.refreshType.
 */
package com.vivo.video.sdk.report.alg.type;

import android.support.annotation.Keep;

@Keep
public interface RefreshType {
    int OTHER = 0;

    /**
     * 点击tab
     */
    int CLICK_TAB = 1;

    /**
     * 上拉
     */
    int PULL_UP = 2;

    /**
     * 下拉
     */
    int PULL_DOWN = 3;
}
