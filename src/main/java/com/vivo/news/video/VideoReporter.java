/*
 * Reports how long a video took, measured from the play time the player passes in the event
 * bundle. onReport picks the actions that count. reportDuration sends the elapsed milliseconds
 * with the video URL as one trace event through the content DataReporter.
 */
package com.vivo.news.video;

import android.os.Bundle;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.browser.ui.module.video.news.BrowserVideoPlayer;
import com.vivo.browser.ui.module.video.news.PlayStateUtils;
import com.vivo.browser.ui.module.video.news.VideoPlayManager;
import com.vivo.browser.ui.module.video.model.VideoEventListener;
import com.vivo.content.base.datareport.DataReporter;
import com.vivo.content.common.player.localitem.LocalVideoModel;
import com.vivo.playersdk.common.Constants;
import com.vivo.playersdk.player.UnitedPlayer;

import java.util.HashMap;

public class VideoReporter implements VideoEventListener {

        /**
         * The video this reporter was made for; its URL and play state are read on every report.
         */
        private LocalVideoModel playerInfo;

        public VideoReporter(LocalVideoModel playerInfo) {
            this.playerInfo = playerInfo;
        }

        @Override
        public void onReport(int action, Bundle params) {
            LogUtils2.debug("VideoReporter", "report data id:" + action);
            long startTime = 0;
            if (null != params) {
                // A missing bundle or key leaves the start time at 0, which reportDuration treats
                // as unknown and skips.
                startTime = params.getLong("videoPlayTime", 0);
            }
            // With a known start time, actions 2 and 5 always report, action 3 reports only while
            // playing, and all others are ignored.
            switch (action) {
                case 2:
                    reportDuration(startTime);
                    break;
                case 3:
                    // 只有当前仍处于播放状态时才上报时长
                    if ((PlayStateUtils.isStartedState(playerInfo.getPlayState())) && (
                            PlayStateUtils.isStartedState(BrowserVideoPlayer.toPlayStatus(
                                    VideoPlayManager.getInstance().getPlayerState())))) {
                        reportDuration(startTime);
                    }
                    break;
                case 5:
                    reportDuration(startTime);
                    break;
                default:
                    break;
            }
        }

        private void reportDuration(long startTime) {
            if (startTime <= 0) {
                return;
            }
            // Elapsed time from the start to now: a start 1,500 ms ago sends duration "1500", and
            // the "vtype" key carries the video URL.
            long loadComplateTime = System.currentTimeMillis() - startTime;
            HashMap<String, String> reportMap = new HashMap<>();
            reportMap.put("vtype", playerInfo.getVideoUrl());
            reportMap.put("duration", String.valueOf(loadComplateTime));
            DataReporter.reportTraceDelayedType1("085|000|30|006", reportMap);

        }


        @Override
        public void onUserAction(int i, UnitedPlayer unitedPlayer) {

        }

        @Override
        public void onPlayerStateChanged(Constants.PlayerState playerState, UnitedPlayer unitedPlayer, Bundle bundle) {

        }

    }
