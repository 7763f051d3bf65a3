package com.vivo.support.browser.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.browser.feeds.R;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

/**
 * AlertDialog的封装，由AlertController负责内容，并记录正在显示的弹窗以便统一管理
 */
public class BrowserAlertDialog extends AlertDialog {
    /**
     * 弹出的AlertDialog会最终加入到此map, 以便做统一管理
     */
    private static WeakHashMap<BrowserAlertDialog, Object> shownDialogs = new WeakHashMap<BrowserAlertDialog, Object>();

    /**
     * 返回当前在显示的AlertDialog
     */
    public static List<BrowserAlertDialog> getShowingDialogs() {
        // Returns a snapshot copy, so callers can dismiss dialogs while walking the list without
        // changing the registry under them. The keys are held weakly. A dialog that was never
        // dismissed but has since been garbage collected drops out of the result on its own.
        return new ArrayList<BrowserAlertDialog>(shownDialogs.keySet());
    }

    /**
     * 消失时隐藏IME
     */
    @Override
    public void dismiss() {
        // The IME is hidden before super.dismiss, while the focused view still has a window token
        // to give to the input method manager. Only a TextView focus (which includes EditText)
        // triggers this. Any other focused view, or no focus at all, skips straight to the
        // registry step.
        View view = this.getCurrentFocus();
        if (view instanceof TextView) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
        // Removal depends on isShowing, so a dialog that is no longer showing is not touched here.
        // Removing a key that is not in the WeakHashMap is harmless either way.
        if (isShowing()) {
            shownDialogs.remove(this);
        }
        super.dismiss();
    }

    /**
     * hide keeps the dialog object but takes it out of the registry. After this, getShowingDialogs
     * and dismissForActivity no longer see it.
     */
    @Override
    public void hide() {
        super.hide();
        shownDialogs.remove(this);
    }

    /**
     * Holds all content state: title, message, buttons, list and custom view. The setter overrides
     * below send their values here rather than to AlertDialog's own handling. It is assigned once
     * in the constructor.
     */
    protected AlertController controller;

    /**
     * 构造AlertDialog，建立关联关系
     *
     * @param themeResId 主题
     * @param isNightMode 是否夜间模式
     */
    protected BrowserAlertDialog(Context context, int themeResId, boolean isNightMode) {
        // controller is assigned only after super returns. Any override that runs from inside the
        // superclass constructor sees it as null.
        super(context, themeResId);
        controller = new AlertController(context, this, getWindow());
        controller.setNightMode(isNightMode);
    }

    @Override
    public void setTitle(CharSequence title) {
        controller.setTitle(title);
    }

    /**
     * @param cancelable true if the dialog is cancelable
     */
    @Override
    public void setCancelable(boolean cancelable){
        // The null check covers the window between super() and the controller assignment. The flag
        // is passed only to the controller; the superclass setter is not invoked here.
        if (controller != null){
            controller.setCancelable(cancelable);
        }
    }

    /**
     * 设置对话框说明
     */
    @Override
    public void setMessage(CharSequence message) {
        controller.setMessage(message);
    }

    @Override
    public void setView(View view) {
        controller.setView(view);
    }

    @Override
    public void setView(View view, int viewSpacingLeft, int viewSpacingTop, int viewSpacingRight, int viewSpacingBottom) {
        controller.setView(view, viewSpacingLeft, viewSpacingTop, viewSpacingRight,
                viewSpacingBottom);
    }

    @Override
    public void setButton(int whichButton, CharSequence text, final DialogInterface.OnClickListener listener) {
        controller.setButton(whichButton, text, listener, null);
    }

    @Override
    public void setIcon(int resId) {
        controller.setIcon(resId);
    }

    @Override
    public void setIcon(Drawable icon) {
        controller.setIcon(icon);
    }

    @Override
    public void setInverseBackgroundForced(boolean forceInverseBackground) {
        controller.setInverseBackgroundForced(forceInverseBackground);
    }

