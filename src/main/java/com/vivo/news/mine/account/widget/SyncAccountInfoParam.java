/*
 * Public-field holder for a nickname and two avatar values; @Keep stops code shrinking from
 * removing or renaming it.
 */
package com.vivo.news.mine.account.widget;

import android.support.annotation.Keep;

@Keep
public class SyncAccountInfoParam {
    public String nickname;
    public String smallAvatar;
    public String bigAvatar;
}
