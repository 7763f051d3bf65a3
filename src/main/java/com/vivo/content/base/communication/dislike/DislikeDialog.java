/*
 * Shows a dislike-reason popup anchored to a view and reports the user's choice to a
 * CommentPanelCallback. When show() runs it applies style colors and icons, places the window
 * above, below or centred on the anchor, builds the first-page list and registers on EventBus. A
 * non-empty reasons list gives a 326dp two-level panel whose rows may open a second page through a
 * width and height animation; an empty or null list gives a single 72dp row. Picks are kept as an
 * index path in selectedPath, turned into an ItemKey by getSelection, passed to onItemSelected and
 * onResult, and then the dialog dismisses itself, which calls onHide and unregisters from
 * EventBus.
 */
package com.vivo.content.base.communication.dislike;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.content.base.communication.R;
import com.vivo.content.base.communication.emoji.drawable.CommentConfirmCallback;
import com.vivo.content.base.communication.emoji.drawable.CommentPanelCallback;
import com.vivo.content.base.communication.emoji.drawable.EmojiConfig;
import com.vivo.content.base.communication.emoji.drawable.EmojiPanelDrawables;
import com.vivo.content.base.communication.emoji.drawable.EmojiPanelStyle;
import com.vivo.content.base.communication.emoji.drawable.ItemKey;
import com.vivo.content.base.communication.emoji.theme.EmojiThemeDark;
import com.vivo.content.base.communication.emoji.theme.EmojiThemeLight;
import com.vivo.content.common.baseutils.ActivityUtils;
import com.vivo.content.common.baseutils.ResourceUtils;
import com.vivo.content.common.baseutils.ScreenUtils;
import com.vivo.content.common.baseutils.StatusBarUtils;
import com.vivo.content.common.baseutils.ViewUtils;
import com.vivo.content.common.baseutils.WindowUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Clicks on the outer container and the second-page title container come back to this class's
 * onClick; nothing is laid out or placed until show() runs.
 */
public class DislikeDialog extends Dialog implements View.OnClickListener{

    /**
     * Inflated once in the constructor and passed to setContentView in show(), with a height that
     * depends on whether there are reasons.
     */
    protected ViewGroup rootView;
    protected Activity activity;

    private final RelativeLayout dialogContainer;

    private final LinearLayout firstPanel;
    private final RecyclerView firstPanelList;
    private final RelativeLayout secondPanel;
    private final RecyclerView secondPanelList;
    private final ImageView backArrow;
    private final TextView secondPageTitle;
    private final TextView onlyChooseOneHint;
    private final ImageView upArrow;
    private final ImageView downArrow;
    private final View dividerLine;

    /**
     * Screen size taken once at construction; the dark-theme handler compares the current size
     * against it.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * Read from the anchor's measured height when constructed, so an anchor that has not been
     * measured yet gives 0 and the popup is then placed as if the anchor had no height.
     */
    private int anchorHeight;
    /**
     * Set at the start of expandSecondPanel, and collapseSecondPanel animates back to it.
     */
    private int firstPanelHeight;

    private final RelativeLayout outerContainer;
    private final RelativeLayout secondPageTitleContainer;

    /**
     * When null, applyCustomStyle uses the bundled drawables and colors.
     */
    private EmojiPanelStyle customStyle;
    /**
     * When null, applyCustomIcons loads the bundled icon drawables.
     */
    private EmojiPanelDrawables customIcons;

    private List<EmojiConfig> reasons;
    private List<ItemKey> secondPanelItems;

    private FirstPageAdapter firstPanelAdapter;
    private SecondPageAdapter secondPanelAdapter;

    private CommentPanelCallback dislikeCallback;

    /**
     * Filled by applyCustomIcons during show() and passed to the first-page adapter by
     * setupFirstPanel.
     */
    private Drawable notInterestIcon, rubbishIcon, delAuthorIcon, shieldIcon, accuseIcon, whyAdIcon;
    private boolean showIcons = true;
    private boolean alignToAnchor = true, offsetForNavBar = false;
    /**
     * Passed to the first adapter as setShowCategory and to the second adapter as setVisible.
     */
    private boolean dividersVisible = false;
    
