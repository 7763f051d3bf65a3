/*
 * Holds recommended live anchors in results, read through getResults; uploaderList has no getter
 * and is read from the field.
 */
package com.vivo.video.uploader.net.output;

import android.support.annotation.Keep;

import com.vivo.video.uploader.bean.UpUserInfoBean;

import java.util.List;

/** Recommended live anchors. */
@Keep
public class UploaderLiveRecommendOutput {
    public List<RecommendLiveUploaderBean> results;
    public List<UpUserInfoBean> uploaderList;

    public List<RecommendLiveUploaderBean> getResults() {
        return results;
    }
}
