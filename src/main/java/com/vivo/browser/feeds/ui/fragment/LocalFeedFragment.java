/*
 * Local feed fragment that adds a clickable city header above the list when the top-news header is
 * set up, and hides the recommend header there. A click on the city header passes the channel id
 * to the UrlCallback given to setPullRefreshCallback. If none was given, it goes to the home
 * presenter listener instead. The city header is restyled after the base skin change.
 */
package com.vivo.browser.feeds.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.vivo.browser.feeds.ui.callback.UrlCallback;
import com.vivo.browser.feeds.ui.header.CityHeader;
import com.vivo.browser.feeds.ui.header.CityHeaderView;
import com.vivo.browser.feeds.ui.header.HeaderAddHelper;
import com.vivo.browser.feeds.util.AppPackageUtils;

public class LocalFeedFragment extends BaseFeedFragment {
    private CityHeader headerView;
    private UrlCallback itemClickListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initTopNewsHeader() {
        // The city header is added only after the base top-news headers are set up.
        super.initTopNewsHeader();
        isHotNewsActive();
        if (recommendHeader != null) {
            recommendHeader.setVisible(false);
        }
    }

    /**
     * The CityHeader is created once and reused, and its type depends on
     * AppPackageUtils.isNewsApp. Each call hands its view to HeaderAddHelper.addHeader and sets a
     * new click listener.
     */
    private void isHotNewsActive() {
        if (headerView == null) {
            headerView = AppPackageUtils.isNewsApp() ? new CityHeaderView(getActivity()) : new CityHeader(getActivity());
        }
        View headerView = this.headerView.getView();
        // A header without a view is neither added nor made clickable.
        if (headerView != null) {
            HeaderAddHelper.addHeader(mRecyclerView, headerView);
            headerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onUrl(mChannelItem.getChannelId());
                    } else {
                        if (mCallHomePresenterListener != null) {
                            mCallHomePresenterListener.onUrlChanged(mChannelItem.getChannelId());
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onSkinChanged() {
        super.onSkinChanged();
        if (headerView != null) {
            headerView.updateSkin();
        }
    }

    /**
     * A set callback takes precedence over the presenter listener on header clicks; passing null
     * restores that fallback.
     */
    public void setPullRefreshCallback(UrlCallback itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected String getLogTag() {
        return "Feeds.LocalFeedFragment";
    }

    @Override
    public boolean isLivePushChannel() {
        return false;
    }
}
