/*
 * Opens an author's home page and later reads the author's details back from the tab.
 * openAuthorPage takes the fields from an UpInfo and the follow state from UpsFollowedModel.
 * launchAuthorPage packs these into the OpenData Bundle, together with page-style ordinals, and
 * asks the UiBridge to open the page. The getters later read the same Bundle keys from a
 * TabNewsItem's extra, so the key strings on the writing and reading sides must match.
 */
package com.vivo.browser.ui.module.control.author;

import android.os.Bundle;
import android.text.TextUtils;

import com.vivo.browser.feeds.ui.tab.news.TabNewsItem;
import com.vivo.browser.ui.module.control.WebPageStyle;
import com.vivo.browser.ui.module.follow.bean.UpInfo;
import com.vivo.browser.ui.module.follow.model.UpsFollowedModel;
import com.vivo.browser.ui.module.follow.util.UpsReportUtils;
import com.vivo.content.base.utils.StreamUtils;
import com.vivo.content.common.uibridge.OpenData;
import com.vivo.content.common.uibridge.TabItem;
import com.vivo.content.common.uibridge.UiBridge;

public class AuthorPageHelper {

    public static void openAuthorPage(UiBridge uiBridge, UpInfo upInfo, @UpsReportUtils.UpPageSrc int src) {
        if (upInfo == null) {
            return;
        }
        // The followed flag is taken at open time; isAuthorFollowed asks the model again instead
        // of reading this stored value.
        launchAuthorPage(uiBridge, upInfo.homePage, src,
                upInfo.uid, upInfo.uname, UpsFollowedModel.getInstance().isFollowed(upInfo.uid), upInfo.avatarUrl);
    }


    private static void launchAuthorPage(UiBridge bridge, String url, @UpsReportUtils.UpPageSrc int src,
                                         String authorId, String authorName, boolean followed, String authorAvatar) {
        // Without a bridge, a home-page URL and an author id, nothing is reported or opened.
        if (bridge == null || TextUtils.isEmpty(url) || TextUtils.isEmpty(authorId)) {
            return;
        }
        // The page-enter report is sent before the page opens; the read-start report is sent after
        // it.
        UpsReportUtils.reportUpPageEnter(src);
        OpenData data = new OpenData(url);
        Bundle bundle = new Bundle();
        // Styles are stored as ordinals, which the receiver can turn back into values with
        // WebPageStyle's fromOrdinal helpers; an unknown number falls back to NONE.
        bundle.putInt("webpageSpecificBottom", WebPageStyle.BottomBar.NO_BOTTOM.ordinal());
        bundle.putInt("webpageSpecificTitle", WebPageStyle.Title.NO_TITLE.ordinal());
        bundle.putInt("webpageSpecificBack", WebPageStyle.BackBtn.ARROW.ordinal());


        bundle.putString("author_id", authorId);
        bundle.putString("author_name", authorName);
        bundle.putBoolean("is_author_page", true);
        bundle.putBoolean("author_followed",followed);
        bundle.putString("author_avatar_url", authorAvatar);

        data.setData(bundle);
        bridge.openPage(data);
        UpsReportUtils.onUpPageReadStart(authorId);
        if (!TextUtils.isEmpty(authorId)) {
            // Once the page has been opened, the author's new flag is cleared in the followed
            // model.
            UpsFollowedModel.getInstance().clearNewFlagById(authorId);
        }
    }

    public static boolean isAuthorFollowed(TabItem tabItem) {
        String authorId = getAuthorId(tabItem);
        // An empty id means the tab holds no author data, so the model is not asked.
        if (StreamUtils.isEmpty(authorId)) {
            return false;
        }
        return UpsFollowedModel.getInstance().isFollowed(authorId);
    }

    public static String getAuthorId(TabItem tabItem) {
        return getStringArg(tabItem, "author_id");
    }

    public static String getAuthorName(TabItem tabItem) {
        return getStringArg(tabItem, "author_name");
    }


    public static String getAuthorAvatarUrl(TabItem tabItem) {
        return getStringArg(tabItem, "author_avatar_url");
    }


    public static String getStringArg(TabItem item, String key) {
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        // Only a TabNewsItem whose extra is a Bundle carries these values; any other tab, a null
        // tab, an empty key or a missing key gives "".
        if (item instanceof TabNewsItem && item.getExtra() instanceof Bundle) {
            return ((Bundle)item.getExtra()).getString(key, "");
        }
        return "";

    }
}
