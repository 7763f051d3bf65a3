package com.vivo.android.base.base.databases;

public final class R {
    public static final class string {
        public static final int app_name = 2131427718;
    }
}
