/*
 * Integer share-target codes whose values match those documented on ActionShareItem.shareType, a
 * String field.
 */
package com.vivo.video.sdk.report.alg.type;

import android.support.annotation.Keep;

@Keep
public interface ShareType {
    /**
     * 其他
     */
    int OTHER = 0;
    /**
     * 微信
     */
    int WECHAT = 1;
    /**
     * 朋友圈
     */
    int WECHAT_MOMENT = 2;
    /**
     * QQ
     */
    int QQ = 3;
    /**
     * QQ空间
     */
    int QZONE = 4;
    /**
     * 微博
     */
    int WEIBO = 5;
}
