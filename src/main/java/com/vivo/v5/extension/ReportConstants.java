/*
 * Holds compile-time constants for log reports: an int ID and a String name for each report type,
 * the lowercase keys for the data items inside reports, count limits, and IDs and names for
 * sub-reports. The class has no methods or state, and callers read the fields directly. Every
 * field is static final with a constant initializer, so javac copies its value into each caller,
 * and a changed value only takes effect in code recompiled against it. An ID is paired with its
 * name only by a shared suffix, since no code here links them.
 */
package com.vivo.v5.extension;

import android.support.annotation.Keep;

@Keep
public final class ReportConstants {
    /**
     * 上报日志ID
     */
    public static final int REPORT_GLOBAL_REPORT_ID_NETWORK_INFO = 0x41;
    /**
     * IDs step by 0x10 from 0x10 to 0xf0, with NETWORK_INFO at 0x41 just above this 0x40. Each ID
     * has a name constant with the same suffix in the next group, so a new report type needs both.
     */
    public static final int REPORT_GLOBAL_REPORT_ID_RPOXY_QUALITY = 0x40;
    public static final int REPORT_GLOBAL_REPORT_ID_PAGE_LOAD_EXCEPTION = 0x10;
    public static final int REPORT_GLOBAL_REPORT_ID_PERFORMANCE_TIMING = 0x30;
    public static final int REPORT_GLOBAL_REPORT_ID_PAGE_VIEW_UNIQUE_VISITOR = 0x20;
    public static final int REPORT_GLOBAL_REPORT_ID_DNS_RESOLVE_INFO = 0x50;
    public static final int REPORT_GLOBAL_REPORT_ID_MEDIA_PLAY_INFO = 0x70;
    public static final int REPORT_GLOBAL_REPORT_ID_APP_STABILITY = 0x60;
    public static final int REPORT_GLOBAL_REPORT_ID_FIXED_RULE = 0x80;
    public static final int REPORT_GLOBAL_REPORT_ID_FIXED_INFO = 0x90;
    public static final int REPORT_GLOBAL_REPORT_ID_MONITOR_INFO = 0xa0;
    public static final int REPORT_GLOBAL_REPORT_ID_WIFI_LOAD_INFO = 0xb0;
    public static final int REPORT_GLOBAL_REPORT_ID_MANUAL_BLOCK_INFO = 0xc0;
    public static final int REPORT_GLOBAL_REPORT_ID_BLOCK_CACHED_DATA = 0xd0;
    public static final int REPORT_GLOBAL_REPORT_ID_XHR_INFO = 0xe0;
    public static final int REPORT_GLOBAL_REPORT_ID_RENDER_THREAD_BLOCKED = 0xf0;
    /**
     * At 0x201 (decimal 513), this is the only report ID that does not fit in one byte.
     */
    public static final int REPORT_GLOBAL_REPORT_ID_SPECIAL_URL_INFO = 0x201;
    /**
     * UNKNOWN is a string value, not a report ID, even though it sits among the int IDs.
     */
    public static final String UNKNOWN = "unknown";

