/*
 * Drives a title bar inside a given view: sets the title text, forwards taps on the close image to
 * an optional OnCloseListener, and recolors the title and close icon from the current skin when
 * applyTheme is called.
 */
package com.vivo.news.detailpage.comment.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.content.base.skinresource.drawable.SkinDrawables;
import com.vivo.news.home.R;

public class HeaderBar {
    private View itemView;
    private TextView titleView;
    private ImageView closeImage;
    private OnCloseListener closeListener;

    public HeaderBar(Context context, View view) {
        itemView = view;
        titleView = itemView.findViewById(R.id.title);
        closeImage = itemView.findViewById(R.id.close_img);
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps before setCloseListener, or after it is set to null, are ignored.
                if (closeListener != null) {
                    closeListener.onClose();
                }
            }
        });
    }

    public void setTitle(String text) {
        titleView.setText(text);
    }

    public void setCloseListener(OnCloseListener listener) {
        closeListener = listener;
    }

    public void applyTheme() {
        titleView.setTextColor(SkinDrawables.getColor(R.color.global_text_color_5));
        // The close icon is tinted with the same skin color as the title.
        closeImage.setImageDrawable(SkinDrawables.createTintedDrawableRes(R.drawable.close_comment,
                R.color.global_text_color_5));
    }

    public interface OnCloseListener {
        void onClose();
    }
}
