package com.vivo.video.uploader.net.output;

import android.support.annotation.Keep;

import com.vivo.video.uploader.bean.LiveUploadersBean;
import com.vivo.video.uploader.bean.UpUserInfoBean;

import java.util.List;

/** The followed uploaders and the followed live anchors. */
@Keep
public class AttentionUpListOutput {
    public List<UpUserInfoBean> response;
    public List<LiveUploadersBean> liveList;
    public boolean hasMore;
    /** The list's type, sent back with the next page. */
    public String type;

    public List<UpUserInfoBean> getResponse() {
        return response;
    }

    public List<LiveUploadersBean> getLiveList() {
        return liveList;
    }
}
