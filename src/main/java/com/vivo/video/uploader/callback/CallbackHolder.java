/*
 * Holds ListCallback, which delivers a page of uploaders, their live list, a has-more flag and
 * query type, or an error.
 */
package com.vivo.video.uploader.callback;

import com.vivo.video.netlibrary.NetException;

import java.util.List;

/**
 * 基于Uploader返回数据流使用的回调
 *
 */
public class CallbackHolder {

  /**
   * 基于Uploader返回数据流的回调
   *
   */
  public interface ListCallback<T, M> {
    void onSuccess(List<T> uploaderInfo, List<M> uploaderLiveList, boolean haveMore,
        String queryType);

    void onError(NetException e);
  }

}
