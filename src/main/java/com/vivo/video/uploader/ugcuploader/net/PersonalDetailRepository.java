/*
 * Loads a user's detail record through a PersonalDetailRequest built with type 1, which targets
 * userDetailUrl. Items pass straight to the caller's callback. On error, a network-exception toast
 * is shown first when the device has no network, and then the error is forwarded.
 */
package com.vivo.video.uploader.ugcuploader.net;

import com.vivo.video.baselibrary.model.DataSource;
import com.vivo.video.baselibrary.model.Repository;
import com.vivo.video.baselibrary.utils.NetworkUtils;
import com.vivo.video.baselibrary.utils.ToastUtils;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.uploader.R;
import com.vivo.video.uploader.ugcuploader.bean.PersonalDetailBean;

public class PersonalDetailRepository extends Repository<UserDetailInput, PersonalDetailBean> {
    private PersonalDetailRequest detailRequest = new PersonalDetailRequest(1);

    @Override
    public void loadItem(final DataSource.ItemCallback<PersonalDetailBean> callback, final int actionType, final UserDetailInput input) {
        detailRequest.loadItem(new DataSource.ItemCallback<PersonalDetailBean>() {
            @Override
            public void onItem(PersonalDetailBean item) {
                deliver(item);
            }

            private void deliver(final PersonalDetailBean output) {
                callback.onItem(output);
            }

            @Override
            public void onError(final NetException e) {
                // With no network a toast is shown as well.
                if (NetworkUtils.isNoNetwork()) {
                    ToastUtils.showResource(R.string.uploader_net_exception);
                }
                // The error is forwarded whether or not the toast appeared, so callers see every
                // failure.
                callback.onError(e);
            }
        }, input);
    }
}
