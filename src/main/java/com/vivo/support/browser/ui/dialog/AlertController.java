/*
 * Collects a dialog's title, icon, message, custom view, list and up to three buttons through
 * setters, then builds them into one vertical layout in installContent and sets that on the
 * window. Setters only store values, so they must all run before installContent; a later change
 * has no effect until installContent runs again. Buttons are created only inside installContent,
 * so getButton returns null before then. Key events are forwarded to the list view, if one was
 * set.
 */
package com.vivo.support.browser.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Builds the content of a {@link BrowserAlertDialog}: an optional title row (custom view, or icon
 * and title), the message, a custom view or a list, and up to three buttons. The parts are
 * collected by the setters and laid out once by installContent.
 */
public class AlertController {
    private final Context context;
    private final DialogInterface dialog;
    private final Window window;

    private CharSequence title;
    private int titleResId;
    private View customTitle;
    private Drawable icon;
    private int iconResId;
    private DialogInterface.OnClickListener iconClickListener;
    private boolean hasTitle;
    private CharSequence message;
    private View view;
    private boolean viewSpacingSpecified;
    private int viewSpacingLeft;
    private int viewSpacingTop;
    private int viewSpacingRight;
    private int viewSpacingBottom;
    private ListView listView;
    private ListAdapter adapter;
    private boolean hasList;
    /**
     * -1 means no item is checked; installContent checks and scrolls to the item only when the
     * value is above -1.
     */
    private int checkedItem = -1;
    /**
     * Slot 0 is positive, 1 negative, 2 neutral, as mapped by indexOf; the text, listener and
     * button arrays share these slots.
     */
    private final CharSequence[] buttonTexts = new CharSequence[3];
    private final DialogInterface.OnClickListener[] buttonListeners = new DialogInterface.OnClickListener[3];
    private final Button[] buttons = new Button[3];
    private boolean showButtonDivider;
    private boolean fullWidthButtons;
    /**
     * Only 1 stacks buttons vertically; any other value, including this default of 2, lays them
     * out in a row.
     */
    private int buttonLayoutMode = 2;
    private boolean cancelable = true;
    private boolean nightMode;
    private boolean fullScreen;
    private boolean inverseBackgroundForced;
    private int animationRes;
    private DialogStyle.BtnStyle buttonStyle;
    private DialogStyle.BtnStyle titleStyle;
    private DialogStyle.BtnStyle contentStyle;
    /**
     * Starts non-null, and setRomAttribute ignores null, so getRomAttribute never returns null.
     */
    private DialogRomAttribute romAttribute = new DialogRomAttribute();

    public AlertController(Context context, DialogInterface dialog, Window window) {
        this.context = context;
        this.dialog = dialog;
        this.window = window;
    }

