/*
 * Turns an event id plus two JSON strings into one DataReporter call. addInfo becomes the
 * string-to-string parameter map, and config picks the reporting method from three integer flags;
 * a value outside the expected ones sends nothing.
 */
package com.vivo.support.browser.report;

import android.text.TextUtils;

import com.vivo.content.base.datareport.DataReporter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class EventReporter {
    /**
     * DELAY_EVENT and JUMP_TRACE_EVENT share the value 1 and IMMEDIATE_EVENT is 2; the same
     * constants are reused to test eventType and isJumpEvent.
     */
    public static final int DELAY_EVENT = 1;
    public static final int IMMEDIATE_EVENT = 2;
    public static final int JUMP_TRACE_EVENT = 1;

    static public void reportEvent(String addInfo, String eventID, String config) {
        try {
            Map<String, String> traceParams = new HashMap<String, String>();
            // Parameter parsing fails on its own: malformed addInfo leaves the map empty or partly
            // filled, and the event is still reported.
            try {
                JSONObject object = new JSONObject(addInfo);
                Iterator<String> iterator = object.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    if (!TextUtils.isEmpty(key)) {
                        String value = object.getString(key);
                        traceParams.put(key, value);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            JSONObject jsonObject = new JSONObject(config);
            // A missing key among the three throws, and the outer catch then drops the event
            // entirely.
            int isDelay = jsonObject.getInt("isDelay");
            int eventType = jsonObject.getInt("eventType");
            int isJumpEvent = jsonObject.getInt("isJumpEvent");
            // Example: isDelay 2, eventType 1, isJumpEvent 0 selects reportTraceImmediateType2;
            // isDelay 1 with eventType 2 selects reportSingleDefault.
            if (isDelay == DELAY_EVENT) {
                if (eventType == JUMP_TRACE_EVENT) {
                    if (isJumpEvent == JUMP_TRACE_EVENT) {
                        DataReporter.reportTraceDelayedType1(eventID, traceParams);
                    } else {
                        DataReporter.reportTraceDelayedType2(eventID, traceParams);
                    }
                } else if (eventType == IMMEDIATE_EVENT) {
                    DataReporter.reportSingleDefault(eventID, traceParams);
                }
            } else if (isDelay == IMMEDIATE_EVENT) {
                if (eventType == JUMP_TRACE_EVENT) {
                    if (isJumpEvent == JUMP_TRACE_EVENT) {
                        DataReporter.reportTraceImmediateType1(eventID, traceParams);
                    } else {
                        DataReporter.reportTraceImmediateType2(eventID, traceParams);
                    }
                } else if (eventType == IMMEDIATE_EVENT) {
                    DataReporter.reportSingle(eventID, traceParams);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
