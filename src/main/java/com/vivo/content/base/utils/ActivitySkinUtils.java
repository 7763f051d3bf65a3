package com.vivo.content.base.utils;

public class ActivitySkinUtils {
}
