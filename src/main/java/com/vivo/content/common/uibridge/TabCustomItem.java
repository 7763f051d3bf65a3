/*
 * TabItem that carries one caller-supplied object, stored and returned unchanged by setCustomData
 * and getCustomData; CustomTabType is kept in source only.
 */
package com.vivo.content.common.uibridge;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class TabCustomItem extends TabItem {
    @Retention(RetentionPolicy.SOURCE)
    public @interface CustomTabType {
    }
    private Object customData;
    private int customFlags = 0;

    public void setCustomData(Object obj) {
        customData = obj;
    }

    public Object getCustomData() {
        return customData;
    }
}
