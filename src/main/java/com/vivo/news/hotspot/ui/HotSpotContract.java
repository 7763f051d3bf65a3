/*
 * Defines both sides of the hot-spot screen: the presenter loads pages and checks the daily
 * no-update count, and HotSpotView receives results, load errors or the daily tip.
 */
package com.vivo.news.hotspot.ui;

import com.vivo.news.base.ui.proxy.ProxyTarget;
import com.vivo.news.hotspot.data.HotSpotNewsBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface HotSpotContract {
    interface HotSpotView extends ProxyTarget{
        void showHotSpots(HotSpotNewsBean responseBean, int newCount, boolean fromLocal, 
                @IHotSpotPresenter.HotSpotRefreshType int refreshType);
        void showLoadError(@IHotSpotPresenter.HotSpotRefreshType int refreshType);
        void showDailyTip();
    }
    
    interface IHotSpotPresenter {
        /**
         * Source-only marker for refresh-type ints with no listed values; callers use 0 for
         * refresh and any other value for load more.
         */
        @Retention(RetentionPolicy.SOURCE)
        @interface HotSpotRefreshType {

        }

        void loadHotSpots(boolean fromLocal, @HotSpotRefreshType int refreshType, int pageNo);

        void checkDailyCount();
    }
}