    @Override
    public ListView getListView() {
        return controller.getListView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view is built entirely by the controller when the dialog is first created.
        controller.installContent();
    }

    @Override
    public void show() {
        if (!isShowing()) {
            shownDialogs.put(this, null);
        }
        // 按ROM属性设置窗口样式
        DialogStyle.applyWindowStyle(getContext(), getWindow(), controller.getRomAttribute());
        // The window style is applied before this call, so the window is first added with the
        // ROM-specific attributes already set. Registration above also happens before the call,
        // while isShowing still reports the state from before show.
        super.show();
    }

    /**
     * 在AlertController键盘按下监视中，有新的处理，则返回，否则转递
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The controller gets the first chance at every key-down. Returning true stops the event
        // from reaching Dialog's default handling, including back-key tracking.
        if (controller.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 在AlertController键盘抬起监视中，有新的处理，则返回，否则转递
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Same precedence as onKeyDown. A consumed key-up also keeps Dialog's default back-key
        // cancel from running.
        if (controller.onKeyUp(keyCode, event)){
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Get request Buttons By whichButton
     */
    @Override
    public Button getButton(int whichButton){
        return controller.getButton(whichButton);
    }

    @Override
    public void onDetachedFromWindow(){
        // Covers windows that are torn down without dismiss being called, so their entries do not
        // stay in the registry until garbage collection. The log is written only when an entry was
        // actually removed.
        super.onDetachedFromWindow();
        // 未调用dismiss就已脱离窗口时，从记录中移除
        if (shownDialogs.containsKey(this)) {
            shownDialogs.remove(this);
            LogUtils2.info("BrowserAlertDialog", "dialog detached which hasn't call dismiss");
        }
    }

    /**
     * 关闭属于该Activity且正在显示的弹窗
     */
    public static void dismissForActivity(Activity activity) {
        // Without this guard, a null activity would equal the null that getActivity returns for
        // non-Activity contexts. Those dialogs would then be dismissed.
        if (activity == null) {
            return;
        }
        if (shownDialogs.size() > 0) {
            // Iterates over a copy because dismiss removes entries from shownDialogs. Walking
            // keySet directly while that happens would break the iteration.
            List<BrowserAlertDialog> showingDialogsCopy = new ArrayList<>(shownDialogs.keySet());
            for (BrowserAlertDialog dialog : showingDialogsCopy) {
                // Dialogs from the Builder carry a ContextThemeWrapper, so the context is
                // unwrapped before the identity comparison. Dialogs whose context does not lead to
                // an Activity are never matched.
                if (activity == DialogUtils.getActivity(dialog.getContext())) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            }
        }
    }

    /**
     * 建造者模型
     */
    public static class Builder extends AlertDialog.Builder {
        /**
         * All builder state lives in params. create builds the dialog only from params and never
         * reads the superclass's own settings, which is why every AlertDialog.Builder setter is
         * overridden below.
         */
        private final DialogParams params;
        private int themeResId;

        /**
         * Constructor using a context for this builder and the {@link AlertDialog} it creates.
         */
        public Builder(Context context) {
            this(context, 0);
        }

        /**
         * Constructor using a context and theme to configure for this builder and the {@link AlertDialog} it creates.
         */
        public Builder(Context context, int themeResId) {
            super(context, themeResId);
            // params.context is a ContextThemeWrapper over the caller's context. getContext, the
            // resource lookups and the created dialog all use this wrapper rather than the raw
            // context.
            params = new DialogParams(new ContextThemeWrapper(context, themeResId));
            // 0 means no theme was chosen. create replaces it with a default style and stores that
            // result back here, so later create calls on the same builder reuse it.
            this.themeResId = themeResId;
        }

        // 以下覆盖父类方法，转交给本类对应的实现

