package com.vivo.content.base.datareport;

public class DataAnalyticsUtilCommon {
    public void common(java.lang.String arg0, java.util.Map<java.lang.String,java.lang.String> arg1) {
    }
}
