package com.vivo.android.base.log;

public final class R {
    public static final class string {
        public static final int app_name = 2131427718;
    }
}
