/*
 * Plain bean for the uploader detail response, with three int fields for follow permission, follow
 * state and status, plus the uploader's profile, each behind a getter and setter. The ints hold
 * whatever the response carries, because nothing here converts them to booleans or checks their
 * range.
 */
package com.vivo.video.uploader.net.output;

import android.support.annotation.Keep;

import com.vivo.video.uploader.bean.UpUserInfoBean;

/**
 * up主详情输出
 */
@Keep
public class UploaderDetailOutput {

    /** 能否关注 */
    private int canFollow;
    /** 是否已经关注 */
    private int followed;
    /** 状态 */
    private int status;
    /** up主信息 */
    private UpUserInfoBean uploader;

    public int getCanFollow() {
        return canFollow;
    }

    public void setCanFollow(int canFollow) {
        this.canFollow = canFollow;
    }

    public int getFollowed() {
        return followed;
    }

    public void setFollowed(int followed) {
        this.followed = followed;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Null if the response carried no uploader object, since nothing here supplies a default.
     */
    public UpUserInfoBean getUploader() {
        return uploader;
    }

    public void setUploader(UpUserInfoBean uploader) {
        this.uploader = uploader;
    }
}
