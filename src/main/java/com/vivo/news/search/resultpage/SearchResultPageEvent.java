/*
 * Describes one message that SearchResultPageJsImpl posts on the EventBus default bus for the
 * search result page: an int event type chosen from seven constants, plus an untyped payload. The
 * setters return the same instance, so a call site builds and posts an event in one chained
 * expression. The payload's class depends on the type, as SearchResultPageJsImpl uses it. Both
 * detail-open events carry DetailOpenData, and follow-status changes carry JsonData. Share info
 * carries ShareInfoData and the picture viewer gets PictureModeData. Messages carry a plain
 * String, and refresh has no payload.
 */
package com.vivo.news.search.resultpage;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.IntDef;

import com.vivo.news.home.detail.model.HotNewsDetailItem;
import com.vivo.news.home.picturemode.HotNewsPictureModeItem;

import org.json.JSONObject;

class SearchResultPageEvent {

    private int eventType;
    /**
     * Left null for EVENT_REQUEST_REFRESH; receivers must cast it according to eventType.
     */
    private Object payload;

    @SearchResultPageEventType
    public int getEventType() {
        return eventType;
    }

    public SearchResultPageEvent setEventType(@SearchResultPageEventType int eventType) {
        this.eventType = eventType;
        return this;
    }

    public Object getPayload() {
        return payload;
    }

    public SearchResultPageEvent setPayload(Object payload) {
        this.payload = payload;
        return this;
    }

    /**
     * Android lint checks this constraint, not the runtime, so setEventType still accepts any int
     * when lint is not run.
     */
    @IntDef({EVENT_REQUEST_REFRESH, EVENT_SEND_MESSAGE, EVENT_OPEN_POST_DETAIL, EVENT_UP_FOLLOW_STATUS_CHANGE,
            EVENT_OPEN_DETAIL, EVENT_UP_LOAD_SHARE_INFO, EVENT_SHOW_PICTURE_MODE})
    @interface SearchResultPageEventType {}

    /** 请求刷新*/
    public static final int EVENT_REQUEST_REFRESH       = 1;
    /** 接收h5消息*/
    public static final int EVENT_SEND_MESSAGE          = 2;
    /** 打开新闻到详情页（h5页面）*/
    public static final int EVENT_OPEN_POST_DETAIL      = 3;
    /** 关注状态改变*/
    public static final int EVENT_UP_FOLLOW_STATUS_CHANGE = 4;
    /** 打开新闻到详情页*/
    public static final int EVENT_OPEN_DETAIL     = 5;
    /** 更新分享信息*/
    public static final int EVENT_UP_LOAD_SHARE_INFO = 6;
    /** 打开图集*/
    public static final int EVENT_SHOW_PICTURE_MODE = 7;

    static class DetailOpenData {

        String title;
        Bundle extras;
        HotNewsDetailItem detailItem;

        DetailOpenData(String title, Bundle extras, HotNewsDetailItem detailItem) {
            this.title = title;
            this.extras = extras;
            this.detailItem = detailItem;
        }
    }

    static class JsonData {

        JSONObject json;

        JsonData(JSONObject json) {
            this.json = json;
        }
    }

    static class ShareInfoData {
        String url;
        String title;
        String desc;
        String imageUrl;
        Bitmap bitmap;
        boolean isError;
        String callbackId;

        /**
         * Error form: only the flag and callbackId are set, so url, title, desc, imageUrl and
         * bitmap stay null. It is posted when the share JSON is empty.
         */
        ShareInfoData(boolean isError, String callbackId) {
            this.isError = isError;
            this.callbackId = callbackId;
        }

        ShareInfoData(boolean isError, String callbackId, String url, String title, String desc,
                String imageUrl, Bitmap bitmap) {
            this.isError = isError;
            this.callbackId = callbackId;
            this.url = url;
            this.title = title;
            this.desc = desc;
            this.imageUrl = imageUrl;
            this.bitmap = bitmap;
        }
    }

    static class PictureModeData {
        HotNewsPictureModeItem pictureModeItem;
        PictureModeData(HotNewsPictureModeItem pictureModeItem) {
            this.pictureModeItem = pictureModeItem;
        }
    }
}
