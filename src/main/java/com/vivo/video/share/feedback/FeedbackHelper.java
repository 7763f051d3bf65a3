/*
 * Builds and shows a dislike dialog from the negative-feedback items on a ShareData, then reports
 * the item the user picks. Each item label is matched against keywords to group items under up to
 * four reasons, which are laid out in the fixed order of reasonList and carry a hint, a server key
 * and a click type. On selection, the chosen entry's id, which is parsed from each item's JSON
 * key, is used to find the original item. submitFeedback then shows a toast, may post an EventBus
 * event, and sends either an ad dislike URL or a video or other dislike request. The static maps
 * are filled once at class load and are only read afterwards.
 */
package com.vivo.video.share.feedback;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.vivo.content.base.communication.emoji.drawable.EmojiConfig;
import com.vivo.content.base.communication.emoji.drawable.ItemKey;
import com.vivo.content.base.communication.dislike.DislikeDialog;
import com.vivo.content.base.communication.emoji.drawable.CommentPanelCallback;
import com.vivo.video.baselibrary.event.FeedDeleteEvent;
import com.vivo.video.baselibrary.event.FeedRemoveEvent;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.encrypt.UrlSigner;
import com.vivo.video.baselibrary.utils.EmptyUtils;
import com.vivo.video.baselibrary.utils.ScreenUtils;
import com.vivo.video.baselibrary.utils.ToastUtils;
import com.vivo.video.netlibrary.EasyNet;
import com.vivo.video.netlibrary.JsonUtils;
import com.vivo.video.netlibrary.UrlConfig;
import com.vivo.video.share.FeedbackContent;
import com.vivo.video.share.FeedbackExtra;
import com.vivo.video.share.FeedbackExtraWeibo;
import com.vivo.video.share.NegativeFeedbackItem;
import com.vivo.video.share.NtFeedbackDataInput;
import com.vivo.video.share.R;
import com.vivo.video.share.ShareData;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeedbackHelper {

    /**
     * Display order of reasons; a reason is shown only if some item label contains one of its
     * keywords.
     */
    private static final List<String> reasonList = new ArrayList<>();
    /**
     * Maps label substrings to a reason, with several keywords sharing one reason; HashMap
     * iteration order is unspecified, which matters when a label contains keywords of two reasons.
     */
    private static final HashMap<String, String> keywordToReason = new HashMap<>();
    /**
     * Hint text under a reason; 屏蔽 has no entry because its description is built from its sub-item
     * names.
     */
    private static final HashMap<String, String> reasonToHint = new HashMap<>();
    private static final HashMap<String, String> newsReasonToHint = new HashMap<>();
    /**
     * Value passed as the thirdUrl argument of EmojiConfig for each reason.
     */
    private static final HashMap<String, String> reasonToServerKey = new HashMap<>();
    /**
     * Click type per reason, either "click" or "jump", passed to EmojiConfig.
     */
    private static final HashMap<String, String> reasonToClickType = new HashMap<>();
    static {
        reasonList.add("不感兴趣");
        reasonList.add("反馈垃圾内容");
        reasonList.add("拉黑作者");
        reasonList.add("屏蔽");

        keywordToReason.put("内容太水", "不感兴趣");
        keywordToReason.put("不看此类内容", "不感兴趣");
        keywordToReason.put("看过了", "反馈垃圾内容");
        keywordToReason.put("不要看到此条内容", "反馈垃圾内容");
        keywordToReason.put("标题党、假新闻", "反馈垃圾内容");
        keywordToReason.put("拉黑作者", "拉黑作者");
        keywordToReason.put("减少此人的内容", "拉黑作者");
        keywordToReason.put("不想看", "屏蔽");

        reasonToHint.put("不感兴趣", "减少这类内容");
        reasonToHint.put("反馈垃圾内容", "低俗、标题党等");
        reasonToHint.put("拉黑作者", "拉黑了就看不到了哟");

        newsReasonToHint.put("看过了", "旧闻、重复");
        newsReasonToHint.put("不要看到此条内容", "内容低俗");
        newsReasonToHint.put("标题党、假新闻", "标题党、假新闻");

        reasonToServerKey.put("不感兴趣", "not_interest");
        reasonToServerKey.put("反馈垃圾内容", "rubbish");
        reasonToServerKey.put("拉黑作者", "del_author");
        reasonToServerKey.put("屏蔽", "shield");

        reasonToClickType.put("不感兴趣", "click");
        reasonToClickType.put("反馈垃圾内容", "jump");
        reasonToClickType.put("拉黑作者", "click");
        reasonToClickType.put("屏蔽", "jump");
    }

    /**
     * Shows nothing when data is null or the root view's context is not an Activity, because the
     * dialog is constructed with an Activity.
     */
    public static void showDislikeDialog(View rootView, final ShareData data, final boolean isDelete) {
        if (data == null) {
            return;
        }
        final Context context = rootView.getContext();
        if (context == null) {
            return;
        }
        if (!(context instanceof Activity)) {
            return;
        }

        // Iterated without a null check, so ntFeedbackList and each item's label must be non-null.
        final List<NegativeFeedbackItem> feedbackList = data.ntFeedbackList;

        // First pass records every reason that has a matching label; a label containing keywords
        // of two reasons marks both.
        Map<String, Boolean> keywordsFound = new HashMap<>();
        for (NegativeFeedbackItem feedbackItem : feedbackList) {
            String label = feedbackItem.getLabel();
            for (String keyword : keywordToReason.keySet()) {
                if (label.contains(keyword)) {
                    String reason = keywordToReason.get(keyword);
                    if (!TextUtils.isEmpty(reason)) {
                    keywordsFound.put(reason, true);
                    }
                }
            }
        }

        List<EmojiConfig> displayReasons = new ArrayList<>();
        // Second pass walks reasonList, so the dialog order stays fixed regardless of HashMap
        // order.
        for (String reasonKey : reasonList) {
            if (!keywordsFound.containsKey(reasonKey)) {
                continue;
            }

            String thirdUrl = reasonToServerKey.get(reasonKey);
            String clickType = reasonToClickType.get(reasonKey);

            // This can be empty even for a marked reason, because collectReasonItems assigns each
            // label to the first matching keyword only; such reasons are skipped.
            List<ItemKey> subReasons = collectReasonItems(reasonKey, feedbackList);
            if (EmptyUtils.isCollectionEmpty(subReasons)) {
                continue;
            }
            String id;
            // Exactly one sub-item puts its id on the reason entry itself; two labels under 不感兴趣,
            // for example, give a null id.
            if (subReasons.size() == 1) {
                id = subReasons.get(0).key;
            } else {
                id = null;
            }

            String desp;
            if (reasonKey.equals("屏蔽")) { // 特殊处理，屏蔽的desp拼接各子项名称
                desp = joinReasonIds(subReasons);
            } else {
                desp = reasonToHint.get(reasonKey);
            }

            EmojiConfig dislikeItem = new EmojiConfig(id, reasonKey, null, desp, thirdUrl, clickType, subReasons);
            displayReasons.add(dislikeItem);
        }

        // Multi-window and landscape flags are passed to the dialog along with the reason entries.
        boolean isInMultWindow = ScreenUtils.isInMultiWindow(context);
        boolean leftRight = ScreenUtils.isLandscape(context);
        DislikeDialog dislikeDialog = new DislikeDialog((Activity) context, rootView,
                new CommentPanelCallback() {
                    @Override
                    public void onShow() {

                    }

                    @Override
                    public void onHide() {

                    }

                    @Override
                    public void onResult(String s, String s1) {

                    }

                    @Override
                    public void onItemSelected(ItemKey item) {
                        // The selected entry is mapped back to its original item by re-extracting
                        // ids from every key; a null item, an empty key or no match ends without
                        // submitting.
                        if (item == null) {
                            return;
                        }
                        if (TextUtils.isEmpty(item.key)) {
                            return;
                        }
                        NegativeFeedbackItem feedbackItem = findItemById(item.key, feedbackList);
                        if (feedbackItem == null) {
                            return;
                        }
                        List<NegativeFeedbackItem> selectedItemIds = new ArrayList<>();
                        selectedItemIds.add(feedbackItem);
                        // Each selection submits a single item, although submitFeedback accepts a
                        // list.
                        submitFeedback(selectedItemIds, data, isDelete);
                    }
                }, displayReasons, true, isInMultWindow, leftRight);

        dislikeDialog.show();
    }

    /**
     * Items whose label resolves to the given reason become ItemKey(id, display name); the id is
     * null when the key cannot be parsed.
     */
    private static List<ItemKey> collectReasonItems(String reason, List<NegativeFeedbackItem> feedbackList) {
        List<ItemKey> subReasons = new ArrayList<>();
        for (NegativeFeedbackItem feedbackItem : feedbackList) {
            String label = feedbackItem.getLabel();
            String reasonForLabel = findReasonByKeyword(label);
            if (!reason.equals(reasonForLabel)) {
                continue;
            }
            String subId = extractItemId(feedbackItem.getKey());
            // For example, "不想看:体育" is shown as "体育".
            String subName = label.replace("不想看:", ""); // 映射label，去掉多余的信息
            subReasons.add(new ItemKey(subId, subName));
        }
        return subReasons;
    }

    /**
     * Returns the reason for the first contained keyword in HashMap iteration order, or null when
     * no keyword matches.
     */
    private static String findReasonByKeyword(String label) {
        for (String keyword : keywordToReason.keySet()) {
            if (label.contains(keyword)) {
                return keywordToReason.get(keyword);
            }
        }
        return null;
    }


    /**
     * The key is JSON whose extra field is itself JSON; extra is decoded first as FeedbackExtra
     * for id, then as FeedbackExtraWeibo for unlikeType, and a missing layer gives null.
     */
    private static String extractItemId(String keyInfo) {
        FeedbackContent content = JsonUtils.decode(keyInfo, FeedbackContent.class);
        if (content == null) {
            return null;
        }
        String extra = content.extra;
        if (TextUtils.isEmpty(extra)) {
            return null;
        }
        FeedbackExtra feedbackExtra = JsonUtils.decode(extra, FeedbackExtra.class);
        if (feedbackExtra != null && feedbackExtra.id != null) {
            return feedbackExtra.id;
        }
        FeedbackExtraWeibo extraWeibo = JsonUtils.decode(extra, FeedbackExtraWeibo.class);
        if (extraWeibo != null) {
            return extraWeibo.unlikeType;
        }
        return null;
    }

    /**
     * Joins each ItemKey value with commas and removes the trailing comma, so "体育" and "娱乐" give
     * "体育,娱乐"; the caller has already ruled out an empty list.
     */
    private static String joinReasonIds(List<ItemKey> reasons) {
        String ids = "";
        for (ItemKey reason : reasons) {
            ids += reason.value + ",";
        }
        ids = ids.substring(0, ids.length() - 1);
        return ids;
    }

    /**
     * Linear search that re-parses each key; the first item whose extracted id equals id wins, so
     * duplicate ids resolve to the earlier item.
     */
    private static NegativeFeedbackItem findItemById(String id, List<NegativeFeedbackItem> list) {
        if (TextUtils.isEmpty(id)) {
            return null;
        }

        if (EmptyUtils.isCollectionEmpty(list)) {
            return null;
        }

        for (NegativeFeedbackItem item : list) {
            String itemId = extractItemId(item.getKey());
            if (!TextUtils.isEmpty(itemId) && itemId.equals(id)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Runs in a fixed order: toast, optional event, then network request; data must be non-null.
     */
    public static void submitFeedback(List<NegativeFeedbackItem> items, ShareData data, boolean isDelete) {
        ToastUtils.showResource(R.string.negative_feedback_toast_tips);

        // Posts FeedDeleteEvent when isDelete is set and FeedRemoveEvent otherwise, both built
        // from the same four fields.
        if (data.needDispatchMsg) {
            if (isDelete)
                EventBus.getDefault().post(new FeedDeleteEvent(data.id, data.type, data.dbId, data.needFeedDelete));
            else
                EventBus.getDefault().post(new FeedRemoveEvent(data.id, data.type, data.dbId, data.needFeedDelete));
        }

        // shareType 102 uses the ad's own URL, but only when not deleting; a delete with 102 falls
        // through to the other-dislike request.
        if (!isDelete && 102 == data.shareType) {
            submitAdDislike(items, data);
        } else {
            NtFeedbackDataInput params;
            UrlConfig reason;
            String reasonIds = buildItemIdList(items);
            // Video items (101) send id and video type, and everything else sends tab, type and id
            // in the later parameters; both send the current time in milliseconds.
            if (101 == data.shareType) {
                params = new NtFeedbackDataInput(data.id, String.valueOf(data.videoType),
                        reasonIds, String.valueOf(System.currentTimeMillis()),
                        null, null, null);
                reason = DislikeUrls.videoDislikeUrl;
            } else {
                params = new NtFeedbackDataInput(null, null, reasonIds,
                        String.valueOf(System.currentTimeMillis()),
                        String.valueOf(data.tab), String.valueOf(data.type), data.id);
                reason = DislikeUrls.otherDislikeUrl;
            }

            EasyNet.startRequest(reason, params, null);

        }
    }

    /**
     * Whole keys are sent as a bracketed list, so keys k1 and k2 give "[k1, k2]"; empty keys are
     * dropped, and a null or empty list gives "[]".
     */
    private static String buildItemIdList(List<NegativeFeedbackItem> items) {
        List<Object> feedbackIds = new ArrayList<>();
        if (items != null && items.size() > 0) {
            for (NegativeFeedbackItem item : items) {
                if (TextUtils.isEmpty(item.getKey())) {
                    continue;
                }
                feedbackIds.add(item.getKey());
            }
        }
        return Arrays.toString(feedbackIds.toArray());
    }

    /**
     * Without an ad URL, only an error is logged and nothing is sent.
     */
    private static void submitAdDislike(List<NegativeFeedbackItem> items, ShareData data) {
        if (TextUtils.isEmpty(data.adDislikeUrl)) {
            Logger.error("FeedBackForNews", "AD dislikeUrl is null !");
            return;
        }
        StringBuilder sb = new StringBuilder();
        List<DislikeEntry> entries = decodeItems(items);
        if (entries != null && entries.size() > 0) {
            int size = entries.size();
            for (int i = 0; i < size; i++) {
                sb.append(entries.get(i).getKey()).append(":").append(entries.get(i).getValue());
                if (i != size - 1) {
                    sb.append(",");
                }
            }
        }
        // __DISLIKE__ becomes key:value pairs, so entries (1,2) and (3,4) give "1:2,3:4", and
        // __TS__ becomes the current milliseconds; substitution must come before signing.
        String finalUrl = data.adDislikeUrl.replace("__DISLIKE__", sb.toString())
                .replace("__TS__", String.valueOf(System.currentTimeMillis()));
        Logger.debug("FeedBackForNews", "finalUrl" + finalUrl);
        // The signature covers the fully substituted URL and is appended as the last parameter, so
        // the URL must not change afterwards.
        String s = UrlSigner.sign(finalUrl);
        finalUrl += "&s=" + s;
        Logger.debug("FeedBackForNews", "ad url = " + finalUrl);
        // 上报不需要通用参数
        EasyNet.startRequest(new UrlConfig(finalUrl).removeCommonParams().build(), null, null);
    }

    /**
     * Each key is decoded as JSON with integer key and value fields, and items whose key fails to
     * decode are skipped.
     */
    private static List<DislikeEntry> decodeItems(List<NegativeFeedbackItem> items) {
        List<DislikeEntry> list = new ArrayList<>();
        if (items != null && items.size() >= 0) {
            for (NegativeFeedbackItem item : items) {
                DislikeEntry entry = JsonUtils.decode(item.getKey(), DislikeEntry.class);
                if (entry != null) {
                    list.add(entry);
                }
            }
            return list;
        }
        return list;
    }

    /**
     * Returns the labels of non-null items with labels as a bracketed list, for example "[看过了,
     * 不想看]"; a null or empty list gives null, and all-skipped items give "[]".
     */
    public static String buildReasonText(List<NegativeFeedbackItem> items) {
        if (EmptyUtils.isCollectionEmpty(items)) {
            return null;
        }
        List<Object> reasons = new ArrayList<>();
        for (NegativeFeedbackItem item : items) {
            if (item != null && !TextUtils.isEmpty(item.getLabel())) {
                reasons.add(item.getLabel());
            }
        }
        return Arrays.toString(reasons.toArray());
    }

    /**
     * Decoding target for ad dislike pairs; it has no setters, so its values come only from JSON
     * decoding.
     */
    private static class DislikeEntry {
        private int key;
        private int value;

        public int getKey() {
            return key;
        }

        public int getValue() {
            return value;
        }
    }
}
