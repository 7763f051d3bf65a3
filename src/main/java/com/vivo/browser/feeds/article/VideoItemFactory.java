/*
 * Creates FeedsVideoItems, each given a FeedsVideoEventListener bound to that item, whether the
 * item is empty, built from a feed model or copied for a list position.
 */
package com.vivo.browser.feeds.article;

import com.vivo.browser.feeds.article.ad.AdFeedItem;

public class VideoItemFactory {

    public static FeedsVideoItem createEmpty() {
       FeedsVideoItem item = new FeedsVideoItem();
        item.setEventListener(new FeedsVideoEventListener(item));
        return item;

    }
    public static FeedsVideoItem createFromModel(com.vivo.browser.feeds.article.model.VideoArticleItem item) {
        FeedsVideoItem feedsVideoItem = new FeedsVideoItem(item);
        feedsVideoItem.setEventListener(new FeedsVideoEventListener(feedsVideoItem));
        return feedsVideoItem;
    }

    public static  FeedsVideoItem createCopy(int pos,FeedsVideoItem data) {
        if(data==null){
            return null;
        }

        FeedsVideoItem copyData=data.copyWithPosition(pos);
        // Ad copies keep the listener copied from the source, while other copies get a new
        // listener bound to the copy. A null source gives null.
        if(data instanceof AdFeedItem){
           return copyData;
        } else {
            copyData.setEventListener(new FeedsVideoEventListener(copyData));
            return copyData;
        }
    }

}
