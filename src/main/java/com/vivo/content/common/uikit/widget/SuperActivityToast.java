package com.vivo.content.common.uikit.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.StringRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.browser.feeds.R;
import com.vivo.support.browser.utils.FontManager;
import com.vivo.support.browser.utils.ToastUtil;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * Toast drawn in its own overlay window. Instances pass through one shared queue and are shown one
 * at a time by ToastHandler.
 */
public class SuperActivityToast {

    /**
     * Shared by all instances. It is created by the ToastHandler constructor, so it stays null
     * until the first show() or dismiss(). The head is the toast showing or about to show.
     */
    private static LinkedList<SuperActivityToast> queue;
    private Context context;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;

    /**
     * Lenght of how long the Toast is displayed on the screen.
     */
    private int duration = 2000;

    /**
     * The View shown by the {@link SuperActivityToast}.
     */
    private View view;

    /**
     * String resource Id shown as a plain toast when the {@link SuperActivityToast} window cannot be added.
     */
    @StringRes
    private int messageResId;

    /**
     * Creates a {@link SuperActivityToast} shown in its own window near the bottom of the screen.<br><br>
     *
     * @param context The context to use. Usually your {@link android.app.Activity} object.
     * @param layoutId  The resource id of the layout to show.
     * @param isRecommend  To judge is this mast use in the recommend.
     */
    public SuperActivityToast(final Context context, final int layoutId, final boolean isRecommend) {

        // The application context is kept, so neither the window manager nor the resources hold on
        // to the caller's Activity.
        this.context = context.getApplicationContext();
        initLayoutParams(isRecommend);

        // Inflated with the caller's context, so its theme applies to the layout.
        final LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.view = layoutInflater.inflate(layoutId, null, false);

        // Passes the caller's context, not this.context, which is always the application context
        // and would never be an Activity.
        applyTypeface(context);
    }

