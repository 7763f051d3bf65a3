/*
 * Builds a MineDbVideo storage record from an OnlineVideo and a collection flag, and stamps it
 * with the current time. Ids, type fields, a Basic block holding duration, partner id and title,
 * and a copied cover list go in first. Uploader fields are copied next. Type 4 adds album fields
 * from the webisode, and video types 3, 4 and 6 add episode, progress and long-video cover and id
 * fields.
 */
package com.vivo.video.online.util;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.vivo.video.online.model.Cover;
import com.vivo.video.online.model.LongVideoExt;
import com.vivo.video.online.storage.MineDbVideo;
import com.vivo.video.online.storage.OnlineVideo;

import java.util.ArrayList;
import java.util.List;

public class MineDbVideoConverter {

    /**
     * isCollection is stored unchanged as the liked flag. Because the time comes from
     * System.currentTimeMillis, two calls on the same video give records with different times.
     */
    public static MineDbVideo toMineDbVideo(@NonNull OnlineVideo onlineVideo, int isCollection) {
        MineDbVideo mineDbVideo = new MineDbVideo();
        mineDbVideo.setVideoId(onlineVideo.getVideoId());
        mineDbVideo.setPartnerVideoId(onlineVideo.getPartnerVideoId());
        mineDbVideo.setType(onlineVideo.getType());
        mineDbVideo.setVideoType(onlineVideo.getVideoType());
        mineDbVideo.setUserLiked(isCollection);
        mineDbVideo.setTime(System.currentTimeMillis());

        //DB Basic
        MineDbVideo.Basic mineBasic = new MineDbVideo.Basic();
        mineBasic.setDuration(onlineVideo.getDuration());
        mineBasic.setPartnerVideoId(onlineVideo.getPartnerVideoId());
        mineBasic.setTitle(onlineVideo.getTitle());
        mineDbVideo.setBasic(mineBasic);

        //DB Cover
        List<MineDbVideo.Cover> dbCoverList = new ArrayList<MineDbVideo.Cover>();
        // When the video has no cover list, setCover is never called and the record keeps its
        // default. An empty list still results in an empty list being set. The raw cover string is
        // copied at the next step either way.
        if (onlineVideo.getCovers() != null) {
            for (Cover coverItem : onlineVideo.getCovers()) {
                MineDbVideo.Cover coverDb = new MineDbVideo.Cover();
                coverDb.setUrl(coverItem.getUrl());
                coverDb.setWidth(coverItem.getWidth());
                coverDb.setHeight(coverItem.getHeight());
                coverDb.setAiUrl(coverItem.getAiUrl());

                dbCoverList.add(coverDb);
            }
            mineDbVideo.setCover(dbCoverList);
        }
        mineDbVideo.setCoverStr(onlineVideo.getCoversStr());

        // Only type 4 reads the webisode, taking the album URL as the share URL and the album id
        // as the topic id.
        if (onlineVideo.getType() == 4) {
            mineDbVideo.setShareUrl(onlineVideo.getWebisode().getAlbumUrl());
            mineDbVideo.setTopicId(onlineVideo.getWebisode().getAlbumId());
        }
        mineDbVideo.setNickname(onlineVideo.getNickname());
        mineDbVideo.setUploaderId(onlineVideo.getUploaderId());
        mineDbVideo.setUserIconsStr(onlineVideo.getUserIconsStr());

        // The episode, progress, has-more, long cover and long id fields are only filled for video
        // types 3, 4 and 6; other types leave them at the record's defaults.
        if ((onlineVideo.getVideoType() == 3)
                || (onlineVideo.getVideoType() == 4)
                || (onlineVideo.getVideoType() == 6)) {

            mineDbVideo.setEpisodeNum(onlineVideo.getEpisodeNum());
            mineDbVideo.setPlayProgress(onlineVideo.getPlayProgress());
            mineDbVideo.setHasMore(onlineVideo.getHasMore());
            //长视频剧集与单集封面
            if (!TextUtils.isEmpty(onlineVideo.getPosterLongDramaCover()) || !TextUtils.isEmpty(onlineVideo.getStillLongDramaCover())) {
                mineDbVideo.setLongDramaCover(new LongVideoExt.LongDramaCover
                        (onlineVideo.getStillLongDramaCover(), onlineVideo.getPosterLongDramaCover()));
            }
            // Same rule for the episode cover: built if either image is present, with still before
            // poster.
            if (!TextUtils.isEmpty(onlineVideo.getPosterLongEpisodeCover()) || !TextUtils.isEmpty(onlineVideo.getStillLongEpisodeCover())) {
                mineDbVideo.setLongEpisodeCover(new LongVideoExt.LongEpisodeCover
                        (onlineVideo.getStillLongEpisodeCover(), onlineVideo.getPosterLongEpisodeCover()));
            }
            //设置长视频id
            mineDbVideo.setEpisodeId(onlineVideo.getEpisodeId());
            mineDbVideo.setDramaId(onlineVideo.getDramaId());
            mineDbVideo.setChannelId(onlineVideo.getChannelId());
            mineDbVideo.setEpisodeTitle(onlineVideo.getEpisodeTitle());
        }
        return mineDbVideo;
    }
}
