/*
 * Adds server-side deletion of favorites to the paged loader and spreads each successful delete to
 * the rest of the app. deleteSelected sends the chosen items' ids with delete type 2, and
 * deleteAll sends delete type 0 with no ids. Each first checks the network, and on success updates
 * the view through setFavorites before calling updateAfterDelete. updateAfterDelete posts EventBus
 * events, updates follow states and clears approval for matching video items. Failures and a
 * missing network reach the view as operation error codes.
 */
package com.vivo.news.mine.mymarks.favorite.presenter;

import android.support.annotation.Keep;

import com.vivo.browser.feeds.article.ArticleApprovalModel;
import com.vivo.browser.feeds.article.model.TinyVideoItem;
import com.vivo.browser.ui.module.follow.loader.FollowedDataLoader;
import com.vivo.browser.ui.module.follow.db.UpsDbOperateHelper;
import com.vivo.browser.ui.module.follow.events.MarkStatusEvent;
import com.vivo.content.common.baseutils.GlobalContext;
import com.vivo.content.common.baseutils.ListUtils;
import com.vivo.content.common.baseutils.NetworkUtilities;
import com.vivo.news.base.net.ListParamUtils;
import com.vivo.news.base.net.RequestUrlConfig;
import com.vivo.news.base.ui.proxy.ProxyTarget;
import com.vivo.news.base.utils.HotNewsLog;
import com.vivo.news.mine.mymarks.base.bean.MyFavoriteBean;
import com.vivo.video.baselibrary.event.FavoriteChangedEvent;
import com.vivo.video.netlibrary.EasyNet;
import com.vivo.video.netlibrary.INetCallback;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.netlibrary.NetResponse;
import com.vivo.video.netlibrary.UrlConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyFavoritePresenter extends BaseFavoritePresenter {
    public MyFavoritePresenter(ProxyTarget proxy) {
        super(proxy);
    }

    @Override
    public void deleteSelected(final List<MyFavoriteBean> items) {
        // No network gives code 4 and sends nothing; a failed request gives code 3.
        if (!NetworkUtilities.isConnected(GlobalContext.get())) {
            getProxy().showOperationError(4);
            return;
        }

        DeleteFavoriteParam param = new DeleteFavoriteParam();
        param.deleteType = 2;

        List<String> docIdTypes = new ArrayList<>();
        List<String> documentIds = new ArrayList<>();
        for (MyFavoriteBean favoriteItem : items) {
            // Each item adds one "docId::serverType" entry (docId a1 with server type 1 gives
            // "a1::1") plus its document id in a parallel list. Both joined strings therefore list
            // the items in the same order.
            docIdTypes.add(favoriteItem.getDocId() + "::" + favoriteItem.getServerType());
            documentIds.add(favoriteItem.getDocumentId());
        }
        param.docIdTypes = ListParamUtils.join(docIdTypes);
        param.documentIds = ListParamUtils.join(documentIds);

        final UrlConfig cfg = new RequestUrlConfig("https://feeds.example/feeds/deleteCollection.do").setSign().buildOrDowngradeToHttp();

        cfg.usePost();
        EasyNet.startRequest(cfg, param, new INetCallback<Object>() {
            @Override
            public void onSuccess(NetResponse<Object> response) {
                // The view removes exactly the items that were sent, and only after that are other
                // listeners told through updateAfterDelete.
                getProxy().setFavorites(false, items);
                updateAfterDelete(2, items);
            }

            @Override
            public void onFailure(NetException exception) {
                getProxy().showOperationError(3);
                HotNewsLog.logWarn("MyFavoritePresenter", "delete selected items fail");
            }
        });
    }

    @Override
    public void deleteAll(final List<MyFavoriteBean> items) {
        // No network gives code 2 and a failed request code 1, which the fragment shows as clear
        // failures.
        if (!NetworkUtilities.isConnected(GlobalContext.get())) {
            getProxy().showOperationError(2);
            return;
        }

        DeleteFavoriteParam param = new DeleteFavoriteParam();
        // Delete type 0 carries no ids, so the request names no items; the items list is used only
        // for the local follow-up after success.
        param.deleteType = 0;

        final UrlConfig cfg = new RequestUrlConfig("https://feeds.example/feeds/deleteCollection.do").setSign().buildOrDowngradeToHttp();

        cfg.usePost();
        EasyNet.startRequest(cfg, param, new INetCallback<Object>() {
            @Override
            public void onSuccess(NetResponse<Object> response) {
                // hasMoreData is cleared before setFavorites so the view's empty-state check sees
                // no further page and shows the empty view.
                hasMoreData = false;
                getProxy().setFavorites(true, null);
                updateAfterDelete(0, items);
            }

            @Override
            public void onFailure(NetException exception) {
                getProxy().showOperationError(1);
                HotNewsLog.logWarn("MyFavoritePresenter", "delete all items fail");
            }
        });
    }

    /**
     * opType is the same delete type sent to the server: 0 after delete-all and 2 after a selected
     * delete. Any other value reaches only the final approval loop, which then has nothing
     * collected.
     */
    private void updateAfterDelete(int opType, List<MyFavoriteBean> items) {
        List<TinyVideoItem> delPickList = new ArrayList<>();

        if (opType == 0) {
            EventBus.getDefault().post(new MarkStatusEvent(0));
            EventBus.getDefault().post(new FavoriteChangedEvent(true, true));//清空收藏

            if (!ListUtils.isEmpty(items)) {
                for (MyFavoriteBean item : items) {
                    // Only items with server type "1" that are videos of video type 1 are
                    // collected, each copied into a TinyVideoItem with id, title, url, source and
                    // first image.
                    if (item != null && "1".equals(item.getServerType()) && item.isVideo() &&
                                            item.getVideoType() == 1) {
                        delPickList.add(new TinyVideoItem().setDocId(item.getDocId()).setTitle(item.getTitle())
                                .setUrl(item.getUrl()).setSource(item.getSource()).setImages(item.getFirstImage()));
                    }
                }
            }
        } else if (opType == 2) {
            // ups collects docIds of server type "2" items, mapStatus maps server type "1" docIds
            // to false, and articles takes every non-null item's docId whatever its type.
            List<String> ups = new ArrayList<>();
            List<String> articles = new ArrayList<>();
            HashMap<String, Boolean> mapStatus = new HashMap<>();

            if (!ListUtils.isEmpty(items)) {
                for (MyFavoriteBean item : items) {
                    if (item != null) {
                        if ("1".equals(item.getServerType())) {
                            mapStatus.put(item.getDocId(), false);

                            if (item.isVideo() && item.getVideoType() == 1) {
                                delPickList.add(new TinyVideoItem().setDocId(item.getDocId()).setTitle(item.getTitle())
                                        .setUrl(item.getUrl()).setSource(item.getSource()).setImages(item.getFirstImage()));
                            }
                        } else if ("2".equals(item.getServerType())) {
                            String authorId = item.getDocId();
                            ups.add(authorId);
                        }
                        articles.add(item.getDocId());
                    }
                }
            }

            FollowedDataLoader loader = new FollowedDataLoader();
            // Follow states are updated for every collected docId with -1L; this call runs even
            // when articles is empty.
            UpsDbOperateHelper.updateFollowStates(loader, articles, -1L);

            // Each event is posted only when it has content: deleting two type "1" items and one
            // type "2" item posts one MarkStatusEvent with two entries and one
            // FavoriteChangedEvent with one id.
            if (mapStatus.size() > 0) {
                EventBus.getDefault().post(new MarkStatusEvent(mapStatus));
            }

            if (ups.size() > 0) {
                EventBus.getDefault().post(new FavoriteChangedEvent(true, ups));
            }
        }

        // Videos collected in either branch are passed to setItemApproval with false and true;
        // null entries are skipped.
        if (!ListUtils.isEmpty(delPickList)) {
            for (TinyVideoItem item : delPickList) {
                if (item != null) {
                    ArticleApprovalModel.getInstance().setItemApproval(item, false, true);
                }
            }
        }
    }

    @Keep
    public static class DeleteFavoriteParam {
        public String docIdTypes;
        public String documentIds;
        public int deleteType;
    }
}
