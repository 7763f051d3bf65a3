package com.vivo.content.common.uibridge;

/**
 * Constant order sets ordinal(), so reordering changes those values.
 */
public enum SecurityState {
    /**
     * 普通页面，非 HTTPS 安全页面
     */
    SECURITY_STATE_NOT_SECURE,

    /**
     * 安全页面
     */
    SECURITY_STATE_SECURE,

    /**
     * 安全页面，但页面加载了不安全的部分元素
     */
    SECURITY_STATE_MIXED,

    /**
     * SSL 证书错误，该 HTTPS 连接不安全
     */
    SECURITY_STATE_BAD_CERTIFICATE
}
