/*
 * Carries one boolean flag, isRecommend, behind a getter and setter; @Keep stops code shrinking
 * from renaming or removing it.
 */
package com.vivo.news.mine.account.bean;

import android.support.annotation.Keep;

@Keep
public class AccountStateCallBackBean {
    private boolean isRecommend;

    public boolean isRecommend() {
        return isRecommend;
    }

    public void setRecommend(boolean recommend) {
        isRecommend = recommend;
    }
}
