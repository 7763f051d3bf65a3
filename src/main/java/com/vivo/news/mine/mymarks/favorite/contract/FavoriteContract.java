/*
 * Pairs a favorites presenter, which loads pages and deletes items, with the view it reports to.
 * The view extends ProxyTarget so presenters can reach it through their proxy base class.
 * isFirstReq tells whether a result belongs to the first page, and the int codes pick error
 * messages.
 */
package com.vivo.news.mine.mymarks.favorite.contract;

import android.support.v4.app.FragmentActivity;

import com.vivo.news.base.ui.proxy.ProxyTarget;
import com.vivo.news.mine.mymarks.base.bean.MyFavoriteBean;

import java.util.List;

public interface FavoriteContract {
    interface Presenter {
        void loadFavorites();

        boolean hasMore();

        void reset();

        void deleteSelected(List<MyFavoriteBean> checkedItems);

        void deleteAll(List<MyFavoriteBean> items);
    }

    interface View extends ProxyTarget {
        void showFavorites(List<MyFavoriteBean> list, boolean needShowLoad, boolean isFirstReq);

        FragmentActivity getHostActivity();

        void showLoadError(boolean isFirstReq, int errorType);

        public void setFavorites(boolean isCleared, List<MyFavoriteBean> list);

        void showOperationError(int opType);

        String getSearchWord();
    }
}
