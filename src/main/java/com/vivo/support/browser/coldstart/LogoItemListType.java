/*
 * Captures the generic type List<LogoItem> so Gson can deserialize a JSON array of logo items.
 */
package com.vivo.support.browser.coldstart;

import com.google.gson.reflect.TypeToken;
import com.vivo.support.browser.common.bean.ColdStartConfig;

import java.util.List;

class LogoItemListType extends TypeToken<List<ColdStartConfig.LogoItem>> {
}
