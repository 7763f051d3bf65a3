package com.vivo.content.common.vcard;

public class VCardDelegate {
}
