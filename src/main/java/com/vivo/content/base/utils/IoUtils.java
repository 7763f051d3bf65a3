package com.vivo.content.base.utils;

public class IoUtils {
}
