package com.vivo.browser.accuse;

/**
 * Holds a process-wide source type, -1 until setSourceType runs, which AccuseJsBridge passes to
 * ArticleViewHelper.buildDocId. The Holder class creates the single instance on the first
 * getInstance call.
 */
public class AccuseSourceConfig {
    private int sourceType = -1;

    private static class Holder {
        private static final AccuseSourceConfig INSTANCE = new AccuseSourceConfig();
    }

    private AccuseSourceConfig() {
    }

    public static AccuseSourceConfig getInstance() {
        return Holder.INSTANCE;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public int getSourceType() {
        return sourceType;
    }

    private int source;

    public void setSource(int source) {
        this.source = source;
    }
}
