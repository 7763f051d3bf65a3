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

/**
 * The 0..10 score row of the NPS survey card: one number per cell. A tap picks the score once;
 * the card then greys out the other numbers (NpsViewHolder). A card bound with an earlier choice
 * (lastClickPosition) shows that score chosen.
 */
public class NpsNumberAdapter extends RecyclerView.Adapter<NpsNumberViewHolder> {
    /** Scores 0 to 10, one per column of the card's eleven-column grid. */
    private static final int SCORE_COUNT = 11;

    private Context context;
    private HotNewsNpsBean npsBean;
    /** The chosen score, -1 while none has been chosen. */
    private int selectedPosition = -1;
    private OnNumberSelectedListener listener;

    public NpsNumberAdapter() {
    }

    public NpsNumberAdapter(Context context, HotNewsNpsBean npsBean, int lastClickPosition) {
        this.context = context;
        this.npsBean = npsBean;
        this.selectedPosition = lastClickPosition;
    }

    public interface OnNumberSelectedListener {
        void onItemSelected(int position);
    }

    @Override
    public int getItemCount() {
        return SCORE_COUNT;
    }

    public void setListener(OnNumberSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public NpsNumberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView numberView = new TextView(context != null ? context : parent.getContext());
        numberView.setGravity(Gravity.CENTER);
        numberView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32,
                parent.getResources().getDisplayMetrics());
        numberView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return new NpsNumberViewHolder(numberView);
    }

    @Override
    public void onBindViewHolder(final NpsNumberViewHolder holder, int position) {
        TextView numberView = holder.numberView;
        numberView.setText(String.valueOf(position));
        boolean chosen = selectedPosition >= 0;
        // Once a score is chosen only that one stays enabled.
        numberView.setEnabled(!chosen || position == selectedPosition);
        numberView.setSelected(position == selectedPosition);
        numberView.setTextColor(chosen && position != selectedPosition
                ? numberView.getResources().getColor(R.color.hot_spot_nps_number_color)
                : 0xFF222222);
        numberView.setBackgroundResource(R.drawable.hot_news_nps_type_background);
        numberView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int clicked = holder.getAdapterPosition();
                if (clicked == RecyclerView.NO_POSITION || selectedPosition >= 0) {
                    return;
                }
                selectedPosition = clicked;
                if (npsBean != null) {
                    npsBean.npsLastClickPosition = clicked;
                }
                v.setSelected(true);
                if (listener != null) {
                    listener.onItemSelected(clicked);
                }
            }
        });
    }
}
