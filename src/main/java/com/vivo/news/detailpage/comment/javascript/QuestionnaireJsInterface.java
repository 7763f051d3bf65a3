/*
 * Answers a page script's request for user data with a JSON string holding one "imei" entry taken
 * from BrowserUtils.getEncryptedKey().
 */
package com.vivo.news.detailpage.comment.javascript;

import android.webkit.JavascriptInterface;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.support.browser.utils.BrowserUtils;
import com.vivo.support.browser.webkit.bridge.BrowserInfoProvider;

import org.json.JSONObject;

/**
 * js拿用户数据(用于第三方问卷展示)
 */
public class QuestionnaireJsInterface implements BrowserInfoProvider {
	@JavascriptInterface
	public String getQuestionnaireUserInfo() {
		JSONObject jsonObject = new JSONObject();
		// If putting the key throws, the exception is only logged and the empty object "{}" is
		// still logged and returned.
		try {
			jsonObject.put("imei", BrowserUtils.getEncryptedKey());
		} catch (Exception e) {
			LogUtils2.info("ThirdQuestionnaireJsInterface", "getQuestionnaireUserInfo failed !");
		}
		LogUtils2.debug("ThirdQuestionnaireJsInterface", jsonObject.toString());
		return jsonObject.toString();
	}

	public void release() {

	}

	@Override
	public String getValue() {
		return "vivoBrowserClient";
	}
}
