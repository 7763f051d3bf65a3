/*
 * Builds the search bar used at the top of the global search screens and routes its edits, key
 * presses and taps to the hosting GlobalSearchActivity. Children are inflated only when the
 * context is a GlobalSearchActivity; otherwise the layout stays empty. The view's id chooses its
 * behaviour: result_head_view opens the association page from a short tap and does not forward
 * text changes, association_head_view marks the activity to skip sync while that page is on top,
 * and other ids open the association page on click. keyword and hotWords decide the hint, whether
 * the search text button is enabled, and whether a search is sent as a hashtag query (type 10).
 */
package com.vivo.news.search.searchpagehead;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.browser.feeds.hotnews.SoftInputUtils;
import com.vivo.browser.feeds.hotnews.comment.KeyboardWatcher;
import com.vivo.content.common.baseutils.ResourceUtils;
import com.vivo.content.common.baseutils.SingleClickListener;
import com.vivo.content.common.baseutils.StatusBarUtils;
import com.vivo.content.common.baseutils.ViewUtils;
import com.vivo.news.base.utils.TypefaceUtils;
import com.vivo.news.home.R;
import com.vivo.news.search.GlobalSearchActivity;

/**
 * 搜索页面共用HeadView
 */
public class SearchHeadView extends LinearLayout implements TextWatcher {
    private View headContentView;
    private View emptyHeadView;
    private ImageView alphaIcon;
    private TextView searchTextIcon;
    private ImageView searchIcon;
    private ImageView backIcon;
    private ImageView clearIcon;
    private EditText editText;
    /**
     * Last keyword set through setKeyword; the clear icon sets it to null, and isHashtagQuery
     * reads it.
     */
    private String keyword;
    private Context context;
    /**
     * Hint text and fallback query; when empty, the default interest hint is shown and the search
     * button is disabled unless keyword is set.
     */
    private String hotWords;
    /**
     * Last clear-icon visibility, kept so the edit text padding is reset only when that visibility
     * actually changes.
     */
    private int lastClearVisibility = View.GONE;
    //点击搜索,搜索点击事件变化
    private SingleClickListener goToSearchListener;
    /**
     * Text width in px beyond which the fade icon appears; stays 0 until measured after layout,
     * and 0 keeps the icon hidden.
     */
    private int alphaThreshold = 0;

    public SearchHeadView(Context context) {
        super(context);
        initView(context);
    }

