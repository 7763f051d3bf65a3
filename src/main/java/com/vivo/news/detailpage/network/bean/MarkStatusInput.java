/*
 * Request body for asking whether a document is collected, keyed by docId and serverType;
 * featureUpgrateVersion stays 0 unless a caller sets it.
 */
package com.vivo.news.detailpage.network.bean;

import android.support.annotation.Keep;

@Keep
public class MarkStatusInput {

    public String docId;
    public String serverType;

    public int featureUpgrateVersion;

    public MarkStatusInput(final String docId, final String serverType) {
        this.docId = docId;
        this.serverType = serverType;
    }
}
