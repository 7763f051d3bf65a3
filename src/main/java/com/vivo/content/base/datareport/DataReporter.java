/*
 * Sends analytics events to both VivoDataReport and PointSdk through one pipeline. Each report
 * method first drops an empty id or one the attached config rejects, then maps the id through the
 * optional UrlMapper. It then adds common parameters to the caller's map, hands a single, trace or
 * monitor event to VivoDataReport, sends the same id and map to PointSdk, and in debug mode logs a
 * dump. The mapper, the extra-params provider and the home request time are static and shared by
 * every report. DataReportContext must be attached first, because getSdk reads its context and
 * throws otherwise.
 */
package com.vivo.content.base.datareport;

import android.text.TextUtils;
import android.util.Log;

import com.vivo.analytics.VivoDataReport;
import com.vivo.analytics.single.SingleEvent;
import com.vivo.analytics.trace.TraceEvent;
import com.vivo.pointsdk.PointSdk;

import java.util.HashMap;
import java.util.Map;

/**
 * 数据上报
 */
public class DataReporter {

    /**
     * Start time reported as home_request_id. It is volatile so a reset on one thread is seen by
     * reports on others, and 0 or less counts as unset.
     */
    private static volatile long homeRequestTime;
    /**
     * While null, attachCommonParams reports public_sub as "3".
     */
    private static String publicSub;
    private static UrlMapper urlMapper;
    private static ExtraParamsProvider extraParams;

    /**
     * Rewrites the event id after the drop check, so shouldReport always sees the unmapped id.
     */
    public interface UrlMapper {
        String mapUrl(String originUrl);
    }

    /**
     * Configures VivoDataReport right away. It throws IllegalStateException if no ReportConfig is
     * attached.
     */
    public static void init(){
        getSdk();
    }

    public static void setUrlMapper(UrlMapper mapper) {
        urlMapper = mapper;
    }

    /**
     * Sends straight to PointSdk, with no drop check, id mapping or common parameters. The report
     * methods call it with the already mapped id and the enriched map.
     */
    public static void reportToSdk(String eventId,Map<String, String> stringMap){
        PointSdk.getInstance().onEvent(eventId,stringMap); //带参数上报
    }

    /**
     * 上报SingleEvent ，默认立马上传。
     *
     * @param dataMaps  由key，value的结构构成的事件数据。
     */
    public static void reportSingle(String eventId, Map<String, String> dataMaps) {
        // Same as reportSingleImmediate with a null duration.
        reportSingleImmediate(eventId, null, dataMaps);
    }

    /**
     * 上报SingleEvent，补充duration字段上报
     * 立马上传
     *
     * @param dataMaps    由key，value的结构构成的事件数据。
     */
    public static void reportSingleImmediate(String eventId, String duration, Map<String, String> dataMaps) {
        // The steps run in this order: drop check on the raw id, mapping, common parameters, then
        // sending. The same order repeats in each report method below.
        if (shouldDrop(eventId)) {
            return;
        }

        if (urlMapper != null) {
            eventId = urlMapper.mapUrl(eventId);
        }

        // A non-null caller map is filled in place, not copied, so the caller sees the added keys
        // afterwards. A null map is replaced by a new HashMap.
        dataMaps = attachCommonParams(dataMaps);

        //构造数据对象
        SingleEvent singleEvent = new SingleEvent(eventId, String.valueOf(System.currentTimeMillis()), duration, dataMaps);
        // This immediate single-event call is the only difference from reportSingleDelayed, which
        // uses the delayed call.
        getSdk().onSingleImmediateEvent(singleEvent);

        reportToSdk(eventId, dataMaps);

        // Only logs when an attached provider's isDebug returns true.
        dumpSingleEvent(singleEvent);
    }

    /**
     * 上报SingleEvent,默认延迟上传
     *
     * @param dataMaps     由key，value的结构构成的事件数据。
     */
    public static void reportSingleDefault(String eventId, Map<String, String> dataMaps) {
        reportSingleDelayed(eventId, null, dataMaps);
    }

    /**
     * 上报SingleEvent，补充duration字段上报
     * 延迟上传
     *
     * @param dataMaps     由key，value的结构构成的事件数据。
     */
    public static void reportSingleDelayed(String eventId, String duration, Map<String, String> dataMaps) {
        // Follows the same pipeline as reportSingleImmediate but uses VivoDataReport's delayed
        // single-event call.
        if (shouldDrop(eventId)) {
            return;
        }

        if (urlMapper != null) {
            eventId = urlMapper.mapUrl(eventId);
        }

        dataMaps = attachCommonParams(dataMaps);

        //构造数据对象
        SingleEvent singleEvent = new SingleEvent(eventId, String.valueOf(System.currentTimeMillis()), duration, dataMaps);
        getSdk().onSingleDelayEvent(singleEvent);

        reportToSdk(eventId,dataMaps);

        dumpSingleEvent(singleEvent);
    }

