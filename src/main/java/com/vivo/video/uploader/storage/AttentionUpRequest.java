/*
 * Requests a page of followed uploaders and live anchors and splits the parsed body into the four
 * values the list callback takes. As in AttentionUpDataSource, a single read of the login state
 * chooses both the endpoint and the userType written into the caller's input.
 */
package com.vivo.video.uploader.storage;

import com.vivo.video.baselibrary.account.AccountManager;
import com.vivo.video.netlibrary.EasyNet;
import com.vivo.video.netlibrary.INetCallback;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.netlibrary.NetResponse;
import com.vivo.video.online.interest.InterestConstants;
import com.vivo.video.uploader.bean.LiveUploadersBean;
import com.vivo.video.uploader.bean.UpUserInfoBean;
import com.vivo.video.uploader.callback.CallbackHolder;
import com.vivo.video.uploader.net.UploaderUrls;
import com.vivo.video.uploader.net.input.QueryDynamicsInput;
import com.vivo.video.uploader.net.output.AttentionUpListOutput;

/** Pages through the uploaders the user follows, signed in or not. */
public class AttentionUpRequest {

    public void requestAttentionUps(final CallbackHolder.ListCallback<UpUserInfoBean, LiveUploadersBean> callback,
                                    QueryDynamicsInput input) {
        boolean loggedIn = AccountManager.isLoggedIn();
        input.userType = loggedIn ? InterestConstants.LOGIN_SOURCE : InterestConstants.NO_LOGIN_SOURCE;
        EasyNet.startRequest(loggedIn ? UploaderUrls.subscribedList : UploaderUrls.unLoginSubscribedList, input,
                new INetCallback<AttentionUpListOutput>() {
                    @Override
                    public void onSuccess(NetResponse<AttentionUpListOutput> response) {
                        AttentionUpListOutput out = response.getData();
                        // A missing body is reported through onError with a fixed code instead of
                        // reaching onSuccess, so onSuccess only ever runs with a non-null output.
                        if (out == null) {
                            callback.onError(new NetException(10000));
                            return;
                        }
                        // Both lists are passed on as received and either may be null; hasMore and
                        // type go with them so the caller can ask for the next page with the same
                        // type.
                        callback.onSuccess(out.getResponse(), out.getLiveList(), out.hasMore, out.type);
                    }

                    @Override
                    public void onFailure(NetException e) {
                        callback.onError(e);
                    }
                });
    }
}
