package com.vivo.support.browser.ui.dialog;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.Shape;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.browser.feeds.R;
import com.vivo.content.base.skinresource.app.skin.SkinModeUtils;
import com.vivo.content.base.skinresource.drawable.SkinDrawables;
import com.vivo.content.base.utils.DeviceInfo;

/**
 * Most methods choose between two branches. When isRom4() is true or isCustom is false, resources
 * are used as given. Otherwise ids go through getThemedResId substitution or the non-rom4
 * drawables.
 */
public class DialogStyle {
    /**
     * Maps an original resource id to the resolved id. It is static and never cleared, so the
     * first resolution holds for the life of the process.
     */
    private static SparseArray<Integer> resourceCache = new SparseArray<>();

    /**
     * Null until the first isRom4() call, which computes it once and reuses it afterwards.
     */
    private static Boolean rom4Flag = null;

    /**
     * These pixel values come from the first context's resources. Later density or configuration
     * changes do not refresh them.
     */
    private static Integer verticalPadding = null;
    private static Integer horizontalPadding = null;
    private static Integer cornerRadius = null;
    private static Integer extraPadding = null;

    public enum BtnStyle {
        BLUE_TXT_WHITE_BG,
        WHITE_TXT_BLUE_BG
    }

    public enum ThemeType {
        DEFAULT,
        DEFAULT_PIC
    }

    public static int getTextColor(Context context, boolean isCustom) {
        int textColorId = getThemedResId(context, isCustom, R.color.dialog_text_color);
        return textColorId;
    }

    public static int getTitleColor(Context context, boolean isCustom) {
        int titleColorId = getThemedResId(context, isCustom, R.color.dialog_title_color);
        return titleColorId;
    }

    public static ColorStateList getButtonTextColor(Context context, BtnStyle style, boolean isCustom, boolean useSkinDrawable) {
        ColorStateList textListColorStateList;
        // useSkinDrawable is passed to getColorValue as its third argument, so it selects skin
        // colors over the context's own resources.
        if (isRom4() || !isCustom) {
            int commonBlueColor;
            int commonBlueSecondColor;
            // An unknown style leaves the text color null.
            switch (style) {
                case BLUE_TXT_WHITE_BG:
                    commonBlueColor = getColorValue(context, R.color.dialog_blue_rom4_0, useSkinDrawable);
                    commonBlueSecondColor = getColorValue(context, R.color.dialog_blue_sel_rom4_0, useSkinDrawable);

                    textListColorStateList = SkinDrawables.createColorStateList(commonBlueColor, commonBlueSecondColor, commonBlueSecondColor);
                    break;
                case WHITE_TXT_BLUE_BG:
                    commonBlueColor = getColorValue(context, R.color.dialog_btn_white_text, useSkinDrawable);
                    commonBlueSecondColor = getColorValue(context, R.color.dialog_btn_white_text_sel, useSkinDrawable);

                    textListColorStateList = SkinDrawables.createColorStateList(commonBlueColor, commonBlueSecondColor, commonBlueSecondColor);
                    break;
                default:
                    textListColorStateList = null;
            }

        } else {
            int rom4BlueColor = SkinDrawables.getColor(R.color.dialog_btn_text_color);
            // The second color is the same RGB at alpha 128. For example, 0xFF3377FF becomes
            // 0x803377FF.
            textListColorStateList = SkinDrawables.createColorStateList(rom4BlueColor,
                    Color.argb(128, Color.red(rom4BlueColor), Color.green(rom4BlueColor), Color.blue(rom4BlueColor)), SkinDrawables.getColor(R.color.dialog_btn_text_color));
        }

        return textListColorStateList;
    }

    public static Drawable getButtonBackground(Context context, BtnStyle style, boolean isCustom, boolean useSkinDrawable) {
        Drawable backgroundDrawable;
        if (isRom4() || !isCustom) {
            switch (style) {
                case BLUE_TXT_WHITE_BG:
                    backgroundDrawable = createStateDrawable(context, R.drawable.shape_btn_white_unpress, R.drawable.shape_btn_white_press, useSkinDrawable);
                    // Only the white-background button takes the theme color. SRC_IN keeps the
                    // shape's alpha and replaces its color.
                    if(useSkinDrawable){
                        backgroundDrawable = tintDrawable(backgroundDrawable);
                    }
                    break;
                case WHITE_TXT_BLUE_BG:
                    backgroundDrawable = createStateDrawable(context, R.drawable.shape_btn_blue_unpress, R.drawable.shape_btn_blue_press, useSkinDrawable);
                    break;
                default:
                    backgroundDrawable = null;
            }

        } else {
            backgroundDrawable = getDrawableValue(context, R.drawable.selector_dialog_btn_bg, useSkinDrawable);
        }
        return backgroundDrawable;
    }

