/*
 * Settings switch that passes CompoundButton's checked-change callback on through its own listener
 * type, with this button as the argument.
 */
package com.vivo.news.base.ui.uikit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.Switch;

/**
 * On/off switch of the settings lists; tells its listener each time the user toggles it.
 */
public class BbkMoveBoolButton extends Switch {

    public interface OnBBKCheckedChangeListener {
        void onBBKCheckedChanged(BbkMoveBoolButton button, boolean checked);
    }

    public BbkMoveBoolButton(Context context) {
        super(context);
    }

    public BbkMoveBoolButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Passing null removes any listener. Otherwise the listener is wrapped in a platform
     * OnCheckedChangeListener that hands on this button and the new state. That replaces any
     * listener set earlier through either setter, and CompoundButton also fires it for setChecked
     * calls, not only for taps.
     */
    public void setOnBBKCheckedChangeListener(final OnBBKCheckedChangeListener listener) {
        if (listener == null) {
            setOnCheckedChangeListener(null);
            return;
        }
        setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                listener.onBBKCheckedChanged(BbkMoveBoolButton.this, isChecked);
            }
        });
    }
}
