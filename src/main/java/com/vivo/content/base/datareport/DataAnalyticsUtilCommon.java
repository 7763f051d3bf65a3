package com.vivo.content.base.datareport;

public class DataAnalyticsUtilCommon {
}
