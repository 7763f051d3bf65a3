/*
 * Declares ad-filtering controls: the count of blocked elements and its reset, removal of one
 * blocked element, listing and clearing the pages that had blocked elements, and a whitelist check
 * for a URL. Every method carries the same MethodConfig timeout value.
 */
package com.vivo.v5.interfaces;

import android.support.annotation.Keep;

import com.vivo.v5.common.annotation.MethodConfig;
import com.vivo.v5.common.annotation.MethodMarker;
import com.vivo.v5.common.annotation.ParamMarker;

import java.util.ArrayList;

/**
 * 广告过滤管理相关接口
 */
@Keep
public interface IAdBlockManager {

    /**
     * 获取当前被过滤的广告元素总数
     *
     * @return 总数
     */
    @MethodConfig(timeout = 20801)
    int getAdBlockCount();

    /**
     * @param strElementID 广告元素的唯一标示
     */
    @MethodConfig(timeout = 20801)
    void deleteBlockElement(String strElementID);

    @MethodConfig(timeout = 20801)
    void clearAdBlockCount();

    /**
     * 获取所有包含过来的元素的网页
     *
     * @return 网页地址
     */
    @MethodConfig(timeout = 20801)
    ArrayList<String> getAllBlockedHosts();

    /**
     * 清除制定网页的过滤信息
     *
     * @param webUrl 网页地址
     */
    @MethodConfig(timeout = 20801)
    void deleteBlockedHost(String webUrl);

    /**
     * 指定的网页是否在白名单中
     *
     * @param url 网页地址
     * @return 如果在返回true
     */
    @MethodMarker
    @MethodConfig(timeout = 20801)
    boolean isInWhitelist(@ParamMarker String url);

}