    public DialogInterface getDialog() {
        return dialog;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public void setTitleResource(int titleResId) {
        this.titleResId = titleResId;
    }

    public void setCustomTitle(View customTitle) {
        this.customTitle = customTitle;
    }

    public void setHasTitle(boolean hasTitle) {
        this.hasTitle = hasTitle;
    }

    public boolean hasTitle() {
        // True for the explicit flag, a custom title, non-empty text or a positive resource id;
        // for example, setHasTitle(true) with no text gives a title row with an empty TextView.
        return hasTitle || customTitle != null || !TextUtils.isEmpty(title) || titleResId > 0;
    }

    /**
     * Shares its field with setIconResource; installContent uses this id only when no Drawable
     * icon is set.
     */
    public void setIcon(int iconResId) {
        this.iconResId = iconResId;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setIconResource(int iconResId) {
        this.iconResId = iconResId;
    }

    public void setIconClickListener(DialogInterface.OnClickListener listener) {
        this.iconClickListener = listener;
    }

    public void setMessage(CharSequence message) {
        this.message = message;
    }

    /**
     * Clears the spacing flag, so spacing from an earlier setViewWithSpacing call is not applied.
     */
    public void setView(View view) {
        this.view = view;
        this.viewSpacingSpecified = false;
    }

    public void setView(View view, int left, int top, int right, int bottom) {
        setViewWithSpacing(view, left, top, right, bottom);
    }

    public void setViewWithSpacing(View view, int left, int top, int right, int bottom) {
        this.view = view;
        this.viewSpacingSpecified = true;
        this.viewSpacingLeft = left;
        this.viewSpacingTop = top;
        this.viewSpacingRight = right;
        this.viewSpacingBottom = bottom;
    }

    /**
     * A whichButton other than the three DialogInterface button constants maps to -1, and the call
     * changes nothing.
     */
    public void setButton(int whichButton, CharSequence text, DialogInterface.OnClickListener listener, Object message) {
        int index = indexOf(whichButton);
        if (index >= 0) {
            buttonTexts[index] = text;
            buttonListeners[index] = listener;
        }
    }

    /**
     * Returns null before installContent and for any button that had no text when installContent
     * ran.
     */
    public Button getButton(int whichButton) {
        int index = indexOf(whichButton);
        return index >= 0 ? buttons[index] : null;
    }

    /**
     * Only text decides whether a button exists; a listener set with null text produces no button.
     */
    public boolean hasButtons() {
        return buttonTexts[0] != null || buttonTexts[1] != null || buttonTexts[2] != null;
    }

    private static int indexOf(int whichButton) {
        switch (whichButton) {
            case DialogInterface.BUTTON_POSITIVE:
                return 0;
            case DialogInterface.BUTTON_NEGATIVE:
                return 1;
            case DialogInterface.BUTTON_NEUTRAL:
                return 2;
            default:
                return -1;
        }
    }

    public void setHasList(boolean hasList) {
        this.hasList = hasList;
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    public ListView getListView() {
        return listView;
    }

    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
    }

    public void setCheckedItem(int checkedItem) {
        this.checkedItem = checkedItem;
    }

    public int getMultiChoiceItemLayout() {
        return android.R.layout.simple_list_item_multiple_choice;
    }

    public void setShowButtonDivider(boolean show) {
        this.showButtonDivider = show;
    }

    public void setFullWidthButtons(boolean fullWidth) {
        this.fullWidthButtons = fullWidth;
    }

    public void setButtonLayoutMode(int mode) {
        this.buttonLayoutMode = mode;
    }

    public void setButtonStyle(DialogStyle.BtnStyle style) {
        this.buttonStyle = style;
    }

    public void setTitleStyle(DialogStyle.BtnStyle style) {
        this.titleStyle = style;
    }

    public void setContentStyle(DialogStyle.BtnStyle style) {
        this.contentStyle = style;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public void setInverseBackgroundForced(boolean forced) {
        this.inverseBackgroundForced = forced;
    }

    public void setAnimationRes(int animationRes) {
        this.animationRes = animationRes;
    }

    public void setRomAttribute(DialogRomAttribute romAttribute) {
        if (romAttribute != null) {
            this.romAttribute = romAttribute;
        }
    }

    public DialogRomAttribute getRomAttribute() {
        return romAttribute;
    }

    /** A key no view took goes to the dialog's list, the one part of it that scrolls. */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false when no list view is set, so the key is treated as unhandled.
        return listView != null && listView.onKeyDown(keyCode, event);
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return listView != null && listView.onKeyUp(keyCode, event);
    }

    /**
     * Lays the collected parts out as the dialog's content, top to bottom.
     */
    public void installContent() {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // Converts 16dp to pixels; at density 2.0 this is 32, and the padding / 2 used below is
        // 16.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);

        // A custom title replaces the whole icon and title row, so the icon, title text and icon
        // listener are all skipped.
        if (customTitle != null) {
            root.addView(customTitle);
        } else if (hasTitle()) {
            LinearLayout titleRow = new LinearLayout(context);
            titleRow.setGravity(Gravity.CENTER_VERTICAL);
            titleRow.setPadding(padding, padding, padding, padding / 2);
            // A Drawable takes priority over a resource id when both are set.
            if (icon != null || iconResId > 0) {
                ImageView iconView = new ImageView(context);
                if (icon != null) {
                    iconView.setImageDrawable(icon);
                } else {
                    iconView.setImageResource(iconResId);
                }
                if (iconClickListener != null) {
                    // An icon click reports BUTTON_NEUTRAL to its listener, the same value a
                    // neutral button reports, and does not dismiss the dialog.
                    iconView.setOnClickListener(v -> iconClickListener.onClick(dialog, DialogInterface.BUTTON_NEUTRAL));
                }
                titleRow.addView(iconView);
            }
            TextView titleView = new TextView(context);
            titleView.setTextSize(18);
            // Non-empty text takes priority over the resource id.
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
            } else if (titleResId > 0) {
                titleView.setText(titleResId);
            }
            // Zero width with weight 1 lets the title take all the row's width left over after the
            // icon.
            titleRow.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            root.addView(titleRow);
        }

        if (!TextUtils.isEmpty(message)) {
            TextView messageView = new TextView(context);
            messageView.setText(message);
            messageView.setPadding(padding, padding / 2, padding, padding / 2);
            root.addView(messageView);
        }

        if (view != null) {
            FrameLayout custom = new FrameLayout(context);
            if (viewSpacingSpecified) {
                custom.setPadding(viewSpacingLeft, viewSpacingTop, viewSpacingRight, viewSpacingBottom);
            }
            // A View can have only one parent, and adding it while it still has one throws, so it
            // is detached first; this lets the same view be installed again.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            custom.addView(view);
            root.addView(custom);
        }

        // Both the flag and a list view are required; setting either one alone shows no list.
        if (hasList && listView != null) {
            if (adapter != null) {
                listView.setAdapter(adapter);
            }
            if (checkedItem > -1) {
                listView.setItemChecked(checkedItem, true);
                listView.setSelection(checkedItem);
            }
            // Zero height with weight 1 gives the list the vertical space the other parts leave,
            // so it scrolls instead of pushing the buttons off screen.
            root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        }

        if (hasButtons()) {
            LinearLayout buttonBar = new LinearLayout(context);
            buttonBar.setOrientation(buttonLayoutMode == 1 ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
            buttonBar.setGravity(Gravity.END);
            // Adds negative, then neutral, then positive; in a horizontal bar with END gravity
            // this puts the positive button rightmost.
            int[] order = {1, 2, 0};
            // Maps each slot back to the DialogInterface constant passed to that slot's listener.
            final int[] which = {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL};
            for (int index : order) {
                if (buttonTexts[index] == null) {
                    continue;
                }
                // The loop variable is copied into a final local so the click lambda can capture
                // it.
                final int i = index;
                Button button = new Button(context);
                button.setText(buttonTexts[index]);
                // Runs the listener, if any, and then always dismisses the dialog, so a listener
                // cannot keep the dialog open.
                button.setOnClickListener(v -> {
                    if (buttonListeners[i] != null) {
                        buttonListeners[i].onClick(dialog, which[i]);
                    }
                    dialog.dismiss();
                });
                // Stored so getButton can return the created view.
                buttons[index] = button;
                // Full-width vertical buttons stretch to the bar's width; full-width horizontal
                // buttons share the row equally by weight 1; otherwise each wraps its own text.
                buttonBar.addView(button, fullWidthButtons
                        ? (buttonLayoutMode == 1
                                ? new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                                : new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
                        : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            root.addView(buttonBar);
        }

        // With a null window the layout is built but never shown.
        if (window != null) {
            window.setContentView(root);
            // Stretches the window to fill the screen in both directions.
            if (fullScreen) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            // A resource id of 0 or less keeps the window's default animation.
            if (animationRes > 0) {
                window.setWindowAnimations(animationRes);
            }
        }
    }
}