    private static Drawable tintDrawable(Drawable drawable){
        if(drawable != null){
            drawable.setColorFilter(SkinDrawables.getThemeColor(), PorterDuff.Mode.SRC_IN);
        }

        return drawable;
    }

    private static Drawable createStateDrawable(Context context, @DrawableRes int normalStateDrawable, @DrawableRes int clickStateDrawable, boolean useSkinDrawable) {
        Drawable pressed = getDrawableValue(context, clickStateDrawable, useSkinDrawable);
        Drawable unpressed = getDrawableValue(context, normalStateDrawable, useSkinDrawable);

        StateListDrawable stateListDrawable = new StateListDrawable();
        // StateListDrawable uses the first matching entry, so the empty state set must stay last.
        // Disabled buttons reuse the pressed look.
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressed);
        stateListDrawable.addState(new int[]{-android.R.attr.state_enabled}, pressed);
        stateListDrawable.addState(new int[]{}, unpressed);
        return stateListDrawable;
    }

    public static int getWhiteSelColor(Context context, boolean isCustom) {
        int backgroundColorId = getThemedResId(context, isCustom, R.color.global_color_white_sel);
        return backgroundColorId;
    }

    public static int getCloseButtonRes(Context context, boolean isCustom) {
        int btnCloseRes = getThemedResId(context, isCustom, R.drawable.selector_x_btn_dialog);
        return btnCloseRes;
    }

    /**
     * Context is not needed here. The result depends only on isRom4(), isCustom and gravity.
     */
    public static int getDividerRes(DialogRomAttribute.CustomGravity gravity, boolean isCustom) {
        int dividerRes;
        if (isRom4() || !isCustom) {
            dividerRes = R.drawable.dialog_listview_divider_rom4_0;
        } else {
            if (gravity == DialogRomAttribute.CustomGravity.BOTTOM) {
                dividerRes = R.drawable.dialog_listview_divider_nopadding;
            } else {
                dividerRes = R.drawable.dialog_listview_divider;
            }
        }
        return dividerRes;
    }

    public static int getBackgroundRes(Context context, boolean isCustom) {
        int backgroundRes = getThemedResId(context, isCustom, R.drawable.dialog_bg);
        return backgroundRes;
    }

    public static int getItemSelectorRes(Context context, boolean isCustom) {
        int seletorRes = getThemedResId(context, isCustom, R.drawable.list_selector_background);
        return seletorRes;
    }

    public static Drawable getCheckBoxDrawable(Context context, boolean isCustom, boolean useSkinDrawable){
        Drawable checkedDrawable;
        if(useSkinDrawable){
             checkedDrawable = SkinDrawables.createCheckableBitmapDrawable(getThemedResId(context, isCustom, R.drawable.btn_check_on),
                     getThemedResId(context, isCustom, R.drawable.btn_check_off));
        }else{
            checkedDrawable = SkinDrawables.createCheckableDrawableWithContext(context, getThemedResId(context, isCustom, R.drawable.btn_check_on),
                    getThemedResId(context, isCustom, R.drawable.btn_check_off));
        }

        return checkedDrawable;
    }

    public static Drawable getAccentDrawable(Context context, boolean isCustom) {
        Drawable replyDrawable;
        if (isRom4() || !isCustom) {
            replyDrawable = getReplyIndicator(context, R.color.dialog_blue_rom4_0);
        } else {
            replyDrawable = getReplyIndicator(context, R.color.global_color_blue);
        }
        return replyDrawable;
    }

    /**
     * 样式化按钮
     *
     */
    public static void styleButton(Context context, TextView button, BtnStyle style, boolean isCustom, boolean useSkinDrawable) {
        if (button == null) {
            return;
        }
        button.setTextColor(getButtonTextColor(context, style, isCustom, useSkinDrawable));
        button.setBackground(getButtonBackground(context, style, isCustom, useSkinDrawable));
    }

    /**
     * 应用通用的样式
     *
     * @param context 上下文
     * @param window  窗口
     */
    public static void applyWindowStyle(Context context, Window window, DialogRomAttribute attribute) {
        // With a null context or window nothing is applied. A null attribute falls back to the
        // defaults.
        if (context == null || window == null) {
            return;
        }
        if (attribute == null) {
            attribute = new DialogRomAttribute();
        }
        // The window background becomes transparent, so only what the content view draws is
        // visible.
        window.setBackgroundDrawableResource(android.R.color.transparent);

        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.dimAmount = 0.6f;

        View decorView = window.getDecorView();

        // requestFeature throws once content has been added to the window. The exception is
        // swallowed so the remaining styling still runs.
        try{
            window.requestFeature(Window.FEATURE_NO_TITLE);
        }catch (Exception e){
            e.printStackTrace();
        }

        // Zeroing the decor padding makes WRAP_CONTENT follow the content's own size.
        decorView.setPadding(0, 0, 0, 0);
        // With default attributes (dimmed true), this branch runs only when isRom4() is true.
        if (isRom4() || !attribute.isDimmed()) {
            if (attribute.getRomGravity() == DialogRomAttribute.CustomGravity.CENTER) {
                params.gravity = Gravity.CENTER;
            } else {
                final Resources res = context.getResources();
                // For example, a 24px margin with a 48px navigation bar gives -24, which is
                // clamped to 1. The offset never goes below 1.
                int bottomMargin = res.getDimensionPixelOffset(R.dimen.dialog_margin_screen_bottom) - DialogUtils.getNavigationBarHeight(context);
                if (bottomMargin <= 0) {
                    bottomMargin = 1;
                }
                params.gravity = Gravity.BOTTOM;
                params.y = bottomMargin;
                // animStyle 0 means the built-in animation. Any other value is passed through as a
                // style resource id.
                if (attribute.getAnimStyle() == 0) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        window.setWindowAnimations(R.style.DialogAnimRom4);
                    } else {
                        window.setWindowAnimations(R.style.DialogAnimSimulateRom4);
                    }
                } else {
                    window.setWindowAnimations(attribute.getAnimStyle());
                }
            }
        } else {
            if (attribute.getGravity() == DialogRomAttribute.CustomGravity.BOTTOM) {
                // In this branch, bottom dialogs span the full width.
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.gravity = Gravity.BOTTOM;
                window.setWindowAnimations(R.style.DialogBottomAnimOld);
            } else {
                params.gravity = Gravity.CENTER;
            }
        }

        // Changes to params take effect only through this call.
        window.setAttributes(params);
    }

    public static int getHorizontalPaddingRes() {
        return isRom4() ? R.dimen.dialog_horizontal_padding_rom4_0 : R.dimen.dialog_list_item_horizontal_padding;
    }

    /**
     * The third parameter picks the source: true reads from the skin, false reads from the
     * context. A null context returns 0, which is fully transparent.
     */
    public static int getColorValue(Context context, int colorId, boolean isCustom) {
        int dimenValue;
        if (isCustom) {
            dimenValue = SkinDrawables.getColor(colorId);
        } else {
            if (context == null) {
                dimenValue = 0;
            } else {
                dimenValue = context.getResources().getColor(colorId);
            }
        }

        return dimenValue;
    }

    /**
     * Same source rule as getColorValue. A null context returns null.
     */
    public static Drawable getDrawableValue(Context context, int drawableId, boolean isCustom) {
        Drawable drawableValue;
        if (isCustom) {
            drawableValue = SkinDrawables.getDrawable2(drawableId);
        } else {
            if (context == null) {
                drawableValue = null;
            } else {
                drawableValue = context.getResources().getDrawable(drawableId);
            }
        }

        return drawableValue;
    }

    public static boolean isRom4() {
        if (rom4Flag != null) {
            return rom4Flag;
        }
        rom4Flag = DialogUtils.isVivoRomAtLeast(4.0f);
        return rom4Flag;
    }

    /**
     * Returns a plain number, not a resource id. The value is 16 except in the themed branch
     * without a message, where it is 15.
     */
    public static int getItemPaddingRes(boolean hasMessage, boolean isCustom) {
        int paddingHeight;
        if (isRom4() || !isCustom) {
            paddingHeight = 16;
        } else {
            if(hasMessage){
                paddingHeight = 16;
            }else{
                paddingHeight = 15;
            }
        }
        return paddingHeight;
    }

    /**
     * DEFAULT_PIC always reads the skin color, whatever useSkinDrawable is.
     */
    public static int getListItemTextColor(Context context, boolean isCustom, boolean useSkinDrawable,ThemeType backgroundPicTheme){
        int colorId;

        if(backgroundPicTheme == ThemeType.DEFAULT_PIC){
            colorId = getColorValue(context,getThemedResId(context, isCustom, R.color.dialog_listview_item_text), true);
        }else{
            colorId = getColorValue(context, getThemedResId(context, isCustom, R.color.dialog_listview_item_text_default), useSkinDrawable);
        }
        return colorId;
    }
    /**
     * 迭代过程中可能有冗余的两套color，进行主题相关的替换
     *
     * @param isCustom true则进行主题相关的替换
     */
    public static int getThemedResId(Context context, boolean isCustom, int resId) {
        if (isRom4() || !isCustom) {
            LogUtils2.info("DialogStyle", "old rom");
            return resId;
        }
        if (context == null) {
            LogUtils2.info("DialogStyle", "context is null");

            return resId;
        }
        Resources resources = context.getResources();
        String typeName;
        String resName;
        try {
            typeName = resources.getResourceTypeName(resId);
            resName = resources.getResourceName(resId);
        } catch (Resources.NotFoundException ex) {
            LogUtils2.info("DialogStyle", "not found id:" + resId);
            return resId;
        }
        if (resourceCache == null) {
            resourceCache = new SparseArray<>();
        }
        Integer cache = resourceCache.get(resId);

        // Both found and fallback results are cached, so a failed suffix lookup is not repeated.
        if (cache != null) {
            LogUtils2.info("DialogStyle", "found cache id " + cache + " origin:" + resName + " type:" + typeName + " id:" + resId);
            return cache;
        }

        final DeviceInfo deviceInfo = DeviceInfo.getInstance();
        String newName;

        final String platformFlag = "_monsterui";
        int nameIdentifier = 0;
        if(deviceInfo.isIqoo()){
            newName = resName + platformFlag;
            nameIdentifier = resources.getIdentifier(newName, typeName, "com.vivo.browser.ui.widget.dialog");
        }
        // getIdentifier returns 0 when no resource has that name.
        if(nameIdentifier == 0){
            final String rom4Flag = "_rom4_0";
            newName = resName + rom4Flag;
            nameIdentifier = resources.getIdentifier(newName, typeName, "com.vivo.browser.ui.widget.dialog");
        }

        LogUtils2.info("DialogStyle", "found new:" + resName + " id:" + nameIdentifier);

        // When neither suffixed name exists, the original id is kept, so callers always receive a
        // usable id.
        if (nameIdentifier == 0) {
            nameIdentifier = resId;
        }
        resourceCache.put(resId, nameIdentifier);
        return nameIdentifier;
    }

    public static Drawable getDialogBackground(Context context, boolean useSkinDrawable) {
        return getCornerDrawable(context, R.color.dialog_bg_color, useSkinDrawable);
    }

    /**
     * Same inputs as getInsetDrawable, with the two numeric arguments to createRoundedBackground
     * swapped.
     */
    public static Drawable getCornerDrawable(Context context, int colorId, boolean useSkinDrawable) {
        if (context == null) {
            return null;
        }
        int cornerRadius = getCornerRadius(context);
        return DialogUtils.createRoundedBackground(getColorValue(context, colorId, useSkinDrawable),
                0, cornerRadius);
    }

    public static Drawable getInsetDrawable(Context context, int colorId, boolean useSkinDrawable) {
        if (context == null) {
            return null;
        }
        int cornerRadius = getCornerRadius(context);
        return DialogUtils.createRoundedBackground(getColorValue(context, colorId, useSkinDrawable),
                cornerRadius, 0);
    }

    /**
     * The radius is read once from the first context and reused for every later context.
     */
    public static int getCornerRadius(Context context) {
        if (cornerRadius == null) {
            cornerRadius = context.getResources().getDimensionPixelOffset(R.dimen.dialog_bg_corner_rom4_0);
        }
        return cornerRadius;
    }

    public static int getVerticalPadding(Context context){
        if(verticalPadding == null){
            verticalPadding = context.getResources().getDimensionPixelOffset(R.dimen.dialog_vertical_padding_rom4_0);
        }

        return verticalPadding;
    }


    public static Drawable getInsetDialogBackground(Context context, boolean useSkinDrawable) {
        return getInsetDrawable(context, R.color.dialog_bg_color, useSkinDrawable);
    }

    public static Drawable getBottomCornerSelector(Context context, boolean useSkinDrawable) {
        return createBottomCornerSelector(context, android.R.color.transparent, R.color.white_sel_30, useSkinDrawable);
    }

    public static Drawable createBottomCornerSelector(Context context, @ColorRes int normalColorId, @ColorRes int selectColorId, boolean useSkinDrawable) {
        if (context == null) {
            return null;
        }
        LogUtils2.info("DialogStyle", "getBottomCornerSelectorDrawableRom4");
        StateListDrawable stateListDrawable = new StateListDrawable();

        // One drawable instance serves both the selected and the pressed states.
        Drawable selectorDrawable = getCornerDrawable(context, selectColorId, useSkinDrawable);

        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, selectorDrawable);
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, selectorDrawable);
        // The empty state set must stay last, or it would match before selected or pressed.
        stateListDrawable.addState(new int[]{}, getCornerDrawable(context, normalColorId, useSkinDrawable));

        return stateListDrawable;
    }

    public static Drawable getTopCornerSelector(Context context, boolean useSkinDrawable) {
        if (context == null) {
            return null;
        }
        LogUtils2.info("DialogStyle", "getTopCornerSelectorDrawableRom4");
        StateListDrawable stateListDrawable = new StateListDrawable();

        Drawable selectorDrawable = getInsetDrawable(context, R.color.white_sel_30, useSkinDrawable);
        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, selectorDrawable);
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, selectorDrawable);
        stateListDrawable.addState(new int[]{}, getInsetDrawable(context, android.R.color.transparent, useSkinDrawable));

        return stateListDrawable;
    }

    /**
     * A null context falls back to SkinDrawables.getContext(). That context is used only for the
     * non-skin default icon.
     */
    public static Drawable getReplyIndicator(Context context, @ColorRes int colorId) {
        if (context == null) {
            context = SkinDrawables.getContext();
        }
        Drawable selectStateDrawable = SkinDrawables.getDrawable2(R.drawable.icon_reply_to_original_selected);

        Shape shape = new OvalShape();
        ShapeDrawable shapeDrawable = new ShapeDrawable(shape);
        shapeDrawable.getPaint().setColor(SkinDrawables.getColor(colorId));
        shapeDrawable.getPaint().setStyle(Paint.Style.FILL);
        // The oval is sized to the icon's intrinsic size. As the first layer, it is drawn as a
        // filled disc behind the icon.
        shape.resize(selectStateDrawable.getIntrinsicWidth(), selectStateDrawable.getIntrinsicHeight());

        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{shapeDrawable, selectStateDrawable});

        StateListDrawable stateListDrawable = new StateListDrawable();
        // Selected or checked counts only while enabled. A disabled view falls through to the
        // plain icon.
        stateListDrawable.addState(new int[]{android.R.attr.state_selected, android.R.attr.state_enabled}, layerDrawable);
        stateListDrawable.addState(new int[]{android.R.attr.state_checked, android.R.attr.state_enabled}, layerDrawable);
        if (SkinModeUtils.isDefaultOrColorSkin()) {
            stateListDrawable.addState(new int[]{}, SkinDrawables.getDrawable2(R.drawable.icon_reply_to_original));
        } else {
            stateListDrawable.addState(new int[]{}, context.getResources().getDrawable(R.drawable.icon_reply_to_original));
        }

        return stateListDrawable;
    }

    public static int passThrough(int res) {
        return res;
    }

    public static boolean isNewStyle() {
        return false;
    }

    public static Object getLayout(int arg0) {
        return null;
    }

    public static void getListPaddingRes() {
    }

    public void getTopItemBackground(android.content.Context arg0, boolean arg1) {
    }

    public void getBottomItemBackground(android.content.Context arg0, boolean arg1) {
    }

    public Object getDisabledItemColor(android.content.Context arg0, boolean arg1) {
        return null;
    }

    public Object getItemBackground(android.content.Context arg0, boolean arg1) {
        return null;
    }

    public Object getItemTextSize(boolean arg0, boolean arg1) {
        return null;
    }

    public Object getItemTextColor(android.content.Context arg0, boolean arg1, boolean arg2, com.vivo.support.browser.ui.dialog.DialogStyle.ThemeType arg3) {
        return null;
    }

    public Object getMultiChoiceCheckMark(android.content.Context arg0, boolean arg1) {
        return null;
    }

    public Object getCursorItemTextColor(android.content.Context arg0, boolean arg1) {
        return null;
    }

    public Object getSingleChoiceCheckMark(android.content.Context arg0, boolean arg1, boolean arg2) {
        return null;
    }
}
