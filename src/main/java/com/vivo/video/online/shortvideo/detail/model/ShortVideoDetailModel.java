/*
 * Requests one short video's details over the network and turns the current video in the response
 * into an OnlineVideo for the item callback. Two hooks share the response object.
 * onPreSuccessInBackground may first set a like flag on its current video, and onSuccess later
 * reads that same object and copies the flag onto the parsed result. A missing body, a missing
 * current video or a failed parse all end in error 10000.
 */
package com.vivo.video.online.shortvideo.detail.model;

import android.support.annotation.NonNull;

import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.account.AccountManager;
import com.vivo.video.baselibrary.model.DataSource;
import com.vivo.video.netlibrary.EasyNet;
import com.vivo.video.netlibrary.INetCallback;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.netlibrary.NetResponse;
import com.vivo.video.online.mine.model.MineModel;
import com.vivo.video.online.mine.model.MineRequest;
import com.vivo.video.online.model.VideoFormat;
import com.vivo.video.online.model.Videos;
import com.vivo.video.online.shortvideo.network.ShortVideoUrls;
import com.vivo.video.online.shortvideo.network.input.ShortVideoDetailInput;
import com.vivo.video.online.shortvideo.network.output.ShortVideoDetailOutput;
import com.vivo.video.online.storage.OnlineVideo;

public class ShortVideoDetailModel extends DataSource<OnlineVideo, ShortVideoDetailInput> {
    @Override
    public void loadItem(@NonNull ItemCallback<OnlineVideo> callback, ShortVideoDetailInput cacheKey) {
        EasyNet.startRequest(ShortVideoUrls.SHORTVIDEO_DETAIL,
                cacheKey, new INetCallback<ShortVideoDetailOutput>() {

                    @Override
                    public void onPreSuccessInBackground(NetResponse<ShortVideoDetailOutput> response) {
                        // The user state is fetched only when no account is logged in and the host
                        // app reports itself as the video player.
                        if (!AccountManager.isLoggedIn() && HostApp.isVideoPlayer()) {
                            MineRequest request = new MineRequest();
                            request.setVideoId(cacheKey.getVideoId());
                            // getUserState returns its result directly, so this hook waits for
                            // that call before the response moves on.
                            MineRequest result = MineModel.getInstance().getUserState(request);

                            ShortVideoDetailOutput data = response.getData();
                            if(data == null)
                            {
                                return;
                            }
                            Videos videos = data.getCurrentVideo();
                            if (videos == null) {
                                return;
                            }
                            // The flag is written into the response's Videos object, which
                            // onSuccess then reads.
                            videos.setUserLiked(result.getUserLiked());
                        }
                    }

                    @Override
                    public void onSuccess(NetResponse<ShortVideoDetailOutput> response) {
                        ShortVideoDetailOutput data = response.getData();
                        if(data == null)
                        {
                            // An empty body, a missing current video and a failed parse all report
                            // the same code, so callers cannot tell them apart.
                            callback.onError(new NetException(10000));
                            return;
                        }
                        Videos videos = data.getCurrentVideo();
                        if (videos == null) {
                            callback.onError(new NetException(10000));
                            return;
                        }
                        OnlineVideo result = VideoFormat.parseVideo(videos, System.currentTimeMillis(), -1, 1);
                        // A null parse result goes to onError instead of onItem.
                        if (result != null) {
                            // Copied explicitly so the parsed record carries the like value,
                            // including one set by the hook above.
                            result.setUserLiked(videos.getUserLiked());
                            callback.onItem(result);
                        } else {
                            callback.onError(new NetException(10000));
                        }
                    }

                    @Override
                    public void onFailure(NetException e) {
                        // The stack trace is printed and then the same exception is passed on
                        // unchanged.
                        e.printStackTrace();
                        callback.onError(e);
                    }
                });
    }
}
