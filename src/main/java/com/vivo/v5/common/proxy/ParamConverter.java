/*
 * Picks an adapter by the target type named in a parameter annotation. The two ValueCallback types
 * are swapped for each other, an ExtensionClient is wrapped in a CoreInvocationHandler proxy
 * exposing IExtensionClient, and a DownloadListenerEx gets a DownloadListenerAdapter.
 * IExtensionClient callbacks become ExtensionClient callbacks. Values of any other type, or with a
 * null type, pass through unchanged.
 */
package com.vivo.v5.common.proxy;

import com.vivo.v5.extension.DownloadListenerEx;
import com.vivo.v5.extension.ExtensionClient;
import com.vivo.v5.interfaces.IDownloadListener;
import com.vivo.v5.interfaces.IExtensionClient;

import java.lang.reflect.Proxy;

/**
 * Converts arguments to the parameter types the core expects.
 */
class ParamConverter {

    static Object convert(Class type, Object value) {
        if (type == null) {
            return value;
        }
        if (type.equals(android.webkit.ValueCallback.class)) {
            // A null callback still yields an adapter, which then ignores every value.
            return new ValueCallbackAdapter((com.vivo.v5.webkit.ValueCallback)value);
        } else if (type.equals(com.vivo.v5.webkit.ValueCallback.class)) {
            return new PlatformValueCallbackAdapter((android.webkit.ValueCallback)value);
        }else if(type.equals(IExtensionClient.class)){
            ExtensionClient extClient = (ExtensionClient) value;
            // Unlike the adapters, a null client converts to null rather than to a proxy.
            if (extClient == null){
                return  null;
            }
            // records ExtensionClient's mirror source, if it declares one
            new MirrorInfo(ExtensionClient.class);
            // The MirrorInfo built just above is discarded; building it only records
            // ExtensionClient's ClassAnnotation target, if any, in the shared set.
            CoreInvocationHandler handler = new CoreInvocationHandler();
            handler.coreObject = extClient;
            Object object = Proxy.newProxyInstance(ParamConverter.class.getClassLoader(),
                    new Class[]{IExtensionClient.class}, handler);
            return (IExtensionClient) object;
        }else if(type.equals(IDownloadListener.class)){
            return new DownloadListenerAdapter((DownloadListenerEx)value);
        }else if(type.equals(ExtensionClient.CustomViewCallback.class)){
            final IExtensionClient.CustomViewCallback viewCallback = (IExtensionClient.CustomViewCallback) value;
            // The returned callbacks do nothing when the wrapped callback is null.
            return new ExtensionClient.CustomViewCallback() {
                @Override
                public final void onCustomViewHidden() {
                    if(viewCallback!=null) {
                        viewCallback.onCustomViewHidden();
                    }
                }
            };
        }else if(type.equals(ExtensionClient.ClipboardReadCallback.class)){
            final IExtensionClient.ClipboardReadCallback clipboardCallback = (IExtensionClient.ClipboardReadCallback) value;
            return new ExtensionClient.ClipboardReadCallback() {
                @Override
                public final void invoke(String textContent, boolean isHtmlContent, boolean isElementInput) {
                    if(clipboardCallback!=null) {
                        clipboardCallback.invoke(textContent,isHtmlContent,isElementInput);
                    }
                }
            };
        }
        return value;
    }
}
