/*
 * Tells the network library which JSON fields hold the code, second code, data and message, and
 * how success is decided.
 */
package com.vivo.news.init.network;

import android.support.annotation.Keep;

import com.vivo.video.netlibrary.IServerResponse;

@Keep
public class HostServerResponse implements IServerResponse {

    /**
     * code : 0
     * msg :
     * data : {}
     */

    public Integer code;
    public String msg;
    public Object data;
    public int retcode = -1;

    @Override
    public boolean isDataUnchanged() {
        return false;
    }

    @Override
    public boolean isSuccess() {
        // Read as (code == 0) || retcode == 0. A missing code with the default retcode of -1
        // fails, and a retcode of 0 succeeds even without code.
        return code != null && code == 0 || retcode == 0;
    }

    @Override
    public String getCodeFieldName() {
        return "code";
    }

    @Override
    public String getCodeFieldName2() {
        return "retcode";
    }

    @Override
    public String getDataFieldName() {
        return "data";
    }

    @Override
    public String getMessageFieldName() {
        return "msg";
    }

}
