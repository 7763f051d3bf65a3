package com.vivo.browser.feeds.ui.widget;

/**
 * 下拉刷新view
 */
public interface RefreshView {

    /**
     * 设置下拉可以到达的最远高度
     */
    void setHomeAreaHeight(float areaHeight);

    /**
     * 刷新区域高度 （包括刷新头字体区域，此高度为释放到这个位置就会刷新）
     *
     * @param areaHeight 刷新区域高度
     */
    void setRefreshAreaHeight(float areaHeight);

    /**
     * 设置最大半径
     */
    void setCircleMaxRadius(float radius);

    /**
     * 设置首页应该显示的最大半径
     */
    void setHomeCircleMaxRadius(float radius);

    /**
     * 设置logo和小圆间距
     */
    void setVerticalGaps(float gap);

    /**
     * 设置最小半径
     */
    void setCircleMinRadius(float radius);

    /**
     * @param titleText 刷新文字
     * @param textSize  刷新文字大小
     * @param color     刷新文字颜色
     */
    void showTitleText(String titleText, float textSize, int color);

    /**
     * @param tipText  tip文字
     * @param textSize tip文字大小
     * @param color    tip文字颜色
     */
    void showTipText(String tipText, float textSize, int color);

    /**
     * @param resultText 刷新结果文字
     * @param textSize   刷新文字大小
     * @param color      刷新文字颜色
     */
    void showResultText(CharSequence resultText, float textSize, int color);

    /**
     * 刷新结果文字域title文字顶部间距
     */
    void setRefreshTextTopMargin(float margin);

    /**
     * 圆的颜色
     */
    void setCircleColor(int color);

    /**
     * icon的颜色
     */
    void setHomeDrawableColor(int color);

    /**
     * 刷新结果文字的颜色
     */
    void setRefreshResultColor(int color);

    /**
     * 刷新旋转图片颜色
     */
    void setProgressColor(int color);

    /**
     * 设置皮肤颜色
     *
     * @param bgColor 背景色
     * @param txtColor 文字颜色
     */
    void setSkinColors(int bgColor, int txtColor);

    /**
     * 是否需要换肤
     */
    void setNeedSkin(boolean needSkin);

    /**
     * 重置刷新结果状态
     */
    void resetResult();

    default void release() {
    }

    /** The hint shown while pulling: the tip text of the view. */
    default void setPullHintText(Object hint, int textSize, int color) {
        showTipText(hint == null ? "" : String.valueOf(hint), textSize, color);
    }

    default void setRefreshResultText(CharSequence resultText, float textSize, int color) {
        showResultText(resultText, textSize, color);
    }
}
