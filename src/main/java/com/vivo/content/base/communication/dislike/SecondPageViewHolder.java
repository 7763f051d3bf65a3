/*
 * Holds the container, reason text and divider of one second_page_item row, found once by id so
 * SecondPageAdapter.bindItem can update them on each reuse.
 */
package com.vivo.content.base.communication.dislike;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.content.base.communication.R;

public class SecondPageViewHolder extends RecyclerView.ViewHolder{
    public RelativeLayout reasonContainer;
    public TextView reasonText;
    public View dividerLine;

    public SecondPageViewHolder(View itemView) {
        super(itemView);
        // A missing id leaves the field null, and a different view type throws ClassCastException
        // here.
        reasonContainer = (RelativeLayout) itemView.findViewById(R.id.second_reason_container);
        reasonText = (TextView) itemView.findViewById(R.id.dislike_reason_second);
        dividerLine = itemView.findViewById(R.id.divider_line);
    }
}
