/*
 * Fetches the cold-start configuration with a signed POST and, on success, copies its parts into
 * ColdStartConfigManager, shared preferences and the static fields
 * DefaultCityLocationService.fallbackCity and CommonConfig.tag. The H5 domain whitelist is saved
 * as a JSON string together with its data version, which the next request sends back. After
 * saving, the success handler reads that stored JSON again through readCachedConfigs, merges each
 * jsName/domain pair into ColdStartConfigManager.valueCache, and records whether the bottom tab's
 * circle jump URL matches a vivoBrowserClient domain. A failed request only logs.
 */
package com.vivo.news.mainpage.startup.coldstart;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vivo.quickapp.sdk.QuickAppInfo;
import com.vivo.browser.feeds.hotnews.location.DefaultCityLocationService;
import com.vivo.content.base.communication.config.CommonConfig;
import com.vivo.content.base.hybrid.api.IHybridService;
import com.vivo.content.common.baseutils.GlobalContext;
import com.vivo.news.R;
import com.vivo.news.base.coldstart.ColdStartConfig;
import com.vivo.news.base.coldstart.ColdStartConfigManager;
import com.vivo.news.base.coldstart.JsDomainEntry;
import com.vivo.news.base.net.RequestUrlConfig;
import com.vivo.news.base.utils.HotNewsLog;
import com.vivo.news.detailpage.jsbridge.JsInjectionController;
import com.vivo.video.baselibrary.preference.PreferenceManager;
import com.vivo.video.netlibrary.EasyNet;
import com.vivo.video.netlibrary.INetCallback;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.netlibrary.NetResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ColdStartRequester {

    public interface ColdStartCallback {
        void onConfigsLoaded(List<JsDomainEntry> domainConfigs);
    }

    /**
     * Lets other classes in this package rerun the whitelist merge and the injection check for a
     * given URL.
     */
    static void loadDomainConfig(String url) {
        loadCachedDomainConfig(url);
    }

    /**
     * 请求冷启动网络
     * @param context 上下文
     */
    public static void requestColdStartConfig(Context context) {
        RequestUrlConfig request = new RequestUrlConfig("https://feeds.newsapp.example/feeds/initialize/param/configs.do").usePost().setSign().buildOrDowngradeToHttp();
        Map<String, String> stringMap = new HashMap<>();
        final QuickAppInfo hybridApi = (QuickAppInfo) ARouter.getInstance().navigation(IHybridService.class).createHybridApi(GlobalContext.get());
        // Both quick app version parameters are added together, and only when the hybrid API
        // exists and reports a non-empty version name.
        if (hybridApi != null && !TextUtils.isEmpty(hybridApi.getPlatformVersionName())) {
            stringMap.put("quickAppPVersion", String.valueOf(hybridApi.getPlatformVersion()));
            stringMap.put("quickAppPVersionName", hybridApi.getPlatformVersionName() == null ? "" : hybridApi.getPlatformVersionName());
        }
        // Sends the data version saved from the last whitelist response, or "0" when none has been
        // stored yet.
        stringMap.put("domainUrlDataVersion", ColdStartConfigManager.getInstance().getColdWhiteListDataVersion("0"));
        EasyNet.startRequest(request, stringMap, new INetCallback<ColdStartConfig>(){
            @Override
            public void onFailure(NetException e) {
                // Nothing stored is touched on failure, so the previously saved configuration
                // stays in effect.
                HotNewsLog.logInfo("ColdStartRequestHelper", "cold start request location fail");
            }

            @Override
            public void onSuccess(NetResponse<ColdStartConfig> response) {
                // Null data returns before any setter runs, which keeps every previously saved
                // value.
                if (response.getData() == null) return;
                applyLocationCity(response, context);

                try {
                    if (response.getData().tinyVideoTimeLimit != null) {
                        // For example, "15" stores 15 in the manager and 15000 under
                        // progressLimitTime. A non-numeric value throws before either write, so
                        // both old values remain.
                        int time = Integer.parseInt(response.getData().tinyVideoTimeLimit);
                        ColdStartConfigManager.getInstance().setTinyVideoTimeLimit(time);
                        PreferenceManager.getInstance().getSharedPreferences().edit().putInt("progressLimitTime", time * 1000).apply();
                    }
                } catch (NumberFormatException e) {
                    // 非法的时长配置忽略
                }

                // Null hot-event and refresh-rate fields leave the old values; the bottom tab, NPS
                // and DMP values below are passed on even when null.
                if(response.getData().hotEventsNumbers !=null) {
                    ColdStartConfigManager.getInstance().setHotEventsNumbers(response.getData().hotEventsNumbers);
                }
                if(response.getData().listCopyRefreshRate !=null) {
                    ColdStartConfigManager.getInstance().setListCopyRefreshRate(response.getData().listCopyRefreshRate);
                }
                //保存底tab配置
                ColdStartConfigManager.getInstance().setBottomTabConfig(response.getData().bottomTabConfigVO);
                ColdStartConfigManager.getInstance().setNpsInfoList(response.getData().npsConfigVOList);
                //保存dmp配置
                ColdStartConfigManager.getInstance().setDmpTags(response.getData().dmpTags);
                //保存h5白名单配置
                if (response.getData().h5DomainWhiteNames != null) {
                    // With code 1 and a list, the list is stored as JSON; with code 0, the stored
                    // whitelist is left unchanged; any other code, or code 1 without a list,
                    // empties it. The data version is saved whenever it is non-empty, whatever the
                    // code.
                    if (1 == response.getData().h5DomainWhiteNames.code && response.getData().h5DomainWhiteNames.whiteList != null) {
                        ColdStartConfigManager.getInstance().setColdWhiteList(new Gson().toJson(response.getData().h5DomainWhiteNames.whiteList));
                    } else if (response.getData().h5DomainWhiteNames.code != 0) {
                        ColdStartConfigManager.getInstance().setColdWhiteList("");
                    }
                    if (!TextUtils.isEmpty(response.getData().h5DomainWhiteNames.dataVersion)) {
                        ColdStartConfigManager.getInstance().setColdWhiteListDataVersion(response.getData().h5DomainWhiteNames.dataVersion);
                    }
                } else {
                    ColdStartConfigManager.getInstance().setColdWhiteList("");
                }

                // Stays "" when the tab config or its URL is missing; the domain refresh still
                // runs with that empty URL.
                String circleJumpUrl = "";
                try {
                    if (response.getData().bottomTabConfigVO != null) {
                        if (!TextUtils.isEmpty(response.getData().bottomTabConfigVO.circleJumpUrl)) {
                            circleJumpUrl = response.getData().bottomTabConfigVO.circleJumpUrl;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Must run after setColdWhiteList, because readCachedConfigs reads the whitelist
                // just saved.
                loadDomainConfig(circleJumpUrl);


            }
        });
    }

    /**
     * Sets the fallback city from the response city and sets CommonConfig.tag, which a matching
     * province turns into a region label.
     */
    private static void applyLocationCity(NetResponse<ColdStartConfig> response, Context context) {
        //默认热点城市（兜底城市）
        String cityDefult = response.getData().city;
        //去除末尾的城市后缀
        if (!TextUtils.isEmpty(cityDefult) && cityDefult.endsWith(context.getResources().getString(R.string.location_city))) {
            // Drops exactly one trailing character once the city ends with the location_city
            // string.
            cityDefult = cityDefult.substring(0,cityDefult.length()-1);
        }
        // Assigned before the province check, so fallbackCity always keeps the trimmed city and
        // never the region label.
        DefaultCityLocationService.fallbackCity = cityDefult;
        //省份
        String cityInit = response.getData().province;
        // The three region strings are checked in order and the first match wins; with an empty or
        // non-matching province, the tag is the trimmed city.
        if (!TextUtils.isEmpty(cityInit)) {
            //香港
            if (cityInit.contains(context.getResources().getString(R.string.location_city_hongkong))) {
                cityDefult = String.format(context.getResources().getString(R.string.location_china), context.getResources().getString(R.string.location_city_hongkong));
            }
            //澳门
            else if (cityInit.contains(context.getResources().getString(R.string.location_city_macao))) {
                cityDefult = String.format(context.getResources().getString(R.string.location_china), context.getResources().getString(R.string.location_city_macao));
            }
            //台湾
            else if (cityInit.contains(context.getResources().getString(R.string.location_city_taiwan))) {
                cityDefult = String.format(context.getResources().getString(R.string.location_china), context.getResources().getString(R.string.location_city_taiwan));
            }
        }
        CommonConfig.tag = cityDefult;
    }

    /**
     * Runs the callback synchronously on the caller's thread. A null callback does nothing, an
     * empty stored whitelist yields null, and a parse failure prints the error without calling the
     * callback at all.
     */
    public static void readCachedConfigs(ColdStartCallback callback) {
        if (callback == null) {
            return;
        }
        if (TextUtils.isEmpty(ColdStartConfigManager.getInstance().getColdWhiteList(""))) {
            callback.onConfigsLoaded(null);
            return;
        }
        String configBody = ColdStartConfigManager.getInstance().getColdWhiteList("");
        if (!TextUtils.isEmpty(configBody)) {
            try {
                Gson gson = new Gson();
                List<JsDomainEntry> config = gson.fromJson(configBody, new TypeToken<List<JsDomainEntry>>() {
                }.getType());
                callback.onConfigsLoaded(config);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 根据缓存的js域名配置刷新缓存，并判断url是否支持注入问答js
     * @param url 待匹配的链接
     */
    private static void loadCachedDomainConfig(final String url) {
        // Reset first, so the flag ends true only if this pass finds a vivoBrowserClient entry
        // whose domain matches the URL.
        ColdStartConfigManager.getInstance().setSupportInjectThirdQuestionJs(false);
        readCachedConfigs(new ColdStartCallback() {
            @Override
            public void onConfigsLoaded(List<JsDomainEntry> domainConfigs) {
                if (domainConfigs != null) {
                    for (int i = 0; i < domainConfigs.size(); i++) {
                        String jsKey = domainConfigs.get(i).jsName;
                        String domain = domainConfigs.get(i).domain;
                        List<String> domains;
                        // Maps each jsName to its distinct domains. This pass only adds entries,
                        // so a domain dropped from the whitelist stays in the map until an empty
                        // whitelist clears it.
                        if (ColdStartConfigManager.valueCache.containsKey(jsKey)) {
                            domains = ColdStartConfigManager.valueCache.get(jsKey);
                            // A key already mapped to a null list keeps the null, and the domain
                            // is not recorded.
                            if (domains != null && !domains.contains(domain)) {
                                domains.add(domain);
                            }
                        } else {
                            domains = new ArrayList<>();
                            domains.add(domain);
                            ColdStartConfigManager.valueCache.put(jsKey, domains);
                        }
                        try {
                            // If matching throws, the error is printed and the entry falls through
                            // to the jsName check as if it had matched.
                            if (!JsInjectionController.matchesDomain(domain, url)) {
                                continue;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // For example, an entry {jsName "vivoBrowserClient", domain D} with
                        // matchesDomain(D, url) true sets the flag. The loop keeps going after
                        // this, so every entry is still merged into valueCache.
                        if (TextUtils.equals(jsKey, "vivoBrowserClient")) {
                            ColdStartConfigManager.getInstance().setSupportInjectThirdQuestionJs(true);
                        }
                    }
                } else {
                    // A null result comes from an empty stored whitelist, so the whole map is
                    // cleared and the injection flag stays false.
                    ColdStartConfigManager.valueCache.clear();
                }
            }
        });
    }
}
