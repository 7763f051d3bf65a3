/*
 * Shows a list of comment actions anchored to the bottom of the screen. The entries are string
 * resource ids that fillItems chooses from the host flags and showDelete. onInitViews sets up the
 * RecyclerView with a linear layout and a divider decoration, fills the list and hands it to
 * ActionAdapter, which shows each id as a label. A tap compares the tapped id with the known
 * action ids and calls the matching ActionListener method, and cancelling the dialog calls
 * onCancel as well. setShowDelete must therefore be called before the views are initialized. The
 * listener is read at tap time, so it can be set or replaced later.
 */
package vivo.comment.widget;

import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.ColorInt;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.ui.dialog.BaseDialogFragment;
import com.vivo.video.baselibrary.ui.listener.ThrottledClickListener;
import com.vivo.video.baselibrary.utils.FontTextUtil;
import com.vivo.video.baselibrary.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

import vivo.comment.R;

/**
 * Video comment copy delete dialog box
 */
public class CommentTextCopyDialog extends BaseDialogFragment {

    /**
     * May stay null; every callback path checks it first and does nothing when it is missing.
     */
    private ActionListener listener;
    /**
     * Read only by fillItems, and only when HostApp.isKaixinkan() is true.
     */
    private boolean showDelete;

    public interface ActionListener {
        void onReply();

        void onCopy();

        void onCancel();

        void onDelete();

        void onAccuse();
    }

    /**
     * Draws a horizontal line of dividerHeight under each visible item except the last, inset 16
     * dp from the RecyclerView's left and right padding.
     */
    public class DividerDecoration extends RecyclerView.ItemDecoration {
        private Rect bounds = new Rect(0, 0, 0, 0);

        private Paint dividerPaint = new Paint();
        private int dividerHeight;

        private DividerDecoration(@ColorInt int color, int height) {
            dividerHeight = height;
            dividerPaint.setColor(color);
        }

        @Override
        public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
            super.onDraw(canvas, parent, state);

            final int left;
            final int right;

            left = parent.getPaddingLeft() + ResourceUtils.dpToPx(16.0F);
            right = parent.getWidth() - parent.getPaddingRight() - ResourceUtils.dpToPx(16.0F);

            final int childCount = parent.getChildCount();
            // The loop stops one short of childCount, so no line is drawn under the last visible
            // child, although getItemOffsets still reserves space under it.
            for (int i = 0; i < childCount - 1; i++) {
                final View child = parent.getChildAt(i);

                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                // The rectangle runs from the child's bottom edge, including its bottom margin, to
                // dividerHeight pixels below it, which is the gap reserved by getItemOffsets; the
                // variable top holds that lower edge.
                final int bottom = child.getBottom() + params.bottomMargin;
                final int top = bottom + dividerHeight;
                bounds.set(left, bottom, right, top);
                canvas.drawRect(bounds, dividerPaint);
            }
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Every item, including the last, gets dividerHeight of extra space below it and none
            // on any other side.
            outRect.set(0, 0, 0, dividerHeight);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.comment_text_copy_dialog;
    }

    @Override
    protected void onInitViews() {
        super.onInitViews();

        RecyclerView recyclerView = (RecyclerView) findView(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // Both branches use a 0.5 dp divider; only the color differs.
        if (HostApp.isKaixinkan()) {
            recyclerView.addItemDecoration(new DividerDecoration(Color.parseColor("#f2f2f2"), ResourceUtils.dpToPx(0.5f)));
        } else {
            recyclerView.addItemDecoration(new DividerDecoration(Color.parseColor("#E0E0E0"), ResourceUtils.dpToPx(0.5f)));
        }

        // The list must be filled before the adapter is created, because the adapter keeps a
        // reference to this same list.
        fillItems();
        recyclerView.setAdapter(new ActionAdapter(items));
    }

    /**
     * Holds string resource ids, which serve both as the visible labels and as the keys compared
     * when a row is tapped.
     */
    private List<Integer> items = new ArrayList<>();

    /**
     * Clears the list first so that a repeated view init does not duplicate entries. Example: with
     * HostApp.isKaixinkan() and showDelete the list is reply, copy, delete; without showDelete it
     * is only reply and copy. HostApp.isNews() gives copy and cancel, and any other host gives
     * copy, accusation and cancel. The isKaixinkan check runs first, so it wins if both flags are
     * true.
     */
    private void fillItems() {
        items.clear();

        if (HostApp.isKaixinkan()) {
            items.add(R.string.ugc_comment_reply);
            items.add(R.string.comment_copy);
            if (showDelete) {
                items.add(R.string.ugc_comment_delete);
            }
            return;
        }
        if (HostApp.isNews()) {
            items.add(R.string.comment_copy);
            items.add(R.string.lib_cancel);
            return;
        }
        items.add(R.string.comment_copy);
        items.add(R.string.comment_accusation);
        items.add(R.string.lib_cancel);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Moves the window to the bottom of the screen, lifts it 58 dp through the y offset, and
        // makes its background transparent so that only the layout's own background shows.
        Window window = this.getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.y = ResourceUtils.dpToPx(58.0F);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setAttributes(params);
        }
    }

    protected boolean isTitleVisible() {
        return false;
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    /**
     * Runs when the dialog is cancelled, for example by the back key or a touch outside it, and
     * forwards the event to the listener if one is set.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        if (listener == null) {
            return;
        }
        listener.onCancel();
    }

    public void setShowDelete(boolean showDelete) {
        this.showDelete = showDelete;
    }

    /**
     * Binds the list of action ids to rows inflated from comment_text_copy_dialog_item.
     */
    public class ActionAdapter extends RecyclerView.Adapter {

        private List<Integer> items;

        public class ActionViewHolder extends RecyclerView.ViewHolder {
            public final TextView label;

            public ActionViewHolder(View view) {
                super(view);
                label = (TextView) view.findViewById(R.id.comment_text_dialog_tv);
            }
        }

        public ActionAdapter(List<Integer> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        public ActionViewHolder createItemHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.comment_text_copy_dialog_item, parent, false);
            ActionViewHolder holder = new ActionViewHolder(view);
            return holder;
        }

        /**
         * The listener and the id at this position are looked up when the row is tapped, not when
         * it is bound. Any id that is not one of the five known actions is ignored.
         */
        public void bindItem(ActionViewHolder holder, final int position) {
            if (items != null) {
                holder.label.setText(items.get(position));
                FontTextUtil.setFont(holder.label, 1.3F);
                holder.label.setOnClickListener(new ThrottledClickListener() {
                    @Override
                    public void onSingleClick(View v) {

                        if (listener == null) {
                            return;
                        }

                        if (ActionAdapter.this.items.get(position) == R.string.ugc_comment_reply) {
                            listener.onReply();
                        } else if (ActionAdapter.this.items.get(position) == R.string.comment_copy) {
                            listener.onCopy();
                        } else if (ActionAdapter.this.items.get(position) == R.string.comment_accusation) {
                            listener.onAccuse();
                        } else if (ActionAdapter.this.items.get(position) == R.string.lib_cancel) {
                            listener.onCancel();
                        } else if (ActionAdapter.this.items.get(position) == R.string.ugc_comment_delete) {
                            listener.onDelete();
                        }
                    }
                });
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((ActionViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        @Override
        public int getItemCount() {
            // A null list is treated as empty.
            return items != null ? items.size() : 0;
        }
    }

}
