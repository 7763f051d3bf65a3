/*
 * Fetches the bullets for a time window with a signed POST to the comment host and gives the
 * caller one merged list. A background pre-success hook appends the server bullets to getFinalList
 * first. It then gives each comment a send time based on its position and appends the comments
 * after the bullets. onSuccess advances the input's page number and passes on getFinalList, or an
 * empty list when the response has no data.
 */
package com.vivo.video.online.bullet.model;

import android.support.v4.app.FragmentActivity;

import com.vivo.video.baselibrary.model.DataSource;
import com.vivo.video.baselibrary.model.Repository;
import com.vivo.video.baselibrary.utils.EmptyUtils;
import com.vivo.video.commonconfig.host.HostConfig;
import com.vivo.video.netlibrary.EasyNet;
import com.vivo.video.netlibrary.INetCallback;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.netlibrary.NetResponse;
import com.vivo.video.netlibrary.UrlConfig;

import java.util.ArrayList;
import java.util.List;

public class BulletListModel extends Repository<BulletQueryInput, List<Bullet>> {

    /**
     * Read from HostConfig once, when the class loads, so both the host and LIST_URL_CONFIG stay
     * fixed for the life of the process.
     */
    public static final String BASE_URL = HostConfig.getCommentHost();

    public static final UrlConfig LIST_URL_CONFIG = new UrlConfig(BASE_URL + "/bullet/list")
            .usePost()
            .setSign()
            .build();

    @Override
    public int loadItemWithActivity(FragmentActivity activity,
            final DataSource.ItemCallback<List<Bullet>> callback, int requestCode, final BulletQueryInput input) {
        // Returns the value EasyNet.startRequest gives for this request.
        return EasyNet.startRequest(activity, LIST_URL_CONFIG, input, new INetCallback<BulletQueryOutput>() {
            @Override
            public void onSuccess(NetResponse<BulletQueryOutput> response) {
                // The same input object is advanced on every success, even an empty one, so the
                // next call with it asks for the following page.
                input.setPageNum(input.getPageNum() + 1);
                // A response without data counts as an empty success, not an error.
                if (response.getData() == null) {
                    callback.onItem(new ArrayList<Bullet>());
                } else {
                    callback.onItem(response.getData().getFinalList());
                }
            }

            @Override
            public void onFailure(NetException e) {
                callback.onError(e);
            }

            @Override
            public void onPreSuccessInBackground(NetResponse<BulletQueryOutput> response) throws Exception {
                BulletQueryOutput data = response.getData();
                if (data == null) {
                    return;
                }
                // Counts only the server bullets; it is used just to decide whether bullets plus
                // comments exceed five.
                int sendTime = 0;
                if (!EmptyUtils.isCollectionEmpty(data.getBulletList())) {
                    sendTime += data.getBulletList().size();
                    data.getFinalList().addAll(data.getBulletList());
                }

                if (!EmptyUtils.isCollectionEmpty(data.getCommentList())) {
                    // Example: 2 bullets and 6 comments over a 10000 window give 8 > 5, so time =
                    // 10000 / 2 = 5000 and the comments get 0, 200, 400, 5000, 5200 and 5400.
                    if (sendTime + data.getCommentList().size() > 5) {
                        // spread the comments in groups of three over the requested time window
                        long si = input.getEndTime() - input.getStartTime();
                        int size = data.getCommentList().size();
                        // Math.max keeps the divisor at least 1: with 2 comments, size / 3 is 0,
                        // so time becomes the whole window.
                        long time = si / Math.max(1, size / 3);
                        for (int i = 0; i < size; i++) {
                            long sendTime1 = i % 3 * 200 + i / 3 * time;
                            data.getCommentList().get(i).setSendTime(sendTime1);
                        }
                    } else {
                        // Five or fewer in total: groups of three are 1000 apart, so 4 comments
                        // get 0, 200, 400 and 1000.
                        int size = data.getCommentList().size();
                        for (int i = 0; i < size; i++) {
                            int sendTime1 = i % 3 * 200 + i / 3 * 1000;
                            data.getCommentList().get(i).setSendTime(sendTime1);
                        }
                    }
                    // Comments go after the bullets, so the final list is ordered bullets first,
                    // then comments.
                    data.getFinalList().addAll(data.getCommentList());
                }

            }
        });
    }
}
