/*
 * Static helpers that turn network and cache models into the uploader list's entities and items,
 * and format distances and play counts as localized strings. toUpUserInfoEntities feeds
 * prependInterestUploaders, which places cached interest uploaders at the head of a list and
 * removes later duplicates of them. toUploaderItems wraps recommended live hosts for the list, and
 * the formatters read string resources through a global context.
 */
package com.vivo.video.uploader;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.video.baselibrary.GlobalContext;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.netlibrary.JsonUtils;
import com.vivo.video.online.interest.InterestUpData;
import com.vivo.video.online.interest.InterestUpDataCache;
import com.vivo.video.uploader.bean.LiveUploadersBean;
import com.vivo.video.uploader.bean.UpUserInfoBean;
import com.vivo.video.uploader.net.output.RecommendLiveUploaderBean;
import com.vivo.video.uploader.storage.UpUserInfoEntity;
import com.vivo.video.uploader.storage.UploaderItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * @Desc : 某些数据模型之间的转换.
 */

public class UploaderConverter {

    /**
     * Returns null rather than an empty list for null or empty input, so callers must null-check
     * the result.
     */
    public static List<UpUserInfoEntity> toUpUserInfoEntities(List<InterestUpData> list) {
        if (list == null || list.size() == 0) {
            return null;
        }

        List<UpUserInfoEntity> upUserInfoEntities = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {
            UpUserInfoEntity entity = new UpUserInfoEntity();

            // The avatar is wrapped in a one-element icon list and stored as its JSON encoding,
            // which is the form avatarUrl holds.
            List<UpUserInfoBean.UserIcons> userIcons = new ArrayList<>();
            UpUserInfoBean.UserIcons icon = new UpUserInfoBean.UserIcons();
            icon.setUrl(list.get(i).avatarUrl);
            userIcons.add(icon);
            entity.avatarUrl = JsonUtils.encode(userIcons);
            entity.uploaderId = list.get(i).uploaderId;
            entity.name = list.get(i).name;
            entity.setItemType(3);
            if (list.get(i).isRead) {
                entity.showRedDot = false;
            } else {
                entity.showRedDot = true;
            }
            upUserInfoEntities.add(entity);
        }

        return upUserInfoEntities;
    }

    /**
     * Needs a mutable, non-null list. An empty list is left untouched, so no interest uploaders
     * are added when the list has nothing else.
     */
    public static void prependInterestUploaders(List<UpUserInfoEntity> entities) {
        if (entities.size() == 0) {
            return;
        }

        List<InterestUpData> listData = InterestUpDataCache.getInstance().getList();
        //兴趣创作者去重，把兴趣创作者插入到列表前面
        List<UpUserInfoEntity> list = toUpUserInfoEntities(listData);
        if (list == null || list.size() == 0) {
            return;
        }

        // Inserting backwards at index 0 keeps the cache order: cached [A, B] and entities [C, A,
        // D] give [A, B, C, A, D].
        for (int i = (list.size() - 1); i >= 0; i--) {
            entities.add(0, list.get(i));
        }

        // The iterator first skips the prepended entries so they are not matched against
        // themselves. It then removes each later entry whose uploaderId equals one of theirs,
        // turning the example into [A, B, C, D]; the list's iterator must support remove.
        Iterator<UpUserInfoEntity> iterator = entities.iterator();
        for (int i = 0; i < list.size(); i++) {
            iterator.next();
        }
        while (iterator.hasNext()) {
            String id = iterator.next().getUploaderId();
            for (int j = 0; j < list.size(); ++j) {
                if (TextUtils.equals(list.get(j).uploaderId, id)) {
                    iterator.remove();
                    break;
                }
            }
        }
    }

    /**
     * Truncates rather than rounds: 2750.6 gives "2" in the kilometre string and 999.9 gives "999"
     * in the metre string. Zero, negative values, NaN and anything from 50000 up return null.
     */
    public static String formatDistance(double distance) {
        if (distance >= 50000.0) {
            return null;
        } else if (distance >= 1000.0 && distance < 50000.0) {
            String kMDistance = String.valueOf(((int) distance) / 1000);
            return ResourceUtils.getFormattedString(R.string.live_distance_in_kilo, kMDistance);
        } else if (distance > 0 && distance < 1000.0) {
            String mDistance = String.valueOf((int) distance);
            return ResourceUtils.getFormattedString(R.string.live_distance_in_meter, mDistance);
        } else {
            return null;
        }
    }

    /**
     * Returns null for null or empty input. In input order, each recommended live host becomes a
     * LiveUploadersBean marked live, with live user type 1 and a single avatar icon, and then a
     * non-interest UploaderItem of type 6.
     */
    public static List<UploaderItem> toUploaderItems(List<RecommendLiveUploaderBean> recommendLiveUploaderLists) {

        if (recommendLiveUploaderLists == null || recommendLiveUploaderLists.size() == 0) {
            return null;
        }

        List<LiveUploadersBean> uploadersBeanList = new ArrayList<>();

        for (RecommendLiveUploaderBean uploaderBean : recommendLiveUploaderLists) {
            LiveUploadersBean tempLiveUploadersBean = new LiveUploadersBean();
            tempLiveUploadersBean.setUploaderId(uploaderBean.getActorId());
            tempLiveUploadersBean.setName(uploaderBean.getName());
            tempLiveUploadersBean.setChannelId(uploaderBean.getChannelId());
            tempLiveUploadersBean.setChildChannelId(uploaderBean.getChildChannelId());
            tempLiveUploadersBean.setLiveUserType(1);
            tempLiveUploadersBean.setSignature(uploaderBean.getSignature());
            tempLiveUploadersBean.setFansCount(uploaderBean.getFansCount());

            List<LiveUploadersBean.UserIconsBeanX> userIcons = new ArrayList<>();
            LiveUploadersBean.UserIconsBeanX icon = new LiveUploadersBean.UserIconsBeanX();
            icon.setUrl(uploaderBean.getAvatar());
            userIcons.add(icon);
            tempLiveUploadersBean.setUserIcons(userIcons);
            tempLiveUploadersBean.setLive(true);
            uploadersBeanList.add(tempLiveUploadersBean);
        }

        List<UploaderItem> uploaderItems = new ArrayList<>();
        for (LiveUploadersBean bean : uploadersBeanList) {
            UploaderItem item = new UploaderItem(6);
            item.upLiveUserInfoBean = bean;
            item.isInterest = false;
            uploaderItems.add(item);
        }

        return uploaderItems;
    }

    /**
     * 播放次数
     */
    public static String formatPlayCount(long playCount) {
        Context context = GlobalContext.getContext();
        // The thresholds choose the unit string. The count is divided as a float and printed with
        // one decimal in the device locale, so 123456789 gives "1.2", 15000 gives "1.5" and 99999
        // rounds up to "10.0" in the ten-thousand form; below 10000 the raw count is used.
        if (playCount >= 100000000) {
            return context.getResources().getString(R.string.player_video_play_count_hundred_million_ugc,
                    String.format(Locale.getDefault(), "%.1f", (float) playCount / 100000000));
        } else if (playCount >= 10000) {
            return context.getResources().getString(R.string.player_video_play_count_ten_thousand_ugc,
                    String.format(Locale.getDefault(), "%.1f", (float) playCount / 10000));
        } else {
            return context.getResources().getString(R.string.player_video_play_count_ugc,
                    String.valueOf(playCount));
        }
    }

}
