/*
 * Appeal response whose isSuccess integer reports whether the appeal succeeded.
 */
package com.vivo.video.online.net.output;

import android.support.annotation.Keep;

@Keep
public class VideoRepealOutput {

    /**
     * 是否申诉成功
     */
    public int isSuccess;
}
