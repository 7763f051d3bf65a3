package com.vivo.browser.feeds.ui.viewholder.nps;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vivo.browser.feeds.R;
import com.vivo.browser.feeds.article.model.HotNewsNpsBean;
import com.vivo.content.common.baseutils.ResourceUtils;

/**
 * The NPS survey's score grid: the numbers 0 to 10, one cell each. A score can be chosen once;
 * after that (and on a rebind with a remembered choice, lastClickPosition >= 0) the other
 * numbers are disabled and drawn in hot_spot_nps_number_color.
 */
public class NpsNumberAdapter extends RecyclerView.Adapter<NpsNumberViewHolder> {
    /** Scores 0..10. */
    private static final int NUMBER_COUNT = 11;
    private static final int NORMAL_TEXT_COLOR = 0xFF222222;

    private final Context context;
    private final HotNewsNpsBean npsBean;
    /** The chosen score's position, or -1 while nothing is chosen. */
    private int lastClickPosition;
    private OnNumberSelectedListener listener;

    public NpsNumberAdapter() {
        this(null, null, -1);
    }

    public NpsNumberAdapter(Context context, HotNewsNpsBean npsBean, int lastClickPosition) {
        this.context = context;
        this.npsBean = npsBean;
        this.lastClickPosition = lastClickPosition;
    }

    public interface OnNumberSelectedListener {
        /** A score was chosen; position is also the score (0..10). */
        void onItemSelected(int position);
    }

    @Override
    public int getItemCount() {
        return NUMBER_COUNT;
    }

    public NpsNumberAdapter setListener(OnNumberSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public NpsNumberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView numberView = new TextView(context != null ? context : parent.getContext());
        numberView.setGravity(Gravity.CENTER);
        numberView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        numberView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ResourceUtils.dpToPx(32)));
        return new NpsNumberViewHolder(numberView);
    }

    @Override
    public void onBindViewHolder(final NpsNumberViewHolder holder, int position) {
        holder.numberView.setText(String.valueOf(position));
        boolean chosenElsewhere = lastClickPosition >= 0 && lastClickPosition != position;
        holder.numberView.setEnabled(!chosenElsewhere);
        holder.numberView.setSelected(lastClickPosition == position);
        holder.numberView.setTextColor(chosenElsewhere
                ? ResourceUtils.getColor(R.color.hot_spot_nps_number_color) : NORMAL_TEXT_COLOR);
        holder.numberView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int clicked = holder.getAdapterPosition();
                // Only the first choice counts; a disabled cell gets no clicks anyway.
                if (clicked == RecyclerView.NO_POSITION || lastClickPosition >= 0) {
                    return;
                }
                lastClickPosition = clicked;
                v.setSelected(true);
                if (listener != null) {
                    listener.onItemSelected(clicked);
                }
            }
        });
    }
}
