/*
 * Loads the emoji keyword map once per process on a pool thread. A local asset maps names to image
 * paths. The server, asked with the stored config version, supplies key groups and flags, and each
 * key wrapped in each flag's two halves becomes a text token that maps to an image path. Blank
 * responses and failures fall back to the content cached in preferences, and the result goes to
 * KeywordSpanHelper. The fetched flag turns true only after a non-empty map is set, so until then
 * every fetchEmojiConfig call tries again.
 */
package com.vivo.video.online.config;

import android.text.TextUtils;

import com.google.gson.JsonParseException;
import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.preference.PreferenceManager;
import com.vivo.video.baselibrary.utils.EmptyUtils;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.baselibrary.utils.ThreadPools;
import com.vivo.video.commonconfig.host.HostConfig;
import com.vivo.video.netlibrary.EasyNet;
import com.vivo.video.netlibrary.INetCallback;
import com.vivo.video.netlibrary.JsonUtils;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.netlibrary.NetResponse;
import com.vivo.video.netlibrary.UrlConfig;
import com.vivo.video.online.net.input.EmojiConfigInput;
import com.vivo.video.online.net.output.EmojiConfigOutput;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import vivo.comment.widget.EmojiBean;
import vivo.comment.widget.KeywordSpanHelper;

public class EmojiConfigFetcher {


    /**
     * 表情配置是否已成功加载
     */
    private static boolean emojiConfigFetched = false;

    /**
     * Relative path, used unless HostApp.isKaixinkan() selects the absolute UGC-host URL below.
     */
    private static UrlConfig emojiConfigUrl = new UrlConfig("config/emoji").usePost().setSign().build();

    private static UrlConfig emojiConfigUrlWithHost = new UrlConfig(HostConfig.getUgcVideoHost() + "/api/config/emoji").usePost().setSign().build();

    public static void fetchEmojiConfig() {
        if (emojiConfigFetched) {
            return;
        }
        // The flag is checked before queuing, so two calls made before the first one finishes can
        // both send a request.
        ThreadPools.getThreadPoolExecutor().execute(() -> requestEmojiConfig());
    }

    private static void requestEmojiConfig() {
        // Without local names there are no image paths to map to, so nothing is requested and the
        // flag stays false.
        final Map<String, String> localMap = parseLocalEmojiConfig(ResourceUtils.readAssetAsString("emoji/emoji_config_for_local.json"));

        if (EmptyUtils.isMapEmpty(localMap)) {
            Logger.info("EmojiConfigFetcher","getLocalEmojiConfigMap() method return null, please check config sLocalEmojiConfigPath:emoji/emoji_config_for_local.json");
            return;
        }

        EmojiConfigInput input = new EmojiConfigInput();
        // Sends the stored version, which is 0 when nothing was stored or after blank content
        // reset it.
        input.configVersion = getEmojiConfigVersion();
        UrlConfig urlConfig = HostApp.isKaixinkan()?emojiConfigUrlWithHost:emojiConfigUrl;
        EasyNet.startRequest(urlConfig, input, new INetCallback<EmojiConfigOutput>() {
            @Override
            public void onSuccess(NetResponse<EmojiConfigOutput> netResponse) {
                // A response without data is handled like a failure, using the cached content and
                // the cached version.
                if (netResponse != null && netResponse.getData() != null) {
                    EmojiConfigOutput data = netResponse.getData();
                    String content = data.content;
                    int configVersion = data.configVersion;
                    // When the server content is blank, the cached content is used but paired with
                    // the server's version number.
                    if (EmptyUtils.isBlank(content)) {
                        content = getEmojiConfigContent();
                    }
                    handleEmojiConfigData2(content, configVersion, localMap);
                } else {
                    Logger.info("EmojiConfigFetcher", "getEmojiConfig() has NetException, please check config url:" + urlConfig.getUrl());
                    //使用本地缓存的配置
                    handleEmojiConfigData2(getEmojiConfigContent(),getEmojiConfigVersion(),localMap);
                }
            }

            @Override
            public void onFailure(NetException e) {
                Logger.info("EmojiConfigFetcher", "getEmojiConfig() has NetException, please check config url:" + urlConfig.getUrl());
                //使用本地缓存的配置
                handleEmojiConfigData2(getEmojiConfigContent(),getEmojiConfigVersion(),localMap);
            }
        });
    }

