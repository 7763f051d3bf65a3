/*
 * A Gson-mapped bean for launch-related configuration. Fields are filled from JSON keys of the
 * same name, except in LogoItem, and @Keep stops the shrinker from renaming or removing them.
 * Fields typed List<Object> get Gson's generic maps and primitives as elements. LogoItem is the
 * element type of brandLogoList, and it is also what ColdStartCache parses from preferences.
 */
package com.vivo.support.browser.common.bean;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 启动相关的配置
 *
 */
@Keep
public class ColdStartConfig {

    public int advertiseActivationFloatGrayLevel;

    public List<Object> advertiseActivationBlackList;

    public int guidePageJumpStrategy;

    public int clipboardPromptGraySwitch;

    public List<Object> clipboardPromptFunctionList;

    public int searchBarGraySwitch;

    /**
     * 请求广告间隔时间
     */
    public int adRequestTimeGap;

    /**
     * 版本信息
     */
    public String version;

    /**
     * 配置请求时间
     */
    public long requestTime;

    /**
     * 搜索栏应用黑名单
     */
    public List<String> searchBarBlackList;

    /**
     * 默认频道
     */
    public int defaultEnterChannel;

    /**
     * 通知配置入口
     */
    public int noticeConfigEntrance;

    public OpenLastSearchConfig openLastSearchPageConfig;

    public List<Object> searchDynamics;

    public List<Object> homepageFloats;

    /**
     * 下载弹窗样式
     */
    public int downloadAlertStyle;

    public List<Object> tabStyles;

    public List<LogoItem> brandLogoList;

    /**
     * This class has no fields, so Gson ignores any keys inside this JSON object.
     */
    public static class OpenLastSearchConfig{
    }

    public static class LogoItem {
        //文件路径
        @SerializedName("a")
        public String filePath;
        //中文文本
        @SerializedName("b")
        public String textZh;
        //英文文本
        @SerializedName("c")
        public String textEn;
    }

    @Override
    public String toString() {
        // Prints only the gray switches, the first two lists, version, searchBarBlackList and
        // noticeConfigEntrance. The other fields are left out.
        return "ColdStartConfig{" +
                "advertiseActivationFloatGrayLevel=" + advertiseActivationFloatGrayLevel +
                ", advertiseActivationBlackList=" + advertiseActivationBlackList +
                ", guidePageJumpStrategy=" + guidePageJumpStrategy +
                ", clipboardPromptGraySwitch=" + clipboardPromptGraySwitch +
                ", clipboardPromptFunctionList=" + clipboardPromptFunctionList +
                ", searchBarGraySwitch=" + searchBarGraySwitch +
                ", version='" + version + ", searchBarBlackList"  + searchBarBlackList+", noticeConfigEntrance" + noticeConfigEntrance+ '\'' +
                '}';
    }
}
