/*
 * Tab entry for a web page opened from the news feed. It holds the URL, the feed article the page
 * came from and the tab's display state. When an article is attached the item counts as
 * selectable: icon URLs, the secondary title and the display URL are then read from the article,
 * and set values are pushed into it. Extras given as a Bundle set the page style, the author-page
 * flag, the push source and the video flag, while a custom-data Bundle supplies the item id.
 * copy() builds a new item through the public setters.
 */
package com.vivo.browser.feeds.ui.tab.news;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.browser.comment.CommentFlags;
import com.vivo.browser.feeds.article.FeedsVideoItem;
import com.vivo.browser.ui.module.control.WebPageStyle;
import com.vivo.content.common.uibridge.SecurityState;
import com.vivo.content.common.uibridge.TabCustomItem;

/**
 * 资讯频道已经打开的网页tab页签
 *
 */
public class TabNewsItem extends TabCustomItem {

    private static int sDefaultValue = -1;

    private String url = null;
    private String rawUrl = null;
    private FeedsVideoItem article = null;
    private Object tag = null;

    private boolean isSecure = false;
    /**
     * Starts as not secure; setUrl drops it back to not secure for any non-HTTPS URL and leaves it
     * unchanged for HTTPS.
     */
    private SecurityState securityState = SecurityState.SECURITY_STATE_NOT_SECURE;
    private boolean isLoading = false;

    private boolean isSelected = false;
    private boolean isPinned = false;
    private boolean isHidden = false;
    private boolean isRead = false;

    private boolean isFromPush = false;
    private boolean isDirty = false;

    private boolean isFloating = false;
    private boolean isLocked = false;
    private boolean isExpanded = false;
    private boolean isRefreshing = false;

    /**
     * A value of 1 marks an article tab, as read by isArticleType.
     */
    private int type;
    private String iconUrls = null;
    private String title2 = null;
    /**
     * A nonzero value on an article tab makes isLockedOrHome report true whatever isLocked holds.
     */
    private int mode = 0;
    private CommentFlags commentCategory = null;
    private boolean isAuthorPage = false;
    /**
     * Filled from Bundle extras in setExtra; getPageStyle rebuilds it if it is ever null.
     */
    private WebPageStyle pageStyle = new WebPageStyle();
    private String tabName = "";
    private boolean isPrivate = false;
    private boolean isPlaceholder = false;
    private Bitmap favicon;
    private Bitmap largeIcon;

    @Override
    public Object getIcon() {
        // The icon is the attached article itself, or null when none is attached.
        return getArticle();
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        // A null or empty URL is logged with the tab's position and ignored, so the previous URL
        // and raw URL stay in place.
        if (TextUtils.isEmpty(url)) {
            LogUtils2.warn("TabNewsItem", position + " abort set null url");
            return;
        }
        rawUrl = url;
        this.url = url;
        if (!URLUtil.isHttpsUrl(url)) {
            securityState = SecurityState.SECURITY_STATE_NOT_SECURE;
        }
    }
    public String getRawUrl() {
        return rawUrl;
    }

    public String getDisplayUrl() {
        // isSelectable guarantees a non-null article here, so the article's referer replaces the
        // tab URL.
        return isSelectable() ? getArticle().getReferer() : getUrl();
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
        // Selecting sets orientation 1; deselecting leaves the orientation as it was.
        if (selected) {
            setOrientation(1);
        }
    }

    public void setArticle(FeedsVideoItem article) {
        this.article = article;
    }

    public FeedsVideoItem getArticle() {
        return article;
    }

    @Override
    public boolean isSelectable() {
        return this.article != null;
    }

    @Override
    public void setCustomData(Object object) {
        tag = object;
    }

