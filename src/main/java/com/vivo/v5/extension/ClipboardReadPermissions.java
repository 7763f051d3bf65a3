/*
 * Gives out a single IClipboardReadPermissions proxy, created lazily with double-checked locking.
 * Calls are forwarded through a LazyCoreHandler whose core object comes from
 * ReflectorEx.invoke(12401), which dispatches to getClipboardReadPermissions. The private
 * constructor leaves getInstance as the only entry point.
 */
package com.vivo.v5.extension;

import android.support.annotation.Keep;

import com.vivo.v5.common.proxy.CoreInvocationHandler;
import com.vivo.v5.common.proxy.LazyCoreHandler;
import com.vivo.v5.interfaces.IClipboardReadPermissions;

import java.lang.reflect.Proxy;

@Keep
public class ClipboardReadPermissions {
    /**
     * Volatile so a thread that skips the lock still reads a fully built proxy.
     */
    private static volatile IClipboardReadPermissions sVivoClipboardReadPermissions;

    private ClipboardReadPermissions() {
    }

    public static IClipboardReadPermissions getInstance() {
        if (sVivoClipboardReadPermissions == null) {
            synchronized (ClipboardReadPermissions.class) {
                if (sVivoClipboardReadPermissions == null) {
                    IClipboardReadPermissions obj = (IClipboardReadPermissions) ReflectorEx.invoke(
                            12401);
                    CoreInvocationHandler handler = new LazyCoreHandler() {
                        @Override
                        protected final Object createCoreObject() {
                            // Repeats the same 12401 lookup as the eager fetch, giving the handler
                            // its own way to obtain the core object.
                            return ReflectorEx
                                    .invoke(12401);
                        }
                    };
                    // May store null when ReflectorEx finds no core loader.
                    handler.coreObject = obj;
                    sVivoClipboardReadPermissions = (IClipboardReadPermissions) Proxy.newProxyInstance(
                            ClipboardReadPermissions.class.getClassLoader(),
                            new Class[]{IClipboardReadPermissions.class}, handler);
                }
            }
        }
        return sVivoClipboardReadPermissions;
    }
}
