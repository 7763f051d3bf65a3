/*
 * Fetches the videos of followed uploaders through an AttentionDynamicsModel and relays the result
 * to the caller's callback. The query input is marked with the login state on the calling thread.
 * The model request then runs on a pool thread. The mode argument is not used.
 */
package com.vivo.video.uploader.attention;

import com.vivo.video.baselibrary.account.AccountManager;
import com.vivo.video.baselibrary.model.DataSource;
import com.vivo.video.baselibrary.model.Repository;
import com.vivo.video.baselibrary.utils.ThreadPools;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.online.interest.InterestConstants;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.uploader.attention.model.AttentionDynamicsModel;
import com.vivo.video.uploader.net.input.QueryDynamicsInput;

import java.util.List;

public class DynamicsVideoLoader extends Repository<QueryDynamicsInput, OnlineVideo> {

    private AttentionDynamicsModel dataSource = new AttentionDynamicsModel();

    public static DynamicsVideoLoader create() {
        return new DynamicsVideoLoader();
    }

    @Override
    public void loadList(final DataSource.ListCallback<OnlineVideo> callback, int mode, final QueryDynamicsInput input) {
        // 是否登录
        if (AccountManager.isLoggedIn()) {
            // This writes into the caller's input object, so the same input reused later carries
            // whichever login state was current at this call.
            input.userType = InterestConstants.LOGIN_SOURCE;
        } else {
            input.userType = InterestConstants.NO_LOGIN_SOURCE;
        }

        ThreadPools.getThreadPoolExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Results and errors are passed through unchanged, on whatever thread the model
                // delivers them.
                dataSource.loadList(new DataSource.ListCallback<OnlineVideo>() {
                    @Override
                    public void onList(List<OnlineVideo> videoList) {
                        callback.onList(videoList);
                    }

                    @Override
                    public void onError(NetException e) {
                        callback.onError(e);
                    }
                }, input);
            }
        });
    }

}
