package com.vivo.browser.event;

import java.util.List;

/**
 * The doc ids of partner articles that were shown, for the partner exposure report.
 */
public class PartnerExposureEvent {
    private final List<String> docIds;

    public PartnerExposureEvent(List<String> docIds) {
        this.docIds = docIds;
    }

    public List<String> getDocIds() {
        return docIds;
    }
}
