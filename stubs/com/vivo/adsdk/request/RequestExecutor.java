/* Stand-in for the com.vivo.adsdk.request SDK class RequestExecutor: only the members its callers use. */
package com.vivo.adsdk.request;

public class RequestExecutor {
    private static com.vivo.adsdk.request.RequestExecutor sInstance1;
    public static com.vivo.adsdk.request.RequestExecutor getInstance() { if (sInstance1 == null) sInstance1 = new com.vivo.adsdk.request.RequestExecutor(); return sInstance1; }
    public java.util.concurrent.Future<java.io.File> submit(com.vivo.adsdk.common.net.request.FileRequest a0, com.vivo.adsdk.request.ResponseListener a1) { return null; }
    public <T> java.util.concurrent.Future<T> submit(com.vivo.adsdk.request.NetRequest a0, com.vivo.adsdk.request.ResponseListener a1) { return null; }
}
