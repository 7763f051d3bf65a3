/*
 * Fetches entry data for a hot-list detail page with one signed POST request and hands the parsed
 * bean, or null, to a single stored callback. loadEntryData() reports null at once when offline;
 * otherwise the result comes back through EasyNet's callback. Only one callback is held at a time:
 * a new load replaces it, and clearCallback() drops it so that late responses are ignored.
 */
package com.vivo.news.hotspot.manager;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.vivo.content.common.baseutils.GlobalContext;
import com.vivo.content.common.baseutils.NetworkUtilities;
import com.vivo.news.base.net.RequestUrlConfig;
import com.vivo.news.base.utils.HotNewsLog;
import com.vivo.news.hotspot.data.HotSpotListDetailPageEntryDataBean;
import com.vivo.news.hotspot.ui.HotSpotUrls;
import com.vivo.video.netlibrary.EasyNet;
import com.vivo.video.netlibrary.INetCallback;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.netlibrary.NetResponse;

/**
 * 榜单详情页入口数据加载管理
 */
public class HotSpotListDetailPageEntryDataMgr {

    @Keep
    public static class HotSpotListDetailPageEntryParams {
        public String vivoId;
        public int pageNum;
        public int pageSize;
    }

    public interface EntryCallback {
        void onResult(HotSpotListDetailPageEntryDataBean response);
    }

    private HotSpotListDetailPageEntryDataMgr() {
    }

    public static HotSpotListDetailPageEntryDataMgr getInstance() {
        return HotSpotListDetailPageEntryDataMgr.EntryDataMgrHolder.instance;
    }

    private static class EntryDataMgrHolder {
        private static final HotSpotListDetailPageEntryDataMgr instance = new HotSpotListDetailPageEntryDataMgr();
    }

    private EntryCallback callback;

    public void loadEntryData(String vivoId, EntryCallback callback) {
        // An empty id or a null callback returns silently, and no callback fires.
        if (TextUtils.isEmpty(vivoId) || callback == null) {
            return;
        }
        // The response handlers read this field when the reply arrives, so if a second load starts
        // before the first reply, both replies go to the second callback.
        this.callback = callback;
        if (!NetworkUtilities.isConnected(GlobalContext.get())) {
            HotNewsLog.logWarn("HotSpotListDetailPageEntryDataMgr", "can not connect to network...");
            this.callback.onResult(null);
            return;
        }
        RequestUrlConfig requestConfig = new RequestUrlConfig(HotSpotUrls.HOTLIST_ENTRANCE_URL)
                .usePost().setSign().buildOrDowngradeToHttp();
        HotSpotListDetailPageEntryParams params = new HotSpotListDetailPageEntryParams();
        params.vivoId = vivoId;
        // Each request asks for the first page, with five entries.
        final int pageNum = 1;
        params.pageNum = pageNum;
        final int pageSize = 5;
        params.pageSize = pageSize;
        EasyNet.startRequest(requestConfig, params, new INetCallback<HotSpotListDetailPageEntryDataBean>() {

            @Override
            public void onSuccess(NetResponse<HotSpotListDetailPageEntryDataBean> response) {
                HotSpotListDetailPageEntryDataBean data = response.getData();
                if (HotSpotListDetailPageEntryDataMgr.this.callback != null) {
                    HotSpotListDetailPageEntryDataMgr.this.callback.onResult(data);
                }
            }

            @Override
            public void onFailure(NetException e) {
                // Failures report null, the same value as the offline case, so the callback cannot
                // tell the two apart.
                if (HotSpotListDetailPageEntryDataMgr.this.callback != null) {
                    HotSpotListDetailPageEntryDataMgr.this.callback.onResult(null);
                }
            }

        });
    }

    public void clearCallback() {
        this.callback = null;
    }
}
