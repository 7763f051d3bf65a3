package com.vivo.video.netlibrary;

/**
 * The server's envelope: tells success and names the fields that hold the code, the data and
 * the message.
 */
public interface IServerResponse {

    boolean isSuccess();

    boolean isDataUnchanged();

    String getCodeFieldName();

    String getCodeFieldName2();

    String getDataFieldName();

    String getMessageFieldName();
}
