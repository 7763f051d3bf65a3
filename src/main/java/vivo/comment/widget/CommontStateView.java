/*
 * Shows one child view chosen by a comment-list state: loading, comments forbidden, no data,
 * network error or a default view. Each state's view is created lazily on first use and cached in
 * its field, so switching back to a state reuses the same instance instead of inflating again.
 * Callers change state through setViewState or setViewStateFocus. Both go through showState, which
 * clears the children, attaches the chosen view, notifies the optional ViewActionListener and
 * reapplies any configured images. Subclasses can override the layout-id getters,
 * createLayoutParams and onInit to change what is shown.
 */
package vivo.comment.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.ui.view.RefreshableView;
import com.vivo.video.baselibrary.ui.view.net.NetErrorPageView;
import com.vivo.video.baselibrary.utils.DebugLog;
import com.vivo.video.baselibrary.utils.ResourceUtils;

import vivo.comment.R;
import vivo.comment.TextStyleConfig;

public class CommontStateView extends FrameLayout {

    public static final String TAG = "CommontStateView";

    public static final int STATE_LOADING = 0;//加载中
    public static final int STATE_FORBIDDEN = 1; // 禁止评论
    public static final int STATE_NO_DATA = 2;
    public static final int STATE_ERROR = 3;
    public static final int STATE_DEFAULT = 4;


    @IntDef({STATE_LOADING, STATE_FORBIDDEN, STATE_NO_DATA, STATE_ERROR, STATE_DEFAULT})
    public @interface CommentViewState {}

    private View loadingView;
    private View forbiddenView;
    private View noDataView;
    private View errorView;
    private View defaultView;

    private View currentView;

    /**
     * Starts as STATE_LOADING, but every constructor chains to the three-argument one, which
     * overwrites it from the status attribute before the first showState.
     */
    @CommentViewState
    public int state = STATE_LOADING;

    //状态获取
    public int getStatus() {
        return state;
    }

