package com.vivo.content.base.security.sign;

public class UrlSignHelper {
}
