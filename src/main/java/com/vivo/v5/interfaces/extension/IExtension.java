/*
 * Entry point to the extension layer that hands out the web view and video view extension
 * interfaces.
 */
package com.vivo.v5.interfaces.extension;

import android.support.annotation.Keep;

import com.vivo.v5.common.annotation.MethodConfig;

@Keep
public interface IExtension {

    @MethodConfig(timeout = 20801L)
    IExtensionWebView getWebViewEx();

    @MethodConfig(timeout = 20801L)
    IExtensionWebVideoView getWebVideoViewEx();
}
