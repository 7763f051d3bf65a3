/*
 * A bold, centered corner badge that shows or hides itself based on a bound data object.
 * cornerFrom, read from XML only by the two-argument constructor, decides how bindData treats the
 * object: as a VideoItem (0) or a LongVideoSeries (1). Any other value makes bindData do nothing.
 * A matching object leaves the badge showing a red text corner, showing the gold VIP corner, or
 * gone.
 */
package com.vivo.video.online.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import com.vivo.video.baselibrary.utils.FontTextUtil;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.online.R;
import com.vivo.video.online.model.LongVideoSeries;
import com.vivo.video.online.model.VideoItem;

public class VipCornerTextView extends AppCompatTextView {

    // 0: bound to a VideoItem, 1: bound to a LongVideoSeries
    public int cornerFrom = 0;

    public VipCornerTextView(Context context) {
        super(context);
        init();
    }

    /**
     * Only this constructor reads corner_from. Views built with the other two constructors keep
     * cornerFrom at 0 unless the public field is assigned.
     */
    public VipCornerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = null;
        try {
            array = context.obtainStyledAttributes(attrs, R.styleable.VipCornerView);
            if (array != null) {
                cornerFrom = array.getInteger(R.styleable.VipCornerView_corner_from, 0);
            }
        } finally {
            if (array != null) {
                array.recycle();
            }
        }
        init();
    }

    public VipCornerTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        FontTextUtil.applyBoldFont(this);
        setGravity(Gravity.CENTER);
    }

    public void bindData(Object data) {
        // There is no default branch, so a cornerFrom other than 0 or 1 leaves the view unchanged.
        switch (cornerFrom) {
            case 0:
                bindVideoItem(data);
                break;
            case 1:
                bindSeries(data);
                break;
        }
    }

    private void bindSeries(Object data) {
        // Null or a non-LongVideoSeries returns before the GONE below, so the view keeps whatever
        // the previous bind showed.
        if (data == null) {
            return;
        }
        if (!(data instanceof LongVideoSeries)) {
            return;
        }
        setVisibility(View.GONE);
        LongVideoSeries item = (LongVideoSeries) data;
        // Preview wins over VIP: getPreview() == 1 shows the red series-notice corner even when
        // getVip() is also 1.
        if (item.getPreview() == 1) {
            showCorner(ResourceUtils.getString(R.string.long_video_detail_series_notice), R.drawable.vip_corner_red_shape, R.color.lib_white);
        } else if (item.getVip() == 1) {
            showVipCorner();
        } else {
            setVisibility(View.GONE);
        }
    }

    private void showVipCorner() {
        setVisibility(View.VISIBLE);
        setBackgroundResource(R.drawable.vip_corner_gold_shape);
        setTextColor(ResourceUtils.getColor(R.color.long_video_vip_corner_text_color));
        setText(ResourceUtils.getString(R.string.long_video_vip_corner_txt));
    }

    private void bindVideoItem(Object data) {
        if (data == null) {
            return;
        }
        if (!(data instanceof VideoItem)) {
            return;
        }
        VideoItem item = (VideoItem) data;
        setVisibility(View.GONE);
        // A non-empty vipCornerName takes priority and is shown as-is on the red corner. Only when
        // it is null or empty does getVip() == 1 select the gold corner.
        if (TextUtils.isEmpty(item.getVipCornerName())) {
            if (item.getVip() == 1) {
                showVipCorner();
            } else {
                setVisibility(View.GONE);
            }
        } else {
            showCorner(item.getVipCornerName(), R.drawable.vip_corner_red_shape, R.color.lib_white);
        }
    }

    /**
     * textColor is a color resource id, resolved here through ResourceUtils, not a color value.
     * bgResource is a drawable resource id.
     */
    private void showCorner(String title, int bgResource, int textColor) {
        setVisibility(View.VISIBLE);
        setTextColor(ResourceUtils.getColor(textColor));
        setBackgroundResource(bgResource);
        setText(title);
    }
}
