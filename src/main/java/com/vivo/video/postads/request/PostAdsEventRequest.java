/*
 * Network action that sends a PostAdsEventInput to eventUrl; getResultClass returns null, so no
 * response type is declared.
 */
package com.vivo.video.postads.request;

import com.vivo.video.baselibrary.fetch.NetFetchAction;
import com.vivo.video.postads.model.PostAdsEventInput;

public class PostAdsEventRequest extends NetFetchAction<Void, Void> {

    public PostAdsEventRequest(PostAdsEventInput event) {
        super(PostAdsUrls.eventUrl, event);
    }

    @Override
    protected Class<Void> getResultClass() {
        return null;
    }
}
