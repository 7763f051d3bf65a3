package com.vivo.content.common.vcard;

public interface VCardChecker {
}
