/*
 * Holds a nested annotation type for network state; the annotation declares no members.
 */
package com.vivo.video.uploader.config;

public class UploaderConstants {

    /** 网络状态 */
    public @interface NetStateType {
    }

}
