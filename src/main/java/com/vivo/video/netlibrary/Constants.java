package com.vivo.video.netlibrary;

/**
 * Error codes that the network library hands to {@link NetException}.
 */
public class Constants {
    /** The request failed before an answer came: no connection, timeout, cancelled. */
    public static final int ERR_CODE_NETWORK = -1;
    /** An answer or a step failed for a reason that has no code of its own. */
    public static final int ERR_CODE_UNKNOWN = -2;
    /** The answer was not the JSON that the callback's type needs. */
    public static final int ERR_CODE_JSON_PARSE = -3;
    /** A local (database) source failed. */
    public static final int ERR_CODE_LOCAL_DATABASE_ERROR = -4;
    /** The server answered with an HTTP status other than 2xx. */
    public static final int ERR_CODE_HTTP = -5;
}
