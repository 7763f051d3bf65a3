/*
 * Static, stateless helpers for URL query parameters. filterParams drops unwanted entries,
 * buildQueryString joins a map into key=value pairs separated by '&', parseQueryString reads the
 * part after '?' back into an ordered map, and stripQuery cuts that part off.
 */
package com.vivo.seckeysdk.utils;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

public class UrlUtils {

	/**
	 * Returns null when the URL is empty or has no '?'; otherwise returns the text before the
	 * first '?'.
	 */
	public static String stripQuery(String url) {
		if (!TextUtils.isEmpty(url) && url.contains("?")) {
			String[] strs = url.split("[?]");
			return strs[0];
		}
		return null;
	}

	/**
	 * 过滤提交参数，空值参数和key为jvq_sign的参数。
	 */
	public static Map<String, String> filterParams(Map<String, String> paramsMap) {
		// Always a new HashMap, so input order is lost; null or empty input gives an empty map.
		Map<String, String> params = new HashMap<String, String>();
		if (paramsMap != null && paramsMap.size() > 0) {
			String key, value;
			for (Iterator<String> itor = paramsMap.keySet().iterator(); itor
					.hasNext();) {
				key = itor.next();
				value = paramsMap.get(key);
				// Drops null or "" values and the jvq_sign key in any letter case.
				if (value == null || value.equals("")
						|| key.equalsIgnoreCase("jvq_sign")) {
					continue;
				}
				params.put(key, value);
			}
			return params;
		} else {
			return params;
		}
	}

	/**
	 * 拼接参数字符串
	 * 
	 * @param included
	 *            表示是否按key排序
	 */
	public static String buildQueryString(Map<String, String> params,
			boolean included, boolean isEncode)
			throws UnsupportedEncodingException {
		// With sorting, {b=2, a=1} becomes "a=1&b=2"; otherwise keys follow key-set order.
		List<String> keyList = new ArrayList<String>(params.keySet());
		if (included) {
			Collections.sort(keyList);
		}

		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < keyList.size(); i++) {
			String key = keyList.get(i);
			String value = params.get(key);
			// 进行URLEncoder
			if (isEncode) {
				// Null or empty parts skip URLEncoder, which turns a space into '+' and non-ASCII
				// into UTF-8 percent escapes.
				key = TextUtils.isEmpty(key) ? key : URLEncoder.encode(key,
						"utf-8");
				value = TextUtils.isEmpty(value) ? value : URLEncoder.encode(
						value, "utf-8");
			}
			// The last pair gets no trailing '&', and an empty map yields "".
			if (i == keyList.size() - 1) {
				sb.append(key).append("=").append(value);
			} else {
				sb.append(key).append("=").append(value).append("&");
			}
		}

		return sb.toString();
	}

	public static Map<String, String> parseQueryString(String queryStr,
			boolean encode) {
		// LinkedHashMap keeps parameters in the order they appear.
		Map<String, String> params = new LinkedHashMap<String, String>();
		if (TextUtils.isEmpty(queryStr)) {
			return params;
		} else {
			String[] arr = null;
			String para = null;
			// Only a split into exactly two pieces, as in "u?a=1", sets para; "u" or "u?a?b"
			// return an empty map.
			if (queryStr.contains("?")) {
				arr = queryStr.split("[?]");
				if (arr != null && 2 == arr.length) {
					para = arr[1];
				}
			}

			if (para != null && !TextUtils.isEmpty(para)) {
				Scanner scanner = null;
				try {
					scanner = new Scanner(para);
					scanner.useDelimiter("&");
					while (scanner.hasNext()) {
						String nameValue = scanner.next();
						// split drops trailing empty strings, so "a=" and "a" both map to "",
						// while "a=b=c" is rejected.
						String[] nameValueParts = nameValue.split("=");
						if (nameValueParts.length > 2) {
							throw new IllegalArgumentException(
									"bad parameter");
						}

						String name = null;
						String value = null;
						if (encode) {
							name = URLEncoder.encode(nameValueParts[0], "utf-8");
							if (nameValueParts.length == 1) {
								value = "";
							}else{
								value = URLEncoder.encode(nameValueParts[1],
										"utf-8");
							}
						} else {
							name = nameValueParts[0];
							if (nameValueParts.length == 1) {
								value = "";
							}else{
								value = nameValueParts[1];
							}
						}

						// A repeated name, as in "a=1&a=2", is rejected.
						if (params.containsKey(name)) {
							throw new IllegalArgumentException(
									"contain same key");
						} else {
							params.put(name, value);
						}
					}
					return params;
				} catch (Exception e) {
					SecLog.error("SecurityKey", "parseRequestParam" + e.getMessage());
					return null;
				} finally {
					if (scanner != null) {
						scanner.close();
					}
				}
			} else {
				return params;
			}
		}
	}
}
