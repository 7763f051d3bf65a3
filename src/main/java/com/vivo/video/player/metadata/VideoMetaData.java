/*
 * Namespaces an empty annotation type for a video's original orientation; the annotation declares
 * no members.
 */
package com.vivo.video.player.metadata;

public class VideoMetaData {

    /**
     * 视频原始方向
     */
    public static class Orientation {

        public @interface OrientationType {

        }
    }


}
