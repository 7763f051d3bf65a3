/*
 * Loads the followed-uploader list once and hands the parsed body to a DataSource item callback.
 * The login state picks both the endpoint and the userType written into the caller's input, and
 * network failures go straight to onError.
 */
package com.vivo.video.uploader.storage;

import android.support.annotation.NonNull;

import com.vivo.video.baselibrary.account.AccountManager;
import com.vivo.video.baselibrary.model.DataSource;
import com.vivo.video.netlibrary.EasyNet;
import com.vivo.video.netlibrary.INetCallback;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.netlibrary.NetResponse;
import com.vivo.video.online.interest.InterestConstants;
import com.vivo.video.uploader.net.UploaderUrls;
import com.vivo.video.uploader.net.input.QueryDynamicsInput;
import com.vivo.video.uploader.net.output.AttentionUpListOutput;

/** The first page of followed uploaders, for the header of the followed feed. */
public class AttentionUpDataSource extends DataSource<AttentionUpListOutput, QueryDynamicsInput> {

    @Override
    public void loadItem(@NonNull final ItemCallback<AttentionUpListOutput> callback, QueryDynamicsInput input) {
        // Login is read only once, so the URL and userType always agree even if the login state
        // changes while the request runs.
        boolean loggedIn = AccountManager.isLoggedIn();
        // This writes into the caller's own input object, so a reused input keeps the last
        // userType.
        input.userType = loggedIn ? InterestConstants.LOGIN_SOURCE : InterestConstants.NO_LOGIN_SOURCE;
        EasyNet.startRequest(loggedIn ? UploaderUrls.subscribedList : UploaderUrls.unLoginSubscribedList, input,
                new INetCallback<AttentionUpListOutput>() {
                    @Override
                    public void onSuccess(NetResponse<AttentionUpListOutput> response) {
                        // The body goes to onItem unchanged, null included.
                        callback.onItem(response.getData());
                    }

                    @Override
                    public void onFailure(NetException e) {
                        callback.onError(e);
                    }
                });
    }
}
