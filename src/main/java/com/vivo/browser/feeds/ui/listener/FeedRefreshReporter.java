/*
 * Sends a module-show statistic with the fragment's channel id and name each time the feed list
 * refreshes, turning the refresh type into a report code.
 */
package com.vivo.browser.feeds.ui.listener;

import com.vivo.browser.feeds.FeedsStatisticsUtils;
import com.vivo.browser.feeds.ui.fragment.FeedFragment2;

public class FeedRefreshReporter implements IFeedListReporter {

    private FeedFragment2 fragment;

    public FeedRefreshReporter(FeedFragment2 fragment){
        this.fragment = fragment;
    }

    @Override
    public void reportRefresh(int refreshType) {

        // Types -1 to 2 pass through unchanged, while 3, 4 and 5 become 4, 5 and 6, so code 3 is
        // never sent. For example, refreshType 4 reports 5. Any other value reports nothing. The
        // fragment must be non-null.
        switch (refreshType){
            case -1:
                FeedsStatisticsUtils.reportModuleShow(-1, fragment.getChannelId(), fragment.getChannelName());
                break;
            case 0:
                FeedsStatisticsUtils.reportModuleShow(0, fragment.getChannelId(), fragment.getChannelName());
                break;
            case 1:
                FeedsStatisticsUtils.reportModuleShow(1, fragment.getChannelId(), fragment.getChannelName());
                break;
            case 2:
                FeedsStatisticsUtils.reportModuleShow(2, fragment.getChannelId(), fragment.getChannelName());
                break;
            case 3:
                FeedsStatisticsUtils.reportModuleShow(4, fragment.getChannelId(), fragment.getChannelName());
                break;
            case 4:
                FeedsStatisticsUtils.reportModuleShow(5, fragment.getChannelId(), fragment.getChannelName());
                break;
            case 5:
                FeedsStatisticsUtils.reportModuleShow(6, fragment.getChannelId(), fragment.getChannelName());
                break;
            default:
                break;
        }
    }
}
