package com.vivo.content.common.baseutils;

public class SystemUiUtils {
}
