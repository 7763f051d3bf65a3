/*
 * Builds the share and negative-feedback UIs on one context: two bottom Dialogs (share plus tool
 * rows, or a feedback list) and three popup views that PopupBuilder shows as soon as they are
 * created. Share items reach a ShareItemAdapter, which binds each ShareItem into a
 * ShareItemViewHolder and forwards taps to the builder's share listener. The adapter is given that
 * listener when it is constructed, so setShareItemClickListener must run before any create call.
 * The feedback dialog and ShortFeedbackPopView both add to and remove from the single
 * selectedFeedbacks list kept on the builder. On confirm they hand that same list to the feedback
 * listener, which is read at click time.
 */
package com.vivo.video.share;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.video.baselibrary.GlobalContext;
import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.preference.SharedPrefsManager;
import com.vivo.video.baselibrary.typeface.TypefaceManager;
import com.vivo.video.baselibrary.ui.click.ThrottledClickListener;
import com.vivo.video.baselibrary.ui.view.FlowLayout.FlowLayout;
import com.vivo.video.baselibrary.ui.view.FlowLayout.TagAdapter;
import com.vivo.video.baselibrary.ui.view.FlowLayout.TagFlowLayout;
import com.vivo.video.baselibrary.ui.view.popupview.BottomPopupView;
import com.vivo.video.baselibrary.ui.view.popupview.PopupAnimator;
import com.vivo.video.baselibrary.ui.view.popupview.PopupBuilder;
import com.vivo.video.baselibrary.ui.view.popupview.PopupTranslateAnimator;
import com.vivo.video.baselibrary.ui.view.popupview.Status;
import com.vivo.video.baselibrary.utils.FontTextUtil;
import com.vivo.video.baselibrary.utils.NetworkUtils;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.baselibrary.utils.ScreenUtils;
import com.vivo.video.baselibrary.utils.ToastUtils;
import com.vivo.video.share.ShareDialogManager.ShareItem;

import java.util.ArrayList;
import java.util.List;

public class ShareDialogBuilder {
    /**
     * Inflates every layout here, including those of the inner adapters and popups, which reach it
     * through the outer instance.
     */
    private final Context context;
    private TextView confirmTextView;
    /**
     * Created lazily on the first valid check, so it is still null if the feedback dialog is
     * confirmed with nothing checked. Both feedback UIs built by one builder share this list.
     */
    private List<NegativeFeedbackItem> selectedFeedbacks;
    /**
     * Holds the most recently created BottomDialog; the feedback confirm click dismisses whatever
     * this field refers to at click time.
     */
    private BottomDialog dialog;
    private OnShareItemClickListener shareItemClickListener; // 分享单击事件回调接口监听器
    private OnFeedbackConfirmListener feedbackConfirmListener; // 反馈确认回调监听器

    ShareDialogBuilder(Context context) {
        this.context = context;
    }

    /**
     * Read when each adapter is constructed, not at click time, so setting it after a create call
     * does not affect views already built.
     */
    public void setShareItemClickListener(
            OnShareItemClickListener shareItemClickListener) {
        this.shareItemClickListener = shareItemClickListener;
    }

    /**
     * Read only when confirm is tapped, so it may be set after the dialog or popup is created.
     */
    public void setFeedbackConfirmListener(
            OnFeedbackConfirmListener feedbackConfirmListener) {
        this.feedbackConfirmListener = feedbackConfirmListener;
    }

    /**
     * Returns the dialog without showing it; the caller is expected to call show.
     */
    public Dialog createShareDialog(List<ShareItem> shareList, List<ShareItem> toolList) {
        LinearLayout view = (LinearLayout) LayoutInflater.from(context)
                .inflate(R.layout.video_share_dialog, null);
        RecyclerView shareListView = (RecyclerView) view.findViewById(R.id.share_dialog_list_view);
        RecyclerView toolListView = (RecyclerView) view.findViewById(R.id.share_dialog_list_view_tool);
        View divider = view.findViewById(R.id.divider);
        RecyclerView mSingleToolListView = view.findViewById(R.id.share_dialog_single_list_view_tool);
        shareListView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        toolListView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        mSingleToolListView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        ShareItemAdapter toolAdapter = new ShareItemAdapter(toolList, R.layout.video_share_dialog_item_tool, shareItemClickListener);
        // A null or empty shareList gives a single row: only the tools go into
        // mSingleToolListView, and the share row, divider and tool row are hidden. For example, 3
        // share items and 2 tools give two rows with a divider between them.
        boolean showSingleRow = shareList != null && shareList.size() > 0 ? false : true; //是否显示单列表
        if (showSingleRow) {
            // In single-row mode the share row gets no adapter at all, because it is only hidden.
            mSingleToolListView.setAdapter(toolAdapter);
        } else {
            shareListView.setAdapter(new ShareItemAdapter(shareList, R.layout.video_share_dialog_item, shareItemClickListener));
            toolListView.setAdapter(toolAdapter);
        }

        mSingleToolListView.setVisibility(showSingleRow ? View.VISIBLE : View.GONE);
        shareListView.setVisibility(showSingleRow ? View.GONE : View.VISIBLE);
        divider.setVisibility(showSingleRow ? View.GONE : View.VISIBLE);
        toolListView.setVisibility(showSingleRow ? View.GONE : View.VISIBLE);
        dialog = new BottomDialog(context, view);
        return dialog;
    }

