package com.vivo.ic.dm;

public final class R {
    public static final class string {
            public static final int dm_noti_download_N = 0x7f0b006a;
            public static final int dm_noti_download_complete = 0x7f0b006b;
            public static final int dm_noti_download_default = 0x7f0b006c;
            public static final int dm_noti_download_failed = 0x7f0b006d;
            public static final int dm_noti_download_paused = 0x7f0b006e;
            public static final int dm_noti_unknown_title = 0x7f0b006f;
            public static final int dm_noti_wlan_disconnected = 0x7f0b0070;
    }
    public static final class drawable {
            public static final int dm_noti_icon_done = 0x7f020139;
            public static final int dm_noti_icon_download = 0x7f02013a;
            public static final int dm_noti_icon_error = 0x7f02013b;
            public static final int dm_noti_icon_warning = 0x7f02013c;
            public static final int dm_noti_download_anim_color_0 = 0x7f02011e;
            public static final int dm_noti_download_anim_color_1 = 0x7f02011f;
            public static final int dm_noti_download_anim_color_2 = 0x7f020120;
            public static final int dm_noti_download_anim_color_3 = 0x7f020121;
            public static final int dm_noti_download_anim_color_4 = 0x7f020122;
            public static final int dm_noti_download_anim_color_ard8_0 = 0x7f020123;
            public static final int dm_noti_download_anim_color_ard8_1 = 0x7f020124;
            public static final int dm_noti_download_anim_color_ard8_2 = 0x7f020125;
            public static final int dm_noti_download_anim_color_ard8_3 = 0x7f020126;
            public static final int dm_noti_download_anim_color_ard8_4 = 0x7f020127;
            public static final int dm_noti_download_anim_white_0 = 0x7f020128;
            public static final int dm_noti_download_anim_white_1 = 0x7f020129;
            public static final int dm_noti_download_anim_white_2 = 0x7f02012a;
            public static final int dm_noti_download_anim_white_3 = 0x7f02012b;
            public static final int dm_noti_download_anim_white_4 = 0x7f02012c;
            public static final int dm_noti_download_cancel_color = 0x7f02012d;
            public static final int dm_noti_download_cancel_white = 0x7f02012e;
            public static final int dm_noti_download_color = 0x7f02012f;
            public static final int dm_noti_download_color_ard8 = 0x7f020130;
            public static final int dm_noti_download_done_color_ard8 = 0x7f020131;
            public static final int dm_noti_download_error_color = 0x7f020132;
            public static final int dm_noti_download_error_color_ard8 = 0x7f020133;
            public static final int dm_noti_download_error_white = 0x7f020134;
            public static final int dm_noti_download_finish_color = 0x7f020135;
            public static final int dm_noti_download_finish_white = 0x7f020136;
            public static final int dm_noti_download_warning_color_ard8 = 0x7f020137;
            public static final int dm_noti_download_white = 0x7f020138;
            public static final int dm_noti_stat_sys_complete = 0x7f02013d;
            public static final int dm_noti_stat_sys_download = 0x7f02013e;
            public static final int dm_noti_stat_sys_error = 0x7f02013f;
            public static final int dm_noti_stat_sys_warning = 0x7f020140;
    }
}
