package com.vivo.browser.event;

public class PartnerExposureEvent {
    private List<String> docIds;

    public List<String> getDocIds() {
        return docIds;
    }
    public interface List {
    }
}
