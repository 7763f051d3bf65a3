package com.vivo.video.uploader.storage;

import com.vivo.video.baselibrary.ui.view.recyclerview.BaseVideo;

import com.vivo.video.uploader.bean.LiveUploadersBean;
import com.vivo.video.uploader.bean.UpUserInfoBean;

/**
 * One row of an uploader list. type picks the row: 1 an uploader (upUserInfoBean), 2 the live
 * header, 6 a live anchor (upLiveUserInfoBean). isInterest is the follow state the row shows.
 */
public class UploaderItem extends BaseVideo {
    public int type;
    public UpUserInfoBean upUserInfoBean;
    public LiveUploadersBean upLiveUserInfoBean;
    public boolean isInterest;

    public UploaderItem() {
    }

    public UploaderItem(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