    /**
     * 上报日志名称
     */
    public static final String REPORT_GLOBAL_REPORT_NAME_NETWORK_INFO = "ResourceLoadNetworkInfoReport";
    /**
     * Names are not in the same order as the IDs above; for example, PERFORMANCE_TIMING comes
     * before PAGE_LOAD_EXCEPTION here. Match an ID to its name by suffix, not by position; all 17
     * IDs have a name in this group.
     */
    public static final String REPORT_GLOBAL_REPORT_NAME_RPOXY_QUALITY = "ProxyQualityReport";
    public static final String REPORT_GLOBAL_REPORT_NAME_PERFORMANCE_TIMING = "PerformanceTimingReport";
    public static final String REPORT_GLOBAL_REPORT_NAME_PAGE_LOAD_EXCEPTION = "PageLoadExceptionReport";
    public static final String REPORT_GLOBAL_REPORT_NAME_PAGE_VIEW_UNIQUE_VISITOR = "PVAndUVReport";
    public static final String REPORT_GLOBAL_REPORT_NAME_DNS_RESOLVE_INFO = "DnsResolveInfoReport";
    public static final String REPORT_GLOBAL_REPORT_NAME_MEDIA_PLAY_INFO = "MediaPlayInfoReport";
    public static final String REPORT_GLOBAL_REPORT_NAME_APP_STABILITY = "AppStabilityReport";
    public static final String REPORT_GLOBAL_REPORT_NAME_FIXED_RULE = "FixedRuleReport";
    public static final String REPORT_GLOBAL_REPORT_NAME_FIXED_INFO = "FixedInfoReport";
    public static final String REPORT_GLOBAL_REPORT_NAME_MONITOR_INFO = "MonitorReport";
    public static final String REPORT_GLOBAL_REPORT_NAME_SPECIAL_URL_INFO = "SpecialUrlReport";
    public static final String REPORT_GLOBAL_REPORT_NAME_WIFI_LOAD_INFO = "WifiLoadInfoReport";
    public static final String REPORT_GLOBAL_REPORT_NAME_MANUAL_BLOCK_INFO = "ManualBlockInfoReport";
    public static final String REPORT_GLOBAL_REPORT_NAME_BLOCK_CACHED_DATA = "BlockCachedDataReport";
    public static final String REPORT_GLOBAL_REPORT_NAME_XHR_INFO = "XHRReport";
    public static final String REPORT_GLOBAL_REPORT_NAME_RENDER_THREAD_BLOCKED = "RenderThreadBlocked";

    /**
     * 上报data成员名称
     */
    public static final String REPORT_ITEMDATA_NAME_WAS_CACHED = "wascached";
    /**
     * Keys for a report's ID, name and version. The wascached key above has the same string as
     * NETWORK_INFO_WAS_CACHED further down.
     */
    public static final String REPORT_ITEMDATA_NAME_REPORT_ID = "reportid";
    public static final String REPORT_ITEMDATA_NAME_REPORT_NAME = "reportname";
    public static final String REPORT_ITEMDATA_NAME_REPORT_VERSION = "reportversion";

    /**
     * In a string-keyed map, "peerip" here and NETWORK_INFO_PEER_IP refer to the same entry,
     * because the strings are equal.
     */
    public static final String REPORT_ITEMDATA_NAME_DNS_SERVER = "dnsserver";
    public static final String REPORT_ITEMDATA_NAME_DNS_RESOLVE_CODE = "resolvecode";
    public static final String REPORT_ITEMDATA_NAME_DNS_RESOLVE_RESULTS = "resolveresults";
    public static final String REPORT_ITEMDATA_NAME_DNS_RESOLVE_TYPE = "resolvetype";
    public static final String REPORT_ITEMDATA_NAME_PEER_IP = "peerip";

    public static final String REPORT_ITEMDATA_NAME_SCHEME = "scheme";
    public static final String REPORT_ITEMDATA_NAME_PROXY_IP_PORT = "proxyaddr";
    public static final String REPORT_ITEMDATA_NAME_PROXY_SWITCH = "proxyswitch";

    /**
     * "url" is also the value of NETWORK_INFO_URL.
     */
    public static final String REPORT_ITEMDATA_NAME_PAGE_URL = "url";
    public static final String REPORT_ITEMDATA_NAME_PAGE_DOMAIN = "domain";

    /**
     * "conntype" is also the value of NETWORK_INFO_CONN_TYPE.
     */
    public static final String REPORT_ITEMDATA_NAME_DOC_HOST = "dochost";
    public static final String REPORT_ITEMDATA_NAME_CONNECTY_TYPE = "conntype";

