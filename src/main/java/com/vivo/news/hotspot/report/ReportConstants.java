/*
 * Parameter classes whose public fields carry the values HotSpotReporter fills in for each event,
 * plus constants for the codes those fields take. HotSpotBaseParam holds the request, session and
 * hotspot ids, and HotSpotListBaseParam adds position, heat and a unique id. The list, list-enter,
 * news, tag and video-duration params build on that chain, while the remaining classes stand
 * alone. Only HotSpotListParam defines equality, which the pending item set in HotSpotReporter
 * depends on. @Keep tells the Android code shrinker to keep the annotated classes.
 */
package com.vivo.news.hotspot.report;

import android.support.annotation.Keep;

import java.util.Objects;

/**
 * 埋点常量
 */
public class ReportConstants {

    /**
     * Filled by reportVideoAutoPlayDuration. Both durations are strings, and video_duration is the
     * bean's seconds value multiplied by 1000.
     */
    @Keep
    public static class HotSpotVideoAutoPlayDurationParam extends HotSpotBaseParam {
        /**
         * 新闻docId
         */
        public String doc_id;

        /**
         * 新闻标题
         */
        public String title;

        /**
         * 竖屏视频时长，以毫秒为单位
         */
        public String video_duration;

        /**
         * 竖屏视频自动播放时长
         */
        public String play_duration;
    }
    /**
     * reportListEnter compares its clickArea argument with HOTSPOT_LIST_ENTER_NO_AREA and writes
     * the enter way from the two WAY constants.
     */
    @Keep
    public static class HotSpotListEnterParam extends HotSpotListBaseParam {
        /**
         * 热点列表点击上划区域
         */
        public static final int HOTSPOT_LIST_ENTER_SCROLL_AREA = 1;

        /**
         * 热点列表点击无上划区域
         */
        public static final int HOTSPOT_LIST_ENTER_NO_SCROLL_AREA = 2;

        /**
         * 进入方式：1-点击，2-拖动
         */
        public static final int HOTSPOT_LIST_ENTER_WAY_CLICK = 1;
        /**
         * HOTSPOT_LIST_ENTER_NO_AREA is 3, outside the area codes 1 and 2, so reportListEnter can
         * tell a drag apart from either click area. The enter-way codes go in a separate field, so
         * sharing values with the area codes does not clash.
         */
        public static final int HOTSPOT_LIST_ENTER_WAY_DRAG = 2;

        /**
         *  无点击区域 标识
         */
        public static final int HOTSPOT_LIST_ENTER_NO_AREA = 3;

        /**
         * 进入方式：1-点击，2-拖动
         */
        public int hotlist_enter_way;

        /**
         * 热点列表点击区域  1 = 上划区域，2 = 无上划区域，"null" = 无点击区域
         */
        public String click_area;
        /**
         * 热点名称
         */
        public String text;
    }
    /**
     * Param for list-item exposures, sent immediately or through the pending set. src takes
     * SRC_HOTSPOT_LIST or SRC_SEARCH_INPUT.
     */
    @Keep
    public static class HotSpotListParam extends HotSpotListBaseParam {

        /**
         * 来源
         */
        public static final int SRC_HOTSPOT_LIST = 1;
        public static final int SRC_SEARCH_INPUT = 2;

        /**
         * 热点名称
         */
        public String hot_name;
        /**
         *    来源：
         *    1：来自热点列表
         *    2：来自搜索框
         */
        public int src;
        /**
         *    标签
         */
        public int tag;

        /**
         * Two params are equal when request id, session id, hotspot id, position, heat and
         * hot_name all match. src, tag and hotListUniqueId are ignored, so items that differ only
         * in those count as one entry in the pending exposure set.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }

            if (!(obj instanceof HotSpotListParam)) {
                return false;
            }

            HotSpotListParam newParam = (HotSpotListParam) obj;
            return Objects.equals(request_id, newParam.request_id) &&
                    Objects.equals(session_id, newParam.session_id) &&
                    Objects.equals(hotspot_id, newParam.hotspot_id) &&
                    position == newParam.position &&
                    heat == newParam.heat &&
                    Objects.equals(hot_name, newParam.hot_name);
        }

        /**
         * Hashes exactly the fields that equals compares, so equal params always get equal hashes
         * in a HashSet. A field added to one method must be added to the other.
         */
        @Override
        public int hashCode() {
            return Objects.hash(request_id, session_id, hotspot_id, position, heat, hot_name);
        }
    }

    /**
     * position comes straight from the caller. reportListEnter rejects values below 1, while the
     * item exposure methods accept 0.
     */
    @Keep
    public static class HotSpotListBaseParam extends HotSpotBaseParam {
        /**
         * 排名
         */
        public int position;