    public SearchHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SearchHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Replaces the context that every cast to GlobalSearchActivity uses, so it must still be a
     * GlobalSearchActivity.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    private void initView(Context ctx) {
        this.context = ctx;
        // Without a GlobalSearchActivity none of the child views or listeners are created.
        if (!isGlobalSearchContext(this.context)) {
            return;
        }

        headContentView = LayoutInflater.from(getContext())
                .inflate(R.layout.global_search_head_view, this, false);

        // -1 for width and height is MATCH_PARENT, so the inflated content fills this layout.
        addView(headContentView, -1, -1);

        // The keyboard watcher only records whether the soft input is open, in SoftInputUtils.
        if (this.context instanceof FragmentActivity) {
            hotNewsHelper = new KeyboardWatcher((Activity) this.context);
            hotNewsHelper.setListener(new KeyboardWatcher.KeyboardListener() {
                @Override
                public void onKeyboardShow(int keyboardSize) {
                    SoftInputUtils.setSoftInputToggled(true);
                }

                @Override
                public void onKeyboardHide(int keyboardSize) {
                    SoftInputUtils.setSoftInputToggled(false);
                }
            });
        }

        emptyHeadView = findViewById(R.id.empty_head_view);
        // The spacer is sized to the status bar height so the bar sits below it.
        emptyHeadView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StatusBarUtils.getStatusBarHeight()));

        editText = findViewById(R.id.search_edit_text);

        editText.setTextColor(ResourceUtils.getColor(R.color.black));
        // Left padding of 41dp leaves room for the search icon; right padding starts at 10dp until
        // the first text change sets it to 30dp or 5dp.
        ViewUtils.setPadding(editText, ResourceUtils.dpToPx(41.0F), 0, ResourceUtils.dpToPx(10.0F), 0);
        editText.addTextChangedListener(this);
        // Tap handling is split by view id: the result bar uses the touch listener below instead
        // of a click listener.
        if (getId() != R.id.result_head_view) {
            editText.setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    FragmentManager manager = ((GlobalSearchActivity) context).getSupportFragmentManager();
                    // Compares the top back-stack entry by name, so the keyboard is not raised
                    // when the result page fragment is on top.
                    if (!manager.getBackStackEntryAt(manager.getBackStackEntryCount() - 1).getName().
                            equals("SearchResultPageFragment")) {
                        showKeyboard();
                    }
                    ((GlobalSearchActivity)context).consumePendingSearch();
                    ((GlobalSearchActivity) context).showAssociationPage();
                }
            });
        }

        editText.setOnKeyListener(new OnKeyListener() {

            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts on key release only; returning true consumes the key so the edit text does
                // not handle Enter itself.
                if ((keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_ENTER)
                        && event.getAction() == KeyEvent.ACTION_UP) {
                    // Keyboard searches use type 2 and the search text button uses type 1; a
                    // hashtag keyword turns either into 10.
                    int searchType = 2;
                    if (isHashtagQuery()) {
                        searchType = 10;
                    }
                    ((GlobalSearchActivity)context).search(searchType);
                    return true;
                }
                return false;
            }
        });

        if (getId() == R.id.result_head_view) {
            editText.setOnTouchListener(new OnTouchListener() {
                private float downY;
                private boolean touchMoved = false;
                private float downX;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    float y = event.getY();
                    float x = event.getX();
                    switch (event.getAction()) {
                        // ACTION_CANCEL falls through to ACTION_UP after clearing touchMoved, so a
                        // cancelled gesture opens nothing.
                        case MotionEvent.ACTION_CANCEL:
                            touchMoved = false;
                        case MotionEvent.ACTION_UP:
                            if (touchMoved) {
                                FragmentManager manager = ((GlobalSearchActivity) context).getSupportFragmentManager();
                                if (!manager.getBackStackEntryAt(manager.getBackStackEntryCount() - 1).getName().
                                        equals("SearchResultPageFragment")) {
                                    showKeyboard();
                                }
                                ((GlobalSearchActivity)context).consumePendingSearch();
                                ((GlobalSearchActivity) context).showAssociationPage();
                            }
                            break;
                        case MotionEvent.ACTION_DOWN:
                            downY = y;
                            downX = x;
                            //滑动后touchMoved为false
                            touchMoved = true;
                            break;
                        case MotionEvent.ACTION_MOVE:
                            float moveY = Math.abs(y - downY);
                            float moveX = Math.abs(x - downX);
                            //移动超出20个px
                            if (moveY > 20 || moveX > 20) {
                                touchMoved = false;
                            } else {
                                touchMoved = true;
                            }
                            break;
                        default:
                    }
                    // Always consuming the touch keeps the edit text from taking focus or showing
                    // its own keyboard on the result bar.
                    return true;
                }
            });
        }
        // Posted so the edit text has been measured; e.g. width 1080px at density 3 gives 1080 −
        // 123 − 90 = 867px.
        editText.post(new Runnable() {
            @Override
            public void run() {
                alphaThreshold = editText.getMeasuredWidth() -
                        ResourceUtils.dpToPx(41.0F) - ResourceUtils.dpToPx(30.0F);
            }
        });

        // hotWords is still null during construction, so the default interest hint is shown until
        // setEditTextHint runs again.
        setEditTextHint(hotWords);

        searchTextIcon = findViewById(R.id.search_text_icon);

        searchTextIcon.setText(ResourceUtils.getString4(R.string.go_to_search));
        TypefaceUtils.applyPrimaryTypeface(searchTextIcon);

        goToSearchListener = new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                int type = 1;

                if (isHashtagQuery()) {
                    type = 10;
                }

                ((GlobalSearchActivity)context).search(type);
            }
        };

        // Must run after goToSearchListener is built, because the enabled state attaches that
        // listener.
        refreshTextIconState();
        searchIcon = findViewById(R.id.search_image_icon);
        searchIcon.setImageDrawable(ResourceUtils.getDrawable(R.drawable.search_small_icon_edittext));
        // The search icon is decoration only and takes no clicks.
        searchIcon.setOnClickListener(null);
        backIcon = findViewById(R.id.search_page_back_icon);
        backIcon.setImageDrawable(ResourceUtils.getDrawable(R.drawable.news_toolbar_btn_back));

        backIcon.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                ((GlobalSearchActivity) context).handleBackPress(0);
            }
        });

        clearIcon = findViewById(R.id.clear_content_icon);
        clearIcon.setImageDrawable(ResourceUtils.getDrawable(R.drawable.search_clear_icon));
        // Clearing drops keyword and switches the activity to the input page but does not empty
        // the text itself.
        clearIcon.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                editText.requestFocus();
                editText.setCursorVisible(true);
                keyword = null;
                ((GlobalSearchActivity) context).consumePendingSearch();
                ((GlobalSearchActivity) context).showInputPage();
            }
        });
        alphaIcon = findViewById(R.id.search_alpha);
        alphaIcon.setImageDrawable(ResourceUtils.getDrawable(R.drawable.search_alpha_change));
        alphaIcon.setVisibility(GONE);
    }

    private void setEditTextHint(String hotWords) {
        editText.setHintTextColor(ResourceUtils.getColor(R.color.hot_news_search_edittext_gray_color));
        editText.setHint(TextUtils.isEmpty(hotWords) ? ResourceUtils.getString4(R.string.search_whatever_you_interest_in) : hotWords);
    }

    private KeyboardWatcher hotNewsHelper;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Measures only the first line of the text laid out at the edit text's width, with the edit
     * text's paint.
     */
    private int measureTextWidth(CharSequence text) {
        String textString = text.toString();
        if (TextUtils.isEmpty(textString)) {
            return 0;
        }
        StaticLayout staticLayout = new StaticLayout(textString, editText.getPaint(), editText.getWidth(),
                Layout.Alignment.ALIGN_NORMAL, 1F, 0F, false);
        return (int) staticLayout.getLineWidth(0);
    }

    @Override
    public void onTextChanged(final CharSequence s, int start, int before, int count) {
        // Posted so the width check runs after the new text is laid out.
        alphaIcon.post(new Runnable() {
            @Override
            public void run() {
                alphaIcon.setVisibility(alphaThreshold > 0 && measureTextWidth(s) > alphaThreshold
                        ? VISIBLE : GONE);
            }
        });

        // Trimmed length, so text of only spaces hides the clear icon and counts as empty.
        int textLength = s.toString().trim().length();
        clearIcon.setVisibility(textLength > 0 ? VISIBLE : GONE);
        if (lastClearVisibility != clearIcon.getVisibility()) {
            // 30dp on the right when the clear icon shows so text does not run under it, 5dp when
            // it is hidden.
            ViewUtils.setPadding(editText, ResourceUtils.dpToPx(41.0F), 0, ResourceUtils.dpToPx(clearIcon.getVisibility() == View.VISIBLE ? 30.0F : 5.0F), 0);
            lastClearVisibility = clearIcon.getVisibility();
        }
        // before != 0 limits this to edits that removed characters, so the input page opens when
        // text is deleted down to nothing, not when empty text stays empty.
        if (textLength == 0 && before != 0) {
            ((GlobalSearchActivity) context).showInputPage();
        }

        FragmentManager manager = ((GlobalSearchActivity) context).getSupportFragmentManager();
        // Guarded by the entry count, so an empty back stack skips the top-entry lookup.
        if (getId() == R.id.association_head_view && manager.getBackStackEntryCount() >= 1) {
            if (manager.getBackStackEntryAt(manager.getBackStackEntryCount() - 1).getName().
                    equals("SearchAssociationPageFragment")) {
                ((GlobalSearchActivity) context).setSkipSync(true);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The result bar's text is set by code, so its changes are not passed on as user input.
        if (getId() == R.id.result_head_view) {
            return;
        }
        ((GlobalSearchActivity)context).onSearchTextChanged(s);
    }

    private boolean isGlobalSearchContext(Context context) {
        if (context == null) {
            return false;
        }

        if (context instanceof GlobalSearchActivity) {
            return true;
        }

        return false;
    }

    /**
     * Shared runnable, so a posted and a delayed show both request focus before asking the input
     * method to show.
     */
    private final Runnable showKeyboardRunnable = new Runnable() {
        @Override
        public void run() {
            if (editText != null) {
                InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                editText.requestFocus();
                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    };

    public void setHotWords(String hotWords) {
        this.hotWords = hotWords;
    }

    public void refreshTextIconState() {
        // The search button is enabled when either keyword or hotWords is non-empty; with neither
        // it is greyed and has no listener.
        if (!TextUtils.isEmpty(keyword) || !TextUtils.isEmpty(hotWords)) {
            searchTextIcon.setTextColor(ResourceUtils.getColor(R.color.black));
            searchTextIcon.setOnClickListener(goToSearchListener);
        } else {
            searchTextIcon.setTextColor(ResourceUtils.getColor(R.color.hot_news_search_textview_color));
            searchTextIcon.setOnClickListener(null);
        }
    }

    /**
     * Setting the text fires the text watcher; the cursor is then placed at the end, or at 0 for
     * null or empty input.
     */
    public void setKeyword(String txt, boolean noCursor) {
        keyword = txt;
        editText.setText(keyword);
        editText.setCursorVisible(!noCursor);
        editText.setSelection(TextUtils.isEmpty(keyword) ? 0 : keyword.length());
    }

    /**
     * 展示键盘
     */
    public void showKeyboard() {
        editText.setCursorVisible(true);
        editText.post(showKeyboardRunnable);
    }

    /**
     * 延迟展示键盘
     */
    public void showKeyboardDelayed() {
        editText.setCursorVisible(true);
        // The 150ms delay gives a pending screen change time to settle before the keyboard is
        // requested.
        editText.postDelayed(showKeyboardRunnable, 150);
    }

    /**
     * 收起键盘
     */
    public void hideKeyboard() {
        editText.setCursorVisible(false);
        editText.requestFocus();
        SoftInputUtils.hideSoftInput(editText);
    }

    public void requestEditFocus() {
        editText.requestFocus();
    }

    public void clearEditText() {
        editText.setText(null);
        setEditTextHint(hotWords);
        editText.requestFocus();
        editText.setCursorVisible(true);
    }

    /**
     * The result page shows hotWords, otherwise keyword; the cursor stays hidden and sits at the
     * end of whichever text was set.
     */
    public void setResultPageEditTextBarState(boolean isResultPage) {
        editText.setCursorVisible(false);
        if (isResultPage) {
            editText.setText(hotWords);
            editText.setSelection(TextUtils.isEmpty(hotWords) ? 0 : hotWords.length());
        } else {
            editText.setText(keyword);
            editText.setSelection(TextUtils.isEmpty(keyword) ? 0 : keyword.length());
        }
    }

    /**
     * Checks keyword, not the current edit text: "#news#" and " #a# " are true, "#news" is false,
     * and a single "#" is true because it both starts and ends with "#".
     */
    public boolean isHashtagQuery() {
        if (TextUtils.isEmpty(keyword)) {
            return false;
        }

        String tempKeyword = keyword.trim();
        return tempKeyword.startsWith("#") && tempKeyword.endsWith("#");
    }
}
