/*
 * Shared endpoint definitions: four UrlConfig constants for immersive config and material, the hot
 * drama list and module elements, each built once with setSign() applied.
 */
package com.vivo.video.online;

import com.vivo.video.netlibrary.UrlConfig;

public class OnlineUrls {

    public static final UrlConfig IMMERSIVE_CONFIG = new UrlConfig("advertising/immersive/getConfig").setSign().build();
    public static final UrlConfig IMMERSIVE_MATERIAL = new UrlConfig("/advertising/immersive/getMaterial").setSign().build();
    public static final UrlConfig HOT_DRAMA_LIST = new UrlConfig("/longvideo/hotDramaList").setSign().build();
    public static final UrlConfig MODULE_ELEMENTS = new UrlConfig("longvideo/module/elements").setSign().build();


}
