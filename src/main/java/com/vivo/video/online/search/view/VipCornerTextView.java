/*
 * Bold, centered corner badge that shows a notice label or a VIP label for a long-video series, or
 * hides itself. bind checks the mode read from XML; in mode 1, bindSeries picks the style from the
 * series' preview and vip flags.
 */
package com.vivo.video.online.search.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

import com.vivo.video.baselibrary.utils.FontTextUtil;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.online.search.R;
import com.vivo.video.online.search.model.LongVideoSearchSeries;

/**
 * 功能：会员、上新角标控件
 */
public class VipCornerTextView extends AppCompatTextView {

    /**
     * Mode set by the corner_from attribute, and only 1 leads to any binding. The one- and
     * three-argument constructors leave it at 1.
     */
    public int cornerFrom = 1;

    public VipCornerTextView(Context context) {
        super(context);
        init();
    }

    public VipCornerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = null;
        try {
            a = context.obtainStyledAttributes(attrs, R.styleable.VipCornerView);
            if (a != null) {
                cornerFrom = a.getInteger(R.styleable.VipCornerView_corner_from, 1);
            }
        } finally {
            // Recycled in finally so the TypedArray is returned even if reading the attribute
            // throws.
            if (a != null) {
                a.recycle();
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

    /**
     * For any mode other than 1 nothing changes, so the badge keeps whatever state it already had.
     */
    public void bind(Object data) {
        if (cornerFrom == 1) {
            bindSeries(data);
        }
    }

    private void bindSeries(Object object) {
        if (object == null) {
            return;
        }
        if (!(object instanceof LongVideoSearchSeries)) {
            return;
        }

        // Hidden first so the badge stays hidden unless one of the branches below shows it.
        setVisibility(GONE);
        LongVideoSearchSeries lvsp = (LongVideoSearchSeries) object;
        // Preview takes priority over VIP: a series with both flags set to 1 shows the notice on
        // the red shape with white text.
        if (lvsp.getPreview() == 1) {
            showNotice(ResourceUtils.getString(R.string.long_video_detail_series_notice),
                    R.drawable.vip_corner_red_shape,
                    R.color.lib_white);
        } else if (lvsp.getVip() == 1) {
            showVipStyle();
        } else {
            setVisibility(GONE);
        }
    }

    private void showVipStyle() {
        setVisibility(VISIBLE);
        setBackgroundResource(R.drawable.vip_corner_gold_shape);
        setTextColor(ResourceUtils.getColor(R.color.long_video_vip_corner_text_color));
        setText(ResourceUtils.getString(R.string.long_video_vip_corner_txt));
    }

    private void showNotice(String text, int backgroundRes, int textColorRes) {
        setVisibility(VISIBLE);
        setTextColor(ResourceUtils.getColor(textColorRes));
        setBackgroundResource(backgroundRes);
        setText(text);
    }
}