    public Dialog createFeedbackDialog(List<NegativeFeedbackItem> allFeedbacks) {
        LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.negative_feedback_dialog_content, null);
        RecyclerView negativeFeedbackFlowView = view.findViewById(R.id.negative_feedback_flow_group);
        confirmTextView = view.findViewById(R.id.dialog_single_ok_tv);
        confirmTextView.setTypeface(TypefaceManager.getTypeface());
        // A span count of 1 lays out the feedback items in one vertical column.
        negativeFeedbackFlowView.setLayoutManager(new GridLayoutManager(context, 1));
        NegativeFeedbackAdapter adapter = new NegativeFeedbackAdapter(context, allFeedbacks);
        adapter.setOnItemCheckListener((item, feedback, selected) -> {
            // A null or invalid item is neither added nor removed, and the confirm label is left
            // unchanged.
            if (feedback == null || !feedback.isValid()) {
                return;
            }
            if (selectedFeedbacks == null) {
                selectedFeedbacks = new ArrayList<>();
            }
            if (selected) {
                // List.add does not check for duplicates; if the adapter reports the same item as
                // selected twice, it appears twice.
                selectedFeedbacks.add(feedback);
            } else {
                // List.remove drops only the first element that is equal by equals.
                selectedFeedbacks.remove(feedback);
            }
            // The label reads ok while at least one item is selected. For example, checking two
            // items and unchecking one keeps ok; unchecking both switches it back to the
            // negative_feedback text.
            confirmTextView.setText(selectedFeedbacks.size() > 0 ? R.string.ok : R.string.negative_feedback);
        });
        negativeFeedbackFlowView.setAdapter(adapter);
        confirmTextView.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View v) {
                super.onSingleClick(v);
                // When offline, a toast is shown and the method returns; the dialog stays open and
                // the listener is not called.
                if (!NetworkUtils.isNetworkConnected()) {
                    ToastUtils.showText(ResourceUtils.getString(R.string.net_error));
                    return;
                }
                // Dismisses before the callback runs, so the listener sees the dialog already
                // closed.
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (feedbackConfirmListener != null) {
                    // Passes the builder's live list itself, which is null when nothing valid was
                    // ever checked.
                    feedbackConfirmListener.onConfirm(selectedFeedbacks);
                }
            }
        });

        dialog = new BottomDialog(context, view);
        return dialog;
    }

    /**
     * The popup is shown immediately; the returned view lets the caller keep a handle to it, for
     * example to dismiss it later.
     */
    public UgcSharePopView createUgcSharePopView(List<ShareItem> shareList) {
        UgcSharePopView shareItemsPopTop = new UgcSharePopView(context, shareList);
        PopupBuilder.with(context).hasShadowBg(false)
                .dismissOnTouchOutside(true)
                .dismissOnBackPressed(true)
                .autoDismiss(true)
                .asCustom(shareItemsPopTop)
                .show();
        return shareItemsPopTop;
    }

    /**
     * Like the UGC popup, this one is shown right away; it slides in from the right, as set by its
     * getPopupAnimator.
     */
    public ShortSharePopView createShortSharePopView(List<ShareItem> shareList) {
        ShortSharePopView sharePopUpTop = new ShortSharePopView(context, shareList);
        PopupBuilder.with(context).hasShadowBg(false)
                .dismissOnTouchOutside(true)
                .dismissOnBackPressed(true)
                .autoDismiss(true)
                .asCustom(sharePopUpTop)
                .show();
        return sharePopUpTop;
    }

    /**
     * Shown immediately; selections made in it go into the builder's shared selectedFeedbacks
     * list.
     */
    public ShortFeedbackPopView createShortFeedbackPopView(List<NegativeFeedbackItem> feedbackList) {
        ShortFeedbackPopView shortFeedbackPopView = new ShortFeedbackPopView(context, feedbackList);
        PopupBuilder.with(context).hasShadowBg(false)
                .dismissOnTouchOutside(true)
                .dismissOnBackPressed(true)
                .autoDismiss(true)
                .asCustom(shortFeedbackPopView)
                .show();
        return shortFeedbackPopView;
    }

    /**
     * 底部弹窗显示 PopupWindow
     */
    public class UgcSharePopView extends BottomPopupView {

        /**
         * Shadows the builder's context with the popup's own constructor argument; the grid layout
         * manager uses this one.
         */
        private Context context;
        private List<ShareItem> shareItems;
        private RecyclerView shareRecyclerView;
        private TextView cancelButton;

        public UgcSharePopView(@NonNull Context context, List<ShareItem> shareList) {
            super(context);
            this.context = context;
            this.shareItems = shareList;
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.layout_ugc_pop_up_view;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            bindUgcViews();
        }

        private void bindUgcViews() {
            View contentView = findViewById(R.id.ugc_pop_view_root);
            applyRootWidth(contentView);
            // The "thirdPartShareSwitch" preference, false when absent, only picks which title
            // string is shown; the item list is bound the same way either way.
            boolean bshowThirdPartyShare =
                    SharedPrefsManager.getInstance().getPreferences().getBoolean("thirdPartShareSwitch", false);
            TextView shareTitleTv = findViewById(R.id.ugc_share_pop_title);
            shareTitleTv.setText(bshowThirdPartyShare ? R.string.ugc_share_pop_view_title : R.string.ugc_share_pop_view_title_more);
            shareRecyclerView = findViewById(R.id.ugc_share_pop_recycler_view);
            // Five columns: 7 items, for example, fill one row of 5 and a second row of 2.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 5);
            shareRecyclerView.setLayoutManager(gridLayoutManager);
            ShareItemAdapter shareItemAdapter = new ShareItemAdapter(shareItems, R.layout.ugc_pop_view_item, shareItemClickListener);
            shareRecyclerView.setAdapter(shareItemAdapter);
            cancelButton = findViewById(R.id.ugc_share_pop_cancel_btn);
            cancelButton.setOnClickListener(view -> {
                dismiss();
            });
            // Tapping the spacer above the panel dismisses the popup, the same as the cancel
            // button.
            findViewById(R.id.view_top_space).setOnClickListener(view -> {
                dismiss();
            });
        }

        /**
         * Edits the existing layout params in place without calling setLayoutParams; a null view
         * or null params leave the width unchanged.
         */
        private void applyRootWidth(View content) {
            if (content == null) {
                return;
            }
            ViewGroup.LayoutParams layoutParams = content.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.width = ScreenUtils.getDefaultScreenWidth();
            }
        }

    }

    /**
     * A non-static inner class, so it inflates with the builder's context rather than the
     * parent's.
     */
    private class ShareItemAdapter extends RecyclerView.Adapter<ShareItemViewHolder> {

        private List<ShareItem> items;
        private int layoutId;
        private OnShareItemClickListener clickListener;

        public ShareItemAdapter(List<ShareItem> items, int layoutId, OnShareItemClickListener clickListener) {
            this.items = items;
            this.layoutId = layoutId;
            this.clickListener = clickListener;
        }

        @NonNull
        @Override
        public ShareItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
            // In the news host app, each item's width is forced to 65dp regardless of the layout's
            // own width; this assumes the inflated view has layout params.
            if (HostApp.isNews()) {
                ViewGroup.LayoutParams lp = view.getLayoutParams();
                lp.width = ResourceUtils.dpToPx(65.0F);
                view.setLayoutParams(lp);
            }
            return new ShareItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ShareItemViewHolder holder, int position) {
            // An out-of-range position yields null, and bind ignores null, so such a row keeps
            // whatever it showed before.
            ShareItem item = getItem(position);
            holder.bind(item);
            // With a null listener, no click handler is set, so a recycled view keeps any handler
            // it already had.
            if (clickListener != null) {
                holder.setClickListener(clickListener);
            }
        }

        private ShareItem getItem(int position) {
            // Bounds-checks both ends, so a negative position or one equal to or past the size
            // returns null instead of throwing.
            if (items == null || position >= items.size() || position < 0) {
                return null;
            }
            return items.get(position);
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty, so the RecyclerView shows no rows.
            return items != null ? items.size() : 0;
        }

    }


    /**
     * Static, so it depends only on the view it wraps and the resource ids R.id.ItemImage and
     * R.id.ItemText.
     */
    private static class ShareItemViewHolder extends RecyclerView.ViewHolder {

        private ImageView icon;
        private TextView text;

        /**
         * The item last bound successfully; the click handler reads it at tap time, so a tap
         * reports whatever this holds then.
         */
        private ShareItem shareItem;

        public ShareItemViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.ItemImage);
            text = view.findViewById(R.id.ItemText);
            text.setTypeface(TypefaceManager.getTypeface());
        }

        public void bind(ShareItem item) {
            // A null or invalid item returns early, leaving the icon, text and shareItem from the
            // view's previous binding.
            if (item == null || !item.isValid()) {
                return;
            }
            shareItem = item;
            icon.setImageResource(item.iconRes);
            text.setText(item.titleRes);
            // A colorRes of 0 or below keeps the text color from the layout.
            if (item.colorRes > 0) {
                text.setTextColor(ResourceUtils.getColor(item.colorRes));
            }
        }

        /**
         * Replaces the view's click handler on every bind; the handler reads shareItem when tapped
         * rather than capturing the item.
         */
        public void setClickListener(final OnShareItemClickListener listener) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onShareItemClick(shareItem);
                }
            });
        }

    }

    /**
     * Dialog themed with BottomDialogStyle, pinned to the bottom of the screen and dismissible by
     * back or by an outside touch.
     */
    private static class BottomDialog extends Dialog {

        private BottomDialog(@NonNull Context context, View view) {
            super(context, R.style.BottomDialogStyle);
            setCancelable(true); // 点击 back 时 Dialog 消失
            setCanceledOnTouchOutside(true); // 点击 Dialog 之外时 Dialog 消失
            setContentView(view);
            applyWindowStyle();
        }

        private void applyWindowStyle() {
            Window window = getWindow();
            if (window != null) {
                // 左右及底部边距
                int startAndEndMargin = getContext().getResources().getDimensionPixelSize(R.dimen.share_dialog_margin_start);
                int bottomMargin = getContext().getResources().getDimensionPixelSize(R.dimen.share_dialog_margin_bottom);
                // Padding on the decor view, rather than a window margin, keeps the side and
                // bottom gaps even though the window width is match_parent.
                window.getDecorView().setPadding(startAndEndMargin, 0, startAndEndMargin, bottomMargin);
                WindowManager.LayoutParams p = window.getAttributes();
                p.width = WindowManager.LayoutParams.MATCH_PARENT;
                p.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(p);
                window.setGravity(Gravity.BOTTOM);
            }
        }

    }

    /**
     * Right-side popup with a four-column share grid, sized by a dimen and animated in from the
     * right.
     */
    public class ShortSharePopView extends BottomPopupView {

        private List<ShareItem> shareItems;

        public ShortSharePopView(@NonNull Context context, List<ShareItem> shareList) {
            super(context);
            this.shareItems = shareList;
        }

        /**
         * Leaves shareItems null; the feedback subclass uses it and overrides initViews, so the
         * null check below does not stop that subclass.
         */
        public ShortSharePopView(Context context) {
            super(context);
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            initViews();
        }

        protected void initViews() {
            // With a null list, a warning is logged and nothing is bound, not even the background
            // tap that dismisses.
            if (shareItems == null) {
                Logger.warn("ShareDialogBuilder", "initViews mShareItemList is null,please check it.");
                return;
            }
            View commonView = getCommonView();
            applyContentWidth(commonView);
            TextView shareToTv = findViewById(R.id.share_to_tv);
            FontTextUtil.applyBoldFont(shareToTv);
            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_share_right_pop);
            // Four columns: 9 items, for example, fill two full rows and a third row with 1 item.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
            recyclerView.setLayoutManager(gridLayoutManager);
            ShareItemAdapter shareAdapter = new ShareItemAdapter(shareItems, R.layout.fullscreen_share_dialog_item, shareItemClickListener);
            recyclerView.setAdapter(shareAdapter);
        }

        /**
         * Requires the layout to contain both fullscreen_relayout and view_dismiss; tapping the
         * latter dismisses the popup.
         */
        protected View getCommonView() {
            View commonView = findViewById(R.id.fullscreen_relayout);
            View bgView = findViewById(R.id.view_dismiss);
            bgView.setOnClickListener(v -> {
                dismiss();
            });
            return commonView;
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.fullsreen_popup_share_right;
        }

        @Override
        protected PopupAnimator getPopupAnimator() {
            return new PopupTranslateAnimator(getPopupContentView(), Status.PopupAnimation.TranslateFromRight);
        }

        /**
         * The width comes from the short_video_pop_right_share_width dimen, not from the screen
         * size.
         */
        protected int getContentViewWidth() {
            return ResourceUtils.getDimensionOffset(R.dimen.short_video_pop_right_share_width);
        }


        /**
         * Unlike applyRootWidth, this does not check content for null, so the layout must contain
         * fullscreen_relayout.
         */
        protected void applyContentWidth(View content) {
            ViewGroup.LayoutParams layoutParams = content.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.width = getContentViewWidth();
            }
        }

        protected boolean isContentFirst() {
            return false;
        }

    }

    /**
     * Reuses the parent's background dismiss and width logic, but binds a tag flow of feedback
     * labels instead of a share grid; its layout must contain the same root and background ids.
     */
    public class ShortFeedbackPopView extends ShortSharePopView {

        private List<NegativeFeedbackItem> feedbackItems;

        public ShortFeedbackPopView(@NonNull Context context, List<NegativeFeedbackItem> feedbackList) {
            // The single-argument super constructor leaves the parent's shareItems null, which is
            // fine because initViews is overridden.
            super(context);
            this.feedbackItems = feedbackList;
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.fullsreen_popup_feedback_right;
        }

        @Override
        protected void initViews() {
            // A null feedback list binds nothing, so even the background tap that dismisses stays
            // unwired.
            if (feedbackItems == null) {
                return;
            }
            View view = getCommonView();
            applyContentWidth(view);
            TagFlowLayout tagFlowLayout = findViewById(R.id.fullscreen_feedback_rv);
            TextView confirm = findViewById(R.id.feedback_confirm_tv);
            TextView tvFeedBack = findViewById(R.id.feeds_back_tv);
            FontTextUtil.setFont(tvFeedBack, 0.7F);

            //初始化数据
            LayoutInflater mInflater = LayoutInflater.from(GlobalContext.getContext());
            // Ensures the builder's shared list exists, so the tag callbacks below can add to it
            // without a null check.
            if (selectedFeedbacks == null) {
                selectedFeedbacks = new ArrayList<>();
            }
            tagFlowLayout.setAdapter(new TagAdapter<NegativeFeedbackItem>(feedbackItems) {
                @Override
                public View getView(FlowLayout parent, int position, NegativeFeedbackItem item) {
                    TextView tv = (TextView) mInflater.inflate(R.layout.fullscreen_feedback_item_content, tagFlowLayout, false);
                    tv.setText(item.getLabel());
                    return tv;
                }

                @Override
                public void onSelected(int position, View view) {
                    TextView tv = (TextView) view;
                    tv.setTextColor(ResourceUtils.getColor(R.color.lib_theme_color));
                    view.setBackgroundResource(R.drawable.fullscreen_item_select_shape);
                    // The position indexes feedbackItems directly, so it must match the list
                    // passed to the TagAdapter.
                    selectedFeedbacks.add(feedbackItems.get(position));
                    // Right after an add, the size is at least 1, so this always sets ok; the
                    // check matters only in unSelected.
                    confirm.setText(selectedFeedbacks.size() > 0 ? R.string.ok : R.string.negative_feedback);
                }

                @Override
                public void unSelected(int position, View view) {
                    TextView tv = (TextView) view;
                    tv.setTextColor(ResourceUtils.getColor(R.color.fullscreen_feedback_item_tv_color));
                    view.setBackgroundResource(R.drawable.fullscreen_item_unselect_shape);
                    selectedFeedbacks.remove(feedbackItems.get(position));
                    confirm.setText(selectedFeedbacks.size() > 0 ? R.string.ok : R.string.negative_feedback);
                }
            });

            confirm.setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // Dismisses only if still showing. Unlike the dialog's confirm, there is no
                    // network check, and the listener is called even when no tag was selected.
                    if (isShowing()) {
                        dismiss();
                    }
                    if (feedbackConfirmListener != null) {
                        // Passes the shared builder list, which is never null here because
                        // initViews created it.
                        feedbackConfirmListener.onConfirm(selectedFeedbacks);
                    }
                }
            });
        }

        @Override
        protected View getCommonView() {
            // Delegates straight to the parent, so the feedback layout must provide the same root
            // and view_dismiss ids.
            return super.getCommonView();
        }

        @Override
        protected void applyContentWidth(View content) {
            super.applyContentWidth(content);
        }

    }

    public interface OnShareItemClickListener {
        void onShareItemClick(ShareItem shareItem);
    }

    public interface OnFeedbackItemCheckedListener {
        void onItemChecked(View view, NegativeFeedbackItem item, boolean checked);
    }

    /**
     * Receives the builder's selectedFeedbacks list itself, so changes the receiver makes to it
     * also reach later confirms from the same builder.
     */
    public interface OnFeedbackConfirmListener {
        void onConfirm(List<NegativeFeedbackItem> items);
    }

}