        /**
         * 热度
         */
        public long heat;
        /**
         * hot_list_unique_id
         */
        public String hotListUniqueId;
    }

    @Keep
    public static class HotSpotBaseParam {
        /**
         * 返回的请求id
         */
        public String request_id;

        /**
         * 会话id
         */
        public String session_id;

        /**
         * 热点id
         */
        public String hotspot_id;
    }

    /**
     * The fields are package-private, so only code in this package, such as buildTabNameParam, can
     * set them.
     */
    @Keep
    public static class TabNameReportParam {
        /**
         * 切换前tab
         */
        String before_tab;

        /**
         * 切换后tab
         */
        String after_tab;
    }

    /**
     * Built by the three news builders in HotSpotReporter. cover_type and page_type come from the
     * callers, while news_type is remapped before it is stored.
     */
    @Keep
    public static class HotSpotNewsParam extends HotSpotBaseParam {

        /**
         * 页面类型
         */
        public static final int PAGE_TYPE_FULL_SCREEN = 1;
        /**
         * Page type codes run from 1 to 5; the first is full screen, and the next three are
         * half-screen layouts with one, two or three news items.
         */
        public static final int PAGE_TYPE_HALF_SCREEN_ONE_NEWS = 2;
        public static final int PAGE_TYPE_HALF_SCREEN_TWO_NEWS = 3;
        public static final int PAGE_TYPE_HALF_SCREEN_THREE_NEWS = 4;
        public static final int PAGE_TYPE_SUBJECT = 5;

        /**
         * 封面图类型：0-无封面图，1-全屏图，2-半屏图，3-横版大图，4-横版小图
         */
        public static final int COVER_TYPE_NO_PIC = 0;
        public static final int COVER_TYPE_FULL_SCREEN = 1;
        public static final int COVER_TYPE_HALF_SCREEN = 2;
        public static final int COVER_TYPE_LAND_BIG = 3;
        public static final int COVER_TYPE_LAND_SMALL = 4;

        /**
         * 新闻类型：1-文章，2-视频
         */
        public static final int NEWS_TYPE_ARTICLE = 1;
        public static final int NEWS_TYPE_VIDEO = 2;

        /**
         * 新闻序号
         */
        public int news_number;

        /**
         * 封面图类型
         */
        public int cover_type;

        /**
         * 页面类型
         */
        public int page_type;

        /**
         * 新闻url
         */
        public String url;

        /**
         * 新闻类型：1-文章，2-视频
         */
        public int news_type;

        /**
         * 新闻id
         */
        public String doc_id;

        /**
         * 新闻作者
         */
        public String author;

        /**
         * 新闻标题
         */
        public String title;

        /**
         * 卡片唯一id
         */
        public String card_id;
    }

    @Keep
    public static class HotSpotNewsTagParam extends HotSpotBaseParam {
        /**
         * 热点标签名称
         */
        public String hot_name;
    }

    /**
     * Filled by reportApiCostTime, where cost_time is end time minus request time and is_success
     * is 1 or 0.
     */
    @Keep
    public static class NewsListApiCostTimeParam {
        /**
         * 热点列表api接口开始时间
         */
        public long request_time;

        /**
         * 是否成功
         */
        public int is_success;

        /**
         * 耗时
         */
        public long cost_time;
    }

    @Keep
    public static class HotSpotListStayDurationParam {
        /**
         * 停留时长
         */
        public String duration;
    }

    /**
     * Filled by reportItemStayDuration, where card_id is the caller's trace id and news_number is
     * always positive.
     */
    @Keep
    public static class HotSpotItemStayDurationParam {
        /**
         * 新闻docId
         */
        public String doc_id;

        /**
         * 热点id
         */
        public String hotspot_id;

        /**
         * 热点名称
         */
        public String hot_name;

        /**
         * 新闻在列表中的位置
         */
        public int news_number;

        /**
         * 停留时长
         */
        public String duration;

        /**
         * 卡片唯一id
         */
        public String card_id;
    }

    /**
     * Shared by the portrait video tag exposure and click reports, which fill it only when all
     * three fields are non-empty.
     */
    @Keep
    public static class HotSpotPortraitVideoTagParam {
        /**
         * 竖屏视频新闻的docId
         */
        public String doc_id;

        /**
         * 热点id
         */
        public String hotspot_id;

        /**
         * 热点名称
         */
        public String hot_name;
    }

    /**
     * count is passed straight from reportSimpleCount, with no range check.
     */
    public static class HotSpotCountParam {

        /**
         * 数量
         */
        public int count;
    }
}