    public static final String REPORT_ITEMDATA_NAME_SUB_REPORTS = "subreports";
    /**
     * RESOURCE_CODE is "errorcode", while NETWORK_INFO_ERR_CODE and MEDIA_PLAY_MEDIA_ERROR_CODE
     * are "errcode", so these are two distinct keys.
     */
    public static final String REPORT_ITEMDATA_NAME_RESOURCE_FLAG = "keyflag";
    public static final String REPORT_ITEMDATA_NAME_RESOURCE_RESULT = "keyresult";
    public static final String REPORT_ITEMDATA_NAME_RESOURCE_CODE = "errorcode";
    public static final String REPORT_ITEMDATA_NAME_RESOURCE_TYPE = "resourcetype";
    public static final String REPORT_ITEMDATA_NAME_RESOURCE_LOAD_SUCCESS = "issuccess";
    public static final String REPORT_ITEMDATA_NAME_RESOURCE_OPTIONAL_SUB_FLAG = "subflag";
    /**
     * Optional results and codes come in numbered slots 1 to 3 only, so a fourth slot needs new
     * constants.
     */
    public static final String REPORT_ITEMDATA_NAME_RESOURCE_OPTIONAL_RESULTS1 = "result1";
    public static final String REPORT_ITEMDATA_NAME_RESOURCE_OPTIONAL_RESULTS2 = "result2";
    public static final String REPORT_ITEMDATA_NAME_RESOURCE_OPTIONAL_RESULTS3 = "result3";
    public static final String REPORT_ITEMDATA_NAME_RESOURCE_OPTIONAL_CODE1 = "code1";
    public static final String REPORT_ITEMDATA_NAME_RESOURCE_OPTIONAL_CODE2 = "code2";
    public static final String REPORT_ITEMDATA_NAME_RESOURCE_OPTIONAL_CODE3 = "code3";

    /**
     * FIRST_SCREEN_TIME maps to "firstframetime", the same string as
     * MEDIA_PLAY_MEDIA_FIRST_FRAME_TIME.
     */
    public static final String REPORT_ITEMDATA_NAME_PERFORMANCE_ACTUAL_USED_TIME = "actualtime";
    public static final String REPORT_ITEMDATA_NAME_PERFORMANCE_CLICK_TO_CORE_TIME = "clicktocoretime";
    public static final String REPORT_ITEMDATA_NAME_PERFORMANCE_CORE_TO_NET_TIME = "coretonettime";
    public static final String REPORT_ITEMDATA_NAME_PERFORMANCE_NET_TO_CREATE_TIME = "nettocreatetime";
    public static final String REPORT_ITEMDATA_NAME_PERFORMANCE_CREATE_TO_SEND_TIME = "createtosendtime";
    public static final String REPORT_ITEMDATA_NAME_PERFORMANCE_REDIRECT_TIME = "redirecttime";
    public static final String REPORT_ITEMDATA_NAME_PERFORMANCE_DOC_TIME = "doctime";
    public static final String REPORT_ITEMDATA_NAME_PERFORMANCE_DNS_RESOLVE_TIME = "dnstime";
    public static final String REPORT_ITEMDATA_NAME_PERFORMANCE_SEND_REQUEST_TIME = "sendreqtime";
    public static final String REPORT_ITEMDATA_NAME_PERFORMANCE_PROXY_RESOLVE_TIME = "proxytime";
    public static final String REPORT_ITEMDATA_NAME_PERFORMANCE_TCP_CONNECT_TIME = "tcpconntime";
    public static final String REPORT_ITEMDATA_NAME_PERFORMANCE_SSL_CONNECT_TIME = "sslconntime";
    public static final String REPORT_ITEMDATA_NAME_PERFORMANCE_REQUEST_RESPONSE_TIME = "resptime";
    public static final String REPORT_ITEMDATA_NAME_PERFORMANCE_FIRST_SCREEN_TIME = "firstframetime";
    public static final String REPORT_ITEMDATA_NAME_PERFORMANCE_PAGE_TYPE = "pagetype";

