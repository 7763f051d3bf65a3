/*
 * Turns an ad JSON string into an ADModel through AdParser, returning null whenever building the
 * JSONObject or parsing throws any exception.
 */
package com.vivo.reportsdk;

import com.vivo.adsdk.common.model.ADModel;
import com.vivo.adsdk.common.parser.AdParser;

import org.json.JSONObject;

public class AdModelParser {

    public static ADModel parseAdModel(String adInfo) {
        ADModel adModel = null;
        try {
            JSONObject adJson = new JSONObject(adInfo);
            adModel = AdParser.parseAd(adJson);
        } catch (Exception unused) {
        }
        return adModel;
    }


}