        @Override
        public AlertDialog.Builder setAdapter(ListAdapter adapter, DialogInterface.OnClickListener listener) {
            // Each override forwards to the matching method of this class. Chained calls made
            // through the AlertDialog.Builder type therefore still write into params.
            return setAdapterItems(adapter, listener);
        }

        @Override
        public AlertDialog.Builder setCancelable(boolean cancelable) {
            return setCancelableFlag(cancelable);
        }

        @Override
        public AlertDialog.Builder setCursor(Cursor cursor, DialogInterface.OnClickListener listener, String labelColumn) {
            return setCursorItems(cursor, listener, labelColumn);
        }

        @Override
        public AlertDialog.Builder setCustomTitle(View customTitleView) {
            return setCustomTitleView(customTitleView);
        }

        @Override
        public AlertDialog.Builder setIcon(int iconId) {
            return setIconResource(iconId);
        }

        @Override
        public AlertDialog.Builder setIcon(Drawable icon) {
            return setIconDrawable(icon);
        }

        @Override
        public AlertDialog.Builder setIconAttribute(int attrId) {
            return setIconFromAttribute(attrId);
        }

        @Override
        public AlertDialog.Builder setInverseBackgroundForced(boolean useInverseBackground) {
            return setInverseBackgroundFlag(useInverseBackground);
        }

        @Override
        public AlertDialog.Builder setItems(int itemsId, DialogInterface.OnClickListener listener) {
            return setItemsResource(itemsId, listener);
        }

        @Override
        public AlertDialog.Builder setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
            return setItemsArray(items, listener);
        }

        @Override
        public AlertDialog.Builder setMessage(int messageId) {
            return setMessageResource(messageId);
        }

        @Override
        public AlertDialog.Builder setMessage(CharSequence message) {
            return setMessageText(message);
        }

        @Override
        public AlertDialog.Builder setMultiChoiceItems(int itemsId, boolean[] checkedItems,
                DialogInterface.OnMultiChoiceClickListener listener) {
            return setMultiChoiceItemsResource(itemsId, checkedItems, listener);
        }

        @Override
        public AlertDialog.Builder setMultiChoiceItems(Cursor cursor, String isCheckedColumn, String labelColumn,
                DialogInterface.OnMultiChoiceClickListener listener) {
            return setMultiChoiceCursor(cursor, isCheckedColumn, labelColumn, listener);
        }

        @Override
        public AlertDialog.Builder setMultiChoiceItems(CharSequence[] items, boolean[] checkedItems,
                DialogInterface.OnMultiChoiceClickListener listener) {
            return setMultiChoiceItemsArray(items, checkedItems, listener);
        }

        @Override
        public AlertDialog.Builder setNegativeButton(int negativeButtonId, DialogInterface.OnClickListener listener) {
            return setNegativeButtonResource(negativeButtonId, listener);
        }

        @Override
        public AlertDialog.Builder setNegativeButton(CharSequence negativeButtonText, DialogInterface.OnClickListener listener) {
            return setNegativeButtonText(negativeButtonText, listener);
        }

        @Override
        public AlertDialog.Builder setNeutralButton(int neutralButtonId, DialogInterface.OnClickListener listener) {
            return setNeutralButtonResource(neutralButtonId, listener);
        }

        @Override
        public AlertDialog.Builder setNeutralButton(CharSequence neutralButtonText, DialogInterface.OnClickListener listener) {
            return setNeutralButtonText(neutralButtonText, listener);
        }

