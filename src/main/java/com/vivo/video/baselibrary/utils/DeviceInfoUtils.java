package com.vivo.video.baselibrary.utils;

/**
 * Device and app facts, as {@link DeviceUtils} reads them, under the name some callers use.
 */
public class DeviceInfoUtils extends DeviceUtils {
}
