package com.vivo.news.mine.settings;

/**
 * One row of a settings list. The type says what the row does (and is its id); the view type
 * picks the row layout in BaseSettingAdapter: arrow, description or switch.
 */
public class MySettingBean {

    private int iconRes = -1;
    private final int type;
    private final int viewType;
    private final String name;
    private String desc;

    public MySettingBean(int type, int viewType, String name, String desc) {
        this.type = type;
        this.viewType = viewType;
        this.name = name;
        this.desc = desc;
    }

    public MySettingBean(int iconRes, int type, int viewType, String name, String desc) {
        this(type, viewType, name, desc);
        this.iconRes = iconRes;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getId() {
        return type;
    }

    public int getType() {
        return type;
    }

    public int getViewType() {
        return viewType;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
