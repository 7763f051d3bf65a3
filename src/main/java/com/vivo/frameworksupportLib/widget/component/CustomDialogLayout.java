/*
 * Layout that holds a tip view and a message view and passes gravity changes to them. Each setter
 * does nothing while its view field is null.
 */
package com.vivo.frameworksupportLib.widget.component;

import android.widget.LinearLayout;

public class CustomDialogLayout extends LinearLayout {
    private DialogTipTextView tipView;
    private DialogMessageTextView messageView;

    public void setMessageGravity(int flag){
        if(messageView != null){
            messageView.setTextGravity(flag);
        }
    }
    public void setTipGravity(int flag){
        if(tipView != null){
            tipView.setTextGravity(flag);
        }
    }

    protected CustomDialogLayout() {
        super(null);
    }
}
