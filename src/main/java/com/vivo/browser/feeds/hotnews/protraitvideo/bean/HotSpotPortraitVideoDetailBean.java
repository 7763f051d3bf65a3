/*
 * Holds one page of portrait short videos for a hot list: the items, the list's id and title, the
 * total count, a more-pages flag and an exposure flag.
 */
package com.vivo.browser.feeds.hotnews.protraitvideo.bean;

import android.support.annotation.Keep;

import com.vivo.browser.feeds.article.model.TinyVideoItem;

import java.util.List;

@Keep
public class HotSpotPortraitVideoDetailBean {

    public List<TinyVideoItem> mShortVideoList;
    public String mHotListId;
    public String mHotListTitle;
    public int mTotalCount;
    public boolean mHasNext;
    public boolean mIsExposed;

}
