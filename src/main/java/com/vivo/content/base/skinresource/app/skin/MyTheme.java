package com.vivo.content.base.skinresource.app.skin;

/**
 * One entry of a skin package's skin.xml: the theme id and how the host drawable of that
 * entry is rendered under the skin ("alpha" darkens it, "gaussianBlur" swaps in a blurred
 * picture saved beside the skin APK).
 */
public class MyTheme {

    public enum Style {
        alpha,
        gaussianBlur,
        none;

        /** Maps a skin.xml "value" attribute onto a style; unknown or missing values are none. */
        public static Style of(String value) {
            if (value != null) {
                for (Style s : values()) {
                    if (s.name().equalsIgnoreCase(value.trim())) {
                        return s;
                    }
                }
            }
            return none;
        }
    }

    private String themeId;
    private String value;
    private Style style = Style.none;

    public String getThemeId() {
        return themeId;
    }

    public void setThemeId(String themeId) {
        this.themeId = themeId;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
        this.style = Style.of(value);
    }

    public Style getStyle() {
        return style;
    }

    @Override
    public String toString() {
        return "MyTheme{themeId=" + themeId + ", value=" + value + "}";
    }
}