    /**
     * apply typeface to all direct TextView children when not created from an Activity
     */
    private void applyTypeface (Context context) {
        // Only direct TextView children are changed; nested ones keep their typeface.
        if (context instanceof Activity || !(view instanceof ViewGroup)) {
            return;
        }
        Typeface typeface = Typeface.defaultFromStyle(Typeface.NORMAL);
        if ("DFPKingGothicGB".equals(FontManager.fontPath)) {
            typeface = FontManager.getInstance().getKingGothicTypeface();
        }
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View view = ((ViewGroup) this.view).getChildAt(i);
            if (view instanceof TextView) {
                ((TextView) view).setTypeface(typeface);
            }
        }
    }

    /**
     * Returns the {@link WindowManager}
     */
    public WindowManager getWindowManager() {

        return windowManager;
    }

    /**
     * Returns the {@link android.view.WindowManager.LayoutParams}
     */
    public WindowManager.LayoutParams getLayoutParams() {

        return layoutParams;
    }

    /**
     * Returns the {@link View}.
     */
    public View getView() {

        return view;
    }

    /**
     * Sets the String resource Id shown as a plain toast when the {@link SuperActivityToast} cannot be shown.
     *
     * @param messageResId
     *            The String resource Id of the fallback message.
     */
    public void setMessageResId(@StringRes final int messageResId) {

        this.messageResId = messageResId;
    }

    /**
     * Sets the duration of how long the {@link SuperActivityToast} is shown before it automatically hides itself.
     *
     * @param duration
     *            Lenght of how long the {@link SuperActivityToast} is displayed on the screen.
     */
    public void setDuration(final int duration) {

        this.duration = duration;
    }

    public int getDuration() {

        return this.duration;
    }

    public void show() {

        ToastHandler.getInstance().enqueue(this);
    }

    public void dismiss() {

        ToastHandler.getInstance().hideToast(this);
    }

    /**
     * View.isShown() is true only while the view is attached and visible all the way up.
     */
    public boolean isShowing() {

        if (view != null && view.isShown()) {
            return true;
        } else {
            return false;
        }
    }

    public void onShow(){

    }

    public void onVisibilityChanged(boolean visibilty){

    }

    private static class ToastHandler extends Handler {

        private static final int SHOW_TOAST = 1146306900;
        private static final int HIDE_TOAST = 1381187924;
        private static ToastHandler instance;

        /**
         * Handler() binds to the looper of the thread that first calls getInstance(). All show and
         * hide work runs there, and that thread must have a looper.
         */
        private ToastHandler() {
            super();
            queue = new LinkedList<SuperActivityToast>();
        }

        protected static synchronized ToastHandler getInstance() {

            if (instance != null) {
                return instance;
            } else {
                instance = new ToastHandler();
                return instance;
            }
        }

        /**
         * Queues a {@link SuperActivityToast}. If there is no {@link SuperActivityToast} currently being displayed then the added
         * {@link SuperActivityToast} will be shown immediately.
         *
         * @param superActivityToast
         *            The {@link SuperActivityToast} to show.
         */
        void enqueue(final SuperActivityToast superActivityToast) {

            // Always appended, so enqueuing the same toast twice shows it twice.
            queue.add(superActivityToast);
            sendNextToast();
        }

        /**
         * Queue the next {@link SuperActivityToast}.
         */
        private void sendNextToast() {

            // peek() returns null on an empty queue; the empty check below comes before any use.
            final SuperActivityToast superActivityToast = queue.peek();
            if(queue.isEmpty()){
                return;
            }
            // If the head is already showing, nothing is posted; its hide advances the queue.
            if(!superActivityToast.isShowing()) {
                Message message = obtainMessage(SHOW_TOAST);
                message.obj = superActivityToast;
                this.sendMessage(message);
            }
        }

        @Override
        public void handleMessage(final Message msg) {

            final SuperActivityToast justShow;
            switch (msg.what) {
                case SHOW_TOAST:
                    justShow = (SuperActivityToast) msg.obj;
                    showToast(justShow);
                    break;
                case HIDE_TOAST:
                    justShow = (SuperActivityToast) msg.obj;
                    hideToast(justShow);
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }

        /**
         * Show the first {@link SuperActivityToast} in the {@link LinkedList} queue.
         *
         * @param superActivityToast The {@link SuperActivityToast} to display.
         */
        private void showToast(final SuperActivityToast superActivityToast) {
            if(superActivityToast.isShowing()){
                return;
            }
            WindowManager wm = superActivityToast.getWindowManager();
            View view = superActivityToast.getView();
            if (wm != null) {
                try {
                    // Adding an overlay window can fail, for example without overlay permission.
                    // Then the plain fallback message is shown if set, and clearAll() drops every
                    // queued toast.
                    wm.addView(view, superActivityToast.getLayoutParams());
                } catch (Exception e1) {
                    LogUtils2.info("ManagerSuperActivityToast", "addView Exception: " + e1.toString());
                    if(superActivityToast.messageResId != 0){
                        ToastUtil.showLongToast(superActivityToast.messageResId);
                    }
                    clearAll();
                }
            }
            // Scheduled even after a failed add; the delay is in milliseconds (2000 by default).
            final Message message = obtainMessage(HIDE_TOAST);
            message.obj = superActivityToast;
            sendMessageDelayed(message, superActivityToast.getDuration());
        }

        /**
         * Hide the first {@link SuperActivityToast} in the {@link LinkedList} queue.
         *
         */
        void hideToast(final SuperActivityToast superActivityToast) {
            // A toast not on screen is dropped from the queue with its pending show; the next toast
            // is started only if it was the head.
            if(!superActivityToast.isShowing()){
                final boolean wasHead = queue.peek() == superActivityToast;
                removeMessages(SHOW_TOAST, superActivityToast);
                queue.remove(superActivityToast);
                if (wasHead) {
                    sendNextToast();
                }
                return;
            }
            // Cancels this toast's pending timed hide so a manual dismiss does not run a second
            // one.
            removeMessages(HIDE_TOAST,superActivityToast);
            WindowManager wm = superActivityToast.getWindowManager();
            View view = superActivityToast.getView();
            if (wm != null) {
                wm.removeView(view);
                // Assumes the toast just removed is the queue head.
                queue.poll();
                sendNextToast();
            }
        }

        void clearAll(){
            Iterator<SuperActivityToast> iterator = queue.iterator();
            while (iterator.hasNext()){
                SuperActivityToast superActivityToast = iterator.next();
                if(superActivityToast.getWindowManager() != null){
                    if(superActivityToast.isShowing()){
                        superActivityToast.getWindowManager().removeView(superActivityToast.getView());
                    }
                    // Pending show and hide messages are dropped so none fire for a removed toast.
                    removeMessages(SHOW_TOAST, superActivityToast);
                    removeMessages(HIDE_TOAST, superActivityToast);
                    iterator.remove();
                }
            }
        }

    }

    private void initLayoutParams(boolean isRecommend) {

        layoutParams = new WindowManager.LayoutParams();

        Context mContext = this.context;
        Context context = this.context;
        windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        layoutParams.format = PixelFormat.RGBA_8888;

        // Not focusable, so key input stays with the window behind.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // From API 26 apps must use TYPE_APPLICATION_OVERLAY for overlay windows; TYPE_PHONE is
        // used only below that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        layoutParams.x = 0;
        // With BOTTOM gravity, y is the offset up from the bottom edge.
        if (isRecommend) {
            layoutParams.y = (int) context.getResources().getDimension(R.dimen.recommend_toast_buttom_margin);
        } else {
            layoutParams.y = (int) context.getResources().getDimension(R.dimen.custom_toast_buttom_margin);
        }
        layoutParams.windowAnimations = R.style.custom_toast_anim_style;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // BOTTOM's vertical bits include CENTER_VERTICAL's, so the window sits at the bottom,
        // centred horizontally.
        layoutParams.gravity = Gravity.CENTER | Gravity.BOTTOM;
    }
}