    /**
     * 立马上传，任务类型为2
     *
     * @param dataMaps   由key，value的结构构成的事件数据。
     */
    public static void reportTraceImmediateType2(String eventId, Map<String, String> dataMaps) {
        // Passes task type 2 to reportTraceImmediate.
        reportTraceImmediate(eventId, 2, dataMaps);
    }

    /**
     * 立马上传，任务类型为1
     *
     * @param dataMaps    由key，value的结构构成的事件数据。
     */
    public static void reportTraceImmediateType1(String eventId, Map<String, String> dataMaps) {
        reportTraceImmediate(eventId, 1, dataMaps);
    }

    /**
     * 立马上传，指定任务类型
     *
     * @param dataMaps    由key，value的结构构成的事件数据。
     */
    public static void reportTraceImmediate(String eventId, int taskType, Map<String, String> dataMaps) {
        // A TraceEvent carries the id, the task type and the map, with no duration or start time.
        if (shouldDrop(eventId)) {
            return;
        }

        if (urlMapper != null) {
            eventId = urlMapper.mapUrl(eventId);
        }

        dataMaps = attachCommonParams(dataMaps);

        //构造数据对象
        TraceEvent traceEvent = new TraceEvent(eventId, taskType,dataMaps);
        getSdk().onTraceImediateEvent(traceEvent);

        reportToSdk(eventId,dataMaps);

        dumpTraceEvent(traceEvent);
    }

    /**
     * 延迟上传，任务类型为2
     *
     * @param dataMaps 由key，value的结构构成的事件数据。
     */
    public static void reportTraceDelayedType2(String eventId, Map<String, String> dataMaps) {
        reportTraceDelayed(eventId, 2, dataMaps);
    }

    /**
     * Sends no caller data, so the map that goes out holds only the common parameters.
     */
    public static void report(String eventId) {
        DataReporter.reportTraceDelayedType1(eventId, null);
    }

    /**
     * 延迟上传，任务类型为1
     *
     * @param dataMaps 由key，value的结构构成的事件数据。
     */
    public static void reportTraceDelayedType1(String eventId, Map<String, String> dataMaps) {
        reportTraceDelayed(eventId, 1, dataMaps);
    }

    /**
     * 延迟上传，指定任务类型
     *
     * @param dataMaps 由key，value的结构构成的事件数据。
     */
    public static void reportTraceDelayed(String eventId, int taskType, Map<String, String> dataMaps) {
        // Follows the same pipeline as reportTraceImmediate but uses the delayed trace call.
        if (shouldDrop(eventId)) {
            return;
        }

        if (urlMapper != null) {
            eventId = urlMapper.mapUrl(eventId);
        }

        dataMaps = attachCommonParams(dataMaps);

        //构造数据对象
        TraceEvent traceEvent = new TraceEvent(eventId, taskType,dataMaps);
        getSdk().onTraceDelayEvent(traceEvent);

        reportToSdk(eventId,dataMaps);

        dumpTraceEvent(traceEvent);

    }

    /**
     * 立马上传，监控事件
     *
     * @param dataMaps 由key，value的结构构成的事件数据。
     */
    public static void reportMonitorImmediate(String eventId, String duration, Map<String, String> dataMaps) {
        // Builds a SingleEvent just as the single-event methods do, but sends it through
        // VivoDataReport's monitor call.
        if (shouldDrop(eventId)) {
            return;
        }

        if (urlMapper != null) {
            eventId = urlMapper.mapUrl(eventId);
        }

        dataMaps = attachCommonParams(dataMaps);

        //构造数据对象
        SingleEvent singleEvent = new SingleEvent(eventId, String.valueOf(System.currentTimeMillis()), duration, dataMaps);
        getSdk().onMonitorImmediateEvent(singleEvent);

        reportToSdk(eventId,dataMaps);

        dumpSingleEvent(singleEvent);
    }


    /**
     * 返回home_request_id，未设置时先以当前时间生成
     *
     * @return
     */
    private static String getHomeRequestId() {
        // Set lazily on first use. The first report after startup stores the current millis, and
        // later reports reuse that value until resetHomeRequestTime is called.
        if (homeRequestTime <= 0) {
            resetHomeRequestTime();
        }

        return String.valueOf(homeRequestTime);
    }

