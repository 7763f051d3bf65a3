/*
 * Network action that sends a PostAdsMaterialInput and parses the reply into
 * PostAdsMaterialOutput.
 */
package com.vivo.video.postads.request;

import com.vivo.video.baselibrary.fetch.NetFetchAction;
import com.vivo.video.postads.model.PostAdsMaterialInput;
import com.vivo.video.postads.model.PostAdsMaterialOutput;

/**
 * Description: Get the material interface of the post
 */
public class PostAdsMaterialRequest extends NetFetchAction<PostAdsMaterialOutput, Void> {

    public PostAdsMaterialRequest(PostAdsMaterialInput data) {
        // The V2 material endpoint is used here, not materialUrl.
        super(PostAdsUrls.materialV2Url, data);
    }

    @Override
    protected Class<PostAdsMaterialOutput> getResultClass() {
        return PostAdsMaterialOutput.class;
    }
}
