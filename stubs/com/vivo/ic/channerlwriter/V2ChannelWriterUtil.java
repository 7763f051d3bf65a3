/* Stand-in for the com.vivo.ic.channerlwriter SDK class V2ChannelWriterUtil: only the members its callers use. */
package com.vivo.ic.channerlwriter;

public class V2ChannelWriterUtil {
    public static com.vivo.ic.channelunit.item.Result writeChannel(java.io.File apkFile, java.lang.String packageName, java.lang.String channel) { return null; }
}
