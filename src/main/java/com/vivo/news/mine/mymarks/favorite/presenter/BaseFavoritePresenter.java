/*
 * Loads the favorites list page by page over the network and reports each page or failure to its
 * view. Paging uses a cursor: nextOffset starts at Long.MAX_VALUE, meaning the first page, and
 * after each page it becomes the creation time of that page's last item. The querying flag blocks
 * overlapping loads until a callback clears it, and reset rewinds the cursor and cancels a running
 * request. The base delete methods only forward to FavoritePresenterUtil, so subclasses supply
 * real deletion.
 */
package com.vivo.news.mine.mymarks.favorite.presenter;

import android.support.annotation.Keep;

import com.vivo.content.common.baseutils.GlobalContext;
import com.vivo.content.common.baseutils.ListUtils;
import com.vivo.content.common.baseutils.NetworkUtilities;
import com.vivo.news.base.net.RequestUrlConfig;
import com.vivo.news.base.ui.proxy.ProxyTarget;
import com.vivo.news.base.ui.proxy.WeakProxy;
import com.vivo.news.base.utils.HotNewsLog;
import com.vivo.news.mine.mymarks.base.bean.MyFavoriteBean;
import com.vivo.news.mine.mymarks.favorite.contract.FavoriteContract;
import com.vivo.news.mine.mymarks.favorite.contract.FavoritePresenterUtil;
import com.vivo.video.netlibrary.EasyNet;
import com.vivo.video.netlibrary.INetCallback;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.netlibrary.NetResponse;
import com.vivo.video.netlibrary.UrlConfig;

import java.util.List;

public abstract class BaseFavoritePresenter extends WeakProxy<FavoriteContract.View>
                                                                        implements FavoriteContract.Presenter {
    /**
     * Long.MAX_VALUE marks the first page; isFirstPage compares against it.
     */
    protected long nextOffset = Long.MAX_VALUE;
    protected boolean hasMoreData = true;
    protected boolean querying = false;

    /**
     * Id of the last started load, used by reset to cancel it; it is -1 until the first load
     * starts.
     */
    protected int requestId = -1;

    public BaseFavoritePresenter(ProxyTarget proxy) {
        super(proxy);
    }

    @Override
    public void loadFavorites() {
        // A second call while a request runs is dropped, not queued, so load-more and retry cannot
        // start parallel page requests.
        if (querying) {
            HotNewsLog.logWarn("BaseFavoritePresenter", "is in query process, so ignore...");
            return;
        }
        querying = true;

        // querying is cleared before reporting so a later retry can proceed; error type 1 means no
        // connection.
        if (!NetworkUtilities.isConnected(GlobalContext.get())) {
            querying = false;
            HotNewsLog.logWarn("BaseFavoritePresenter", "can not connect to network...");
            getProxy().showLoadError(isFirstPage(), 1);
            return;
        }


        QueryFavoriteParam param = new QueryFavoriteParam();
        // one extra item is requested to find out whether another page exists
        param.limit = String.valueOf(21);
        param.offset = String.valueOf(nextOffset);
        param.searchWord = getProxy().getSearchWord();

        final UrlConfig cfg = new RequestUrlConfig("https://feeds.example/feeds/userCollectionList.do").setSign().buildOrDowngradeToHttp();
        cfg.usePost();


        requestId = EasyNet.startRequest(getProxy().getHostActivity(), cfg, param, new INetCallback<List<MyFavoriteBean>>() {
            @Override
            public void onSuccess(NetResponse<List<MyFavoriteBean>> response) {
                querying = false;

                List<MyFavoriteBean> data = response.getData();

                int size = ListUtils.size(data);
                // One more than the 20 shown items is requested. If 21 come back, another page
                // exists, the extra item is dropped and 20 are shown; if 15 come back, this is the
                // last page. A null list counts as size 0, so hasMoreData becomes false.
                hasMoreData = (size >= 21);
                if (hasMoreData) {
                    data.remove(size - 1);
                    size--;
                }
                // Read before nextOffset moves below, so it reflects whether this reply answers a
                // first-page request.
                boolean isFirstReq = isFirstPage();

                // The cursor advances only on a non-empty page; an empty first page leaves it at
                // Long.MAX_VALUE, so the next load is again a first page.
                if (size > 0) {
                    MyFavoriteBean last = ListUtils.getItem(data, size - 1);
                    if (last != null) {
                        nextOffset = last.getGmtCreate();
                    }
                }

                HotNewsLog.logInfo("BaseFavoritePresenter", "get favs successfully, isFirstReq = " + isFirstReq + ", hasNextPage = " +
                                      hasMoreData);
                getProxy().showFavorites(data, hasMoreData, isFirstReq);
            }

            @Override
            public void onFailure(NetException exception) {
                querying = false;

                HotNewsLog.logWarn("BaseFavoritePresenter", "get favs failed");
                // Failure keeps the cursor, so a retry asks for the same page; error type 2 means
                // the request failed.
                getProxy().showLoadError(isFirstPage(), 2);
            }
        });
    }

    @Override
    public boolean hasMore() {
        return hasMoreData;
    }

    protected boolean isFirstPage() {
        return nextOffset == Long.MAX_VALUE;
    }

    @Override
    public void reset() {
        nextOffset = Long.MAX_VALUE;
        hasMoreData = true;


        // Cancelling and clearing querying lets the next loadFavorites start at once from the
        // first page; requestId itself keeps its old value.
        if (querying) {
            if (requestId != -1 && getProxy().getHostActivity() != null) {
                EasyNet.cancelRequest(getProxy().getHostActivity(), requestId);
            }
            querying = false;
        }
    }

    @Override
    public void deleteSelected(final List<MyFavoriteBean> checkedItems) {
        FavoritePresenterUtil.deleteSelected(this, checkedItems);
    }

    @Override
    public void deleteAll(final List<MyFavoriteBean> items) {
        FavoritePresenterUtil.deleteAll(this, items);
    }

    @Keep
    public static class QueryFavoriteParam {
        public String limit;
        public String offset;
        public String searchWord;
    }
}
