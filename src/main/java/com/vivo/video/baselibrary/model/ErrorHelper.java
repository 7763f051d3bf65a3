/*
 * Static entry point that receives an item callback together with the NetException to report.
 */
package com.vivo.video.baselibrary.model;

import com.vivo.video.netlibrary.NetException;

public abstract class ErrorHelper {
    public static void notifyError(final DataSource.ItemCallback callback,
            final NetException errorData) {
    }
}
