/*
 * An empty class with no fields or methods, marked @Keep.
 */
package com.vivo.news.init.network.input;

import android.support.annotation.Keep;

@Keep
public class HostGlobalConfigInput {
}
