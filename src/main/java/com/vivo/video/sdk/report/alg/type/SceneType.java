package com.vivo.video.sdk.report.alg.type;

/**
 * The 13xx values are the scene ids listed on BaseActionItem.sceneId; zero and the negatives mark
 * other sources.
 */
public interface SceneType {
    /**
     * 其他
     */
    int OTHER = 0;

    /**
     * 专题详情
     */
    int TOPIC_DETAIL = -1;

    /**
     * 聚合详情
     */
    int AGGREGATION_DETAIL = -2;

    /**
     * 推送
     */
    int PUSH = -3;

    /**
     * 消息中心
     */
    int MESSAGE_LIST = -4;

    /**
     * 上游
     */
    int UPLOADER = -5;

    /**
     * vivo视频: 视频tab
     */
    int EXPLORE = 1302;

    /**
     * vivo视频: 关注
     */
    int FOLLOW = 1301;

    /**
     * vivo视频: 推荐tab
     */
    int RECOMMEND = 1303;
}
