package com.vivo.video.uploader.net.output;

import android.support.annotation.Keep;

import com.vivo.video.online.model.Videos;

import java.util.List;

/**
 * 搜索结果
 *
 */
@Keep
public class OnlineSearchResultOutput {

    /** up主结果 */
    public List<UploaderDetailOutput> uploadersResult;
    /** 视频结果 */
    public List<Videos> videosResult;
    /** up主结果关键字高亮 */
    public List<String> uploaderHighlights;
    /** 视频结果关键字高亮 */
    public List<String> videoHighlights;

}
