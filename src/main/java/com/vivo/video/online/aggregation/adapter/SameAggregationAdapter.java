/*
 * RecyclerView adapter for the grid of same-aggregation entries: each entry inflates
 * aggregation_item and shows its name, shortened when long. onCreateViewHolder and
 * onBindViewHolder forward to typed helpers. A SameAggregationListener receives clicks and one
 * exposure per entry. The items list is kept as given and read by position, so it must not change
 * without a notify call.
 */
package com.vivo.video.online.aggregation.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.baselibrary.utils.StringUtils;
import com.vivo.video.online.aggregation.bean.SameAggregationBean;
import com.vivo.video.smallvideo.R;

import java.util.List;

public class SameAggregationAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<SameAggregationBean> items;
    private SameAggregationListener listener;

    public SameAggregationAdapter(Context context, List<SameAggregationBean> items, SameAggregationListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @NonNull
    public SameAggregationViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.aggregation_item, parent, false);
        SameAggregationViewHolder sameAggregationViewHolder = new SameAggregationViewHolder(view);
        return sameAggregationViewHolder;
    }

    public void bindItemViewHolder(@NonNull SameAggregationViewHolder holder, int position) {
        final SameAggregationBean bean = items.get(position);
        // getAggregationName() must be non-null, since length() is called on it. Names over 7
        // characters are cut to 7 and get the ugc_point string appended; a 9-character name shows
        // its first 7 plus that suffix.
        String title = items.get(position).getAggregationName();
        if (title.length() > 7) {
            title = StringUtils.truncate(title, 7) + ResourceUtils.getString7(R.string.ugc_point);
        }

        holder.titleView.setText(title);
        // The click reports the position captured at bind time, together with the entry's id.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != listener) {
                    listener.onSameAggregationClicked(position, bean.getAggregationId());
                }
            }
        });
        // Exposure is reported only on a bean's first bind. setExpose(true) stays on the bean, so
        // rebinding after scrolling, or a new adapter over the same beans, reports nothing
        // further. With no listener the flag is still set, so that exposure is never reported
        // later.
        if (!bean.isExpose()) {
            if (null != listener) {
                listener.onSameAggregationExposed(position, bean.getAggregationId());
            }
            bean.setExpose(true);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because onCreateViewHolder only creates SameAggregationViewHolder
        // instances.
        bindItemViewHolder((SameAggregationViewHolder) viewHolder, i);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return createItemViewHolder(viewGroup, i);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class SameAggregationViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;

        public SameAggregationViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.aggregation_same_name);
        }
    }

    public interface SameAggregationListener {
        void onSameAggregationClicked(int position, String aggregationId);

        void onSameAggregationExposed(int position, String aggregationId);
    }

}
