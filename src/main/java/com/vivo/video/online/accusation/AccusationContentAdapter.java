package com.vivo.video.online.accusation;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.TextView;

/** The list of report reasons in the bottom report dialog (see {@link AccusationAdapter}). */
public class AccusationContentAdapter extends AccusationAdapter {
    public AccusationContentAdapter(@NonNull Context context, TextView submitView, AccusationData accusationData,
                                    DismissListener listener, int type) {
        super(context, submitView, accusationData, listener, type);
    }
}
