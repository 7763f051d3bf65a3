package com.vivo.browser.ui.module.follow.bean;

/**@description 填充自定义字段
 */

public class UpNewsBeanExt extends UpNewsBean {
     // 顶部推荐用上，用来标记推荐的拆分
    public boolean recommendSplit;

}
