/*
 * Presenter for the favorite search screen; it adds no behavior and passes the proxy target
 * straight to BaseFavoritePresenter.
 */
package com.vivo.news.mine.mymarks.search.favorite.presenter;

import com.vivo.news.base.ui.proxy.ProxyTarget;
import com.vivo.news.mine.mymarks.favorite.presenter.BaseFavoritePresenter;

public class FavoriteSearchPresenter extends BaseFavoritePresenter {

    public FavoriteSearchPresenter(ProxyTarget proxyTarget) {
        super(proxyTarget);
    }
}
