package com.vivo.video.sdk.report.inhouse.share;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Parameter values of the share reports.
 */
public class ReportShareParamConstant {

    /** Where the negative-feedback panel of the share dialog was opened from. */
    public static class NegativeEnterFrom {
        public static final int FROM_LIST = 1;
        public static final int FROM_DETAIL = 2;
        public static final int FROM_FULLSCREEN = 3;

        @Retention(RetentionPolicy.SOURCE)
        public @interface EnterFromType {
        }
    }
}
