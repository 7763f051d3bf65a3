/*
 * Response body of the status query; status holds the collected flag.
 */
package com.vivo.news.detailpage.network.bean;

import android.support.annotation.Keep;

@Keep
public class MarkStatusOutput {
    public boolean status;
}
