/*
 * Immutable holder for the read and connect timeouts and the certificate-ignore and HTTP/2 flags,
 * the same four settings that HttpRequestControl takes in its constructor.
 */
package com.vivo.mediacache.okhttp;

public class NetworkConfig {
    /**
     * HttpRequestControl applies its timeout values in seconds.
     */
    private final int mReadTimeOut;
    private final int mConnTimeOut;
    private final boolean mIgnoreCert;
    private final boolean mSupportHttp2;

    public NetworkConfig(int readTimeout, int connTimeout, boolean ignoreCert, boolean supportHttp2){
        mReadTimeOut = readTimeout;
        mConnTimeOut = connTimeout;
        mIgnoreCert = ignoreCert;
        mSupportHttp2 = supportHttp2;
    }

    public int getConnTimeOut(){
        return mConnTimeOut;
    }

    public int getReadTimeOut(){
        return mReadTimeOut;
    }

    public boolean ignoreCert(){
        return mIgnoreCert;
    }

    public boolean supportHttp2(){
        return mSupportHttp2;
    }

}
