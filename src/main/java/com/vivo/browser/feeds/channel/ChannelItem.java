/*
 * Concrete channel item that maps its id, type and page type to an int category and can build an
 * independent copy of itself.
 */
package com.vivo.browser.feeds.channel;

public class ChannelItem extends BaseChannelItem {
    public ChannelItem() {
    }

    public ChannelItem(String channelId, String channelName) {
        this.channelId = channelId;
        this.channelName = channelName;
    }

    @Override
    public int getCategory() {
        // Checks run in order and the first match wins. channelType 3 is tested before ids "107",
        // "-1000" and "94", and pageType 1 before "96", "V001" and "V002". So id "96" with
        // pageType 1 gives 9, not 10, and any unmatched item gives 2.
        if ("98".equals(channelId)) {
            return 0;
        }
        if ("20001".equals(channelId)) {
            return 1;
        }
        if ("97".equals(channelId)) {
            return 4;
        } else if (3 == channelType) {
            return 3;
        } else if ("107".equals(channelId)) {
            return 5;
        } else if ("-1000".equals(channelId)) {
            return 7;
        } else if ("94".equals(channelId)) {
            return 8;
        } else if (1 == pageType) {
            return 9;
        } else if ("96".equals(channelId)) {
            return 10;
        } else if ("V001".equals(channelId)) {
            return 11;
        } else if ("V002".equals(channelId)) {
            return 12;
        }

        return 2;
    }

    // The names below are how some callers read and write the channel; they are the channel's
    // own fields.

    public String getName() {
        return channelName;
    }

    public void setName(String name) {
        this.channelName = name;
    }

    public String getId() {
        return channelId;
    }

    public void setId(String id) {
        this.channelId = id;
    }

    public int getType() {
        return channelType;
    }

    /** A new item with this channel's id, name, type and page. */
    public ChannelItem copy() {
        // Unlike cloneItem, this copies visible but not sortIndex, so the copy starts at -1.
        ChannelItem item = new ChannelItem(channelId, channelName);
        item.setChannelType(channelType);
        item.setPageType(pageType);
        item.setPageUrl(pageUrl);
        item.setVisible(isVisible());
        return item;
    }
}
