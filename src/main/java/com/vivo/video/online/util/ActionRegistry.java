/*
 * Looks up WebPageCallback handlers by integer action code in a static SparseArray; a code with no
 * handler gives null.
 */
package com.vivo.video.online.util;

import android.util.SparseArray;

import com.vivo.video.online.callback.WebPageCallback;

/**
 * Javascript 调用
 *
 * 充值 101
 * 单次充值 102
 * 充值自动续费 103
 */
public class ActionRegistry {
    private static SparseArray<WebPageCallback> actions = new SparseArray<WebPageCallback>(2);

    public static WebPageCallback getAction(int action) {
        return actions.get(action);
    }
}
