package com.vivo.video.online;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.content.common.baseutils.GlobalContext;
import com.vivo.news.init.network.NetworkInitializer;
import com.vivo.video.baselibrary.LibraryContext;
import com.vivo.video.baselibrary.model.DataSource;
import com.vivo.video.export.init.RouterInitTask;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.online.shortvideo.category.source.CategoryLocalDataSource;
import com.vivo.video.online.storage.Category;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Starts a video screen the way the app opens it (an intent with the extras its callers put) after
 * the parts of the app's start its pages need (contexts, network, routes), and reads back the texts it shows once the
 * content server has answered.
 */
public final class Screens {

    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    private Screens() {
    }

    public static void startNetwork() {
        Application app = RuntimeEnvironment.getApplication();
        LibraryContext.init(app);
        GlobalContext.set(app);
        new NetworkInitializer().doInit(app);
        new RouterInitTask().doInit(app);
        // No host app starts here, so no account either; the provider and keys an earlier test's
        // app start left would sign these requests in as that test's user.
        com.vivo.video.baselibrary.account.AccountManager.setProvider(null);
        com.vivo.video.baselibrary.account.AccountConstants.accountKey = null;
        com.vivo.video.baselibrary.account.AccountConstants.tokenKey = null;
    }

    /**
     * The account app's part of a sign-in and the app start's part of it: the system account the
     * account SDK reads, the feed side's account and the news account behind the video module's,
     * all made anew, as a process starts with no SDK client yet.
     */
    public static void signIn(String openId) {
        signedOut();
        addAccount(openId);
        if (!com.vivo.video.baselibrary.account.AccountManager.isLoggedIn()) {
            throw new AssertionError("not signed in");
        }
    }

    /** The app start's part: the accounts made anew, no one signed in yet. */
    public static void signedOut() {
        try {
            for (Class<?> type : new Class<?>[]{com.evmerel.account.sdk.AccountSdk.class,
                    com.evmerel.account.sdk.AccountHelper.class, com.vivo.content.common.account.AccountManager.class}) {
                java.lang.reflect.Field instance = type.getDeclaredField("instance");
                instance.setAccessible(true);
                instance.set(null, null);
            }
            java.lang.reflect.Constructor<com.vivo.news.account.AccountManager> create =
                    com.vivo.news.account.AccountManager.class.getDeclaredConstructor();
            create.setAccessible(true);
            java.lang.reflect.Field news = com.vivo.news.account.AccountManager.class.getDeclaredField("instance");
            news.setAccessible(true);
            news.set(null, create.newInstance());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // the account listeners of pages earlier tests left: a sign-in reaches each of them
        com.vivo.video.baselibrary.account.AccountManager.getListeners().clear();
        com.vivo.news.account.AccountManager.getInstance().register();
    }

    /** The account app's part of a sign-in: the system account the account SDK reads and tells the app's listeners of. */
    public static void addAccount(String openId) {
        Bundle data = new Bundle();
        data.putString("openid", openId);
        data.putString("vivoToken", "token-" + openId);
        android.accounts.AccountManager.get(RuntimeEnvironment.getApplication())
                .addAccountExplicitly(new android.accounts.Account(openId, "BBKOnLineService"), null, data);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Leaves no account, and no listener of the test's pages, for the tests after. */
    public static void signOut() {
        com.vivo.video.baselibrary.account.AccountManager.getListeners().clear();
        com.vivo.video.baselibrary.account.AccountManager.setProvider(null);
        com.vivo.video.baselibrary.account.AccountConstants.accountKey = null;
        com.vivo.video.baselibrary.account.AccountConstants.tokenKey = null;
    }

    /** Types the text into the comment editor that a tap opened, as its dialog shows, and sends it: the editor closes once sent. */
    public static void send(String text) {
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.edit_text) != null);
        Dialog editor = ShadowDialog.getLatestDialog();
        TextView input = editor.findViewById(R.id.edit_text);
        until(input::isShown); // the editor fades in
        seen(input).setText(text);
        tap(seen(editor.findViewById(R.id.send_btn)));
        until(() -> !editor.isShowing());
    }

    public static <T extends Activity> T open(Class<T> type, Bundle extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return openWith(type, intent);
    }

    /** Opens the activity with the intent (a link's, say); as the system does, the one the test opened before pauses under it. */
    public static <T extends Activity> T openWith(Class<T> type, Intent intent) {
        if (!OPENED.isEmpty()) {
            OPENED.get(OPENED.size() - 1).pause();
        }
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        OPENED.add(controller);
        return controller.get();
    }

    /**
     * Stops and destroys the activities the test opened: the video module's start registers its
     * activity tracker, whose count of started activities outlives the test's app.
     */
    public static void closeAll() {
        for (ActivityController<?> controller : OPENED) {
            (controller == OPENED.get(OPENED.size() - 1) ? controller.pause() : controller).stop().destroy();
        }
        OPENED.clear();
    }

