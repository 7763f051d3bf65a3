/*
 * Builds a string map of event parameters through chained calls. Each setter stores its value
 * under a fixed key through putValue, which turns null into an empty string, so values set through
 * these methods are never null.
 */
package com.vivo.content.base.datareport;

import java.util.HashMap;

public class DataAnalyticsMapUtil extends HashMap<String, String> {

    public static DataAnalyticsMapUtil create(){
        DataAnalyticsMapUtil dataAnalyticsMap = new DataAnalyticsMapUtil();
        return dataAnalyticsMap;
    }
    public DataAnalyticsMapUtil setUrl(String url){
        putValue("url", url);
        return this;
    }
    public DataAnalyticsMapUtil setTitle(String title){
        putValue("title", title);
        return this;
    }
    public DataAnalyticsMapUtil setWebUrl(String webUrl){
        putValue("weburl", webUrl);
        return this;
    }
    public DataAnalyticsMapUtil setVideoUrl(String vurl){
        putValue("vurl", vurl);
        return this;
    }

    public DataAnalyticsMapUtil setDuration(String duration){
        putValue("duration", duration);
        return this;
    }

    /**
     * Every setter routes through here. For example, setTitle(null) stores "title" mapped to "". A
     * plain put on the map skips this null check.
     */
    public DataAnalyticsMapUtil putValue(String key,String value){
        put(key, value == null ? "" : value);
        return this;
    }
    /**
     * Returns this same instance, not a copy, so later changes to the map still show through the
     * returned reference.
     */
    public DataAnalyticsMapUtil build(){
        return this;
    }


}
