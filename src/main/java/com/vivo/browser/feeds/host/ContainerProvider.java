/*
 * Host callback supplying an activity's container view and a type.
 */
package com.vivo.browser.feeds.host;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * 资讯模块对外回调接口
 */
public interface ContainerProvider {
    ViewGroup getContainer(Activity activity);
    int getType();
}
