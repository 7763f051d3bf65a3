package com.vivo.video.baselibrary.priority;

import java.util.HashMap;
import java.util.Map;

/**
 * The priority of each kind of floating view; kinds not set have priority 0.
 */
public class PriorityHelper {

    private static final Map<Class<?>, Integer> PRIORITIES = new HashMap<>();

    public static synchronized void setPriority(Class<? extends PriorityView> kind, int priority) {
        PRIORITIES.put(kind, priority);
    }

    public static synchronized int getPriority(PriorityView view) {
        if (view == null) {
            return 0;
        }
        Integer priority = PRIORITIES.get(view.getClass());
        return priority == null ? 0 : priority;
    }
}
