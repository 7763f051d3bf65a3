/*
 * Title bar holder that inflates the uploader title layout into a given container and exposes its
 * title, back and end views by id. attachTo must run before any getter, because rootView stays
 * null until then.
 */
package com.vivo.video.uploader.header;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vivo.video.baselibrary.ui.view.StatusViewHolder;
import com.vivo.video.uploader.R;

public class UploaderTitleView implements StatusViewHolder {
    private Context context;
    private View rootView;

    public UploaderTitleView(Context context) {
        this.context = context;
    }

    @Override
    public void attachTo(ViewGroup viewGroup) {
        // View.inflate with a non-null root attaches the layout to viewGroup and returns viewGroup
        // itself, so the getters search the whole container.
        rootView = View.inflate(context, R.layout.title_add_up_loader, viewGroup);
    }

    @Nullable
    @Override
    public TextView getTitleView() {
        TextView title = rootView.findViewById(R.id.tv_header_title);
        return title;
    }

    @Nullable
    @Override
    public View getStartView() {
        View startView = rootView.findViewById(R.id.tv_back);
        return startView;
    }

    @Nullable
    @Override
    public View getEndView() {
        // Returns null when the inflated layout has no view with the tv_ad id.
        View endView = rootView.findViewById(R.id.tv_ad);
        return endView;
    }
}