    @Override
    public Object getCustomData() {
        return tag;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public boolean isFloating() {
        return isFloating;
    }

    public void setFloating(boolean floating) {
        isFloating = floating;
    }

    public boolean isLockedOrHome() {
        // 文章类型且模式非0，或来源为推送且没有文章时，总是视为锁定
        if ((isArticleType() && mode != 0) || (isFromPush() && !isSelectable())) {
            return true;
        }
        return isLocked;
    }

    public void setLocked(boolean locked) {
        isLocked = locked;
    }

    public boolean isArticleType() {
        return type == 1;
    }

    public String getIconUrls() {
        FeedsVideoItem selectedArticle = getArticle();
        // A non-empty value from the article wins; otherwise the tab's own value is returned.
        if (isSelectable() && selectedArticle != null) {
            String iconUrls = selectedArticle.getIconUrls();
            if (!TextUtils.isEmpty(iconUrls)) {
                return iconUrls;
            }
        }
        return iconUrls;
    }

    public void setIconUrls(String iconUrls) {
        // The first non-empty value sticks: setIconUrls("a") followed by setIconUrls("b") keeps
        // "a".
        if (TextUtils.isEmpty(this.iconUrls)) {
            this.iconUrls = iconUrls;
        }

        FeedsVideoItem selectedArticle = getArticle();

        // 文章尚无图标时，取缓存地址中第一个非空的图标地址
        if (isSelectable() && selectedArticle != null) {

            // Only an article with no icons is filled, and the source is the stored list rather
            // than the argument. Example: a stored ",x.png,y.png" splits into "", "x.png" and
            // "y.png", and "x.png" is written to the article.
            if (TextUtils.isEmpty(selectedArticle.getIconUrls()) && !TextUtils.isEmpty(this.iconUrls)) {
                String ss[] = null;
                try {
                    ss = this.iconUrls.split(",");
                } catch (Exception e) {
                    LogUtils2.info("TabNewsItem", "Get icons failed.");
                }
                if (ss != null && ss.length > 0) {
                    for (String s : ss) {
                        if (!TextUtils.isEmpty(s)) {
                            selectedArticle.setIconUrls(s);
                            break;
                        }
                    }
                }
            }
        }
    }

    public String getTitle2() {
        FeedsVideoItem selectedArticle = getArticle();
        if (isSelectable() && selectedArticle != null) {
            String title2 = selectedArticle.getTitle2();
            if (!TextUtils.isEmpty(title2)) {
                return title2;
            }
        }
        return title2;
    }

    public void setTitle2(String title2) {
        // Written to both the tab and any attached article, so getTitle2 agrees in both places.
        this.title2 = title2;
        FeedsVideoItem selectedArticle = getArticle();
        if (isSelectable() && selectedArticle != null) {
            selectedArticle.setTitle2(title2);
        }
    }

    public CommentFlags getCommentCategory() {
        // A null category reads as CommentFlags.DEFAULT, so copy() never passes null on.
        return commentCategory != null ? commentCategory : CommentFlags.DEFAULT;
    }

    public void setCommentCategory(CommentFlags category) {
        commentCategory = category;
    }

    public boolean isAuthorPage() {
        return isAuthorPage;
    }

    public String getItemId() {
        String itemId = null;
        Object obj = getCustomData();
        // Custom data that is not a Bundle gives null.
        if (obj != null && obj instanceof Bundle) {
            Bundle data = (Bundle) obj;
            itemId = data.getString("id");
            // With no id, a urlHash of "ab12" gives "HASH-ab12". With neither, the raw id value
            // (null or empty) is returned.
            if (TextUtils.isEmpty(itemId)) {
                String hash = data.getString("urlHash");
                if (!TextUtils.isEmpty(hash)) {
                    return "HASH-" + hash;
                }
            }
        }
        return itemId;
    }

    @Override
    public void setExtra(Object extra) {
        // The extra is stored first; only a Bundle then changes the page style and the author-page
        // flag, and other types leave both as they were.
        super.setExtra(extra);
        if (extra instanceof Bundle) {
            Bundle params = (Bundle) extra;
            WebPageStyle pageStyle = getPageStyle();
            // Each missing key falls back to that part's NONE ordinal, so a Bundle without style
            // keys resets every part to NONE.
            pageStyle.setTitle(WebPageStyle.titleFromOrdinal(params.getInt("webpageSpecificTitle", WebPageStyle.Title.NONE.ordinal())))
                    .setBottomBar(WebPageStyle.bottomBarFromOrdinal(params.getInt("webpageSpecificBottom", WebPageStyle.BottomBar.NONE.ordinal())))
                    .setBackBtn(WebPageStyle.backBtnFromOrdinal(params.getInt("webpageSpecificBack", WebPageStyle.BackBtn.NONE.ordinal())))
                    .setExtraStyle(WebPageStyle.extraStyleFromOrdinal(params.getInt("webpageSpecificExtraStyle", WebPageStyle.ExtraStyle.NONE.ordinal())))
                    .setStatusBar(WebPageStyle.statusBarFromOrdinal(params.getInt("webpageSpecificStatusBar", WebPageStyle.StatusBar.NONE.ordinal())));
            isAuthorPage = params.getBoolean("is_author_page", false);
        }
    }

    public WebPageStyle getPageStyle() {
        if (pageStyle == null) {
            pageStyle = new WebPageStyle();
        }
        return pageStyle;
    }

    public boolean isFromPush() {
        // Source 6 marks a push. A missing key reads as 0, which is not a push.
        return getExtra() instanceof Bundle && 6 == ((Bundle) getExtra()).getInt("source");
    }

    public Bitmap getFavicon() {
        // A recycled bitmap is reported as null, so callers never receive one that can no longer
        // be drawn.
        if (favicon != null && !favicon.isRecycled()) {
            return favicon;
        }
        return null;

    }

    public void setFavicon(Bitmap favicon) {
        // The comparison is by identity; passing the same instance again is skipped with a debug
        // log, and null is accepted.
        if (this.favicon == favicon) {
            LogUtils2.debug("TabNewsItem", "abort set favicon because it's same");
            return;
        }
        this.favicon = favicon;
    }

    public Bitmap getLargeIcon() {
        return largeIcon;
    }

    public void setLargeIcon(Bitmap largeIcon) {
        this.largeIcon = largeIcon;
    }


    /**
     * Order matters: the extras go first so the copy sees the same push source, and the article is
     * set before setIconUrls so the article is filled if it lacks icons. The lock is copied from
     * isLockedOrHome, so a derived lock becomes a stored flag. The article and favicon are shared
     * rather than duplicated. An empty URL is skipped by setUrl, and type, mode, custom data, the
     * secondary title and the large icon are not carried over.
     */
    public static TabNewsItem copy(TabNewsItem item) {
        TabNewsItem itemClone = null;
        if (item != null) {
            itemClone = new TabNewsItem();
            itemClone.setExtra(item.getExtra());
            itemClone.setUrl(item.getUrl());
            itemClone.setArticle(item.getArticle());
            itemClone.setSelected(item.isSelected());
            itemClone.setIconUrls(item.getIconUrls());
            itemClone.setFloating(item.isFloating());
            itemClone.setLocked(item.isLockedOrHome());
            itemClone.setTitle(item.getTitle());
            itemClone.setFavicon(item.getFavicon());
            itemClone.setCommentCategory(item.getCommentCategory());
        }
        return itemClone;
    }

    /** A video's page: the extras that opened it say so. */
    public boolean isVideo() {
        Object data = getExtra();
        // A missing isVideo key reads as false.
        return data instanceof Bundle && ((Bundle) data).getBoolean("isVideo");
    }

    private Object summary;

    public void setSummary(Object summary) {
        this.summary = summary;
    }

    private Object thumbnail;

    public void setThumbnail(Object thumbnail) {
        this.thumbnail = thumbnail;
    }
}
