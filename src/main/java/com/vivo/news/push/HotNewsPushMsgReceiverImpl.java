/*
 * Receives push notifications, turns the ones whose link carries the query parameter vivoType=0
 * into hot-news records handed to the hot push model, and opens the linked page when a
 * notification is tapped. When a notification arrives, it is parsed and stored first, and the
 * stored outcome is then combined with the user's hot-news push setting to form the return value.
 * A tap needs only the link and starts the news-opening action for any http or https address.
 */
package com.vivo.news.push;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.vivo.news.base.settings.HotNewsSettings;
import com.vivo.news.base.utils.HotNewsLog;
import com.vivo.news.mine.message.model.HotNewsPushInfo;
import com.vivo.push.core.proto.MqttPublishPayload;
import com.vivo.push.sdk.service.PushMessageReceiver;
import com.vivo.v5.webkit.URLUtil;

public class HotNewsPushMsgReceiverImpl extends PushMessageReceiver {

    private static final String TAG = "HotNewsPushMsgReceiverImpl";

    @Override
    public void onMessage(Context context, String message) {
    }

    /**
     * Called when a push message is displayed.
     * @param msgID The ID of the push message.
     * @param info  The content of the push message
     */
    @Override
    public boolean onNotificationArrived(Context context, long msgID, MqttPublishPayload.NotificationInfo info) {
        // The result is 1 only for a stored vivoType=0 message. So the return value is true only
        // when such a message was stored and the hot-news push setting is off, and false in every
        // other case.
        int result = handleHotNewsPush(info);
        if (result == 1) {
            return !HotNewsSettings.isHotNewsPushEnabled();
        }
        return false;
    }

    @Override
    public void onNotificationClicked(Context context, long msgId, MqttPublishPayload.NotificationInfo info) {

        if (info == null || info.getSkipContent() == null) {
            return;
        }

        String url = info.getSkipContent().toStringUtf8();

        if (TextUtils.isEmpty(url) || (!URLUtil.isHttpsUrl(url) && !URLUtil.isHttpUrl(url))) {
            HotNewsLog.logError(TAG, "not a valid push news url:" + url);
            return;
        }

        Intent intent = new Intent("com.vivo.news.action.OPEN_NEWS");
        // The new-task flag is needed when the given context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse(url));
        // The activity is started only if something resolves the action, which avoids an
        // ActivityNotFoundException when no handler is installed.
        if (context.getPackageManager().resolveActivity(intent, 0) != null) {
            context.startActivity(intent);
        }
    }


    /**
     * Returns 1 after storing a record and -1 otherwise, including for a null info.
     */
    private int handleHotNewsPush(MqttPublishPayload.NotificationInfo info) {
        if (info == null) {
            HotNewsLog.logVerbose(TAG, "push notification but info is null!");
            return -1;
        }

        String url = info.getSkipContent().toStringUtf8();
        Uri uri = Uri.parse(url);

        String type = uri.getQueryParameter("vivoType");
        String title = info.getTitle();
        String content = info.getContent();
        String imgurl = info.getIconUrl();
        HotNewsLog.logVerbose(TAG, "push url type:" + type
                + "\ntitle:" + title
                + "\ncontent:" + content
                + "\niconurl:" + imgurl);

        if (TextUtils.equals(type, "0")) {
            HotNewsPushInfo hotNewsPushInfo = new HotNewsPushInfo();
            hotNewsPushInfo.setContent(content);
            hotNewsPushInfo.setTime(System.currentTimeMillis());
            hotNewsPushInfo.setTitle(title);
            hotNewsPushInfo.setUrl(url);
            hotNewsPushInfo.setImgUrl(imgurl);
            // Style 1 marks a record with an icon URL. An empty or null icon URL gives style 0.
            int style = TextUtils.isEmpty(hotNewsPushInfo.getImgUrl()) ? 0 : 1;
            hotNewsPushInfo.setStyle(style);

            // Named in full: the receiver base class (a stand-in) declares a member class of the
            // same simple name, which would hide an import.
            com.vivo.news.mine.message.hotpush.HotPushModel.getInstance().pushNews(hotNewsPushInfo);
            return 1;

        }

        return -1;
    }
}