    /**
     * Set by applyCustomStyle and read by both adapters and by the second-page title, hint and
     * divider, so the style has to be applied before the panels are built.
     */
    private int categoryTextColor, descriptionTextColor, dividerColor;

    /**
     * Index path of the current pick: element 0 indexes reasons, element 1 indexes
     * secondPanelItems; it holds zero, one or two entries.
     */
    private List<Integer> selectedPath = new ArrayList<Integer>();

    private final View anchorView;
    /**
     * When non-null, both positioning methods use these coordinates instead of asking anchorView
     * for its window location.
     */
    private int[] anchorLocation;

    public DislikeDialog(
            Activity activity,
            View anchorView,
            CommentPanelCallback dislikeCallback,
            List<EmojiConfig> reasons,
            boolean showIcons,
            boolean alignToAnchor,
            boolean offsetForNavBar) {
        super(activity, R.style.Theme_Dialog);
        this.activity = activity;
        this.anchorView = anchorView;
        // getMeasuredHeight returns 0 for a view that has not been measured yet.
        anchorHeight = this.anchorView.getMeasuredHeight();
        this.reasons = reasons;
        this.dislikeCallback = dislikeCallback;
        this.showIcons = showIcons;
        this.alignToAnchor =  alignToAnchor;
        this.offsetForNavBar = offsetForNavBar;
        screenWidth = ScreenUtils.getScreenWidth(this.activity);
        screenHeight = ScreenUtils.getScreenHeight(this.activity);
        // Inflated with a null parent; the content height is set later by setContentView in
        // show().
        rootView = (ViewGroup) LayoutInflater.from(anchorView.getContext()).inflate(R.layout.dislike_reason_first_page, null);

        dialogContainer = rootView.findViewById(R.id.dialog_container);

        firstPanel = rootView.findViewById(R.id.first_panel);
        firstPanelList = rootView.findViewById(R.id.first_panel_reasons);

        secondPanel = rootView.findViewById(R.id.second_panel);
        secondPanelList = rootView.findViewById(R.id.second_panel_reasons);

        backArrow = rootView.findViewById(R.id.back_arrow);
        secondPageTitle = rootView.findViewById(R.id.second_page_title);
        onlyChooseOneHint = rootView.findViewById(R.id.only_choose_one);
        upArrow = rootView.findViewById(R.id.up_arrow);
        downArrow = rootView.findViewById(R.id.down_arrow);
        dividerLine = rootView.findViewById(R.id.divider_line);

        // A tap outside the window cancels the dialog, and Dialog.cancel goes through dismiss(),
        // so onHide still fires.
        setCanceledOnTouchOutside(true);

        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collapseSecondPanel();
                // Clearing keeps the path empty while only the first panel shows, so no stale
                // index stays recorded after going back.
                if (!selectedPath.isEmpty()) {
                    selectedPath.clear();
                }
            }
        });

        outerContainer = rootView.findViewById(R.id.outer_container);
        secondPageTitleContainer = rootView.findViewById(R.id.second_page_title_container);

        // The title container gets a listener that does nothing so it is clickable and takes the
        // tap itself, rather than letting it reach the outer container, which dismisses.
        outerContainer.setOnClickListener(this);
        secondPageTitleContainer.setOnClickListener(this);
    }

    private void positionDialog () {
        // Places the dialog below the anchor view if there is room, otherwise above it,
        // and centres it when neither side has enough space.

        int anchorHeight = this.anchorHeight;
        // Stays {0, 0} if both anchorLocation and anchorView are null, but the window block below
        // is skipped when anchorView is null.
        int[] temp = new int[2];

        if (anchorLocation == null) {
            if (anchorView != null) {
                anchorView.getLocationInWindow(temp);
            }
        } else {
            temp = anchorLocation;
        }

        final int[] location = temp;

        // Both specs are UNSPECIFIED, so the measured height is the content's natural height with
        // no limit.
        rootView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        int panelHeight = rootView.getMeasuredHeight();
        int statusBarHeight = StatusBarUtils.getStatusBarHeight();

        // Each side needs room for the panel plus a 10dp gap. Example: screenHeight 2000, anchor y
        // 1500, anchorHeight 100, panel 800, status bar 80, gap 30 gives spaceBelow -430 and
        // spaceAbove 590, so the panel goes above.
        int spaceAbove = location[1] - statusBarHeight - panelHeight - ResourceUtils.dpToPx(10);
        int spaceBelow = screenHeight - location[1] - anchorHeight - panelHeight - ResourceUtils.dpToPx(10);

        // Below is used whenever it fits; above is chosen only when below does not fit and above
        // does.
        boolean showBelow = spaceBelow >= 0;

        Window window = getWindow();

        if (window != null && anchorView != null) {
            WindowManager.LayoutParams layoutParams =  window.getAttributes();
            layoutParams.gravity = android.view.Gravity.TOP | android.view.Gravity.CENTER_HORIZONTAL;
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            // The window height is fixed at 326dp, the same height show() gives the content view.
            layoutParams.height = ResourceUtils.dpToPx(326);

            // If it is in split-screen, keep it centred
            if (WindowUtils.isInMultiWindow(activity)) {
                upArrow.setVisibility(View.GONE);
                downArrow.setVisibility(View.GONE);
                rootView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                layoutParams.gravity = android.view.Gravity.CENTER;

                layoutParams.windowAnimations = R.style.DislikeDialogAnimationStyle;
            } else {
                // Neither side fits, so the arrows are hidden and gravity CENTER places the popup
                // in the middle of the screen.
                if (spaceAbove < 0 && spaceBelow < 0) {
                    upArrow.setVisibility(View.GONE);
                    downArrow.setVisibility(View.GONE);
                    rootView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                    layoutParams.gravity = android.view.Gravity.CENTER;

                    layoutParams.windowAnimations = R.style.DislikeDialogAnimationStyle;
                } else if (showBelow) {
                    downArrow.setVisibility(View.GONE);
                    upArrow.setVisibility(View.VISIBLE);

                    // The window's top is put at the anchor's bottom edge, less the status bar
                    // height, e.g. 1500 + 100 - 80 = 1520.
                    layoutParams.y = location[1] + anchorHeight - statusBarHeight;
                    layoutParams.windowAnimations = R.style.DislikeDialogAnimationStyle;

                    // The arrow's right margin is the distance from the anchor's left x to the
                    // right screen edge less 20dp, e.g. 1080 - 900 - 60 = 120 px at 3x density.
                    ViewUtils.setMargins(upArrow, 0, 0, screenWidth - location[0] - ResourceUtils.dpToPx(20), 0);
                } else {
                    upArrow.setVisibility(View.GONE);
                    downArrow.setVisibility(View.VISIBLE);

                    // The window's bottom sits at the anchor's top: y = anchor y - panel height -
                    // status bar, e.g. 1500 - 800 - 80 = 620.
                    layoutParams.y = location[1] - panelHeight - statusBarHeight;
                    // The reverse animation style goes with the above-the-anchor placement.
                    layoutParams.windowAnimations = R.style.DislikeDialogAnimationStyleReverse;

                    ViewUtils.setMargins(downArrow, 0, 0, screenWidth - location[0] - ResourceUtils.dpToPx(20), 0);
                }
            }

            // Before KitKat, y is reduced by the status bar height once more when the status bar
            // shows or the screen is portrait.
            if (!StatusBarUtils.isKitKatOrLater()) {
                if (StatusBarUtils.isStatusBarShowing(activity) || ScreenUtils.isPortrait(activity)) {
                    layoutParams.y = layoutParams.y - statusBarHeight;
                }
            }

            // Moves the popup down by half the status bar height; this is applied after every
            // other y adjustment.
            if (offsetForNavBar) {
                layoutParams.y = layoutParams.y + (statusBarHeight / 2);
            }

            // The fields edited on the attributes object only take effect on the window once they
            // are passed back here.
            window.setAttributes(layoutParams);
        }
    }

    private void positionSinglePanel () {
        // Places the single-row panel below the anchor view if there is room, otherwise above it.
        // The arrow is only shown when the anchor is far enough from the screen edges.

        int anchorHeight = this.anchorHeight;
        int[] temp = new int[2];

        if (anchorLocation == null) {
            if (anchorView != null) {
                anchorView.getLocationInWindow(temp);
            }
        } else {
            temp = anchorLocation;
        }

        final int[] location = temp;

        rootView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        // The single row uses a fixed 72dp by 328dp size instead of the measured size; 72dp
        // matches the content height that show() sets.
        int panelHeight = ResourceUtils.dpToPx(72);
        int panelWidth = ResourceUtils.dpToPx(328);
        ResourceUtils.dpToPx(10);

        int minHorLeftSpacing = ResourceUtils.dpToPx(38);
        int minHorRightSpacing = ResourceUtils.dpToPx(16);

        // Example at 3x density: screenWidth 1080 and panelWidth 984 give sideMargin 48, a left
        // limit of 48 + 114 = 162 and a right limit of 48 + 48 = 96, so an anchor at x 150 hides
        // the arrow.
        int sideMargin = (screenWidth - panelWidth) / 2;
        int desiredLeftOffset = sideMargin + minHorLeftSpacing;
        int desiredRightOffset = sideMargin + minHorRightSpacing;

        int statusBarHeight = StatusBarUtils.getStatusBarHeight();

        // Unlike positionDialog there is no gap and no check of the space above; when below does
        // not fit, the row goes above.
        int spaceBelow = screenHeight - location[1] - anchorHeight - panelHeight;

        boolean showBelow = spaceBelow >= 0;

        Window window = getWindow();

        if (window != null && anchorView != null) {
            WindowManager.LayoutParams layoutParams =  window.getAttributes();
            activity.getWindow().getAttributes();
            layoutParams.gravity = android.view.Gravity.TOP | android.view.Gravity.CENTER_HORIZONTAL;
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

            // If it is in split-screen or the anchor is too close to an edge, hide the arrow
            if (WindowUtils.isSplitScreen(activity) ||
                    (alignToAnchor && (location[0] < desiredLeftOffset ||
                    screenWidth - location[0] < desiredRightOffset))) {
                // Arrows are made INVISIBLE rather than GONE, so they keep their layout space and
                // the row stays at the same offset it would have with an arrow.
                rootView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

                if (showBelow) {
                    downArrow.setVisibility(View.GONE);
                    upArrow.setVisibility(View.INVISIBLE);
                    layoutParams.y = location[1] + anchorHeight - statusBarHeight;
                    layoutParams.windowAnimations = R.style.DislikeDialogAnimationStyle;
                } else {
                    downArrow.setVisibility(View.INVISIBLE);
                    upArrow.setVisibility(View.GONE);

                    layoutParams.y = location[1] - panelHeight - statusBarHeight;
                    layoutParams.windowAnimations = R.style.DislikeDialogAnimationStyleReverse;
                }
            } else {
                // The anchor is far enough from both edges, so the arrow is shown and moved under
                // the anchor, as in positionDialog.
                if (showBelow) {
                    downArrow.setVisibility(View.GONE);
                    upArrow.setVisibility(View.VISIBLE);

                    layoutParams.y = location[1] + anchorHeight - statusBarHeight;
                    layoutParams.windowAnimations = R.style.DislikeDialogAnimationStyle;

                    ViewUtils.setMargins(upArrow, 0, 0, screenWidth - location[0] - ResourceUtils.dpToPx(20), 0);
                } else {
                    upArrow.setVisibility(View.GONE);
                    downArrow.setVisibility(View.VISIBLE);

                    layoutParams.y = location[1] - panelHeight - statusBarHeight;
                    layoutParams.windowAnimations = R.style.DislikeDialogAnimationStyleReverse;

                    ViewUtils.setMargins(downArrow, 0, 0, screenWidth - location[0] - ResourceUtils.dpToPx(20), 0);
                }
            }

            // The same pre-KitKat status-bar adjustment as in positionDialog; this layout has no
            // navigation-bar offset.
            if (!StatusBarUtils.isKitKatOrLater()) {
                if (StatusBarUtils.isStatusBarShowing(activity) || ScreenUtils.isPortrait(activity)) {
                    layoutParams.y = layoutParams.y - StatusBarUtils.getStatusBarHeight();
                }
            }
            window.setAttributes(layoutParams);
        }
    }


    /**
     * Only the outer container dismisses; the title container branch is left empty on purpose so
     * its taps are consumed.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.outer_container) {
            dismiss();
        } else if (v.getId() == R.id.second_page_title_container) {
            // do nothing
        }
    }

    @Override
    public void show() {
        // If the activity is no longer active, the dialog quietly does not show.
        if (!ActivityUtils.isActivityActive(activity)) {
            return;
        }

        // Style and icons must be applied before setupFirstPanel, which copies the colors and
        // icons into the adapter.
        applyCustomStyle();
        applyCustomIcons();

        // With reasons, the full two-level panel is placed and sized at 326dp; otherwise the
        // single 72dp row is used.
        if (reasons != null && reasons.size() > 0) {
            positionDialog();
            setContentView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResourceUtils.dpToPx(326)));
        } else {
            positionSinglePanel();
            setContentView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResourceUtils.dpToPx(72)));
        }

        // A new adapter is built on each show() call, so reasons are read again every time.
        setupFirstPanel();
        // Registration is guarded because EventBus throws if the same subscriber is registered
        // twice, e.g. when show() is called while already showing.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.show();
    }

    @Override
    public void dismiss() {
        // Every selection path ends here, so onHide follows each pick and each report or ad click.
        super.dismiss();
        dislikeCallback.onHide();
        EventBus.getDefault().unregister(this);
    }

    private void setupFirstPanel() {
        firstPanelAdapter = new FirstPageAdapter(reasons, activity);

        if (reasons != null && reasons.size() > 0) {
            firstPanelAdapter.setShowReportIcon(showIcons);
            firstPanelAdapter.setShowCategory(dividersVisible);
            firstPanelAdapter.setCategoryColor(categoryTextColor);
            firstPanelAdapter.setDescriptionColor(descriptionTextColor);
            firstPanelAdapter.setDividerColor(dividerColor);

            firstPanelAdapter.setIcons(notInterestIcon, rubbishIcon, delAuthorIcon, shieldIcon, accuseIcon, whyAdIcon);

            firstPanelAdapter.setReasonClickListener(new FirstPageAdapter.ReasonClickListener() {
                @Override
                public void onReasonClick(int reason) {
                    // Clearing first makes the path exactly [reason], so getSelection reports that
                    // reason's id and title.
                    selectedPath.clear();
                    selectedPath.add(reason);
                    dislikeCallback.onItemSelected(getSelection());

                    String category = reasons.get(reason).getTitle();
                    // A first-level pick has no second-level description, so onResult gets null.
                    String des = null;
                    dislikeCallback.onResult(category, des);

                    dismiss();
                }
            });

            firstPanelAdapter.setReportListener(new FirstPageAdapter.ReportClickListener() {
                @Override
                public void onReportClick() {
                    // onShow is called before dismiss(), so the callback sees onShow and then
                    // onHide.
                    dislikeCallback.onShow();
                    dismiss();
                }
            });

            firstPanelAdapter.setJumpListener(new FirstPageAdapter.JumpListener() {
                @Override
                public void onJump(int reason) {
                    // Each jump replaces secondPanelItems; a null list leaves the page as it is,
                    // and an empty list builds the second page but expandSecondPanel returns
                    // early, so it is not shown.
                    secondPanelItems = reasons.get(reason).getItems();
                    if (secondPanelItems != null) {
                        selectedPath.clear();
                        selectedPath.add(reason);
                        // The second page's header takes the chosen reason's title and the colors
                        // from applyCustomStyle.
                        secondPageTitle.setText(reasons.get(reason).getTitle());

                        secondPageTitle.setTextColor(categoryTextColor);
                        onlyChooseOneHint.setText(R.string.only_choose_one);
                        onlyChooseOneHint.setTextColor(descriptionTextColor);
                        dividerLine.setBackgroundColor(dividerColor);

                        setupSecondPanel();
                        expandSecondPanel();
                    }
                }
            });

            firstPanelAdapter.setAdListener(new FirstPageAdapter.AdClickListener() {
                @Override
                public void onAdClick() {
                    // Only a callback that is also a CommentConfirmCallback acts on an ad click;
                    // any other callback leaves the dialog open.
                    if (dislikeCallback != null) {
                        if (dislikeCallback instanceof CommentConfirmCallback) {
                            ((CommentConfirmCallback) dislikeCallback).onConfirm();
                            dismiss();
                        }
                    }
                }
            });
        } else {
            // With no reasons the report icon is hidden, and a tap reports the not_interested
            // string with a null selection.
            firstPanelAdapter.setShowReportIcon(false);
            firstPanelAdapter.setShowCategory(dividersVisible);
            firstPanelAdapter.setCategoryColor(categoryTextColor);
            firstPanelAdapter.setDescriptionColor(descriptionTextColor);
            firstPanelAdapter.setDividerColor(dividerColor);

            firstPanelAdapter.setIcons(notInterestIcon, rubbishIcon, delAuthorIcon, shieldIcon, accuseIcon, whyAdIcon);

            firstPanelAdapter.setReasonClickListener(new FirstPageAdapter.ReasonClickListener() {
                @Override
                public void onReasonClick(int reason) {
                    dislikeCallback.onItemSelected(null);
                    String category = ResourceUtils.getString4(R.string.not_interested);
                    String des = null;
                    dislikeCallback.onResult(category, des);

                    dismiss();
                }
            });

            // Report and jump listeners are cleared so the single row cannot open a report or a
            // second page.
            firstPanelAdapter.setReportListener(null);

            firstPanelAdapter.setJumpListener(null);
        }

        // Vertical scrolling is turned off, so the first list shows only the rows that fit the
        // panel.
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        firstPanelList.setLayoutManager(layoutManager);
        firstPanelList.setAdapter(firstPanelAdapter);
    }

    /**
     * Set up the second dislike panel.
     */
    private void setupSecondPanel() {
        // A new adapter is built for each jump, from the items of the reason that was just chosen.
        secondPanelAdapter = new SecondPageAdapter(secondPanelItems, activity);
        secondPanelAdapter.setVisible(dividersVisible);
        secondPanelAdapter.setTextColor(categoryTextColor);
        secondPanelAdapter.setBackgroundColor(descriptionTextColor);
        secondPanelAdapter.setDividerColor(dividerColor);

        secondPanelAdapter.setReasonClickListener(new SecondPageAdapter.SecondReasonClickListener() {
            @Override
            public void onReasonClick(int secondReason) {
                // Appends to the [first] path that the jump listener left, so the path becomes
                // [first, second].
                selectedPath.add(secondReason);
                dislikeCallback.onItemSelected(getSelection());

                // Example: path [2, 0] reports reasons[2]'s title as category and
                // secondPanelItems[0]'s value as description.
                if (selectedPath != null && selectedPath.size() > 0) {
                    int firstIndex = selectedPath.get(0);
                    int secondIndex = selectedPath.get(1);

                    String category = reasons.get(firstIndex).getTitle();
                    String des = secondPanelItems.get(secondIndex).getValue();

                     dislikeCallback.onResult(category, des);
                }
                dismiss();
            }
        });

        // This list can scroll, since computeSecondPanelHeight caps the visible item area.
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };

        secondPanelList.setVerticalScrollBarEnabled(true);
        secondPanelList.setLayoutManager(layoutManager);
        secondPanelList.setAdapter(secondPanelAdapter);
    }

    /**
     * Computes the desired height of the second panel.
     * @return Desired view height
     */
    private int computeSecondPanelHeight() {

        // Returns 0 for a null list; both callers return early before that case.
        if (secondPanelItems == null) {
            return 0;
        }

        int secondPanelItemCount = secondPanelItems.size();

        int titleHeight = ResourceUtils.dpToPx(71);
        int panelHeight = ResourceUtils.dpToPx(61) * secondPanelItemCount;
        int maxPanelHeight = ResourceUtils.dpToPx(214);

        // Example: 3 items give 71 + 183 = 254dp; 4 items give 244dp of rows, which is over the
        // 214dp cap, so 71 + 214 = 285dp.
        return (panelHeight <= maxPanelHeight) ? (titleHeight + panelHeight) : (titleHeight + maxPanelHeight);
    }

    private void expandSecondPanel() {

        if (secondPanelItems == null || secondPanelItems.size() <= 0) {
            return;
        }

        // Recorded here so collapseSecondPanel knows the height to grow back to.
        firstPanelHeight = firstPanel.getMeasuredHeight();

        final int secondPanelHeight = computeSecondPanelHeight();

        // The container's current width is the animation range; the two panels' widths always add
        // up to it.
        final int width = dialogContainer.getMeasuredWidth();

        // Animates the second panel's width from 0 to the full width over 150ms.
        ValueAnimator animator = ValueAnimator.ofInt(0, width);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Retrieve the layout parameter for the second panel and manipulate its width
                ViewGroup.LayoutParams secondParams = secondPanel.getLayoutParams();
                if (secondParams == null) {
                    return;
                }
                secondParams.width = (int)animation.getAnimatedValue();
                // For the first panel, we can't just reduce its width to zero, we need to manipulate both
                // its width and height to create a smooth animation. The first panel should shrink to
                // exactly the same size as the second panel upon completion.
                ViewGroup.LayoutParams firstParams = firstPanel.getLayoutParams();
                if (firstParams == null) {
                    return;
                }
                // Example: width 900, first height 600, second height 300 and value 450 give
                // progress 0.5, both widths 450, a height of 450 and alpha 0.5 on each panel.
                float progress = ((float)secondParams.width) / width;
                firstParams.width = width - secondParams.width;
                firstParams.height = (int)(firstPanelHeight - (firstPanelHeight - secondPanelHeight) * progress);
                // Both panels share one height on every frame so the container changes size
                // smoothly.
                secondParams.height = firstParams.height;

                // The transparency should change smoothly so that the panel contents doesn't feel jumpy
                firstPanel.setAlpha(1.0f - progress);
                secondPanel.setAlpha(progress);

                // Changing layout-param fields in place does not trigger a layout on its own, so
                // one is requested on every frame.
                dialogContainer.requestLayout();
            }
        });

        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Made visible at the start so the first frame can already draw it.
                secondPanel.setVisibility(View.VISIBLE);
            }
            @Override
            public void onAnimationEnd(Animator animation) { }
            @Override
            public void onAnimationCancel(Animator animation) { }
            @Override
            public void onAnimationRepeat(Animator animation) { }
        });

        animator.setDuration(150);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.start();
    }
    private void collapseSecondPanel() {
        if (secondPanelItems == null || secondPanelItems.size() <= 0) {
            return;
        }

        // Uses the current container width and recomputes the second height, and returns to the
        // firstPanelHeight captured by the last expand.
        final int width = dialogContainer.getMeasuredWidth();
        final int secondPanelHeight = computeSecondPanelHeight();

        // Runs from full width down to 0, so progress goes from 0 to 1 while the first panel
        // widens back.
        ValueAnimator animator = ValueAnimator.ofInt(width, 0);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Retrieve the layout parameter for the second panel and manipulate its width
                ViewGroup.LayoutParams secondParams = secondPanel.getLayoutParams();
                if (secondParams == null) {
                    return;
                }
                secondParams.width = (int)animation.getAnimatedValue();
                // The first panel grows back from the size of the second panel to its
                // original size, changing both its width and height.
                ViewGroup.LayoutParams firstParams = firstPanel.getLayoutParams();
                if (firstParams == null) {
                    return;
                }
                float progress = 1.0f - (((float)secondParams.width) / width);
                firstParams.width = width - secondParams.width;
                // Example: second height 300, first height 600, progress 0.5 gives 450; at
                // progress 1 the first panel is back to 600.
                firstParams.height = (int)(secondPanelHeight - (secondPanelHeight - firstPanelHeight) * progress);
                secondParams.height = firstParams.height;

                // Fade the first panel back in; the second panel is hidden at once
                firstPanel.setAlpha(progress);
                secondPanel.setAlpha(0f);

                dialogContainer.requestLayout();
            }
        });

        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The second panel's visibility is not changed here; it stays visible at alpha 0
                // while its width shrinks to 0.
                firstPanel.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) { }

            @Override
            public void onAnimationCancel(Animator animation) { }

            @Override
            public void onAnimationRepeat(Animator animation) { }
        });

        animator.setDuration(150);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.start();

    }

    /**
     * Builds a new ItemKey from the path; an empty path returns one with no fields set.
     */
    public ItemKey getSelection() {
        ItemKey selection = new ItemKey();

        if (selectedPath != null && selectedPath.size() > 0) {
            int firstIndex = selectedPath.get(0);

            if (selectedPath.size() == 1) {
                // A one-entry path fills key and value only when the reason has an id; the weight
                // is not set in this case.
                if (reasons.get(firstIndex).getId() != null) {
                    String id =  reasons.get(firstIndex).getId();
                    String category = reasons.get(firstIndex).getTitle();
                    selection.setKey(id);
                    selection.setValue(category);
                }
            } else {
                // With two entries only the second index is used, giving the item's key, value and
                // weight.
                int secondIndex = selectedPath.get(1);
                String key = secondPanelItems.get(secondIndex).getKey();
                String value = secondPanelItems.get(secondIndex).getValue();
                int weight = secondPanelItems.get(secondIndex).getWeight();
                selection.setKey(key);
                selection.setValue(value);
                selection.setWeight(weight);
            }
        }

        return selection;
    }

    /**
     * Applies the custom style, or the default resources when none is set.
     */
    private void applyCustomStyle() {
        if (customStyle != null) {
            // The style's drawables replace the background and the three arrow images.
            dialogContainer.setBackground(customStyle.tabBackground);
            upArrow.setImageDrawable(customStyle.tabSelected);
            downArrow.setImageDrawable(customStyle.tabNormal);
            backArrow.setImageDrawable(customStyle.tabIcon);

            // These colors are read later by setupFirstPanel and the jump listener, which is why
            // show() applies the style first.
            categoryTextColor = customStyle.textColor;
            descriptionTextColor = customStyle.accentColor;
            dividerColor = customStyle.cornerRadius;
        } else {
            dialogContainer.setBackground(ResourceUtils.getDrawable(R.drawable.dislike_dialog_background));
            upArrow.setImageDrawable(ResourceUtils.getDrawable(R.drawable.dislike_dialog_up_arrow));
            downArrow.setImageDrawable(ResourceUtils.getDrawable(R.drawable.dislike_dialog_down_arrow));
            backArrow.setImageDrawable(ResourceUtils.getDrawable(R.drawable.dislike_back_arrow));

            categoryTextColor = ResourceUtils.getColor(R.color.category_text_color);
            descriptionTextColor = ResourceUtils.getColor(R.color.description_text_color);
            dividerColor = ResourceUtils.getColor(R.color.divider_line_color);
        }
    }

    /**
     * Fills the six icon fields, from customIcons when it is set and otherwise from bundled
     * drawables; setupFirstPanel passes them to the adapter.
     */
    private void applyCustomIcons() {
        if (customIcons != null) {
            notInterestIcon = customIcons.panelBackground;
            rubbishIcon = customIcons.divider;
            delAuthorIcon = customIcons.selectedIndicator;
            shieldIcon = customIcons.sendButton;
            accuseIcon = customIcons.emojiButton;
            whyAdIcon = customIcons.deleteButton;
        } else {
            notInterestIcon = ResourceUtils.getDrawable(R.drawable.not_interest_icon);
            rubbishIcon = ResourceUtils.getDrawable(R.drawable.rubbish_icon);
            delAuthorIcon = ResourceUtils.getDrawable(R.drawable.del_author_icon);
            shieldIcon = ResourceUtils.getDrawable(R.drawable.shield_icon);
            accuseIcon = ResourceUtils.getDrawable(R.drawable.accuse_icon);
            whyAdIcon = ResourceUtils.getDrawable(R.drawable.why_ad);
        }
    }

    /**
     * Runs on the main thread and only while registered, between show() and dismiss(); it closes
     * the dialog only when the screen size has changed since construction, for example after a
     * rotation.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(EmojiThemeDark themeDark) {
        if (ScreenUtils.getScreenWidth(activity) != screenWidth
                || ScreenUtils.getScreenHeight(activity) != screenHeight) {
            if (isShowing()) {
                dismiss();
            }
        }
    }

    /**
     * Any light-theme event closes a showing dialog, whether or not the screen size changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(EmojiThemeLight themeLight) {
        if (isShowing()) {
            dismiss();
        }
    }
}
