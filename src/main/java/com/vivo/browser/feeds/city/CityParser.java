/*
 * Turns a JSON array of city objects into CityData, reading each object's id and name fields into
 * a CityItem. The bundled list is read as text from the raw resource city_list and goes through
 * the same array parsing. The parse overloads only forward to these two entry points. A null
 * context, text that cannot be read, or malformed JSON yields null.
 */
package com.vivo.browser.feeds.city;

import android.content.Context;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.browser.feeds.R;
import com.vivo.content.base.utils.IoUtils;
import com.vivo.content.base.utils.JsonUtils;
import com.vivo.support.browser.utils.StoragePathUtil;

import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 解析城市json
 * 
 */

public class CityParser {

	// 获取本地城市list
	public static CityData parseDefaultJson(Context context) {
		if (context == null) {
			LogUtils2.error("CityJsonParser", "parseDefaultJsonData context cannot be null");
			return null;
		}
		InputStream is = null;
		try {
			is = context.getResources().openRawResource(R.raw.city_list);
			// When reading gives null the parse is skipped and null is returned, and the stream is
			// closed in finally on every path.
			String cityJsonStr = StoragePathUtil.readStreamToString(is);
			if (cityJsonStr != null) {
				return parseJson(new JSONArray(cityJsonStr));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			IoUtils.closeQuietly(is);
		}
		return null;
	}
	
	
	 
	 // 解析城市json
	public static CityData parseJson(JSONArray jsonArray) {
		LogUtils2.verbose("CityJsonParser", "parseJsonData jsonArray: " + jsonArray);
		// An empty array returns null, the same as malformed input, not an empty CityData.
		if (jsonArray == null || jsonArray.length() <= 0) {
			return null;
		}
		try {
			CityData cityData = new CityData();
			// One element that is not an object aborts the whole loop, and the cities already
			// collected are dropped along with it.
			for (int i = 0; i < jsonArray.length(); ++i) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				CityItem cityItem = new CityItem();
				cityItem.setCityId(JsonUtils.getJsonString("id",
						jsonObject));
				cityItem.setCityName(JsonUtils.getJsonString("name",
						jsonObject));
				LogUtils2.verbose("CityJsonParser", "CityItem item: "
						+ cityItem);
				cityData.add(cityItem);
			}
			return cityData;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

    /** The bundled city list (raw/city_list); null when it cannot be read. */
    public static CityData parse(Context context) {
        return parseDefaultJson(context);
    }

    /** A city list sent by the server; null when empty or malformed. */
    public static CityData parse(JSONArray jsonArray) {
        return parseJson(jsonArray);
    }
}
