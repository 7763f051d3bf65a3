/*
 * Plain data holder for a cold-start configuration: client location strings, bottom-tab setup, an
 * H5 domain whitelist, counts and rates, NPS entries per tab type, DMP tags and a tiny-video time
 * limit. @Keep keeps these names through code shrinking, so reflection-based mapping by field name
 * still lines up.
 */
package com.vivo.news.base.coldstart;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class ColdStartConfig {


    /**
     * One NPS entry; ColdStartConfigManager stores a list of these and looks entries up by
     * tabType.
     */
    @Keep
    public static class NpsInfo {
       public int loadTime;
       public int tabType;
        public NpsInfo(int loadTime, int tabType) {
            this.loadTime = loadTime;
            this.tabType = tabType;
        }
        public NpsInfo(){}
    }

    public String clientIP;
    public String country;
    public String province;
    public String city;
    public String area;
    public String location;


    @Keep
    public class BottomTabConfig {
        public String firstTabName;   //tab名称
        public String secondTabName;
        public int firstTabFunction;   //tab功能
        public int secondTabFunction;
        public String circleJumpUrl;  //地址
        public String fourthTabName;
        public int fourthTabFunction;
    }

    public BottomTabConfig bottomTabConfigVO; // 底部tab个数的配置


    @Keep
    public static class H5DomainWhiteNames {
        public int code;
        public String dataVersion;
        public List<Object> whiteList;
    }
    public H5DomainWhiteNames h5DomainWhiteNames;  // H5域名白名单
    public Integer hotEventsNumbers;   // 热点事件个数
    public Integer listCopyRefreshRate; // 复制刷新频率
    public List<NpsInfo> npsConfigVOList;   //nps配置信息
    public String dmpTags;
    public String tinyVideoTimeLimit;
}
