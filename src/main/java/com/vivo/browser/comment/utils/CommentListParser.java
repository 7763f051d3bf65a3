/*
 * Turns comment-list JSON into CommentEntry rows in display order, adding null-item header entries
 * on page 0. Each parse method then calls attachLikeState, which collects reply ids, asks
 * CommentLikeUtils for the liked subset in one call, and marks matching entries selected.
 */
package com.vivo.browser.comment.utils;

import android.text.TextUtils;

import com.vivo.browser.comment.CommentApi.ReplyItem;
import com.vivo.browser.comment.model.CommentEntry;
import com.vivo.browser.feeds.util.AppPackageUtils;
import com.vivo.content.base.skinresource.drawable.SkinDrawables;
import com.vivo.content.common.account.AccountManager;
import com.vivo.content.common.account.userinfo.AccountCredentials;
import com.vivo.support.browser.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommentListParser {

    /**
     * Shows the link as a short toast; a null or empty link does nothing.
     */
    public static void openLink(String link) {
        if (TextUtils.isEmpty(link)) {
            return;
        }
        ToastUtil.showShortToast(link);
    }

    public static List<CommentEntry> parseReplies(JSONObject response, int pageNum) {
        if (response == null) {
            // A null response gives an immutable empty list, so callers must not add to it.
            return Collections.emptyList();
        }
        List<CommentEntry> list = new ArrayList();
        // Only the first page gets the leading header entry: page 0 with two replies yields three
        // entries, while page 1 with two replies yields two.
        if (pageNum == 0) {
            list.add(new CommentEntry(null, 3));
        }
        JSONArray data = response.optJSONArray("replies");
        if (data != null && data.length() > 0) {
            for (int i = 0; i < data.length(); i++) {
                ReplyItem item = new ReplyItem(data.optJSONObject(i));
                list.add(new CommentEntry(item, 1));
            }
        }
        attachLikeState(list);
        return list;
    }

    private static void attachLikeState(List<CommentEntry> list) {
        String openid = "";
        AccountCredentials accountCredentials = AccountManager.getInstance().getAccountInfo();
        if (accountCredentials != null && !TextUtils.isEmpty(accountCredentials.openId)) {
            openid = accountCredentials.openId;
        }

        boolean isLoggedIn = AccountManager.getInstance().isLoggedIn();
        // ids has the same size and indexes as list, so every slot gets a value, with an empty
        // string where no reply id applies.
        String[] ids = new String[list.size()];

        for (int i = 0; i < list.size(); i ++) {
            boolean flag;
            if (list.get(i) != null && list.get(i).item != null) {
                int position = list.get(i).getPosition();
                // Only entries at position 0 or 1 contribute their replyId; every other entry,
                // including ones with a null item, contributes an empty string.
                flag = position == 0 || position == 1;
                if (!flag) {
                    ids[i] = "";
                } else {
                    ids[i] = list.get(i).item.replyId;
                }
            } else {
                ids[i] = "";
            }
        }
        Set<String> likedReplys = CommentLikeUtils.getLikedIds(SkinDrawables.getContext(), ids, isLoggedIn, openid);

        for (CommentEntry entry : list) {
            // A null result from the store leaves every entry unselected. Entries are only ever
            // set selected here and never cleared.
            if (likedReplys != null && entry.item != null && !TextUtils.isEmpty(entry.item.replyId) && likedReplys.contains(entry.item.replyId)) {
                entry.setSelected(true);
            }
        }
    }

    public static List<CommentEntry> parseHottestReplies(JSONObject response, int pageNum) {
        if (response == null) {
            return Collections.emptyList();
        }
        List<CommentEntry> list = new ArrayList();
        // In the news app the whole hot section is skipped, header included.
        if (!AppPackageUtils.isNewsApp()) {
            JSONArray hotData = response.optJSONArray("hottestReplies");
            if (hotData != null && hotData.length() > 0) {
                // Hot replies on later pages are added without a header. Page 0 with two hot and
                // three regular replies gives a header, 2 hot, a header and 3 regular: seven
                // entries.
                if (pageNum == 0) {
                    list.add(new CommentEntry(null, 2));
                }
                for (int i = 0; i < hotData.length(); i++) {
                    ReplyItem item = new ReplyItem(hotData.optJSONObject(i));
                    list.add(new CommentEntry(item, 0));
                }
            }
        }
        if (pageNum == 0) {
            list.add(new CommentEntry(null, 3));
        }
        JSONArray data = response.optJSONArray("allReplies");
        if (data != null && data.length() > 0) {
            for (int i = 0; i < data.length(); i++) {
                ReplyItem item = new ReplyItem(data.optJSONObject(i));
                list.add(new CommentEntry(item, 1));
            }
        }

        attachLikeState(list);

        return list;
    }
}
