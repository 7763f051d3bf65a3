/*
 * Holds the options a dialog builder collects and, in apply, pushes them onto an AlertController
 * in a fixed order: the title or custom title, the message, the three buttons with their dividers,
 * the styles, then any list, the content view, the animation and the button layout mode. When
 * items, a cursor or an adapter are present, setupListView inflates a DialogListView, picks a
 * multi-choice or simple adapter, and wires click, selection and choice-mode handling. The
 * adapters read the shared fields (enabledItems, checkedItems, isNightMode, romAttribute,
 * textGravity) each time a row is bound. They write click results back into checkedItems, so those
 * arrays carry live state between the caller and the list.
 */
package com.vivo.support.browser.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.CursorAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import com.vivo.browser.feeds.R;

class DialogParams {

    public final Context context;
    public final LayoutInflater layoutInflater;

    /**
     * The default 0 passes the non-negative check in apply, so setTitleResource is called with it
     * unless a negative value is stored here or customView is set.
     */
    public int titleResId = 0;
    public CharSequence title;
    public Drawable icon;
    public CharSequence message;
    public CharSequence positiveText;
    public DialogInterface.OnClickListener positiveListener;
    public CharSequence negativeText;
    public DialogInterface.OnClickListener negativeListener;
    public CharSequence neutralText;
    public DialogInterface.OnClickListener neutralListener;
    public CharSequence[] items;
    /**
     * Body view that apply places through setView or setViewWithSpacing, unlike customView, which
     * stands in for the title.
     */
    public View contentView;

    /**
     * When non-null, apply uses this as the title and skips title, icon and titleResId entirely.
     */
    public View customView;

    /**
     * Chooses setViewWithSpacing with the four spacing values below over plain setView for
     * contentView; while this is false the spacing fields are ignored.
     */
    public boolean hasViewSpacing = false;
    public int viewSpacingLeft;
    public int viewSpacingTop;
    public int viewSpacingRight;
    public int viewSpacingBottom;
    public DialogInterface.OnCancelListener cancelListener;
    public DialogInterface.OnKeyListener keyListener;

    public DialogInterface.OnClickListener iconClickListener;
    public DialogInterface.OnClickListener itemClickListener;
    public DialogInterface.OnMultiChoiceClickListener onMultiChoiceClickListener;
    public DialogInterface.OnDismissListener dismissListener;
    public DialogStyle.BtnStyle buttonStyle;
    public DialogStyle.BtnStyle titleStyle;
    public DialogStyle.BtnStyle contentStyle;
    /**
     * Keeps the dialog open after a list-level item click, adds a check mark in the simple
     * adapter, and takes precedence over isMultiChoice when the choice mode is set.
     */
    public boolean isSingleChoice;
    /**
     * Selects createChoiceAdapter instead of createSimpleAdapter in setupListView.
     */
    public boolean isMultiChoice;
    /**
     * Indexed by row position, so each array must be at least as long as the number of rows; a
     * null enabledItems leaves every row enabled.
     */
    public boolean[] enabledItems;
    /**
     * Updated on clicks, so the caller's array reflects the selection made in the dialog.
     */
    public boolean[] checkedItems;
    /**
     * Passed unchanged to setCheckedItem whenever a list is set up, including the default -1.
     */
    public int checkedItem = -1;
    public boolean cancelable = true;
    public boolean autoDismiss;
    public DialogRomAttribute romAttribute = new DialogRomAttribute();
    public boolean fullScreen = false;
    /**
     * Only values above 0 reach setAnimationRes; the default -1 leaves the controller's animation
     * as it was.
     */
    public int animationRes = -1;
    public boolean fullWidthButtons;
    public int buttonLayoutMode = 2;
    public boolean isNightMode = true;
    /**
     * Used only by createSimpleAdapter when no cursor is set, and on its own it is enough to
     * trigger list setup.
     */
    public ListAdapter adapter;
    /**
     * Column names resolved against cursor; the multi-choice cursor adapter needs both, and
     * getColumnIndexOrThrow throws when either is missing.
     */
    public String labelColumn;
    public String checkedColumn;
    public Cursor cursor;
    @DrawableRes
    public int iconResId;
    /**
     * Any positive id replaces the style's default check mark drawable in both adapters.
     */
    public int checkMarkResId = 0;
    public AdapterView.OnItemSelectedListener onItemSelectedListener;
    public ListViewCreatedListener listViewCreatedListener;
    public int extraFlags = 0;
    public int textGravity = Gravity.CENTER_VERTICAL;
    public DialogStyle.ThemeType themeType = DialogStyle.ThemeType.DEFAULT;

