/*
 * Turns JSON arrays of channel objects into ChannelList instances, read either from the app's
 * bundled raw resources or from an array passed in. Each loader picks a raw resource, reads it to
 * a string and hands it to the matching array parser, closing the stream on every path. Both
 * parsers read the same keys per object. The full parser also reads channelType and position to
 * set a sort index; the pendant parser does not.
 */
package com.vivo.browser.feeds.channel;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.browser.feeds.R;
import com.vivo.browser.feeds.util.AppPackageUtils;
import com.vivo.content.base.utils.DeviceModelUtils;
import com.vivo.content.base.utils.IoUtils;
import com.vivo.content.base.utils.JsonUtils;
import com.vivo.content.base.utils.StreamUtils;
import com.vivo.support.browser.utils.StoragePathUtil;

import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChannelJsonParser {
    /**
     * Reads channel_list in the browser app and hot_news_default_channel_list otherwise. Returns
     * null for a null context, when reading yields null, or for invalid JSON; other exceptions
     * propagate after the stream is closed.
     */
    public static ChannelList parseDefaultChannels(Context context) {
        if (context == null) {
            LogUtils2.error("ChannelJsonParser", "parseDefaultJsonData context cannot be null");
            return null;
        }
        InputStream inputStream = null;
        try {
            int idRaw;
            if (AppPackageUtils.isBrowserApp()) {
                idRaw = R.raw.channel_list;
            } else {
                idRaw = R.raw.hot_news_default_channel_list;
            }
            inputStream = context.getResources().openRawResource(idRaw);
            String jsonData = StoragePathUtil.readStreamToString(inputStream);
            if (jsonData != null) {
                ChannelList parseChannelArray = parseChannelArray(new JSONArray(jsonData));
                IoUtils.closeQuietly(inputStream);
                return parseChannelArray;
            }
            IoUtils.closeQuietly(inputStream);
            return null;
        } catch (JSONException e) {
            e.printStackTrace();
            IoUtils.closeQuietly(inputStream);
            return null;
        } catch (Throwable th) {
            IoUtils.closeQuietly(inputStream);
            throw th;
        }
    }

    /**
     * Same flow as parseDefaultChannels, but it always reads pendant_channel_list and uses the
     * parser that sets no sort index.
     */
    public static ChannelList parsePendantDefaultChannels(Context context) {
        if (context == null) {
            LogUtils2.error("ChannelJsonParser", "parsePendantDefaultJsonData context cannot be null");
            return null;
        }
        InputStream inputStream = null;
        try {
            int idRaw = R.raw.pendant_channel_list;
            inputStream = context.getResources().openRawResource(idRaw);
            String jsonData = StoragePathUtil.readStreamToString(inputStream);
            if (jsonData != null) {
                ChannelList parsePendantChannelArray = parsePendantChannelArray(new JSONArray(jsonData));
                IoUtils.closeQuietly(inputStream);
                return parsePendantChannelArray;
            }
            IoUtils.closeQuietly(inputStream);
            return null;
        } catch (JSONException e) {
            e.printStackTrace();
            IoUtils.closeQuietly(inputStream);
            return null;
        } catch (Throwable th) {
            IoUtils.closeQuietly(inputStream);
            throw th;
        }
    }

    /**
     * Returns null for a null or empty array, and also when a JSONException is raised for any
     * element, discarding the items parsed so far. Entries with an empty id or name are skipped.
     */
    public static ChannelList parseChannelArray(JSONArray jsonArray) {
        LogUtils2.verbose("ChannelJsonParser", "parseJsonData jsonArray: " + jsonArray);
        if (jsonArray == null || jsonArray.length() <= 0) {
            return null;
        }
        ChannelList channelList = new ChannelList();
        int i = 0;
        while (i < jsonArray.length()) {
            try {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String channelId = JsonUtils.getJsonString("id", jsonObject);
                String channelName = JsonUtils.getJsonString("name", jsonObject);
                // The JSON type field becomes the item's channel type, which splitChannelsByType
                // later uses to route it. channelType is a separate field that only controls
                // whether the sort index is set.
                int channelAttr = JsonUtils.getJsonInt("type", jsonObject);
                int pageType = JsonUtils.getJsonInt("pageType", jsonObject);
                String pageUrl = JsonUtils.getJsonString("url", jsonObject);
                int channelType = JsonUtils.getJsonInt("channelType", jsonObject);
                int sortIndex = JsonUtils.getJsonInt("position", jsonObject);
                if (!(TextUtils.isEmpty(channelId) || TextUtils.isEmpty(channelName))) {
                    // On special devices channel 98 is given type 1, so it lands in the suggest
                    // group when the list is split.
                    if (TextUtils.equals(channelId, "98") && DeviceModelUtils.isSpecialDevice()) {
                        channelAttr = 1;
                    }
                    ChannelItem item = new ChannelItem();
                    item.setChannelId(channelId);
                    item.setChannelName(channelName);
                    item.setChannelType(channelAttr);
                    item.setPageType(pageType);
                    item.setPageUrl(pageUrl);
                    // The position becomes the sort index only when channelType is positive;
                    // otherwise setSortIndex is not called.
                    if (channelType > 0) {
                        item.setSortIndex(sortIndex);
                    }
                    LogUtils2.verbose("ChannelJsonParser", "ChannelItem item: " + item);
                    channelList.add(item);
                }
                i++;
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }
        return channelList;
    }

    /**
     * Same rules as parseChannelArray, except that no sort index is read and the type-1 override
     * for channel 98 also requires the browser app.
     */
    public static ChannelList parsePendantChannelArray(JSONArray jsonArray) {
        LogUtils2.verbose("ChannelJsonParser", "parseJsonData jsonArray: " + jsonArray);
        if (jsonArray == null || jsonArray.length() <= 0) {
            return null;
        }
        ChannelList channelList = new ChannelList();
        int i = 0;
        while (i < jsonArray.length()) {
            try {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String channelId = JsonUtils.getJsonString("id", jsonObject);
                String channelName = JsonUtils.getJsonString("name", jsonObject);
                int channelAttr = JsonUtils.getJsonInt("type", jsonObject);
                int pageType = JsonUtils.getJsonInt("pageType", jsonObject);
                String pageUrl = JsonUtils.getJsonString("url", jsonObject);
                if (!(TextUtils.isEmpty(channelId) || TextUtils.isEmpty(channelName))) {
                    if (AppPackageUtils.isBrowserApp() && TextUtils.equals(channelId, "98") && DeviceModelUtils.isSpecialDevice()) {
                        channelAttr = 1;
                    }
                    ChannelItem item = new ChannelItem();
                    item.setChannelId(channelId);
                    item.setChannelName(channelName);
                    item.setChannelType(channelAttr);
                    item.setPageType(pageType);
                    item.setPageUrl(pageUrl);
                    LogUtils2.verbose("ChannelJsonParser", "ChannelItem item: " + item);
                    channelList.add(item);
                }
                i++;
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }
        return channelList;
    }
}
