/*
 * Data model for an action configuration response. The bean wraps a data object that holds a list
 * of actions. Each action holds scenes, and each scene holds a list of trigger conditions, each
 * with a key, a value, a count and a limit. Every nested type is Serializable, matching BaseBean.
 */
package com.vivo.pointsdk.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class ActionConfigBean extends BaseBean {

    private ActionConfigData data;

    public ActionConfigData getData() {
        return data;
    }

    public static class ActionConfigData implements Serializable {
        private List<ActionItem> actions;

        public List<ActionItem> getActions() {
            return actions;
        }

    }


    public static class ActionItem implements Serializable {
        private String actionId; //绑定的前端动作id

        private List<SceneItem> scenes;

        /**
         * Keyed lookup of scenes, kept beside the scenes list. It is the only field in these types
         * with a setter, so code outside the class can replace it after the bean is built.
         */
        private Map<String, SceneItem> sceneMap;

        public String getActionId() {
            return actionId;
        }

        public void setSceneMap(Map<String, SceneItem> m) {
            sceneMap = m;
        }

        public List<SceneItem> getScenes() {
            return scenes;
        }

        public Map<String, SceneItem> getSceneMap() {
            return sceneMap;
        }
    }

    public static class SceneItem implements Serializable {
        private String id;
        private List<ConditionItem> conditions;
        private String name;

        public String getId() {
            return id;
        }

        public List<ConditionItem> getConditions() {
            return conditions;
        }

        public String getName() {
            return name;
        }
    }


    public static class ConditionItem implements Serializable {
        private String key;     //触发条件key
        private String value;     //触发条件value
        private int count;
        private int limit;     //触发上限

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }

        public int getCount() {
            return count;
        }

        public int getLimit() {
            return limit;
        }
    }


}
