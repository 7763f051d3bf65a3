package com.vivo.news.sdk.push;

public final class R {
    public static final class dimen {
        public static final int push_notify_cover_height=2131297075;
        public static final int push_notify_icon_height=2131297076;
        public static final int push_notify_icon_height_rom20=2131297077;
        public static final int push_notify_icon_height_rom30=2131297078;
        public static final int push_notify_icon_marginLeft=2131297079;
        public static final int push_notify_icon_marginLeft_rom20=2131298028;
        public static final int push_notify_icon_marginLeft_rom30=2131298029;
        public static final int push_notify_icon_marginRight=2131297080;
        public static final int push_notify_icon_marginRight_rom20=2131298030;
        public static final int push_notify_icon_marginRight_rom30=2131298031;
        public static final int push_notify_icon_padding=2131297081;
        public static final int push_notify_msg_textSize=2131298032;
        public static final int push_notify_title_marginTop=2131298033;
        public static final int push_notify_title_textSize=2131298034;
        public static final int push_notify_top_height=2131298035;
        public static final int push_notify_when_marginRight=2131298036;
        public static final int push_notify_when_textSize=2131298037;
    }

    public static final class drawable {
        public static final int vivo_push_ard8_icon=2130839108;
        public static final int vivo_push_ard8_notifyicon=2130839109;
        public static final int vivo_push_ard9_icon=2130839110;
        public static final int vivo_push_ard9_notifyicon=2130839111;
        public static final int vivo_push_icon=2130839112;
        public static final int vivo_push_rom25_icon_black=2130839113;
        public static final int vivo_push_rom25_icon_white=2130839114;
        public static final int vivo_push_rom2_icon=2130839115;
        public static final int vivo_push_rom2_icon_black=2130839116;
        public static final int vivo_push_rom2_icon_white=2130839117;
        public static final int vivo_push_rom2_notifyicon=2130839118;
        public static final int vivo_push_rom3_icon=2130839119;
        public static final int vivo_push_rom3_icon_black=2130839120;
        public static final int vivo_push_rom3_icon_white=2130839121;
        public static final int vivo_push_rom3_notifyicon=2130839122;
    }

    public static final class id {
        public static final int notify_content=2131822450;
        public static final int notify_content_layout=2131822455;
        public static final int notify_cover=2131822459;
        public static final int notify_icon=2131822452;
        public static final int notify_icon_layout=2131822451;
        public static final int notify_icon_rom20=2131822453;
        public static final int notify_icon_rom30=2131822454;
        public static final int notify_msg=2131822458;
        public static final int notify_pure_cover=2131822460;
        public static final int notify_title=2131822457;
        public static final int notify_when=2131822456;
    }

    public static final class layout {
        public static final int push_notify = 2130903672;
    }
}
