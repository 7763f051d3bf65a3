/*
 * Builds an AdBase in two steps. The tiny-video parser first fills the shared fields into the
 * object that createItem made, and the ad fields are then read from the same JSON. The nested
 * appInfo and videoInfo objects are converted with Gson only when they are present.
 */
package com.vivo.browser.feeds.article.model;

import com.google.gson.Gson;
import com.vivo.browser.feeds.article.ArticleParams2;
import com.vivo.browser.feeds.article.ad.AdAppInfo;
import com.vivo.browser.feeds.article.ad.VideoInfo;
import com.vivo.content.base.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses a feed ad (server type 2) into an AdBase: the article fields, then the ad's own fields
 * under their serialized names.
 */
public class AdBaseParser extends TinyVideoItemParser {

    public AdBaseParser(ArticleParams2 params) {
        super(params);
    }

    @Override
    public void createItem() {
        // parse casts the base result to AdBase, which holds only if the base parse returns this
        // feed object.
        feed = new AdBase();
    }

    @Override
    public ArticleFeed parse(JSONObject jsonObj) throws JSONException {
        AdBase ad = (AdBase) super.parse(jsonObj);
        ad.advertisementType = JsonUtils.getJsonInt("advertisementType", jsonObj);
        ad.adStyle = JsonUtils.getJsonString("adStyle", jsonObj);
        ad.adDisplayMode = JsonUtils.getJsonInt("adDisplayMode", jsonObj);
        ad.adDeclareUrl = JsonUtils.getJsonString("adDeclareUrl", jsonObj);
        // A missing appInfo leaves ad.appInfo unset; videoInfo below works the same way.
        JSONObject appInfo = JsonUtils.getNullableJsonObject("appInfo", jsonObj);
        if (appInfo != null) {
            // The object goes through its JSON text so that Gson maps its fields by name into
            // AdAppInfo.
            ad.appInfo = new Gson().fromJson(appInfo.toString(), AdAppInfo.class);
        }
        JSONObject videoInfo = JsonUtils.getNullableJsonObject("videoInfo", jsonObj);
        if (videoInfo != null) {
            ad.videoInfo = new Gson().fromJson(videoInfo.toString(), VideoInfo.class);
        }
        return ad;
    }
}