    public CommontStateView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommontStateView, defStyleAttr, 0);
        // With no status attribute, including when attrs is null, the state becomes STATE_DEFAULT,
        // so a view built in code first shows the default view rather than the loading one.
        state = a.getInt(R.styleable.CommontStateView_status, STATE_DEFAULT);
        Logger.info(TAG, "CommontStateView.state:" + state);
        refreshState();
        a.recycle();
    }

    public CommontStateView(@NonNull Context context) {
        this(context, null);
    }

    public CommontStateView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private ViewActionListener showListener;

    public void setShowListener(@NonNull ViewActionListener listener) {
        // Registering the listener already held does nothing. A new listener is told at once,
        // through onShow, which view and state are current, because the per-state callbacks in
        // showState fire only on later changes.
        if (listener == showListener) {
            return;
        }
        showListener = listener;
        showListener.onShow(currentView, state);
    }

    /**
     * 状态未变化时不刷新
     */
    public void setViewState(@CommentViewState int state) {
        if (this.state == state) {
            return;
        }
        this.state = state;
        showState(state);
    }
    /**
     * 无论状态是否变化都刷新
     */
    public void setViewStateFocus(@CommentViewState int state) {
        this.state = state;
        showState(state);
    }

    protected void applyCustomImages() {
        applyNoDataImage();
        applyForbiddenImage();
    }

    public View getErrorView() {
        // Builds a new NetErrorPageView on every call. obtainErrorView keeps the first one, so
        // only that cached instance is displayed and receives the listener from
        // setErrorViewListener.
        return new NetErrorPageView(getContext());
    }

    protected int getLoadingView() {
        return HostApp.isKaixinkan()?
                R.layout.small_video_comment_loading_view_ugc: R.layout.small_video_comment_loading_view;
    }
    protected int getForbiddenView() {
        return R.layout.small_video_comment_forbidden_view;
    }

    protected int getNoDataView() {
        return HostApp.isKaixinkan()? R.layout.ugc_small_video_comment_no_data_view : R.layout.small_video_comment_no_data_view;
    }

    private void refreshState() {
        showState(state);
        // onInit is a subclass hook that runs during construction, after the first state view is
        // already attached.
        onInit();
    }

    protected void onInit() {
    }

    protected View obtainLoadingView() {
        if (loadingView == null) {
            // Inflated with a null root, so the layout's root gets no parent params. showState
            // supplies params from createLayoutParams when attaching. The instance is cached and
            // reused on each later switch to this state.
            loadingView = inflate(getContext(), getLoadingView(), null);
        }
        return loadingView;
    }

    protected View obtainForbiddenView() {
        if (forbiddenView == null) {
            forbiddenView = inflate(getContext(), getForbiddenView(), null);
        }
        return forbiddenView;
    }

    protected View obtainNoDataView() {
        if (noDataView == null) {
            noDataView = inflate(getContext(), getNoDataView(), null);
        }

        return noDataView;
    }

    private View obtainErrorView() {
        if (errorView == null) {
            errorView = getErrorView();
        }
        return errorView;
    }

    /**
     * obtainDefaultView inflates whatever id this returns, or uses an empty view for -1; this class
     * returns -1.
     */
    protected int getDefaltView() {
        return -1;
    }
    protected View obtainDefaultView() {
        if (defaultView == null) {
            int layoutId = getDefaltView();
            defaultView = layoutId == -1 ? new View(getContext()) : inflate(getContext(), layoutId, null);
        }
        return defaultView;
    }

    private void showState(@CommentViewState int state) {

        // Clears whatever view is attached, so the container only holds the view for the state
        // being shown.
        removeAllViews();
        // An unrecognised state skips every case and keeps this value: the cached loading view if
        // one was inflated, or null, which leads to the exception below.
        currentView = loadingView;
        switch (state) {
            // Each case calls a different ViewActionListener method: loading onBind, forbidden
            // onHide, no data onTouch, error onRelease, default onExpose. A listener tells the
            // states apart by which method it receives.
            case STATE_LOADING:
                currentView = obtainLoadingView();
                if (showListener != null) {
                    showListener.onBind(currentView);
                }
                break;
            case STATE_FORBIDDEN:
                currentView = obtainForbiddenView();
                if (showListener != null) {
                    showListener.onHide(currentView);
                }
                break;
            case STATE_NO_DATA:
                currentView = obtainNoDataView();
                if (showListener != null) {
                    showListener.onTouch(currentView);
                }
                break;
            case STATE_ERROR:
                currentView = obtainErrorView();
                if (showListener != null) {
                    showListener.onRelease(currentView);
                }
                break;
            case STATE_DEFAULT:
                currentView = obtainDefaultView();
                if (showListener != null) {
                    showListener.onExpose(currentView);
                }
                break;
            default:
                DebugLog.logError(TAG, "un suport state : " + state);
                break;
        }
        // Also reached when an overridden obtain method returns null.
        if (currentView == null) {
            throw new IllegalStateException("Not support state, or can not inflate view. State = " + this.state);
        }

        LayoutParams params = createLayoutParams();
        addView(currentView, 0, params);
        // Runs after addView because the image lookups use findViewById on this container, which
        // only searches the child that is currently attached.
        applyCustomImages();

    }
    protected LayoutParams createLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void setErrorViewListener(RefreshableView.OnRefreshListener listener) {
        // Creates the error view ahead of time, so a refresh listener can be attached before the
        // error state is first shown. An error view from an overridden getErrorView that is not a
        // RefreshableView is left unchanged.
        if (errorView == null) {
            obtainErrorView();
        }
        if (errorView instanceof RefreshableView) {
            ((RefreshableView) errorView).setOnRefreshListener(listener);
        }
    }

    private void applyNoDataImage() {
        // Skipped in the video player host. Otherwise the id from getDefaultColor is used as a
        // drawable resource for the no-data image. Zero means no override, and the ImageView is
        // only found while the no-data layout is the attached child.
        if (HostApp.isVideoPlayer()) {
            return;
        }
        int resId = TextStyleConfig.getInstance().getDefaultColor();
        if (resId == 0) {
            return;
        }
        ImageView iv = (ImageView) findViewById(R.id.video_comment_no_data_iv);
        if (iv == null) {
            return;
        }
        iv.setImageDrawable(ResourceUtils.getDrawableFromResource(resId));
    }

    private void applyForbiddenImage() {
        // Same flow as applyNoDataImage, using the id from getTextColor for the forbidden-state
        // image.
        if (HostApp.isVideoPlayer()) {
            return;
        }
        int resId = TextStyleConfig.getInstance().getTextColor();
        if (resId == 0) {
            return;
        }
        ImageView iv = (ImageView) findViewById(R.id.video_comment_forbidden_iv);
        if (iv == null) {
            return;
        }
        iv.setImageDrawable(ResourceUtils.getDrawableFromResource(resId));
    }
}
