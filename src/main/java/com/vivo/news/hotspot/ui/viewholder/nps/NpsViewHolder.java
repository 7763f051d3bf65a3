/*
 * Renders a product-survey item: a title tagged with a fixed research label, left and right
 * subtitles, and a row of selectable numbers in an 11-column grid that never scrolls. Both bind
 * entry points copy their source bean into a HotNewsNpsBean and then share bindNpsContent, which
 * restores the last chosen position and rebuilds the number adapter. When a number is picked, the
 * outer NpsItemListener is told first, and then the other numbers are disabled and recolored.
 */
package com.vivo.news.hotspot.ui.viewholder.nps;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vivo.browser.feeds.article.model.HotNewsNpsBean;
import com.vivo.browser.feeds.ui.viewholder.nps.NpsNumberAdapter;
import com.vivo.browser.feeds.ui.viewholder.nps.NpsNumberViewHolder;
import com.vivo.browser.feeds.ui.widget.TagTextView;
import com.vivo.content.common.baseutils.ResourceUtils;
import com.vivo.news.base.utils.TypefaceUtils;
import com.vivo.news.home.R;
import com.vivo.news.hotspot.data.HotSpotNormalNewsBean;
import com.vivo.news.hotspot.data.custombean.HalfVideoBean;
import com.vivo.news.hotspot.ui.viewholder.BaseViewHolder;
import com.vivo.news.hotspot.ui.viewholder.halfscreen.ItemViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 热点资讯nps信息流 《产品调研（nps）》
 */
public class NpsViewHolder extends ItemViewHolder {
    private HotNewsNpsBean npsBean;
    private RecyclerView numberContainer;
    private NpsNumberAdapter adapter;
    private NpsItemListener listener;
    private TextView leftTitleView;
    private TextView rightTitleView;
    private TagTextView bigTitleView;
    private Context context;
    
    /**
     * Position chosen earlier, taken from the bean on each bind and handed to the adapter; it
     * stays -1 until a bind sets it.
     */
    private int lastClickPosition = -1;

    public NpsViewHolder(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public int getItemHeight() {
        // Fixed height of 157 dp; TwoNewsViewHolder lays each item row out at the height this
        // method returns.
        return ResourceUtils.dpToPx(157f);
    }

    @Override
    public void initViews() {
        bigTitleView = (TagTextView) itemView.findViewById(R.id.nps_big_title);
        leftTitleView = (TextView) itemView.findViewById(R.id.nps_left_title);
        rightTitleView = (TextView) itemView.findViewById(R.id.nps_right_title);
        numberContainer = (RecyclerView) itemView.findViewById(R.id.nps_number_container);
    }

    @Override
    public ViewGroup getItemView() {
        return itemView;
    }

    @Override
    public String getDocId() {

        // No docId is exposed, so a comment-count event matched with id.equals(getDocId()) never
        // selects this item.
        return null;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.hot_spot_item_view_nps;
    }

    @Override
    public void bind(HotSpotNormalNewsBean normalNewsBean, BaseViewHolder.Callback2 callback) {
        // The callback is not used; only the bean's survey fields reach the view.
        npsBean = toNpsBean(normalNewsBean);
        bindNpsContent();
    }

    public void bindHalfVideo(HalfVideoBean halfVideoBean, BaseViewHolder.Callback2 callback) {
        npsBean = toNpsBean(halfVideoBean);
        bindNpsContent();
    }

    private void bindNpsContent() {
        // Restores the last selection from the bean, so a rebound item shows the earlier choice.
        lastClickPosition = npsBean.npsLastClickPosition;

        List<String> tags = new ArrayList<>();
        // The tag list always holds exactly the research label. setNps(true) is applied to the
        // title view before its text and tag are set.
        tags.add(ResourceUtils.getString4(R.string.nps_product_research));
        bigTitleView.setNps(true);
        bigTitleView.setTagText(npsBean.mainTitle, tags);
        TypefaceUtils.applyPrimaryTypeface(bigTitleView);
        leftTitleView.setText(npsBean.leftSubTitle);
        TypefaceUtils.applyPrimaryTypeface(leftTitleView);
        rightTitleView.setText(npsBean.rightSubTitle);
        TypefaceUtils.applyPrimaryTypeface(rightTitleView);

        setupNumberList();
    }

    private void setupNumberList() {
        // A new adapter is created on every bind, taking the bean and the restored position.
        adapter = new NpsNumberAdapter(context, npsBean, lastClickPosition);
        adapter.setListener(new NpsNumberAdapter.OnNumberSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                // The outer listener is told before the other numbers are disabled.
                if (listener != null) {
                    listener.onItemSelected(position);
                }
                if (numberContainer != null) {
                    // Disable every other number once one has been chosen
                    for (int i = 0; i < adapter.getItemCount(); i++) {
                        if (i != position) {
                            // Child view i is treated as the holder for adapter position i, and
                            // missing children are skipped.
                            View chileView = numberContainer.getChildAt(i);
                            if (chileView != null && numberContainer.getChildViewHolder(chileView) != null) {
                                NpsNumberViewHolder viewHolder = (NpsNumberViewHolder) numberContainer.getChildViewHolder(chileView);
                                // Only numbers that are still enabled are changed, so a later
                                // selection does not redo the disable and recolor.
                                if (viewHolder.numberView.isEnabled()) {
                                    viewHolder.numberView.setEnabled(false);
                                    viewHolder.numberView.setTextColor(ResourceUtils.getColor(R.color.hot_spot_nps_number_color));
                                }
                            }
                        }
                    }
                }
            }
        });
        // Eleven columns with scrolling turned off in both directions, so the numbers sit in a
        // fixed grid inside the item.
        GridLayoutManager manager = new GridLayoutManager(context, 11) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        numberContainer.setLayoutManager(manager);
        numberContainer.setAdapter(adapter);
    }

    private HotNewsNpsBean toNpsBean(HotSpotNormalNewsBean newsBean) {
        HotNewsNpsBean npsBean = new HotNewsNpsBean();
        // The survey id is the news docId, and only these five fields are carried over.
        npsBean.npsId = newsBean.docId;
        npsBean.mainTitle = newsBean.mainTitle;
        npsBean.leftSubTitle = newsBean.leftSubTitle;
        npsBean.rightSubTitle = newsBean.rightSubTitle;
        npsBean.npsLastClickPosition = newsBean.npsLastClickPosition;
        return npsBean;
    }

    private HotNewsNpsBean toNpsBean(HalfVideoBean halfVideoBean) {
        HotNewsNpsBean npsBean = new HotNewsNpsBean();
        // Mirrors the news-bean overload field for field, taking the survey id from the video
        // bean's docId.
        npsBean.npsId = halfVideoBean.docId;
        npsBean.mainTitle = halfVideoBean.mainTitle;
        npsBean.leftSubTitle = halfVideoBean.leftSubTitle;
        npsBean.rightSubTitle = halfVideoBean.rightSubTitle;
        npsBean.npsLastClickPosition = halfVideoBean.npsLastClickPosition;
        return npsBean;
    }

    public void show() {
        itemView.setVisibility(View.VISIBLE);
    }

    /**
     * GONE removes the item from the layout as well as hiding it.
     */
    public void hide() {
        itemView.setVisibility(View.GONE);
    }

    public void setListener(NpsItemListener listener) {
        this.listener = listener;
    }

    public interface NpsItemListener {
        void onItemSelected(int position);
    }
}
