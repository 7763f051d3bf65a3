package com.vivo.support.browser.ui.report;

/**
 * Optional query fields of a statistics URL. Numeric fields left at -1 and empty strings are
 * not appended (positionId only when it is 0 or more).
 */
public class ReportParams {
    public int cfrom = -1;
    public int type = -1;
    public int invoke = -1;
    public String packageName;
    public String source;
    public String target;
    public String engine;
    public String keyword;
    public String title;
    public int position = -1;
    public long duration = -1;
    public String sub;
    public String stat;
    public int cp = -1;
    public String cpdps;
    public String search;
    public String url;
    public int sub2 = -1;
    public String category;
    public String userInput;
    public int positionId = -1;
    public String expAppId;
    public String otro;
    public String otro1;
    public String otro2;
    public int pendantVersion = -1;
    public String readerVersion;
    public String wurl;
    public int messageNum = -1;
}
