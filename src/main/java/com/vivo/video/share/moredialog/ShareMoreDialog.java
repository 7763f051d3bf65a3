/*
 * Shows a bottom-anchored dialog that pages through share items already split into groups. Each
 * page is a four-column RecyclerView grid, with a row of dot indicators below the pages. The
 * constructor builds the content and window layout at once, so groups must be non-null when it is
 * called. Page changes enable only the matching dot. The item listener set through
 * setOnShareListener is read each time a page is instantiated, so it has to be set before the
 * pager creates its pages.
 */
package com.vivo.video.share.moredialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.video.baselibrary.utils.FontTextUtil;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.share.R;

import java.util.LinkedList;
import java.util.List;

/**
 *
 * 更多分享弹窗
 */
public class ShareMoreDialog extends Dialog{

    /**
     * Replaced by the list passed to the constructor; the dialog reads that list and does not copy
     * it.
     */
    private List<List<ShareInfo>> groups = new LinkedList<>();

    private LinearLayout indicatorWrapper;

    public ShareMoreDialog(@NonNull Context context, List<List<ShareInfo>> groups) {
        super(context, R.style.BottomDialogStyle);
        this.groups = groups;
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // The content view is set inside initView, before the window attributes are adjusted.
        initView();
        applyWindowLayout();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.video_share_more_dialog_layout, null);
        ViewPager viewPager = view.findViewById(R.id.share_more_group_wapper);
        TextView shareToTitle = view.findViewById(R.id.share_more_dialog_title);
        FontTextUtil.applyBoldFont(shareToTitle);
        initIndicator(view);
        viewPager.setAdapter(new GroupPagerAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int i) {
                // Only selection changes update the dots. The first page's dot keeps whatever
                // state the layout gives child 0, while the added dots start disabled.
                updateIndicator(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        setContentView(view);
    }

    /**
     * 更新分页指示器
     */
    private void updateIndicator(int position) {
        // Ignores positions outside the groups and runs before any indicator exists; only dots up
        // to the group count are touched.
        if ( position < 0 || position >= groups.size() || indicatorWrapper == null) {
            return;
        }
        for (int i = 0; i < groups.size(); i++) {
            View indicator = indicatorWrapper.getChildAt(i);
            if (indicator != null) {
                // The selector background draws the enabled dot as the current page.
                indicator.setEnabled(i == position);
            }
        }
    }

    /**
     * 初始化分页指示器
     */
    private void initIndicator(View view) {
        indicatorWrapper = view.findViewById(R.id.share_more_indicator_wrapper);
        // A single page needs no indicator, so the whole row is hidden.
        if (groups.size() == 1) {
            indicatorWrapper.setVisibility(View.GONE);
            return;
        }
        // The layout supplies the first dot, and this step only gives it the selector background
        // when it exists.
        View inidicator = indicatorWrapper.getChildAt(0);
        if (inidicator != null) {
            inidicator.setBackground(ResourceUtils.getDrawableFromResource(R.drawable.selector_share_more_indicator));
        }
        // Adds one dot per extra group after the first; for example, 3 groups keep child 0 and
        // insert new dots at indexes 1 and 2, giving 3 dots.
        for (int i = 0; i < groups.size() - 1; i++) {
            View indicator = new View(getContext());
            indicator.setBackground(ResourceUtils.getDrawableFromResource(R.drawable.selector_share_more_indicator));
            int margin = getContext().getResources().getDimensionPixelSize(R.dimen.share_more_dialog_indicator_margin);
            int size = getContext().getResources().getDimensionPixelSize(R.dimen.share_more_dialog_indicator_size);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, size);
            layoutParams.leftMargin = margin;
            layoutParams.rightMargin = margin;
            indicator.setLayoutParams(layoutParams);
            indicator.setEnabled(false);
            indicatorWrapper.addView(indicator, i + 1);
        }
    }

    /**
     * Uses decor-view padding for the side and bottom margins, then makes the window full width
     * and content height and pins it to the bottom.
     */
    private void applyWindowLayout() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        int margin = getContext().getResources().getDimensionPixelSize(R.dimen.share_dialog_margin_start);
        int bottom = getContext().getResources().getDimensionPixelSize(R.dimen.share_dialog_margin_bottom);
        window.getDecorView().setPadding(margin, 0, margin, bottom);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        window.setGravity(Gravity.BOTTOM);
    }

    /**
     * Handed to each page's adapter in instantiateItem, so a listener set after a page is built
     * does not reach that page.
     */
    private ShareItemListener listener;
    public void setOnShareListener(ShareItemListener listener) {
        this.listener = listener;
    }

    /**
     * 分享item分页
     */
    private class GroupPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // Reports no pages when groups is null.
            return groups == null ? 0 : groups.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            RecyclerView page = (RecyclerView) LayoutInflater.from(getContext()).inflate(R.layout.share_more_dialog_page, null);
            page.setLayoutManager(new GridLayoutManager(getContext(), 4));
            ShareItemAdapter adapter = new ShareItemAdapter(getContext(), groups.get(position), R.layout.share_more_dialog_page_item);
            if (listener != null) {
                adapter.setOnItemClickListener(listener);
            }
            page.setAdapter(adapter);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }
    }
}
