/*
 * Checked exception that carries an integer error code and a text message together. Codes fall
 * into 1000 for building an OkHttp request and a 2000 range for the steps of a video download, and
 * a few codes have matching message strings. toString is the one place both values are rendered.
 */
package com.vivo.mediacache.exception;

import android.support.annotation.NonNull;

/*
 *定义异常信息类
 */
public class CustomException extends Exception {
    /**
     * Codes are plain ints, not an enum, so callers compare them with ==.
     */
    public static final int OKHTTP_MAKE_REQUEST_FAILED = 1000;

    // video download exception
    public static final int REQUEST_VIDEO_INFO_ERROR = 2000;
    public static final int GET_CONNECTION_ERROR = 2001;
    public static final int GET_FINAL_URL_ERROR = 2003;
    public static final int GET_CONTENT_TYPE_ERROR = 2004;
    public static final int CONTENT_LENGTH_NULL_ERROR = 2005;
    public static final int GET_CONTENT_LENGTH_ERROR = 2006;
    public static final int CREATE_FILE_ERROR = 2007;
    public static final int MAKE_CONNECTION_ERROR = 2008;
    public static final int CONNECTION_NULL_ERROR = 2009;
    public static final int GET_INPUTSTREAM_ERROR = 2010;
    public static final int INPUTSTREAM_NULL_ERROR = 2011;
    public static final int WRITE_VIDEO_FILE_ERROR = 2012;
    public static final int CLOSE_VIDEO_FILE_ERROR = 2013;

    /**
     * Message texts exist only for the codes 2000, 2001, 2005, 2009 and 2011; the other codes need
     * a caller-supplied message.
     */
    public static final String REQUEST_VIDEO_INFO_ERROR_STR = "Can parse the request resource's schema";
    public static final String GET_CONNECTION_ERROR_STR = "GetConnection failed";
    public static final String CONNECTION_NULL_ERROR_STR = "Connection is null";
    public static final String CONTENT_LENGTH_NULL_ERROR_STR = "Content Length is null";
    public static final String INPUTSTREAM_NULL_ERROR_STR = "InputStream is null";

    /**
     * The message is kept here instead of being passed to Exception's constructor, so getMessage()
     * returns null and only toString shows it.
     */
    private int mError;
    private String mMsg;

    /*
     *定义有参数的构造方法
     *@param error 错误编码
     *@param msg 错误描速
     */
    public CustomException(int error, String msg) {
        this.mError = error;
        this.mMsg = msg;
    }

    @NonNull
    @Override
    public String toString() {
        // Renders both fields, for example "CustomException[error=2009, msg=Connection is null]".
        return "CustomException[error=" + mError + ", msg=" + mMsg + "]";
    }
}
