/*
 * Network action that fetches the post-roll ad configuration from configUrl with no request body
 * and parses the reply into PostAdsConfigOutput.
 */
package com.vivo.video.postads.request;

import com.vivo.video.baselibrary.fetch.NetFetchAction;
import com.vivo.video.postads.model.PostAdsConfigOutput;

/**
 * Description: Requests the post ads configuration
 */
public class PostAdsConfigRequest extends NetFetchAction<PostAdsConfigOutput, Void> {

    public PostAdsConfigRequest() {
        super(PostAdsUrls.configUrl, null);
    }

    @Override
    protected Class<PostAdsConfigOutput> getResultClass() {
        return PostAdsConfigOutput.class;
    }
}