    /**
     * Fetches the inflater once here, so context must be non-null and able to supply the layout
     * inflater service.
     */
    public DialogParams(Context context) {
        this.context = context;
        autoDismiss = true;
        layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * romAttribute, fullScreen, iconResId, iconClickListener and buttonLayoutMode are always
     * passed, so their defaults overwrite whatever the controller held; the other options reach it
     * only when set.
     */
    public void apply(final AlertController dialog) {
        dialog.setRomAttribute(romAttribute);
        dialog.setFullScreen(fullScreen);
        dialog.setIconResource(iconResId);
        dialog.setIconClickListener(iconClickListener);
        // A custom title wins: title, icon and titleResId are not applied at all in this case, yet
        // the dialog is still marked as having a title.
        if (customView != null) {
            dialog.setCustomTitle(customView);
            dialog.setHasTitle(true);
        } else {
            if (title != null) {
                dialog.setTitle(title);
                dialog.setHasTitle(true);
            }
            if (icon != null) {
                dialog.setIcon(icon);
            }
            if (titleResId >= 0) {
                dialog.setTitleResource(titleResId);
            }
        }

        if (message != null) {
            dialog.setMessage(message);
        }

        if (positiveText != null) {
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveText,
                    positiveListener, null);
        }

        // In the new style the negative button appears only when romAttribute allows one; in the
        // old style a non-null negativeText is enough.
        if (negativeText != null
                && (!DialogStyle.isNewStyle() || romAttribute.hasNegativeButton())) {
            // The divider is drawn unless the new style is active and romAttribute hides it, e.g.
            // old style always draws it, new style with a hidden divider does not.
            if (!DialogStyle.isNewStyle()
                    || !romAttribute.isButtonDividerHidden()) {
                dialog.setShowButtonDivider(true);
            }
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeText,
                    negativeListener, null);
        }

        if (neutralText != null) {
            if (!DialogStyle.isNewStyle()
                    || !romAttribute.isButtonDividerHidden()) {
                dialog.setShowButtonDivider(true);
            }
            dialog.setButton(DialogInterface.BUTTON_NEUTRAL, neutralText,
                    neutralListener, null);
        }

        // An explicit button style turns the divider on regardless of the romAttribute checks
        // above.
        if (buttonStyle != null) {
            dialog.setShowButtonDivider(true);
            dialog.setButtonStyle(buttonStyle);
        }

        if (titleStyle != null) {
            dialog.setTitleStyle(titleStyle);
        }

        if (contentStyle != null) {
            dialog.setContentStyle(contentStyle);
        }

        if (fullWidthButtons) {
            dialog.setFullWidthButtons(true);
        }

        // Any one of the three sources is enough to build a list, which is set before contentView
        // so both can appear together.
        if (items != null || cursor != null || adapter != null) {
            setupListView(dialog);
        }