    /** Runs the main looper until the activity shows the text (laid out at a phone's size). */
    public static boolean shows(Activity activity, String text) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            View root = activity.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2340, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 2340);
            if (texts(root).toString().contains(text)) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        System.out.println("shown: " + texts(activity.getWindow().getDecorView()));
        return false;
    }

    /**
     * What a user sees of the view: shown (it and its parents visible), in a window, with a width
     * and a height, and some of it on the screen.
     */
    public static <T extends View> T seen(T view) {
        // laid out at the window's own size (shows lays the page out at a phone's)
        view.getRootView().requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        if (!view.isShown() || !view.isAttachedToWindow() || view.getWidth() <= 0 || view.getHeight() <= 0
                || !view.getGlobalVisibleRect(new Rect())) {
            String hidden = view.isAttachedToWindow() ? "" : " (not in a window)";
            for (View v = view; hidden.isEmpty() && v.getParent() instanceof View; v = (View) v.getParent()) {
                hidden = v.getVisibility() != View.VISIBLE ? " (hidden by " + v + ")" : "";
            }
            throw new AssertionError("not seen: " + view + (view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "") + hidden);
        }
        return view;
    }

    /**
     * Whether the avatar, once its picture is loaded, is drawn round in its square: the picture at
     * its edges' middles, not at its corner (needs {@code @GraphicsMode(NATIVE)} and the image engine).
     */
    public static boolean round(ImageView avatar) {
        until(() -> avatar.getDrawable() instanceof BitmapDrawable);
        Bitmap drawn = Bitmap.createBitmap(seen(avatar).getWidth(), avatar.getHeight(), Bitmap.Config.ARGB_8888);
        avatar.draw(new Canvas(drawn));
        Bitmap loaded = ((BitmapDrawable) avatar.getDrawable()).getBitmap();
        int picture = loaded.getPixel(loaded.getWidth() / 2, loaded.getHeight() / 2);
        return drawn.getPixel(avatar.getWidth() / 2, 2) == picture && drawn.getPixel(2, avatar.getHeight() / 2) == picture
                && drawn.getPixel(1, 1) != picture;
    }

    /** Runs the main looper until the condition holds. */
    public static void until(java.util.function.BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no answer from the content server");
            }
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
    }

    /** Waits until the page that a feed's scroll to its end loads has landed and is laid out: the list lets go of a tap while its rows land. */
    public static void untilLaidOut(com.vivo.support.browser.ui.pulltorefresh.LoadMoreListView list) {
        until(() -> !list.isLoading() && !list.isLayoutRequested());
    }

    /** The texts of a list's row as its adapter binds it. */
    @SuppressWarnings("unchecked")
    public static List<String> row(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return texts(holder.itemView);
    }

    /** The texts of every row the lists with this id in the view tree bind. */
    public static List<String> rows(View view, int listId) {
        List<String> out = new ArrayList<>();
        if (view instanceof RecyclerView && view.getId() == listId && ((RecyclerView) view).getAdapter() != null) {
            for (int i = 0; i < ((RecyclerView) view).getAdapter().getItemCount(); i++) {
                out.addAll(row((RecyclerView) view, i));
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(rows(((ViewGroup) view).getChildAt(i), listId));
            }
        }
        return out;
    }

    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** The text view in the view's tree that reads the text, or null. */
    public static TextView text(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = text(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Whether the video categories the app fetched are stored. */
    public static boolean categoriesStored() {
        boolean[] found = {false};
        CategoryLocalDataSource.create().loadList(new DataSource.ListCallback<Category>() {
            @Override
            public void onList(List<Category> categories) {
                found[0] = !categories.isEmpty();
            }

            @Override
            public void onError(NetException e) {
            }
        }, null);
        return found[0];
    }

    /** Taps through a new user's gesture guide over the small-video page, if it shows: its steps, each over the whole page, go a tap each. */
    public static void throughTheGuide(View page) {
        View guide = page.findViewById(R.id.small_video_ll_double_click_layout);
        for (int step = 0; step < 3 && guide != null && ((View) guide.getParent()).isShown(); step++) {
            tap(seen((View) guide.getParent()));
        }
    }

    /** A finger's drag leftwards across the view, on the screen as the window hands it on. */
    public static void drag(View view, int distance) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() * 3 / 4f;
        float y = at[1] + view.getHeight() / 2f;
        long down = android.os.SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 20; i++) {
            view.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + 10 * i, android.view.MotionEvent.ACTION_MOVE, x - distance * i / 20f, y, 0));
        }
        view.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + 210, android.view.MotionEvent.ACTION_UP, x - distance, y, 0));
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Forgets the app's last tap (ClickUtils), which a test before this one may have left later on its clock. */
    public static void noRecentTap() throws ReflectiveOperationException {
        java.lang.reflect.Field last = com.vivo.browser.utils.ClickUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
    }

    /** A finger's tap on the screen at the middle of the view. */
    public static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
