package com.vivo.browser.feeds.article;

import com.vivo.browser.feeds.channel.ChannelItem;

/**
 * What one parse of a feed response needs to know: the response text, the channel and how the
 * page was asked for (refresh type, source, load mode). Built with {@link Builder}; the parsers
 * also write the trace id and channel tag back into it.
 */
public class ArticleParams2 {
    public String responseData;
    public String channelId;
    public ChannelItem channelItem;
    public ChannelItem openFrom;
    public String requestId;
    public String traceId;
    public String channelTag;
    public int refreshType;
    public int source;
    public int loadMode;
    public int requestType;
    public int requestSource;
    public int feedsListType;
    public int dataType;
    public boolean isPendant;
    public boolean isFromCache;
    public boolean titleBold = true;

    public static class Builder {
        private final ArticleParams2 params = new ArticleParams2();

        public Builder setResponse(String response) {
            params.responseData = response;
            return this;
        }

        /** A stored item's JSON, parsed like a response. */
        public Builder setJson(String json) {
            params.responseData = json;
            return this;
        }

        public Builder setChannelId(String channelId) {
            params.channelId = channelId;
            return this;
        }

        public Builder setRefreshType(int refreshType) {
            params.refreshType = refreshType;
            return this;
        }

        public Builder setSource(int source) {
            params.source = source;
            return this;
        }

        public Builder setLoadMode(int loadMode) {
            params.loadMode = loadMode;
            return this;
        }

        public Builder setRequestType(int requestType) {
            params.requestType = requestType;
            return this;
        }

        public Builder setRequestSource(int requestSource) {
            params.requestSource = requestSource;
            return this;
        }

        public Builder setListType(int listType) {
            params.feedsListType = listType;
            return this;
        }

        public Builder setFeedsListType(int listType) {
            return setListType(listType);
        }

        /** An item parsed from a network reply, not from the cache. */
        public Builder setFromNetwork(boolean fromNetwork) {
            return setFromCache(!fromNetwork);
        }

        public Builder setDataType(int dataType) {
            params.dataType = dataType;
            return this;
        }

        public Builder setRequestId(String requestId) {
            params.requestId = requestId;
            return this;
        }

        public Builder setPendant(boolean pendant) {
            params.isPendant = pendant;
            return this;
        }

        public Builder setFromCache(boolean fromCache) {
            params.isFromCache = fromCache;
            return this;
        }

        public Builder setTitleBold(boolean titleBold) {
            params.titleBold = titleBold;
            return this;
        }

        public ArticleParams2 build() {
            return params;
        }
    }
}
