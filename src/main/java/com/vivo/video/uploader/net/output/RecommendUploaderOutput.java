/*
 * Response of the recommended-uploader query, holding a paging cursor and one page of uploaders
 * that Gson maps from the pcursor and uploaders keys.
 */
package com.vivo.video.uploader.net.output;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.vivo.video.uploader.bean.UpUserInfoBean;

import java.util.List;

@Keep
public class RecommendUploaderOutput {

    /** 接口定义的游标，用于加载更多数据 */
    @SerializedName("pcursor")
    public String pCursor;
    /** 推荐的up主 */
    @SerializedName("uploaders")
    public List<UpUserInfoBean> uploaderList;
}