        if (contentView != null) {
            if (hasViewSpacing) {
                dialog.setViewWithSpacing(contentView, viewSpacingLeft, viewSpacingTop,
                        viewSpacingRight, viewSpacingBottom);
            } else {
                dialog.setView(contentView);
            }
        }
        if (animationRes > 0) {
            dialog.setAnimationRes(animationRes);
        }
        dialog.setButtonLayoutMode(buttonLayoutMode);
    }

    /**
     * Inflates the list from the style's layout and measures the row padding once, then picks the
     * adapter. It wires the listeners onto the list, sets its choice mode and hands it to the
     * controller last.
     */
    private void setupListView(final AlertController alertController) {
        alertController.setHasList(true);

        final DialogListView listView = (DialogListView) layoutInflater
                .inflate(DialogStyle.getLayout(R.layout.browser_select_dialog),
                        null);
        int paddingOffset = context.getResources().getDimensionPixelOffset(
                DialogStyle.getListPaddingRes());
        ListAdapter adapter;

        if (isMultiChoice) {
            adapter = createChoiceAdapter(alertController, listView,
                    paddingOffset);
        } else {
            adapter = createSimpleAdapter(alertController, listView,
                    paddingOffset);
        }

        // Runs after the adapter is built but before it reaches the controller and before the
        // listeners and choice mode are set, so changes made here to those can be overwritten
        // below.
        if (listViewCreatedListener != null) {
            listViewCreatedListener.onListViewCreated(listView);
        }
        alertController.setAdapter(adapter);
        alertController.setCheckedItem(checkedItem);
        // Any click is reported first; then, unless single choice is on, the dialog is dismissed,
        // so a single-choice list stays open while the check moves.
        if (itemClickListener != null) {
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View v,
                        int position, long id) {
                    itemClickListener.onClick(alertController.getDialog(),
                            position);
                    if (!isSingleChoice) {
                        alertController.getDialog().dismiss();
                    }
                }
            });
        }

        // A ListView holds one item click listener, so when both listeners are set this one
        // replaces the handler above. It reads isItemChecked after the list has updated the row's
        // choice state, so checkedItems mirrors the list.
        if (onMultiChoiceClickListener != null) {
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View v,
                        int position, long id) {
                    if (checkedItems != null) {
                        checkedItems[position] = listView.isItemChecked(position);
                    }
                    onMultiChoiceClickListener.onClick(
                            alertController.getDialog(), position,
                            listView.isItemChecked(position));
                }
            });
        }

        if (onItemSelectedListener != null) {
            listView.setOnItemSelectedListener(onItemSelectedListener);
        }

        // Single choice is checked first, so with both flags set the list uses single mode.
        if (isSingleChoice) {
            listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        } else if (isMultiChoice) {
            listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        }
        listView.setVerticalScrollBarEnabled(false);
        alertController.setListView(listView);
    }

    /**
     * Builds the multi-choice adapter: an ArrayAdapter over items when there is no cursor,
     * otherwise a CursorAdapter reading labelColumn and checkedColumn; a caller-set adapter is not
     * consulted here.
     */
    private ListAdapter createChoiceAdapter(final AlertController alertController,
            final ListView listView, final int padding) {
        ListAdapter adapter;
        if (cursor == null) {
            adapter = new ArrayAdapter<CharSequence>(context,
                    DialogStyle.getLayout(R.layout.dialog_list_item_choice),
                    R.id.text1, items) {
                public View getView(final int position, View convertView,
                        ViewGroup parent) {
                    final View v = super.getView(position, convertView, parent);
                    // When the parent DialogListView reports status 1, the row is returned as the
                    // base adapter built it, without styling, check state or click handling.
                    if (parent instanceof DialogListView) {
                        DialogListView dialogListView = (DialogListView) parent;
                        if (dialogListView.getStatus() == 1) {
                            return v;
                        }
                    }

                    // Disabled rows get a flat disabled color and never the top or bottom
                    // background.
                    if (enabledItems != null && !enabledItems[position]) {
                        v.setBackgroundColor(DialogStyle
                                .getNightColor(
                                        context,
                                        DialogStyle
                                                .getDisabledItemColor(context,
                                                        romAttribute
                                                                .isRomStyle()),
                                        isNightMode));
                    } else {
                        // Top and bottom backgrounds apply only in the new style or without ROM
                        // style. With three items, no title and no buttons, row 0 gets the top,
                        // row 2 the bottom and row 1 the plain background; a lone row with no
                        // title takes the top branch first.
                        if ((DialogStyle.isNewStyle() || !alertController
                                .getRomAttribute().isRomStyle())
                                && position == 0 && !alertController.hasTitle()) {
                            v.setBackground(DialogStyle
                                    .getTopItemBackground(context, isNightMode));
                        } else if ((DialogStyle.isNewStyle() || !alertController
                                .getRomAttribute().isRomStyle())
                                && position == getCount() - 1
                                && !alertController.hasButtons()) {
                            v.setBackground(DialogStyle
                                    .getBottomItemBackground(context, isNightMode));
                        } else {
                            v.setBackground(DialogStyle.getNightDrawable(
                                    context,
                                    DialogStyle.getItemBackground(context,
                                            romAttribute.isRomStyle()),
                                    isNightMode));
                        }
                    }
                    v.setPadding(padding, 0, padding, 0);
                    final CheckedTextView ctv = (CheckedTextView) v;
                    // The stored state is reapplied on every bind, both to the list and the view,
                    // so a recycled view does not keep another row's check.
                    if (checkedItems != null) {
                        listView.setItemChecked(position, checkedItems[position]);
                        ctv.setChecked(checkedItems[position]);
                    }
                    ctv.setGravity(textGravity);
                    ctv.setTextSize(DialogStyle.getItemTextSize(true,
                            romAttribute.isRomStyle()));
                    ctv.setTextColor(DialogStyle.getItemTextColor(context,
                            romAttribute.isRomStyle(), isNightMode, themeType));
                    if (checkMarkResId > 0) {
                        ctv.setCheckMarkDrawable(context.getResources()
                                .getDrawable(checkMarkResId));
                    } else {
                        ctv.setCheckMarkDrawable(DialogStyle.getMultiChoiceCheckMark(
                                context, romAttribute.isRomStyle()));
                    }
                    // The stored value is computed before the toggle: a row shown unchecked stores
                    // true, then setChecked(true) runs and the multi-choice listener receives
                    // true. Nothing here dismisses the dialog.
                    v.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            if (itemClickListener != null) {
                                itemClickListener.onClick(
                                        alertController.getDialog(),
                                        position);
                            }
                            if (checkedItems != null) {
                                checkedItems[position] = !ctv.isChecked();
                            }
                            ctv.setChecked(!ctv.isChecked());
                            if (onMultiChoiceClickListener != null) {
                                onMultiChoiceClickListener.onClick(
                                        alertController.getDialog(),
                                        position, ctv.isChecked());
                            }

                        }
                    });
                    return v;
                }

                // Returns false as soon as an enabledItems array exists, even if every entry is
                // true, so the list asks isEnabled row by row.
                @Override
                public boolean areAllItemsEnabled() {
                    return !(enabledItems != null);

                }

                @Override
                public boolean isEnabled(int position) {
                    return (enabledItems != null) ? enabledItems[position]
                            : true;
                }
            };
        } else {
            // The false argument turns off automatic requery; each row is bound from the cursor's
            // current data.
            adapter = new CursorAdapter(context, cursor, false) {
                private final int labelColumnIndex;
                private final int checkedColumnIndex;

                {
                    final Cursor cursor = getCursor();
                    labelColumnIndex = cursor.getColumnIndexOrThrow(labelColumn);
                    checkedColumnIndex = cursor.getColumnIndexOrThrow(checkedColumn);
                }

                public void bindView(View view, Context context, Cursor cursor) {
                    final CheckedTextView ctv = (CheckedTextView) view
                            .findViewById(R.id.text1);
                    ctv.setText(cursor.getString(labelColumnIndex));
                    ctv.setTextColor(DialogStyle.getNightColor(DialogParams.this.context,
                            DialogStyle.getCursorItemTextColor(DialogParams.this.context,
                                    romAttribute.isRomStyle()),
                            isNightMode));
                    ctv.setPadding(padding, 0, padding, 0);

                    // A row counts as checked only when the checked column holds exactly 1; a 0 or
                    // a 2 leaves it unchecked.
                    listView.setItemChecked(cursor.getPosition(), cursor.getInt(checkedColumnIndex) == 1);
                }

                public View newView(Context context, Cursor cursor,
                        ViewGroup parent) {
                    // The row layout comes from the controller rather than DialogStyle, unlike the
                    // array-based rows.
                    return layoutInflater.inflate(alertController.getMultiChoiceItemLayout(), parent,
                            false);
                }

                @Override
                public boolean areAllItemsEnabled() {
                    return !(enabledItems != null);

                }

                @Override
                public boolean isEnabled(int position) {
                    return (enabledItems != null) ? enabledItems[position]
                            : true;
                }
            };
        }
        return adapter;
    }

    /**
     * Serves plain and single-choice lists. With no cursor, a caller-set adapter is returned as is
     * over items; with a cursor, a SimpleCursorAdapter maps labelColumn into text1.
     */
    private ListAdapter createSimpleAdapter(final AlertController alertController,
            final ListView listView, int padding) {
        final int layoutId = DialogStyle.getLayout(R.layout.dialog_list_item_choice);
        ListAdapter adapter;
        if (cursor == null) {
            adapter = this.adapter != null ? this.adapter :
                    new ArrayAdapter<CharSequence>(context, layoutId,
                            R.id.text1, items) {
                        @Override
                        public View getView(final int position, View convertView,
                                ViewGroup parent) {
                            final View v = super.getView(position, convertView, parent);

                            if (parent instanceof DialogListView) {
                                DialogListView dialogListView = (DialogListView) parent;
                                if (dialogListView.getStatus() == 1) {
                                    return v;
                                }
                            }

                            // Here a disabled row is only marked with setEnabled(false), instead
                            // of the disabled color used by the multi-choice adapter.
                            if (enabledItems != null && !enabledItems[position]) {
                                v.setEnabled(false);
                            } else {
                                if ((DialogStyle.isNewStyle() || !alertController
                                        .getRomAttribute().isRomStyle())
                                        && position == 0 && !alertController.hasTitle()) {
                                    v.setBackground(DialogStyle
                                            .getTopItemBackground(context, isNightMode));
                                } else if ((DialogStyle.isNewStyle() || !alertController
                                        .getRomAttribute().isRomStyle())
                                        && position == getCount() - 1 && !alertController.hasButtons()) {
                                    v.setBackground(DialogStyle
                                            .getBottomItemBackground(context, isNightMode));
                                } else {
                                    v.setBackground(DialogStyle.getNightDrawable(
                                            context,
                                                    DialogStyle.getItemBackground(context,
                                                        romAttribute.isRomStyle()),
                                            isNightMode));
                                }
                            }
                            v.setPadding(padding, 0, padding, 0);
                            // Each click on a row reports to the item and multi-choice listeners
                            // and then dismisses the dialog, whatever isSingleChoice says.
                            v.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (itemClickListener != null) {
                                        itemClickListener.onClick(alertController.getDialog(), position);
                                    }

                                    // Reads the list's choice state at click time rather than
                                    // toggling the view, so the stored value matches what the
                                    // ListView holds.
                                    if (checkedItems != null) {
                                        checkedItems[position] = listView.isItemChecked(position);
                                    }

                                    if (onMultiChoiceClickListener != null) {
                                        onMultiChoiceClickListener.onClick(
                                                alertController.getDialog(), position,
                                                listView.isItemChecked(position));
                                    }
                                    alertController.getDialog().dismiss();
                                }
                            });
                            final CheckedTextView ctv = (CheckedTextView) v;
                            ctv.setGravity(textGravity);
                            ctv.setTextSize(DialogStyle.getItemTextSize(
                                    false, romAttribute.isRomStyle()));
                            // Only single-choice rows get a check mark; plain rows keep whatever
                            // the layout provides.
                            if (isSingleChoice) {
                                if (checkMarkResId > 0) {
                                    ctv.setCheckMarkDrawable(context
                                            .getResources().getDrawable(checkMarkResId));
                                } else {
                                    ctv.setCheckMarkDrawable(DialogStyle
                                            .getSingleChoiceCheckMark(context,
                                                    romAttribute.isRomStyle(), isNightMode));
                                }
                            }

                            ctv.setTextColor(DialogStyle.getItemTextColor(context, romAttribute
                                    .isRomStyle(), isNightMode, themeType));

                            return v;
                        }

                        @Override
                        public boolean areAllItemsEnabled() {
                            return !(enabledItems != null);

                        }

                        @Override
                        public boolean isEnabled(int position) {
                            return (enabledItems != null) ? enabledItems[position]
                                    : true;
                        }
                    };
        } else {
            // Only the enabled checks are overridden; the base class binds the label column into
            // text1 for each row.
            adapter = new SimpleCursorAdapter(context, layoutId, cursor,
                    new String[] {
                        labelColumn
                    }, new int[] {
                        R.id.text1
                    }) {
                        @Override
                        public boolean areAllItemsEnabled() {
                            return !(enabledItems != null);
                        }

                        @Override
                        public boolean isEnabled(int position) {
                            return (enabledItems != null) ? enabledItems[position]
                                    : true;
                        }
                    };
        }
        return adapter;
    }

    /**
     * Lets the caller adjust the freshly inflated list before the adapter, listeners and choice
     * mode are attached.
     */
    public interface ListViewCreatedListener {
        void onListViewCreated(ListView listView);
    }
}