    /**
     * Media keys use wurl and vurl, which differ from the plain url key; errcode is shared with
     * NETWORK_INFO_ERR_CODE.
     */
    public static final String REPORT_ITEMDATA_NAME_MEDIA_PAGE_URL = "wurl";
    public static final String REPORT_ITEMDATA_NAME_MEDIA_PLAY_MEDIA_URL = "vurl";
    public static final String REPORT_ITEMDATA_NAME_MEDIA_PLAY_MEDIA_ERROR_CODE = "errcode";
    public static final String REPORT_ITEMDATA_NAME_MEDIA_PLAY_MEDIA_FORMAT = "format";
    public static final String REPORT_ITEMDATA_NAME_MEDIA_PLAY_MEDIA_FIRST_FRAME_TIME = "firstframetime";
    public static final String REPORT_ITEMDATA_NAME_MEDIA_PLAY_MEDIA_PLAYER_TYPE = "playertype";
    public static final String REPORT_ITEMDATA_NAME_MEDIA_PLAY_MEDIA_REASON_FOR_USE_THE_PLAYER = "reasonforusetheplayer";
    public static final String REPORT_ITEMDATA_NAME_MEDIA_PLAY_MEDIA_SURFACE_CREATED_TIME = "surfacecreatedtime";
    public static final String REPORT_ITEMDATA_NAME_MEDIA_PLAY_MEDIA_INTERRUPT_TIME = "interrupttime";
    public static final String REPORT_ITEMDATA_NAME_MEDIA_PLAY_MEDIA_INTERRUPT_TYPE = "interrupttype";
    public static final String REPORT_ITEMDATA_NAME_MEDIA_PLAY_MEDIA_DURATION = "duration";

    /**
     * Every key in this group except traceid, contentlen and proxycode repeats a string from an
     * earlier group: conntype, peerip, errcode, resourcetype, url and wascached. A Java switch
     * over key strings can use only one constant from each pair as a case label, because duplicate
     * labels do not compile.
     */
    public static final String REPORT_ITEMDATA_NAME_NETWORK_INFO_CONN_TYPE = "conntype";
    public static final String REPORT_ITEMDATA_NAME_NETWORK_INFO_PEER_IP = "peerip";
    public static final String REPORT_ITEMDATA_NAME_NETWORK_INFO_ERR_CODE = "errcode";
    public static final String REPORT_ITEMDATA_NAME_NETWORK_INFO_RESOURCE_TYPE = "resourcetype";
    public static final String REPORT_ITEMDATA_NAME_NETWORK_INFO_TRACE_ID = "traceid";
    public static final String REPORT_ITEMDATA_NAME_NETWORK_INFO_CONTENT_LEN = "contentlen";
    public static final String REPORT_ITEMDATA_NAME_NETWORK_INFO_URL = "url";
    public static final String REPORT_ITEMDATA_NAME_NETWORK_INFO_PROXY_CODE = "proxycode";
    public static final String REPORT_ITEMDATA_NAME_NETWORK_INFO_WAS_CACHED = "wascached";
    public static final String REPORT_ITEMDATA_NAME_STATUS_CODE = "statuscode";

    // 固定区域定位规则上报数据名称
    public static final String REPORT_ITEMDATA_NAME_FIXED_RULE_NUM = "num";
    /**
     * "num" and "rule" are also the values of BLOCK_CACHED_NUM and BLOCK_CACHED_RULE.
     */
    public static final String REPORT_ITEMDATA_NAME_FIXED_RULE = "rule";

    // 固定区域信息上报数据名称
    public static final String REPORT_ITEMDATA_NAME_FIXED_INFO_TOP = "t";
    /**
     * Fixed-area keys are single letters (t, h, b, z, r, w, l), and none of them repeats another
     * key in this class.
     */
    public static final String REPORT_ITEMDATA_NAME_FIXED_INFO_HEIGHT = "h";
    public static final String REPORT_ITEMDATA_NAME_FIXED_INFO_BOTTOM = "b";
    public static final String REPORT_ITEMDATA_NAME_FIXED_INFO_ZINDEX = "z";
    public static final String REPORT_ITEMDATA_NAME_FIXED_INFO_RIGHT = "r";
    public static final String REPORT_ITEMDATA_NAME_FIXED_INFO_WIDTH = "w";
    public static final String REPORT_ITEMDATA_NAME_FIXED_INFO_LEFT = "l";


