// p12-generated
/* Stand-in for the com.tencent.mm.sdk.modelmsg SDK class SendMessageToWX: only the members its callers use. */
package com.tencent.mm.sdk.modelmsg;

public class SendMessageToWX {
    public static class Req {
        public static int WXSceneSession;
        public static int WXSceneTimeline;
        public com.tencent.mm.sdk.modelmsg.WXMediaMessage message;
        public int scene;
        public java.lang.String transaction;
    }
}
