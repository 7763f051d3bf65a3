package com.vivo.video.sdk.report.thirdparty.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A batch-play report: the played items.
 */
public class ThirdPlayArrayBean {

    public List<ThirdPlayArrayItemBean> items = new ArrayList<>();

    public static ThirdPlayArrayBean wrap(ThirdPlayArrayItemBean item) {
        ThirdPlayArrayBean bean = new ThirdPlayArrayBean();
        if (item != null) {
            bean.items.add(item);
        }
        return bean;
    }

    /** One played video: id, and the play values the caller passes in order. */
    public static class ThirdPlayArrayItemBean {
        public String videoId;
        public List<String> values = new ArrayList<>();

        public ThirdPlayArrayItemBean(Object videoId, Object... values) {
            this.videoId = videoId == null ? null : String.valueOf(videoId);
            for (Object value : values) {
                this.values.add(value == null ? null : String.valueOf(value));
            }
        }
    }
}
