/*
 * A single shared instance that downloads the promote-comment configuration and stores it through
 * HotNewsCommunicationSpUtils. getIntConfig reads integer settings back from that storage, falling
 * back to the caller's default.
 */
package com.vivo.news.detailpage.network.collection;

import com.vivo.content.base.communication.HotNewsCommunicationSpUtils;
import com.vivo.content.base.communication.emoji.bean.PromoteCommentOutput;
import com.vivo.content.common.baseutils.GlobalContext;
import com.vivo.content.common.baseutils.ThreadUtils;
import com.vivo.news.base.net.RequestUrlConfig;
import com.vivo.video.netlibrary.EasyNet;
import com.vivo.video.netlibrary.INetCallback;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.netlibrary.NetResponse;

import java.util.List;

public class PromoteCommentHelper {
    private static final PromoteCommentHelper INSTANCE = new PromoteCommentHelper();

    private PromoteCommentHelper() {
    }

    public static PromoteCommentHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Posts with no body, and writes the response list on a worker task rather than on the network
     * callback thread.
     */
    public void fetchPromoteComments() {
        EasyNet.startRequest(new RequestUrlConfig("https://feeds.news.example/feeds/config/promoteComment.do")
                .usePost().setSign().buildOrDowngradeToHttp(), null, new INetCallback<List<PromoteCommentOutput>>() {
            @Override
            public void onSuccess(final NetResponse<List<PromoteCommentOutput>> response) {
                ThreadUtils.postToWorker(ThreadUtils.newTask("PromoteCommentHelper", new Runnable() {
                    @Override
                    public void run() {
                        // A null response writes nothing.
                        if (response != null) {
                            HotNewsCommunicationSpUtils.savePromoteCommentConfigs(GlobalContext.get(), response.getData());
                        }
                    }
                }));
            }

            // Errors are dropped, and this call leaves any previously stored configuration
            // untouched.
            @Override
            public void onFailure(NetException ne) {
            }
        });
    }

    /**
     * Looks the key up through getPromoteDuration and passes defaultValue through to it.
     */
    public int getIntConfig(String key, int defaultValue) {
        return HotNewsCommunicationSpUtils.getPromoteDuration(GlobalContext.get(), key, defaultValue);
    }
}