        @Override
        public AlertDialog.Builder setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
            return setCancelListener(onCancelListener);
        }

        @Override
        public AlertDialog.Builder setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
            return setDismissListener(onDismissListener);
        }

        @Override
        public AlertDialog.Builder setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
            return setItemSelectedListener(listener);
        }

        @Override
        public AlertDialog.Builder setOnKeyListener(DialogInterface.OnKeyListener onKeyListener) {
            return setKeyListener(onKeyListener);
        }

        @Override
        public AlertDialog.Builder setPositiveButton(int positiveButtonId, DialogInterface.OnClickListener listener) {
            return setPositiveButtonResource(positiveButtonId, listener);
        }

        @Override
        public AlertDialog.Builder setPositiveButton(CharSequence positiveButtonText, DialogInterface.OnClickListener listener) {
            return setPositiveButtonText(positiveButtonText, listener);
        }

        @Override
        public AlertDialog.Builder setSingleChoiceItems(int itemsId, int checkedItem, DialogInterface.OnClickListener listener) {
            return setSingleChoiceItemsResource(itemsId, checkedItem, listener);
        }

        @Override
        public AlertDialog.Builder setSingleChoiceItems(Cursor cursor, int checkedItem, String labelColumn,
                DialogInterface.OnClickListener listener) {
            return setSingleChoiceCursor(cursor, checkedItem, labelColumn, listener);
        }

        @Override
        public AlertDialog.Builder setSingleChoiceItems(ListAdapter adapter, int checkedItem,
                DialogInterface.OnClickListener listener) {
            return setSingleChoiceAdapter(adapter, checkedItem, listener);
        }

        @Override
        public AlertDialog.Builder setSingleChoiceItems(CharSequence[] items, int checkedItem,
                DialogInterface.OnClickListener listener) {
            return setSingleChoiceArray(items, checkedItem, listener);
        }

        @Override
        public AlertDialog.Builder setTitle(int titleId) {
            return setTitleResource(titleId);
        }

        @Override
        public AlertDialog.Builder setTitle(CharSequence title) {
            return setTitleText(title);
        }

        @Override
        public AlertDialog.Builder setView(View view) {
            return setViewOnly(view);
        }

        /**
         * 设置是否夜间模式
         */
        public Builder setLightStyle(boolean isNightMode) {
            // The value is only stored as params.isNightMode. create passes it to the
            // BrowserAlertDialog constructor, which hands it to the controller.
            params.isNightMode = isNightMode;
            return this;
        }

        /**
         * 上下文
         */
        @Override
        public Context getContext() {
            // Returns the themed wrapper made in the constructor, not the context the caller
            // passed in.
            return params.context;
        }

        /**
         * 设置标题
         * @param titleId the resource id of the text to display in the title of the custom dialog.
         */
        public Builder setTitleResource(int titleId){
            // An unknown title id is swallowed and leaves any earlier title in place. The other
            // resource-id setters below let Resources.NotFoundException propagate.
            try {
                params.title = params.context.getText(titleId);
            }catch (Resources.NotFoundException ex){
                return this;
            }
            return this;
        }

        /** Set the title using the given text. */
        public Builder setTitleText(CharSequence title) {
            params.title = title;
            return this;
        }

        /** Specify a custom view to be placed at the top of the dialog instead of a title. */
        public Builder setCustomTitleView(View customTitleView) {
            params.customView = customTitleView;
            return this;
        }

        /**
         * Set the message to display using the given resource id.
         *
         * @param messageId the resource id of the text to display in the message of
         *     the created dialog.
         */
        public Builder setMessageResource(int messageId) {
            params.message = params.context.getText(messageId);
            return this;
        }

        /**
         * Set the message to display using the given text.
         *
         * @param message the the text to display in the message of the created dialog.
         */
        public Builder setMessageText(CharSequence message) {
            params.message = message;
            return this;
        }

        /**
         * 设置资源图标
         * @param iconId the resource id of the icon to be displayed in the
         *     created dialog.
         */
        public Builder setIconResource(int iconId) {
            params.titleResId = iconId;
            return this;
        }

        /**
         * Set the icon for the dialog using the given drawable.
         *
         * @param icon Drawable to use as the icon or {@code null} to not display
         *     an icon.
         */
        public Builder setIconDrawable(Drawable icon) {
            params.icon = icon;
            return this;
        }

        /**
         * 从可变属性配置中获取图标id
         * @param attrId the resource id of an attribute in the current theme from
         *     which to obtain the icon.
         */
        public Builder setIconFromAttribute(int attrId) {
            TypedValue outValue = new TypedValue();
            // References are resolved (third argument true). If attrId is not defined in the
            // theme, outValue.resourceId stays 0.
            params.context.getTheme().resolveAttribute(attrId, outValue, true);
            params.titleResId = outValue.resourceId;
            return this;
        }

        /**
         * Set a listener to be invoked when the positive button of the dialog is pressed.
         * @param positiveButtonId the resource id of the text to display in the
         *     positive button.
         * @param listener The {@link DialogInterface.OnClickListener} to use.
         */
        public Builder setPositiveButtonResource(int positiveButtonId, final DialogInterface.OnClickListener listener) {
            params.positiveText = params.context.getText(positiveButtonId);
            params.positiveListener = listener;
            return this;
        }

        /**
         * Set a listener to be invoked when the positive button of the dialog is pressed.
         * @param positiveButtonText The text to display in the positive button.
         * @param listener The {@link DialogInterface.OnClickListener} to use.
         */
        public Builder setPositiveButtonText(CharSequence positiveButtonText, final DialogInterface.OnClickListener listener) {
            params.positiveText = positiveButtonText;
            params.positiveListener = listener;
            return this;
        }

        public Builder setButtonStyle(DialogStyle.BtnStyle titleStyle) {
            params.titleStyle = titleStyle;
            return this;
        }

        /**
         * Set a listener to be invoked when the negative button of the dialog is pressed.
         * @param negativeButtonId the resource id of the text to display in the
         *     negative button.
         * @param listener The {@link DialogInterface.OnClickListener} to use.
         */
        public Builder setNegativeButtonResource(int negativeButtonId, final DialogInterface.OnClickListener listener) {
            params.negativeText = params.context.getText(negativeButtonId);
            params.negativeListener = listener;
            return this;
        }

        /**
         * Set a listener to be invoked when the negative button of the dialog is pressed.
         * @param negativeButtonText The text to display in the negative button.
         * @param listener The {@link DialogInterface.OnClickListener} to use.
         */
        public Builder setNegativeButtonText(CharSequence negativeButtonText, final DialogInterface.OnClickListener listener) {
            params.negativeText = negativeButtonText;
            params.negativeListener = listener;
            return this;
        }

        /**
         * Set a listener to be invoked when the neutral button of the dialog is pressed.
         * @param neutralButtonId the resource id of the text to display in the
         *     neutral button.
         * @param listener The {@link DialogInterface.OnClickListener} to use.
         */
        public Builder setNeutralButtonResource(int neutralButtonId, final DialogInterface.OnClickListener listener) {
            params.neutralText = params.context.getText(neutralButtonId);
            params.neutralListener = listener;
            return this;
        }

        /**
         * Set a listener to be invoked when the neutral button of the dialog is pressed.
         * @param neutralButtonText The text to display in the neutral button.
         * @param listener The {@link DialogInterface.OnClickListener} to use.
         */
        public Builder setNeutralButtonText(CharSequence neutralButtonText, final DialogInterface.OnClickListener listener) {
            params.neutralText = neutralButtonText;
            params.neutralListener = listener;
            return this;
        }

        /**
         * @param cancelable whether the dialog is cancelable or not.
         */
        public Builder setCancelableFlag(boolean cancelable) {
            // Stored as autoDismiss. create uses it for setCancelable and also to decide whether
            // touch-outside behaviour is configured at all.
            params.autoDismiss = cancelable;
            return this;
        }

        /**
         * Sets the callback that will be called if the dialog is canceled.
         *
         * @see #setCancelableFlag(boolean)
         * @see #setOnDismissListener(DialogInterface.OnDismissListener)
         * @param onCancelListener the listener to be invoked
         */
        public Builder setCancelListener(DialogInterface.OnCancelListener onCancelListener) {
            params.cancelListener = onCancelListener;
            return this;
        }

        /**
         * Sets the callback that will be called when the dialog is dismissed for any reason.
         *
         * @param onDismissListener the listener to be invoked
         */
        public Builder setDismissListener(DialogInterface.OnDismissListener onDismissListener) {
            params.dismissListener = onDismissListener;
            return this;
        }

        /**
         * Sets the callback that will be called if a key is dispatched to the dialog.
         *
         * @param onKeyListener the listener to be invoked
         */
        public Builder setKeyListener(DialogInterface.OnKeyListener onKeyListener) {
            params.keyListener = onKeyListener;
            return this;
        }

        /**
         * 文字资源索引, 设置点击项目
         *
         * @param itemsId the resource id of an array i.e. android:entries property.
         * @param listener the listener to handle item click events.
         */
        public Builder setItemsResource(int itemsId, final DialogInterface.OnClickListener listener) {
            // getTextArray throws Resources.NotFoundException for an unknown array id.
            params.items = params.context.getResources().getTextArray(itemsId);
            params.itemClickListener = listener;
            return this;
        }

        /**
         * 设置资源阵列, 设置点击项目
         *
         * @param items the text of the items to be displayed in the list.
         * @param listener the listener to handle item click events.
         */
        public Builder setItemsArray(CharSequence[] items, final DialogInterface.OnClickListener listener) {
            params.items = items;
            params.itemClickListener = listener;
            return this;
        }

        /**
         * @param adapter The {@link ListAdapter} to supply the list of items
         *     to display.
         * @param listener The listener that will be called when an item is clicked.
         */
        public Builder setAdapterItems(final ListAdapter adapter, final DialogInterface.OnClickListener listener) {
            params.adapter = adapter;
            params.itemClickListener = listener;
            return this;
        }

        /**
         * @param cursor The cursor to retrieve the items from.
         * @param listener The listener that will be called
         *     when an item is clicked.
         * @param labelColumn The column name on the cursor containing the string to display
         *     in the label.
         */
        public Builder setCursorItems(final Cursor cursor, final DialogInterface.OnClickListener listener, final String labelColumn) {
            // Cursor setters do not clear params.items or params.adapter set earlier. Which source
            // is shown is decided when params are applied to the controller.
            params.cursor = cursor;
            params.labelColumn = labelColumn;
            params.itemClickListener = listener;
            return this;
        }

        /**
         * 设置多项选择Items
         * @param itemsId the resource id of an array of the items to show.
         * @param checkedItems specifies which items are checked.
         * @param listener notified when an item on the list is clicked.
         */
        public Builder setMultiChoiceItemsResource(int itemsId, boolean[] checkedItems, final DialogInterface.OnMultiChoiceClickListener listener) {
            params.items = params.context.getResources().getTextArray(itemsId);
            params.onMultiChoiceClickListener = listener;
            params.checkedItems = checkedItems;
            // isMultiChoice and isSingleChoice are set by these setters but never cleared by any
            // setter. For example, calling setItemsArray after this keeps the list in multi-choice
            // mode.
            params.isMultiChoice = true;
            return this;
        }

        /**
         * 设置多项选择Items
         * @param items the text of the items to be displayed in the list.
         * @param checkedItems specifies which items are checked.
         * @param listener notified when an item on the list is clicked.
         */
        public Builder setMultiChoiceItemsArray(CharSequence[] items, boolean[] checkedItems, final DialogInterface.OnMultiChoiceClickListener listener) {
            params.items = items;
            params.onMultiChoiceClickListener = listener;
            params.checkedItems = checkedItems;
            params.isMultiChoice = true;
            return this;
        }

        /**
         * Set a list of items, provided by a cursor, to be displayed in the dialog as the content
         * with multiple choice.
         *
         * @param cursor the cursor used to provide the items.
         * @param isCheckedColumn specifies the column name on the cursor to use to determine
         *        whether a checkbox is checked or not.
         * @param labelColumn The column name on the cursor containing the string to display in the
         *        label.
         * @param listener notified when an item on the list is clicked.
         */
        public Builder setMultiChoiceCursor(Cursor cursor, String isCheckedColumn, String labelColumn,
                final DialogInterface.OnMultiChoiceClickListener listener) {
            params.cursor = cursor;
            params.onMultiChoiceClickListener = listener;
            params.checkedColumn = isCheckedColumn;
            params.labelColumn = labelColumn;
            params.isMultiChoice = true;
            return this;
        }

        /**
         * Set a list of items to be displayed in the dialog as the content with single choice.
         *
         * @param itemsId the resource id of an array i.e. android:entries property
         * @param checkedItem specifies which item is checked.
         * @param listener notified when an item on the list is clicked.
         */
        public Builder setSingleChoiceItemsResource(int itemsId, int checkedItem, final DialogInterface.OnClickListener listener) {
            params.items = params.context.getResources().getTextArray(itemsId);
            params.itemClickListener = listener;
            params.checkedItem = checkedItem;
            params.isSingleChoice = true;
            return this;
        }

        /**
         * Set a list of items, provided by a cursor, to be displayed in the dialog as the content
         * with single choice.
         *
         * @param cursor the cursor to retrieve the items from.
         * @param checkedItem specifies which item is checked.
         * @param labelColumn The column name on the cursor containing the string to display in the
         *        label.
         * @param listener notified when an item on the list is clicked.
         */
        public Builder setSingleChoiceCursor(Cursor cursor, int checkedItem, String labelColumn, final DialogInterface.OnClickListener listener) {
            params.cursor = cursor;
            params.itemClickListener = listener;
            params.checkedItem = checkedItem;
            params.labelColumn = labelColumn;
            params.isSingleChoice = true;
            return this;
        }

        /**
         * Set a list of items to be displayed in the dialog as the content with single choice.
         *
         * @param items the items to be displayed.
         * @param checkedItem specifies which item is checked.
         * @param listener notified when an item on the list is clicked.
         */
        public Builder setSingleChoiceArray(CharSequence[] items, int checkedItem, final DialogInterface.OnClickListener listener) {
            params.items = items;
            params.itemClickListener = listener;
            params.checkedItem = checkedItem;
            params.isSingleChoice = true;
            return this;
        }

        /**
         * Set a list of items, provided by a ListAdapter, to be displayed in the dialog as the
         * content with single choice.
         *
         * @param adapter the ListAdapter to provide access to the data backing the list.
         * @param checkedItem specifies which item is checked.
         * @param listener notified when an item on the list is clicked.
         */
        public Builder setSingleChoiceAdapter(final ListAdapter adapter, final int checkedItem, final DialogInterface.OnClickListener listener) {
            params.adapter = adapter;
            params.itemClickListener = listener;
            params.checkedItem = checkedItem;
            params.isSingleChoice = true;
            return this;
        }

        /**
         * @param listener notified when an item on the list is selected.
         */
        public Builder setItemSelectedListener(final AdapterView.OnItemSelectedListener listener) {
            params.onItemSelectedListener = listener;
            return this;
        }

        /**
         * Set a custom view to be the contents of the Dialog.
         *
         * @param view the view to use as the contents of the Dialog.
         */
        public Builder setViewOnly(View view) {
            params.contentView = view;
            // Clears hasViewSpacing so that spacing from an earlier setViewWithPadding is not
            // used. The stored spacing values themselves are left as they were.
            params.hasViewSpacing = false;
            return this;
        }

        /**
         * Set a custom view to be the contents of the Dialog, specifying the
         * spacing to appear around that view.
         *
         * @param view The view to use as the contents of the Dialog.
         * @param viewSpacingLeft Spacing between the left edge of the view and the dialog frame
         * @param viewSpacingTop Spacing between the top edge of the view and the dialog frame
         * @param viewSpacingRight Spacing between the right edge of the view and the dialog frame
         * @param viewSpacingBottom Spacing between the bottom edge of the view and the dialog frame
         */
        public Builder setViewWithPadding(View view, int viewSpacingLeft, int viewSpacingTop, int viewSpacingRight, int viewSpacingBottom) {
            params.contentView = view;
            // The four spacing values take effect only while hasViewSpacing is true. A later
            // setViewOnly turns them off.
            params.hasViewSpacing = true;
            params.viewSpacingLeft = viewSpacingLeft;
            params.viewSpacingTop = viewSpacingTop;
            params.viewSpacingRight = viewSpacingRight;
            params.viewSpacingBottom = viewSpacingBottom;
            return this;
        }

        /**
         * Sets the Dialog to use the inverse background.
         *
         * @param useInverseBackground Whether to use the inverse background
         */
        public Builder setInverseBackgroundFlag(boolean useInverseBackground) {
            params.fullWidthButtons = useInverseBackground;
            return this;
        }

        public Builder setAnimationStyle(int textGravity) {
            params.textGravity = textGravity;
            return this;
        }

        public Builder setRomAttribute(DialogRomAttribute romAttribute) {
            if (romAttribute != null) {
                // A null argument leaves the current romAttribute untouched.
                params.romAttribute = romAttribute;
                return this;
            }
            return this;
        }

        @Override
        public AlertDialog create() {
            // The default theme is chosen only when none was given. On a ROM where
            // DialogStyle.isRom4 is false, with a dimmed attribute whose gravity is not CENTER,
            // the old bottom sheet style is used. Every other case gets BrowserDialogStyle.
            if (themeResId == 0) {
                if (!DialogStyle.isRom4() && params.romAttribute.isDimmed() &&
                        params.romAttribute.getGravity() != DialogRomAttribute.CustomGravity.CENTER) {
                    themeResId = R.style.BottomSheetStyleOld;
                } else {
                    themeResId = R.style.BrowserDialogStyle;
                }
            }

            // The themed wrapper becomes the dialog's context. dismissForActivity reaches the
            // Activity by unwrapping it.
            BrowserAlertDialog dialog = new BrowserAlertDialog(params.context, themeResId, params.isNightMode);
            // Content goes into the controller here. installContent only runs later, from onCreate
            // on first show.
            params.apply(dialog.controller);
            // This calls the overridden setCancelable, so the flag is handed to the controller.
            dialog.setCancelable(params.autoDismiss);
            // 可取消时，按ROM属性和按钮配置决定点击外部是否关闭
            if (params.autoDismiss) {
                // Touch-outside closing is configured only when the dialog is cancelable. When
                // isRom4 is false and the dialog is dimmed, an outside touch never closes it.
                // Otherwise it closes when a negative button exists and the attribute has no
                // shadow, or when the attribute is cancelable. && binds tighter than ||, so
                // isCancelable alone is enough. Example: negativeText set, isShadow true and
                // isCancelable false gives false.
                if (!DialogStyle.isRom4() && params.romAttribute.isDimmed()) {
                    dialog.setCanceledOnTouchOutside(false);
                } else if (params.negativeText != null && !params.romAttribute.isShadow() || params.romAttribute.isCancelable()) {
                    dialog.setCanceledOnTouchOutside(true);
                } else {
                    dialog.setCanceledOnTouchOutside(false);
                }
            }
            // Cancel and dismiss listeners are set even when null. The key listener is set only
            // when one was given.
            dialog.setOnCancelListener(params.cancelListener);
            dialog.setOnDismissListener(params.dismissListener);
            if (params.keyListener != null) {
                dialog.setOnKeyListener(params.keyListener);
            }

            return dialog;
        }

        @Override
        public AlertDialog show() {
            // The dialog is always created and returned. It is shown only when getContext passes
            // isContextAlive; otherwise the caller gets a dialog that is not showing.
            AlertDialog dialog = create();
            if (DialogUtils.isContextAlive(getContext())) {
                dialog.show();
            }
            return dialog;
        }
    }
}
