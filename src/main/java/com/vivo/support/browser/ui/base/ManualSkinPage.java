package com.vivo.support.browser.ui.base;

/**
 * 去掉跟随系统换肤逻辑，仅支持手动换肤
 */
public interface ManualSkinPage {//去掉跟随系统换肤逻辑，仅支持手动换肤
}
