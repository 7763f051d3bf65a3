/*
 * Holds the six views of one first_page_item row, looked up once in the constructor so
 * FirstPageAdapter.bindItem can set icons, texts, colors, visibility and the click listener on
 * each reuse without new lookups.
 */
package com.vivo.content.base.communication.dislike;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.content.base.communication.R;

public class FirstPageViewHolder extends RecyclerView.ViewHolder {

    public RelativeLayout reasonContainer;
    public ImageView reasonIcon;
    public TextView categoryText;
    public TextView descriptionText;
    public ImageView rightIcon;
    public View dividerLine;

    public FirstPageViewHolder(View itemView) {
        super(itemView);
        // The casts throw ClassCastException if the layout gives these ids other view types, and a
        // missing id leaves the field null.
        reasonContainer = (RelativeLayout) itemView.findViewById(R.id.first_reason_container);
        reasonIcon = (ImageView) itemView.findViewById(R.id.reasons_icon);
        categoryText = (TextView) itemView.findViewById(R.id.dislike_reason_category);
        descriptionText = (TextView) itemView.findViewById(R.id.description);
        rightIcon = (ImageView) itemView.findViewById(R.id.right_icon);
        dividerLine = itemView.findViewById(R.id.divider_line);
    }
}
