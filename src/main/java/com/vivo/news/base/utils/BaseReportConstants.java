/*
 * Reports the user's choice in a permission settings prompt. Each public method fills a small
 * params object, with button_type 1 for agree and 0 for refuse, and passes it to DataReporter
 * under its own fixed event ID. The location report also sets position to 2, and the storage
 * report has no position field.
 */
package com.vivo.news.base.utils;

import android.support.annotation.Keep;

import com.vivo.news.base.report.DataReporter;

/**
 * Base report helper
 */
public class BaseReportConstants {
    public static void reportLocationPermissionSetting(boolean agree) {
        LocationPermissionSettingParams params = new LocationPermissionSettingParams();
        params.position = 2;
        if (agree) {
            params.button_type = 1;
        } else {
            params.button_type = 0;
        }
        DataReporter.reportTraceWithParams("000|054|01|127", params);
    }

    public static void reportStoragePermissionSetting(boolean agree) {
        StoragePermissionSettingParams params = new StoragePermissionSettingParams();
        if (agree) {
            params.button_type = 1;
        } else {
            params.button_type = 0;
        }
        DataReporter.reportTraceWithParams("000|055|01|127", params);
    }

    @Keep
    private static class StoragePermissionSettingParams {
        public int button_type;
    }

    @Keep
    private static class LocationPermissionSettingParams {
        public int button_type;
        public int position;
    }
}
