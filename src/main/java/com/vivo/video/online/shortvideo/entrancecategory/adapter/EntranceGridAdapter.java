/*
 * RecyclerView adapter that turns a list of entrances into one cell each. Each cell is a
 * TabEntranceHolder built with the category id, channel position, source type and image listener
 * given at construction. The optional "more" list is handed to every holder at bind time, so a
 * "more" cell can open the full category page with it.
 */
package com.vivo.video.online.shortvideo.entrancecategory.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.video.baselibrary.imageloader.ImageLoadListener;
import com.vivo.video.online.model.Entrance;
import com.vivo.video.shortvideo.R;

import java.util.ArrayList;
import java.util.List;

public class EntranceGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held as given, not copied. A null list shows zero cells.
     */
    private List<Entrance> entrances;
    private ArrayList<Entrance> moreEntrances;
    private int categoryId;
    private int sourceType;
    private Context context;
    private int channelPos;
    private ImageLoadListener imageLoader;

    public EntranceGridAdapter(Context context,int categoryId, List<Entrance> data,
                               ImageLoadListener imageLoadListener,int channelPos,int sourceType) {
        entrances = data;
        this.categoryId = categoryId;
        this.context = context;
        this.channelPos = channelPos;
        this.sourceType = sourceType;
        this.imageLoader = imageLoadListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.tab_item_view, parent, false);
        return new TabEntranceHolder(view, context,categoryId,channelPos,sourceType,imageLoader);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Null items are skipped, and their holder keeps whatever it showed before.
        Entrance entrance = entrances.get(position);
        if (null == entrance) {
            return;
        }
        if (holder instanceof TabEntranceHolder) {
            ((TabEntranceHolder)holder).bindEntrance(entrances.get(position), moreEntrances);
        }
    }

    @Override
    public int getItemCount() {
        return entrances != null ? entrances.size() : 0;
    }

    /**
     * The argument must be an ArrayList or null, because the cast throws ClassCastException
     * otherwise. The list is read only when holders bind, so holders that were bound earlier keep
     * the previous value.
     */
    public void setMoreEntrances(List<Entrance> moreEntrances) {
        this.moreEntrances = (ArrayList<Entrance>) moreEntrances;
    }

}