    private static void handleEmojiConfigData2(String emojiContent, int emojiVersion,  Map<String, String> localMap) {
        // Blank content, whether from the server or the cache, resets the stored version to 0 and
        // leaves the map and the flag untouched.
        if (EmptyUtils.isBlank(emojiContent)) {
            saveEmojiConfigVersion(0);
        } else {
            EmojiConfigOutput.EmojiConfigBean emojiConfigBean = JsonUtils.decode(emojiContent, EmojiConfigOutput.EmojiConfigBean.class);
            if (emojiConfigBean == null || EmptyUtils.isCollectionEmpty(emojiConfigBean.flags) ||
                    EmptyUtils.isCollectionEmpty(emojiConfigBean.keys)) {
                Logger.info("EmojiConfigFetcher","handleEmojiConfigData() emojiContent decode return error, please check config url:" + emojiConfigUrl.getUrl());
            } else {
                Map<String, String> emojiMap = buildEmojiMap(localMap, emojiConfigBean);
                if (!EmptyUtils.isMapEmpty(emojiMap)) {
                    KeywordSpanHelper.getInstance().setData(emojiMap, emojiConfigBean.flags);
                    // Content and version are written only when the version changes, so a repeated
                    // version causes no writes.
                    if (getEmojiConfigVersion() != emojiVersion) {
                        saveEmojiConfigVersion(emojiVersion);
                        saveEmojiConfigContent(emojiContent);
                    }
                    emojiConfigFetched = true;
                }
            }
        }
    }

    private static int getEmojiConfigVersion() {
        return PreferenceManager.getInstance().getPreferences().getInt("appEmojiConfigVersion", 0);
    }

    private static String getEmojiConfigContent() {
        return PreferenceManager.getInstance().getPreferences().getString("appEmojiConfigContent", null);
    }


    private static void saveEmojiConfigVersion(int version) {
        PreferenceManager.getInstance().getPreferences().putInt("appEmojiConfigVersion", version);
    }

    private static void saveEmojiConfigContent(String content) {
        PreferenceManager.getInstance().getPreferences().putString("appEmojiConfigContent", content);
    }

    /**
     * Each entry of keys maps a trimmed name to its key list. Names absent from the local map add
     * nothing, and a later token overwrites an earlier one with the same text.
     */
    private static Map<String,String> buildEmojiMap(Map<String, String> localEmojiMap, EmojiConfigOutput.EmojiConfigBean emojiConfigBean) {
        Map<String,String> emojiMap = new HashMap<>();
        for (int i = 0; i < emojiConfigBean.keys.size(); i++) {
            Map<String, List<String>> keyItem = emojiConfigBean.keys.get(i);
            if (keyItem == null) {
                continue;
            }
            for (String key : keyItem.keySet()) {
                fillEmojiMap(localEmojiMap, emojiConfigBean.flags, keyItem.get(key), key.trim(), emojiMap);
            }
        }
        return emojiMap;
    }

    private static void fillEmojiMap(Map<String, String> localEmojiMap, List<String> flags, List<String> keys, String name, Map<String,String> emojiMap) {
        if (!localEmojiMap.containsKey(name)) {
            return;
        }
        String path = localEmojiMap.get(name);
        if (TextUtils.isEmpty(path)) {
            return;
        }
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            for (int j = 0; j < flags.size(); j++) {
                String value = flags.get(j);
                if (TextUtils.isEmpty(value) || value.length() < 2) {
                    continue;
                }
                // Example: flag "[]" splits into "[" and "]", so key "smile" gives "[smile]". For
                // an odd length, "<:>" gives "<" and ":>", since the prefix takes length/2
                // characters. Flags shorter than 2 were skipped above.
                String prefix = value.substring(0, value.length()/2);
                String postfix = value.substring(value.length()/2);
                if (TextUtils.isEmpty(prefix) || TextUtils.isEmpty(postfix)) {
                    continue;
                }

                emojiMap.put(prefix + key + postfix, path);
            }
        }

    }

    private static Map<String, String> parseLocalEmojiConfig(String emojiData) {
        HashMap<String, String> localEmojiConfigMap = new HashMap<>();
        // Empty input returns null, while a parse failure or an empty list returns an empty map;
        // requestEmojiConfig treats both as having no config.
        if (TextUtils.isEmpty(emojiData)) {
            return null;
        }
        try {
            final List<EmojiBean> emojiBeans = JsonUtils.jsonToList(emojiData, EmojiBean.class);
              if (emojiBeans != null && emojiBeans.size() > 0) {
                  for (EmojiBean emojiBean : emojiBeans) {
                      String protocolTxt = emojiBean.protocolTxt;
                      if (!TextUtils.isEmpty(protocolTxt)) {
                          // Names are trimmed so they match the trimmed names in buildEmojiMap;
                          // for a repeated name, the last path is kept.
                          localEmojiConfigMap.put(protocolTxt.trim(), emojiBean.imagePath);
                      }
                  }
              }
        } catch (JsonParseException e) {
            Logger.info("EmojiConfigFetcher", "initData() has IOException, please check config emojiData:" + emojiData);
        }
        return localEmojiConfigMap;
    }

}
