/*
 * An empty request body with no fields, which the Keep annotation protects from shrinking.
 */
package com.vivo.video.online.smallvideo.tab.recommenduploader;

import android.support.annotation.Keep;

@Keep
public class RecommendUploaderInput {
}
