package com.vivo.content.base.datareport;

public class DataReportHelper {
    public void reportTraceDelayedType1(java.lang.String arg0, java.util.HashMap<java.lang.String,java.lang.String> arg1) {
    }
}
