/* Stand-in for the com.vivo.ic.channelreader SDK class ChannelReaderUtil: only the members its callers use. */
package com.vivo.ic.channelreader;

public class ChannelReaderUtil {
    public static int getMode(java.io.File apkFile, java.lang.String key) { return 0; }
}