    /**
     * 以当前时间重新设置homeRequestId
     */
    public static void resetHomeRequestTime() {
        homeRequestTime = System.currentTimeMillis();
    }


    /**
     * A null or empty id is always dropped. With a provider attached, ids its shouldReport rejects
     * are also dropped. With no provider, any non-empty id passes, and the report then throws in
     * getSdk.
     */
    private static boolean shouldDrop(String eventId) {
        if (TextUtils.isEmpty(eventId)) {
            return true;
        }
        return DataReportContext.getProvider() != null && !DataReportContext.getProvider().shouldReport(eventId);
    }

    /**
     * Adds behavior_id, session_id, home_request_id and public_sub. It then copies in the host's
     * extra parameters, if any.
     */
    private static Map<String, String> attachCommonParams(Map<String, String> dataMaps) {
        if (dataMaps == null) {
            dataMaps = new HashMap<>();
        }

        // Uses the current millis, so two reports in the same millisecond share a behavior_id.
        dataMaps.put("behavior_id", String.valueOf(System.currentTimeMillis()));
        dataMaps.put("session_id", SessionHelper.getSessionId());
        dataMaps.put("home_request_id", getHomeRequestId());
        // "" + 3 yields the string "3".
        dataMaps.put("public_sub", publicSub == null ? "" + 3 : publicSub);
        // Extra parameters are copied last, so any key they share with the common ones replaces
        // the common value.
        if(extraParams!=null && extraParams.getExtraParams()!=null){
            dataMaps.putAll(extraParams.getExtraParams());
        }
        return dataMaps;
    }

    /**
     * Writes the event id, the task type and one tab-separated line per parameter.
     */
    private static void dumpTraceEvent(TraceEvent traceEvent){
        if(DataReportContext.getProvider()==null) return;
        if (!DataReportContext.getProvider().isDebug()) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        builder.append("eventId：")
                .append(traceEvent.getEventId())
                .append(" taskType：")
                .append(traceEvent.getEventType())
                .append("\n");
        for (Map.Entry<String,String> entry:traceEvent.getParams().entrySet()){
            builder.append("\t" + entry.getKey()+"\t"+entry.getValue()+"\n");
        }

        Log.w("TRANCE_EVENT_DUMP", builder.toString() + "\n");
    }

    private static void dumpSingleEvent(SingleEvent singleEvent) {
        if(DataReportContext.getProvider()==null) return;
        if (!DataReportContext.getProvider().isDebug()) {
            return;
        }

        StringBuilder builder = new StringBuilder();
        builder.append("eventId：")
                .append(singleEvent.getEventId())
                .append(" duration：")
                .append(singleEvent.getDuration())
                .append(" reporttype：")
                .append(singleEvent.getReportType())
                .append(" startTime：")
                .append(singleEvent.getStartTime())
                .append("\n");
        for (Map.Entry<String, String> entry : singleEvent.getParams().entrySet()) {
            builder.append("\t" + entry.getKey() + "\t" + entry.getValue() + "\n");
        }

        Log.w("TRANCE_SINGLE_DUMP", builder.toString() + "\n");
    }

    /**
     * VivoDataReport.init is called with the context on every event, not just once. getContext
     * already throws when no provider is attached, so the null check only catches a provider whose
     * context is null.
     */
    private static VivoDataReport getSdk(){
        if (DataReportContext.getContext() == null) {
            throw new IllegalStateException("please init sdk before");
        }
        VivoDataReport dataReport = VivoDataReport.getInstance();
        dataReport.init(DataReportContext.getContext());
        return dataReport;
    }

    public static void setExtraParams(ExtraParamsProvider provider){
        extraParams = provider;
    }

    public interface ExtraParamsProvider {
        Map<String, String> getExtraParams();
    }

    /** A single event without duration, sent with the next delayed batch. */
    public static void reportSingleDelayedDefault(String eventId, Map<String, String> dataMaps) {
        reportSingleDelayed(eventId, null, dataMaps);
    }

    /** A trace event, sent with the next delayed batch (task type 1). */
    public static void reportEvent(String eventId, Map<String, String> dataMaps) {
        reportTraceDelayedType1(eventId, dataMaps);
    }

    /**
     * Same as reportEvent: a delayed trace with task type 1.
     */
    public static void reportTraceEvent(String eventId, Map<String, String> dataMaps) {
        reportTraceDelayedType1(eventId, dataMaps);
    }

    /**
     * Same as reportSingleDefault: a delayed single event with no duration.
     */
    public static void reportSingleEvent(String eventId, Map<String, String> dataMaps) {
        reportSingleDelayed(eventId, null, dataMaps);
    }
}
