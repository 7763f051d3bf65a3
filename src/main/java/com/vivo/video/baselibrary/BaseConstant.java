/*
 * Holds shared key strings and guide-page state codes for the activation-rate improvement feature,
 * along with a nickname-and-icon guide key and three empty annotation types.
 */
package com.vivo.video.baselibrary;

public class BaseConstant {

    public static String guideSetNicknameAndIcon = "guide_set_nickname_and_icon";

    public @interface ShareType {

    }

    public @interface BooleanStringType {

    }

    public @interface BooleanIntType {

    }

    public static class ActiveImproveConstants {

        /**
         * 激活率优化相关key,用于查询接口
         */
        public static String switchStateKey = "active_improve_switch_state";
        public static String availableKey = "active_improve_available";
        public static String channelIdKey = "active_improve_channel_id";

        /**
         * 激活率优化相关key,用于持久化
         */
        public static String guideShowCountKey = "active_improve_guide_show_count";
        public static String jumpToSmallKey = "active_improve_jump_to_small";
        public static String guideShowTimeKey = "active_improve_guide_show_time";

        /**
         * 激活率优化相关state,用于标记引导页开关状态
         */
        public static int stateDefault = 0; // 默认
        /**
         * The enabled state sits between the default 0 and the guide 2.
         */
        public static int stateEnabled = 1;
        public static int stateGuide = 2; // 显示引导页
        public static int stateSkipped;

    }

}
