/*
 * Grid cell for one item of a template, extending BaseVideoItemView with a description, an
 * attribute line, a vip corner and a card. bindData picks the content at the given position and
 * sets the card's corner radius and side margins from the module type and the position. onBindItem
 * fills in the texts and sets the poster height by module type. Margins are written straight into
 * the MarginLayoutParams captured in initViews, so initViews must run first.
 */
package com.vivo.video.online.item;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vivo.video.baselibrary.ui.click.ThrottledClickListener;
import com.vivo.video.baselibrary.utils.FontTextUtil;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.online.R;
import com.vivo.video.online.adapter.holder.TemplateViewHolder;
import com.vivo.video.online.longvideo.LongVideoUtils;
import com.vivo.video.online.model.ListenerBroadcaster;
import com.vivo.video.online.model.MediaContent;
import com.vivo.video.online.model.VideoItem;
import com.vivo.video.online.model.VideoTemplate;
import com.vivo.video.online.view.VipCornerTextView;
import com.vivo.video.player.utils.MediaUtils;

import java.util.List;

public class VideoGridHItemView extends BaseVideoItemView {

    protected CardView cardView;
    protected ViewGroup itemLayout;
    protected ViewGroup.MarginLayoutParams itemLayoutParams;
    /**
     * Gutter between grid columns; static, and shared with VideoGridVItemView.
     */
    protected static final int horizontalMargin = (int) ResourceUtils.getDimension(
            R.dimen.long_video_template_large_margin);
    private static final float cornerRadius
            = ResourceUtils.getDimension(R.dimen.longvideo_card_corner_radius);
    private TextView descText;
    private TextView attrText;
    private float titleBoldSize
            = ResourceUtils.getDimension(R.dimen.long_video_gride_item_view_title_bold);
    private VipCornerTextView vipCorner;

    /**
     * Poster heights for spanning items, horizontal grids and vertical grids, read once per
     * instance.
     */
    private int spanHeight = getResources().getDimensionPixelSize(R.dimen.long_video_span_hgird_height);

    private int hHeight = getResources().getDimensionPixelSize(R.dimen.long_video_hgird_height);

    private int vHeight = getResources().getDimensionPixelOffset(R.dimen.long_video_vgird_height);

    public VideoGridHItemView(Context context) {
        this(context, null);
    }

    public VideoGridHItemView(Context context, ListenerBroadcaster viewModel) {
        super(context, viewModel);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.long_video_item_grid_h_layout;
    }

    @Override
    public void initViews() {
        super.initViews();
        descText = contentView.findViewById(R.id.long_video_item_desc);
        attrText = contentView.findViewById(R.id.long_video_attr_1);
        vipCorner = contentView.findViewById(R.id.long_video_vip_img);
        cardView = contentView.findViewById(R.id.long_video_cv);
        itemLayout = contentView.findViewById(R.id.video_item_layout);
        if (titleView != null) {
            FontTextUtil.setFont(titleView, titleBoldSize);
        }
        if(descText!=null){
            // Description clicks go to dispatchClick2; the MediaContent tagged onto descText in
            // bindData travels with the view.
            descText.setOnClickListener(new ThrottledClickListener(){
                @Override
                public void onThrottledClick(View v){
                    super.onThrottledClick(v);
                    dispatchClick2(v);
                }
            });
        }
        // Keeps the live params object, which bindData then mutates in place.
        ViewGroup.LayoutParams lp = itemLayout.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            itemLayoutParams = (ViewGroup.MarginLayoutParams) lp;
        }
    }

    @Override
    public void bindData(RecyclerView.Adapter<TemplateViewHolder> adapter, RecyclerView.RecycledViewPool pool,
                         VideoTemplate template, int position) {
        super.bindData(adapter, pool, template, position);
        if (template != null) {
            List<MediaContent> data = template.getContents();
            int templateType = template.getModuleType();
            if (data != null && !data.isEmpty()) {
                // The position must be a valid index into the template's contents, because get is
                // called without a bounds check.
                MediaContent mediaContent = data.get(position);
                if (mediaContent == null) {
                    return;
                }

                VideoItem item = mediaContent.getElement();
                if(descText != null){
                    descText.setTag(R.id.cover_tag,mediaContent);
                }
                // In types 3 and 12, a spanning item has square corners and position 0 loses both
                // margins. Non-spanning items alternate the gutter: position 0 gets right margin
                // only, position 1 left margin only, position 2 right margin only again.
                if (templateType == 3 || templateType == 12) {
                    if (cardView != null && item != null) {
                        if (item.isShouldSpan()) {
                            cardView.setRadius(0f);
                            if (position == 0) {
                                itemLayoutParams.leftMargin = 0;
                                itemLayoutParams.rightMargin = 0;
                            }
                        } else {
                            cardView.setRadius(cornerRadius);
                            if (position % 2 == 0) {
                                itemLayoutParams.leftMargin = 0;
                                itemLayoutParams.rightMargin = horizontalMargin;
                            } else {
                                itemLayoutParams.leftMargin = horizontalMargin;
                                itemLayoutParams.rightMargin = 0;
                            }
                        }
                    }
                } else {
                    // Every other module type gets no side margins and rounded corners.
                    itemLayoutParams.rightMargin = 0;
                    itemLayoutParams.leftMargin = 0;
                    cardView.setRadius(cornerRadius);
                }
            }
        }
    }

    @Override
    protected void onBindItem(VideoTemplate videoTemplate, @Nullable VideoItem item) {
        super.onBindItem(videoTemplate, item);
        if (vipCorner != null) {
            vipCorner.bindData(item);
        }
        // A null item clears both texts so that a recycled view shows no stale values; the poster
        // height is then left as it was.
        if (item == null) {
            if (descText != null) {
                descText.setText("");
            }
            if (attrText != null) {
                attrText.setText("");
            }
            return;
        }
        if (descText != null) {
            descText.setText(item.getSketch());
        }
        if (attrText != null) {
            // For video type 4 with a non-zero duration, the duration in seconds is multiplied by
            // 1000 to get milliseconds before formatting, so 95 becomes 95000. Otherwise the
            // formatted variety tip is shown, with null becoming an empty string.
            if (item.getVideoType() == 4 && item.getDuration() != 0) {
                String duration = MediaUtils.formatDuration(item.getDuration() * 1000L);
                attrText.setText(duration);
            } else {
                String tip = LongVideoUtils.formatVarietyTip(item.isVarietyShow(),
                        item.isFinished(), item.getTip());
                if (TextUtils.isEmpty(tip)) {
                    tip = "";
                }
                attrText.setText(tip);
            }
        }
        int templateType = videoTemplate.getModuleType();
        // Types 3 and 12 use the span or horizontal height, types 2, 4, 5, 6 and 7 use the
        // vertical height, and any other type uses the horizontal height.
        if (templateType == 3 || templateType == 12) {
            if (item.isShouldSpan()) {
                // 撑满
                setLayoutParamsHeightOfPoster(spanHeight);
            } else {
                setLayoutParamsHeightOfPoster(hHeight);
            }
        } else if (templateType == 4
                || templateType == 2
                || templateType == 6
                || templateType == 7
                || templateType == 5) {
            setLayoutParamsHeightOfPoster(vHeight);
        } else {
            setLayoutParamsHeightOfPoster(hHeight);
        }
    }
    /**
     * Writes the height only when it differs; the change is applied to the existing params object.
     */
    private void setLayoutParamsHeightOfPoster(int height) {
        if (posterView.getLayoutParams().height != height) {
            posterView.getLayoutParams().height = height;
        }
    }
}
