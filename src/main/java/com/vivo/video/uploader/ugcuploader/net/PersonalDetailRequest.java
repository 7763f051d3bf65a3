/*
 * Requests a user's profile data from one of two endpoints, picked by the type given at
 * construction, and reports the result through a DataSource callback. A null response body is
 * turned into a NetException with code -1 and sent down the same onFailure path as request
 * failures. As a result, callers receive either non-null data or an error.
 */
package com.vivo.video.uploader.ugcuploader.net;

import android.support.annotation.NonNull;

import com.vivo.video.baselibrary.model.DataSource;
import com.vivo.video.netlibrary.EasyNet;
import com.vivo.video.netlibrary.INetCallback;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.netlibrary.NetResponse;
import com.vivo.video.netlibrary.UrlConfig;
import com.vivo.video.uploader.ugcuploader.bean.PersonalDetailBean;

/**
 * @Desc : 个人简介请求类
 */
public class PersonalDetailRequest extends DataSource<PersonalDetailBean, UserDetailInput> {
    private int type;

    public PersonalDetailRequest(int type) {
        this.type = type;
    }

    @Override
    public void loadItem(@NonNull final ItemCallback<PersonalDetailBean> callback, UserDetailInput input) {
        // Starting from userDetailUrl means any type other than 1 or 2 still uses the detail
        // endpoint; type 2 switches to userInfoUrl.
        UrlConfig urlConfig = ApiUrls.userDetailUrl;
        switch (type) {
            case 1:
                urlConfig = ApiUrls.userDetailUrl;
                break;
            case 2:
                urlConfig = ApiUrls.userInfoUrl;
                break;
            default:
                break;

        }
        EasyNet.startRequest(urlConfig, input, new INetCallback<PersonalDetailBean>() {
            @Override
            public void onSuccess(NetResponse<PersonalDetailBean> response) {
                if (!isValid(response.getData())) {
                    onFailure(new NetException(-1));
                    return;
                }
                callback.onItem(response.getData());
            }

            @Override
            public void onFailure(NetException e) {
                callback.onError(e);
            }
        });
    }

    private boolean isValid(PersonalDetailBean personalDetailBean) {
        return personalDetailBean != null;
    }
}