    public static final String REPORT_ITEMDATA_NAME_BACKEND_ID_STRING = "backendid";

    /**
     * "location" equals REPORT_LOCATION, so these two keys are the same string.
     */
    public static final String REPORT_ITEMDATA_NAME_MANUAL_BLOCK_TYPE = "type";
    public static final String REPORT_ITEMDATA_NAME_MANUAL_BLOCK_NODE = "node";
    public static final String REPORT_ITEMDATA_NAME_MANUAL_BLOCK_LOCATION = "location";
    public static final String REPORT_ITEMDATA_NAME_MANUAL_BLOCK_STATUS = "status";

    public static final String REPORT_ITEMDATA_NAME_BLOCK_CACHED_NUM = "num";
    /**
     * "dochost" equals DOC_HOST.
     */
    public static final String REPORT_ITEMDATA_NAME_BLOCK_CACHED_DOCHOST = "dochost";
    public static final String REPORT_ITEMDATA_NAME_BLOCK_CACHED_RULE = "rule";

    /**
     * MAX_ITEMDATA_COUNT_PER_REPORT is defined as this value, so changing 32 changes both limits.
     */
    public static final int MAX_REPORT_COUNT_IN_BROWSER = 32;
    public static final int MAX_SUBREPORTS_PER_PAGE_LOAD_EXCEPTION_REPORT = 12;
    public static final int MAX_ITEMDATA_COUNT_PER_REPORT = MAX_REPORT_COUNT_IN_BROWSER;

    /**
     * Sub-report IDs are consecutive decimals from 17 to 21. None of them equals a top-level ID,
     * which in decimal are 16, 32 and so on up to 240, plus 65 and 513. Each sub-report ID pairs
     * by suffix with a name below.
     */
    public static final int REPORT_GLOBAL_SUBREPORT_ID_CONSOLE_ERROR = 17;
    public static final int REPORT_GLOBAL_SUBREPORT_ID_USER_PROACTIVE_CANCEL = 18;
    public static final int REPORT_GLOBAL_SUBREPORT_ID_CERTFICICATE_WARNING = 19;
    public static final int REPORT_GLOBAL_SUBREPORT_ID_RESOURCE_LOAD_FAIL = 20;
    public static final int REPORT_GLOBAL_SUBREPORT_ID_WHITE_SCREEN = 21;

    public static final String REPORT_GLOBAL_SUBREPORT_NAME_CONSOLE_ERROR = "ConsoleErrorExceptionReport";
    public static final String REPORT_GLOBAL_SUBREPORT_NAME_USER_PROACTIVE_CANCEL = "UserProactiveCancelExceptionReport";
    public static final String REPORT_GLOBAL_SUBREPORT_NAME_CERTFICICATE_WARNING = "CertificateWarningExceptionReport";
    public static final String REPORT_GLOBAL_SUBREPORT_NAME_RESOURCE_LOAD_FAIL = "ResourceLoadFailExceptionReport";
    public static final String REPORT_GLOBAL_SUBREPORT_NAME_WHITE_SCREEN = "WhiteScreenExceptionReport";

    public static final int REPORT_WHITE_SCREEN_WITH_NO_PAINT = -1025;

    public static final String ABOUT_BLANK = "about:blank";

    public static final String REPORT_VALUDE_DNSSERVER_DEFAULT = "defaultdnsserver";

    public static final String REPORT_CORE_INFO_VER_CODE = "versioncode";
    public static final String REPORT_CORE_INFO_OWNER_ID = "ownerapp";

    /**
     * "location" here is the same string as MANUAL_BLOCK_LOCATION.
     */
    public static final String REPORT_UA = "ua";
    public static final String REPORT_OPERATOR = "operator";
    public static final String REPORT_CLIENTIP = "clientip";
    public static final String REPORT_LOCATION = "location";
}
