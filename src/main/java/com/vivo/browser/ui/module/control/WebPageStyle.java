/*
 * Describes how a web page is framed: title, bottom bar, back button, status bar and an extra
 * style, each held as an enum field. Every setter returns this, so calls can be chained. The
 * static fromOrdinal helpers turn an int back into an enum value. This lets a style travel as
 * plain ordinals in a Bundle, as AuthorPageHelper sends it, and be rebuilt on the other side, with
 * any out-of-range number read as NONE.
 */
package com.vivo.browser.ui.module.control;

/**
 * 网页样式设置
 */
public class WebPageStyle {
    /**
     * These enums cross screens as ordinals, so reordering or inserting constants changes what an
     * already-sent number means.
     */
    public enum Title{
        /** 默认 */
        NONE,
        /** 只有标题 */
        JUST_TITLE,
        /** 标题都没有 */
        NO_TITLE,
    }

    public enum BottomBar{
        /** 默认 */
        NONE,
        /** 没有底部 */
        NO_BOTTOM,
    }

    public enum BackBtn{
        /** 默认 */
        NONE,
        ARROW_WITH_CIRCLE,
        /** 单箭头返回按钮 */
        ARROW,
    }

    public enum StatusBar{
        NONE,
        FIT_OVERLAY,
        WHITE_OVERLAY,
    }

    public enum ExtraStyle{
        /** 默认空置 */
        NONE,

    }

    /**
     * Every field starts at NONE, so a style with no setter calls describes the default page.
     */
    private BottomBar bottomBar = BottomBar.NONE;

    private Title title = Title.NONE;

    private BackBtn backBtn = BackBtn.NONE;

    private StatusBar statusBar = StatusBar.NONE;

    private ExtraStyle extraStyle = ExtraStyle.NONE;

    public WebPageStyle setTitle(Title title) {
        this.title = title;
        return this;
    }

    public WebPageStyle setBottomBar(BottomBar bottomBar) {
        this.bottomBar = bottomBar;
        return this;
    }

    public WebPageStyle setBackBtn(BackBtn backBtn) {
        this.backBtn = backBtn;
        return this;
    }

    public WebPageStyle setStatusBar(StatusBar statusBar) {
        this.statusBar = statusBar;
        return this;
    }

    public WebPageStyle setExtraStyle(ExtraStyle extraStyle) {
        this.extraStyle = extraStyle;
        return this;
    }

    /**
     * Example: ordinal 1 gives NO_BOTTOM, while -1 or 2 falls outside the two constants and gives
     * NONE instead of throwing.
     */
    public static BottomBar bottomBarFromOrdinal(int ordinal) {
        return (ordinal < 0 || ordinal >= BottomBar.values().length) ? BottomBar.NONE : BottomBar.values()[ordinal];
    }

    public static Title titleFromOrdinal(int ordinal) {
        return (ordinal < 0 || ordinal >= Title.values().length) ? Title.NONE : Title.values()[ordinal];
    }

    public static BackBtn backBtnFromOrdinal(int ordinal) {
        return (ordinal < 0 || ordinal >= BackBtn.values().length) ? BackBtn.NONE : BackBtn.values()[ordinal];
    }

    public static StatusBar statusBarFromOrdinal(int ordinal) {
        return (ordinal < 0 || ordinal >= StatusBar.values().length) ? StatusBar.NONE : StatusBar.values()[ordinal];
    }

    public static ExtraStyle extraStyleFromOrdinal(int ordinal) {
        return (ordinal < 0 || ordinal >= ExtraStyle.values().length) ? ExtraStyle.NONE : ExtraStyle.values()[ordinal];
    }
}
