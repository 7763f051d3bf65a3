/*
 * Static helpers for the feed dislike flow: opening a dislike popup or dialog at most once per
 * anchor, parsing server-sent reason lists, and reporting a dislike to article and ad endpoints
 * and to the analytics reporter. The show methods mark the anchor with a tag and return early
 * while it is set; DislikePopup removes it on dismissal. Database writes and small-video item
 * storage run off the calling thread through ThreadManager or FeedsWorkerHandler. Network reports
 * are fire-and-forget: responses are ignored and JSON errors are swallowed, so a failed field
 * simply goes missing from the body.
 */
package com.vivo.browser.dislike;

import android.app.Activity;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import com.vivo.android.base.log.LogUtils;
import com.vivo.browser.NetConstant;
import com.vivo.browser.common.BrowserConstant;
import com.vivo.browser.common.FeedsConstant;
import com.vivo.browser.feeds.R;
import com.vivo.browser.feeds.article.model.ArticleFeed;
import com.vivo.browser.feeds.article.model.TinyVideoItem;
import com.vivo.browser.feeds.database.BrowserArticleDb;
import com.vivo.browser.feeds.util.FeedsWorkerHandler;
import com.vivo.browser.utils.BrowserPrefsHolder;
import com.vivo.content.base.communication.emoji.drawable.CommentPanelCallback;
import com.vivo.content.base.communication.emoji.drawable.EmojiConfig;
import com.vivo.content.base.communication.emoji.drawable.ItemKey;
import com.vivo.content.base.communication.dislike.DislikeDialog;
import com.vivo.content.base.datareport.DataReporter;
import com.vivo.content.base.network.multiact.HttpClient;
import com.vivo.content.base.network.callback.JsonBodyCallback;
import com.vivo.content.base.security.sign.UrlSignHelper;
import com.vivo.content.base.utils.CommonUtils;
import com.vivo.content.base.utils.CoreContextHolder;
import com.vivo.content.base.utils.DeviceInfo;
import com.vivo.content.base.utils.NetworkUtils;
import com.vivo.content.base.utils.PackageUtils;
import com.vivo.content.base.utils.ThreadManager;
import com.vivo.content.common.account.AccountManager;
import com.vivo.content.common.upload.StrictUploader;
import com.vivo.support.browser.BrowserOpenFrom;
import com.vivo.support.browser.utils.BrowserUtils;
import com.vivo.support.browser.utils.CommonHttpParams;
import com.vivo.support.browser.utils.PendantVersionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DislikeUtils {
    /**
     * Marks the article disliked in the local database on a ThreadManager worker, so the caller
     * does not block on the write.
     */
    public static void saveArticleAsync(final ArticleFeed articleFeed) {
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                BrowserArticleDb.markBrowserArticleDisliked(articleFeed);
            }
        });
    }

    /**
     * Stores a card's small-video items with its article rather than sending anything; an empty
     * docId stores nothing, and the list is handed to the worker as is, without the copy
     * saveCardItems makes.
     */
    public static void reportFeedsArticle(final boolean fromPendant, final String docId, final String appId, final List<TinyVideoItem> miniVideoList) {
        if (TextUtils.isEmpty(docId)) {
            return;
        }
        FeedsWorkerHandler.post(new Runnable() {
            @Override
            public void run() {
                // fromPendant only picks which source label the items are stored under.
                BrowserArticleDb.attachBrowserTinyVideoItems(fromPendant ? "article_from_pendant" : "article_from_browser",
                        appId, docId, miniVideoList);
            }
        });
    }

    /**
     * Fills the placeholders of a server-supplied ad report URL, signs it and uploads it through
     * StrictUploader; an empty URL does nothing.
     */
    public static void reportAdUrl(String reportUrlStr, List<DislikeReason> reasons) {
        if (TextUtils.isEmpty(reportUrlStr)) {
            return;
        }
        StringBuilder reasonString = new StringBuilder();
        // Reasons become comma-separated id:type pairs, e.g. ids 3 and 7 with types 1 and 2 give
        // "3:1,7:2"; null or empty reasons leave the string empty, so __DISLIKE__ is replaced by
        // nothing.
        if (reasons != null && reasons.size() > 0) {
            for (int i = 0; i < reasons.size(); i++) {
                reasonString.append(reasons.get(i).id + ":" + reasons.get(i).type);
                if (i != reasons.size() - 1) {
                    reasonString.append(",");
                }
            }
        }

        LogUtils.i("DislikeUtils", "ad reportUrl orgin " + reportUrlStr);
        // Both placeholders are substituted before signing because the signature is computed over
        // the final URL; changing the URL after the next line would leave a signature that no
        // longer matches it.
        String signUrl = reportUrlStr.replace("__DISLIKE__", reasonString.toString()).replace("__TS__", "" + System.currentTimeMillis());
        signUrl = signUrl + "&s=" + UrlSignHelper.getInstance().sign(CoreContextHolder.getContext(), signUrl);
        LogUtils.i("DislikeUtils", "ad reportUrl " + signUrl);
        StrictUploader.getInstance().upload(signUrl);
    }

    /**
     * Posts a JSON body to ARTICLE_DISLIKE_URL; a null article sends nothing and the response is
     * ignored.
     */
    public static void reportDislike(ArticleFeed articleItem, List<DislikeReason> list) {
        if (articleItem == null) {
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("docId", articleItem.docId);
            params.put("source", articleItem.source);
            // The server's appId field carries the article's channelId.
            params.put("appId", articleItem.channelId);
            params.put("accountId", AccountManager.getInstance().getUserId());
            if (!TextUtils.isEmpty(articleItem.dislikeCallbackParams)) {
                // dislikeCallbackParams is nested as a parsed JSON object; a string that does not
                // parse is dropped silently and the rest of the body is still sent.
                try {
                    JSONObject dislikeParams = new JSONObject(articleItem.dislikeCallbackParams);
                    params.put("dislikeCallbackParams", dislikeParams);
                } catch (Exception e) {
                }
            }
            // A null list omits "reasons"; an empty list sends an empty array.
            if (list != null) {
                JSONArray reasons = new JSONArray();
                params.put("reasons", reasons);
                for (DislikeReason reason : list) {
                    JSONObject reasonItem = new JSONObject();
                    reasonItem.put("id", reason.id);
                    reasonItem.put("keyword", reason.keyword);
                    reasons.put(reasonItem);
                }
            }
            CommonHttpParams.addCommonParams(CoreContextHolder.getContext(), params);
        } catch (JSONException e) {
        }
        HttpClient.getInstance().postJson(BrowserConstant.ARTICLE_DISLIKE_URL, params.toString(), new JsonBodyCallback() {
            @Override
            public void onResult(JSONObject jsonObject) {
            }
        });
    }

    /**
     * Same base fields as reportDislike plus device, network, locale and screen details, uploader
     * info and one chosen reason, posted to NetConstant.DISLIKE_URL; a null article sends nothing.
     */
    public static void reportDislikeWithCallback(ArticleFeed articleFeed, ItemKey selectedReason) {
        if (articleFeed == null) {
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("docId", articleFeed.docId);
            params.put("source", articleFeed.source);
            params.put("appId", articleFeed.channelId);
            params.put("accountId", AccountManager.getInstance().getUserId());
            params.put("mac", DeviceInfo.getInstance().getMacAddress2(CoreContextHolder.getContext()));
            params.put("ip", BrowserUtils.getLocalIpAddress());
            params.put("nt", NetworkUtils.getNetworkTypeName(CoreContextHolder.getContext()));
            params.put("an", Build.VERSION.RELEASE);
            // An unset location preference is sent as an empty string.
            params.put("location", BrowserPrefsHolder.getInstance().getString("com.vivo.browser.location_degree", ""));
            params.put("openudid", Settings.Secure.getString(CoreContextHolder.getContext().getContentResolver(), "android_id"));
            params.put("language", PackageUtils.getLanguage2());
            params.put("resolution", DeviceInfo.getInstance().getScreenSize());
            params.put("displayDensity", CoreContextHolder.getContext().getResources().getDisplayMetrics().density);
            params.put("androidid", DeviceInfo.getInstance().getAndroidId(CoreContextHolder.getContext()));
            params.put("clientVersion", String.valueOf(DeviceInfo.getInstance().getVersionCode()));
            params.put("newsType", articleFeed.serverNewsType);
            params.put("appCode", FeedsConstant.APP_CODE);
            // fsource is sent as the fixed value 6.
            params.put("fsource", 6);
            // uid and uname are added only when the article has uploader info.
            if (articleFeed.mUpInfo != null) {
                params.put("uid", articleFeed.mUpInfo.uid);
                params.put("uname", articleFeed.mUpInfo.uname);
            }
            if (!TextUtils.isEmpty(articleFeed.dislikeCallbackParams)) {
                try {
                    JSONObject dislikeParams = new JSONObject(articleFeed.dislikeCallbackParams);
                    params.put("dislikeCallbackParams", dislikeParams);
                } catch (Exception e) {
                }
            }
            // The ItemKey's key becomes the reason id and its value the keyword; a null reason
            // omits "reasons".
            if (selectedReason != null) {
                JSONArray reasons = new JSONArray();
                JSONObject reasonItem = new JSONObject();
                String id = selectedReason.getKey();
                String keyword = selectedReason.getValue();
                reasonItem.put("id", id);
                reasonItem.put("keyword", keyword);
                reasons.put(reasonItem);
                params.put("reasons", reasons);
            }
            CommonHttpParams.addCommonParams(CoreContextHolder.getContext(), params);
        } catch (JSONException e) {
        }

        HttpClient.getInstance().postJson(NetConstant.DISLIKE_URL, params.toString(), new JsonBodyCallback() {
            @Override
            public void onResult(JSONObject jsonObject) {
                // ignore
            }
        });
    }

    /**
     * 服务器下发的json格式
     *      {
     *        "dislikeReasons": [
     *           {
     *             "id": 1,
     *             "keyword": "不想看"
     *           }
     *         ],
     *        "keyword": "",
     *        "callbackId": "1",
     *        "description": "",
     *        "icon": "",
     *        "type": "1",
     *       },
     */
    public static List<EmojiConfig> parseDislikeItems(JSONArray jsonArray) {
        // Returns null for a null array, otherwise one EmojiConfig per entry with a non-empty
        // top-level keyword; an entry with an empty keyword, as in the sample above, is skipped
        // together with its nested reasons.
        if (jsonArray == null) {
            return null;
        }
        List<EmojiConfig> dislikeItems = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject json = jsonArray.optJSONObject(i);
            String buttonText = json.optString("keyword");
            if (TextUtils.isEmpty(buttonText)) {
                continue;
            }
            // optString yields "" for a missing field and the text form of a number, so "id": 1
            // becomes "1".
            String buttonId = json.optString("id");
            String callbackId = json.optString("callbackId");
            String toastText = json.optString("description");
            String iconUrl = json.optString("icon");
            String type = json.optString("type");
            JSONArray jsonReasons = json.optJSONArray("dislikeReasons");
            // Nested reasons become ItemKey(id, keyword) pairs and are not filtered on empty
            // keywords; a missing or empty dislikeReasons array gives a null list rather than an
            // empty one.
            if (jsonReasons != null && jsonReasons.length() > 0) {
                List<ItemKey> reasons = new ArrayList<>();
                for (int j = 0; j < jsonReasons.length(); j++) {
                    JSONObject json2 = jsonReasons.optJSONObject(j);
                    String reasonText = json2.optString("keyword");
                    String reasonId = json2.optString("id");
                    reasons.add(new ItemKey(reasonId, reasonText));
                }
                dislikeItems.add(new EmojiConfig(buttonId, buttonText, callbackId, toastText, iconUrl, type, reasons));
            } else {
                dislikeItems.add(new EmojiConfig(buttonId, buttonText, callbackId, toastText, iconUrl, type, null));
            }
        }
        return dislikeItems;
    }

    /**
     * Empty input gives null, while input that is not a JSON array gives an empty list, because
     * the array constructor throws before anything is added.
     */
    public static List<DislikeReason> parseReasons(String reasonStr) {
        if (TextUtils.isEmpty(reasonStr)) {
            return null;
        }
        List<DislikeReason> reasons = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(reasonStr);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                String title = jsonObject.optString("keyword");
                if (TextUtils.isEmpty(title)) {
                    continue;
                }
                // An entry without a keyword is skipped, and a missing id becomes "", so
                // [{"id":"5","keyword":"x"},{"id":"6"}] yields one reason with id "5".
                reasons.add(new DislikeReason(jsonObject.optString("id", ""), title));
            }
        } catch (JSONException e) {
            // ignore
        }
        return reasons;
    }

    /**
     * Same shape as parseReasons but reads "name" as the title and also takes an integer type;
     * empty input gives null and unparseable input an empty list.
     */
    public static List<DislikeReason> parseDislikeTypes(String reasonStr) {
        if (TextUtils.isEmpty(reasonStr)) {
            return null;
        }
        List<DislikeReason> reasons = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(reasonStr);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                String title = jsonObject.optString("name");
                if (TextUtils.isEmpty(title)) {
                    continue;
                }
                // The id is read as an int and turned back into text, so
                // {"id":12,"name":"Ads","type":2} gives ("12", "Ads", 2), and a missing id or type
                // becomes 0.
                reasons.add(new DislikeReason(String.valueOf(jsonObject.optInt("id", 0)), title
                        , jsonObject.optInt("type", 0)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return reasons;
    }

    /**
     * Non-empty reasons open a NewsDislikePopup listing them; null or empty reasons open the plain
     * DislikePopup bubble.
     */
    public static void showDislikePopup(View anchor, boolean skinEnabled, DislikeCallback callback, List<DislikeReason> reasons
            , boolean plAccuse, boolean shieldVisible, boolean submitVisible) {
        // A set tag means a popup opened from this anchor is still up, so the request is ignored.
        if (anchor.getTag(R.id.tag_dislike_popup_showing) != null) {
            return;
        }
        // The tag is set before the popup is built; DislikePopup's onDismiss clears it.
        anchor.setTag(R.id.tag_dislike_popup_showing, true);
        if (!CommonUtils.isListEmpty(reasons)) {
            new NewsDislikePopup(anchor, skinEnabled, callback, reasons, plAccuse, shieldVisible, submitVisible, false).show();
        } else {
            new DislikePopup(anchor, skinEnabled, callback).show();
        }
    }

    public static void showDislikeDialog(View anchor, CommentPanelCallback callback, List<EmojiConfig> tags, boolean skinEnabled, boolean enableInSight) {
        if (anchor.getTag(R.id.tag_dislike_popup_showing) != null) {
            return;
        }
        // Only an Activity context can host the dialog; otherwise nothing is shown and the tag
        // stays unset.
        if (anchor.getContext() instanceof Activity) {
            anchor.setTag(R.id.tag_dislike_popup_showing, true);
            new DislikeDialog((Activity) anchor.getContext(), anchor, callback, tags, skinEnabled, enableInSight, false).show();
        }
    }

    /**
     * Like showDislikePopup, but positions the popup at a given window location and centres it on
     * the padding6 dimension instead of the anchor's measured height.
     */
    public static void showDislikePopupAt(View anchor, boolean skinEnabled, DislikeCallback callback, List<DislikeReason> reasons
            , int[] anchorLocation, boolean hidePlaccuse, boolean hideShield) {
        if (anchor.getTag(R.id.tag_dislike_popup_showing) != null) {
            return;
        }
        anchor.setTag(R.id.tag_dislike_popup_showing, true);
        if (!CommonUtils.isListEmpty(reasons)) {
            NewsDislikePopup morePopup = new NewsDislikePopup(anchor, skinEnabled, callback, reasons, true, hidePlaccuse, hideShield, false);
            // Height and location have to be set before show(), which reads both when placing the
            // window.
            morePopup.setAnchorHeight(anchor.getContext().getResources().getDimensionPixelOffset(R.dimen.padding6));
            morePopup.setAnchorLocation(anchorLocation);
            morePopup.show();
        } else {
            DislikePopup morePopup = new DislikePopup(anchor, skinEnabled, callback);
            morePopup.setAnchorHeight(anchor.getContext().getResources().getDimensionPixelOffset(R.dimen.padding6));
            morePopup.setAnchorLocation(anchorLocation);
            morePopup.show();
        }
    }

    /**
     * Sends an ad dislike as a single analytics event with string parameters; the reasons are
     * joined by joinReasons.
     */
    public static void reportAdDislike(String id, String docId, int type, List<DislikeReason> reasons,
                                       String materialId, String positionId, String token, int srcType) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("docid", docId);
        params.put("type", String.valueOf(type));
        params.put("reason", joinReasons(reasons));
        params.put("materialid", materialId);
        params.put("positionid", positionId);
        params.put("token", token);
        LogUtils.i("DislikeUtils", "test ad dislike report id=" + id + "docid=" + docId + "type=" + type + "reason=" + joinReasons(reasons)
                + "sub2=" + srcType + "materialid=" + materialId + "positionid=" + positionId + "token=" + token);
        // pendant_version is added only when the source is one of the two pendant sub-types.
        if (srcType == BrowserOpenFrom.SUB_PENDANT.getValue() || srcType == BrowserOpenFrom.SUB_NEW_PENDANT.getValue()) {
            params.put("pendant_version", String.valueOf(PendantVersionUtils.getPendantVersionCode()));
        }
        params.put("sub2", String.valueOf(srcType));
        DataReporter.reportSingle("00094|006", params);
    }

    /**
     * Reports that a feed source was shown; pendant_version is added only for the pendant.
     */
    public static void reportSourceShown(String feedsId, int sourceType, int position, boolean isPendant) {
        Map<String, String> params = new HashMap<>();
        params.put("id", feedsId);
        params.put("src", String.valueOf(sourceType));
        params.put("position", String.valueOf(position));
        if (isPendant) {
            params.put("pendant_version", String.valueOf(PendantVersionUtils.getPendantVersionCode()));
        }
        DataReporter.reportTraceDelayedType1("001|017|01|006", params);
    }

    /**
     * Same parameters as reportSourceShown under a different event id, marking the source as
     * hidden.
     */
    public static void reportSourceHidden(String feedsId, int sourceType, int position, boolean isPendant) {
        Map<String, String> params = new HashMap<>();
        params.put("id", feedsId);
        params.put("src", String.valueOf(sourceType));
        params.put("position", String.valueOf(position));
        if (isPendant) {
            params.put("pendant_version", String.valueOf(PendantVersionUtils.getPendantVersionCode()));
        }
        DataReporter.reportTraceDelayedType1("001|018|01|006", params);
    }

    /**
     * Sends the first- and second-level reasons with the item id and its origin as sub6, through
     * the delayed single-event reporter.
     */
    public static void reportDislikeReason(String feedsId, int newsFrom, String firstReason, String secondReason) {
        Map<String, String> params = new HashMap<>();
        params.put("first_reason", firstReason);
        params.put("sec_reason", secondReason);
        params.put("id", feedsId);
        params.put("sub6", String.valueOf(newsFrom));
        DataReporter.reportSingleDelayedDefault("10010|127", params);
    }

    /**
     * Joins the reasons' toString output with ":" (not the "," used by reportAdUrl), so two
     * reasons give "a:b"; null or empty input gives "".
     */
    private static String joinReasons(List<DislikeReason> reasons) {
        if (reasons == null || reasons.size() == 0) {
            return "";
        }
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < reasons.size(); i++) {
            buffer.append(reasons.get(i).toString());
            if (i != reasons.size() - 1) {
                buffer.append(":");
            }
        }
        return buffer.toString();
    }

    /** A small-video card's items after one was disliked or supplied: kept with the card's article. */
    public static void reportDislikeList(String articleFrom, String channelId, String docId, List<TinyVideoItem> items) {
        // Delegates unchanged, so the docId check and the list copy happen in saveCardItems.
        saveCardItems(articleFrom, channelId, docId, items);
    }

    /** Keeps a small-video card's items with its article, off the main thread; no docId, nothing kept. */
    public static void saveCardItems(final String articleFrom, final String channelId, final String docId, final List<TinyVideoItem> items) {
        if (TextUtils.isEmpty(docId)) {
            return;
        }
        // The list is copied on the caller's thread so later changes to the caller's list do not
        // reach the stored data; the copy is shallow, and null passes through as null.
        final List<TinyVideoItem> copy = items == null ? null : new ArrayList<>(items);
        FeedsWorkerHandler.post(new Runnable() {
            @Override
            public void run() {
                BrowserArticleDb.attachBrowserTinyVideoItems(articleFrom, channelId, docId, copy);
            }
        });
    }
}
