/*
 * Holds two empty annotation types that tag int load-type and load-source values.
 */
package com.vivo.video.online.smallvideo;

/**
 * 逻辑上需要的一些常量定义
 */
public interface ISmallVideoConstant {

    @interface SmallVideoLoadType {
    }

    @interface SmallVideoLoadFrom {
    }

}
