package com.caltadex.haikyu;

public final class R {
    public static final class attr {
    }
    public static final class dimen {
        public static final int webview_height=0x7f050001;
        public static final int webview_width=0x7f050000;
    }
    public static final class drawable {
        public static final int back=0x7f020000;
        public static final int bt_01=0x7f020001;
        public static final int bt_02=0x7f020002;
        public static final int bt_03=0x7f020003;
        public static final int bt_04=0x7f020004;
        public static final int bt_05=0x7f020005;
        public static final int bt_back=0x7f020006;
        public static final int bt_center=0x7f020007;
        public static final int bt_next=0x7f020008;
        public static final int collection=0x7f020009;
        public static final int facebook_bt=0x7f02000a;
        public static final int header=0x7f02000b;
        public static final int ic_launcher=0x7f02000c;
        public static final int kirakira=0x7f02000d;
        public static final int modoru=0x7f02000e;
        public static final int more_col=0x7f02000f;
        public static final int notify=0x7f020010;
        public static final int pico0=0x7f020011;
        public static final int pico1=0x7f020012;
        public static final int pico10=0x7f020013;
        public static final int pico11=0x7f020014;
        public static final int pico12=0x7f020015;
        public static final int pico13=0x7f020016;
        public static final int pico14=0x7f020017;
        public static final int pico15=0x7f020018;
        public static final int pico16=0x7f020019;
        public static final int pico2=0x7f02001a;
        public static final int pico3=0x7f02001b;
        public static final int pico4=0x7f02001c;
        public static final int pico5=0x7f02001d;
        public static final int pico6=0x7f02001e;
        public static final int pico7=0x7f02001f;
        public static final int pico8=0x7f020020;
        public static final int pico9=0x7f020021;
        public static final int pop_bg=0x7f020022;
        public static final int scrubber_control=0x7f020023;
        public static final int scrubber_control_disabled_holo=0x7f020024;
        public static final int scrubber_control_focused_holo=0x7f020025;
        public static final int scrubber_control_normal_holo=0x7f020026;
        public static final int scrubber_control_pressed_holo=0x7f020027;
        public static final int scrubber_primary_holo=0x7f020028;
        public static final int scrubber_progress=0x7f020029;
        public static final int scrubber_secondary_holo=0x7f02002a;
        public static final int scrubber_track_holo_dark=0x7f02002b;
        public static final int setting=0x7f02002c;
        public static final int switch_bg_focused_holo_light=0x7f02002d;
        public static final int switch_bg_holo_dark=0x7f02002e;
        public static final int switch_thumb_activated_holo_light=0x7f02002f;
        public static final int switch_thumb_disabled_holo_light=0x7f020030;
        public static final int twitter_bt=0x7f020031;
    }
    public static final class id {
        public static final int ad_icon2_2=0x7f08001d;
        public static final int back=0x7f080009;
        public static final int background=0x7f080007;
        public static final int c1=0x7f080022;
        public static final int c2=0x7f080023;
        public static final int c3=0x7f080024;
        public static final int c4=0x7f080025;
        public static final int center=0x7f080027;
        public static final int collection=0x7f080000;
        public static final int container=0x7f080005;
        public static final int count=0x7f080014;
        public static final int desc=0x7f080003;
        public static final int desc2=0x7f080004;
        public static final int desc_web=0x7f080011;
        public static final int facebook=0x7f080016;
        public static final int fade=0x7f080006;
        public static final int footer=0x7f080018;
        public static final int gf_button=0x7f08001c;
        public static final int harvest_button=0x7f080019;
        public static final int header=0x7f080020;
        public static final int help_button=0x7f08001b;
        public static final int image=0x7f080001;
        public static final int name=0x7f080002;
        public static final int next=0x7f080026;
        public static final int no=0x7f080013;
        public static final int notify_desc=0x7f08000e;
        public static final int pages=0x7f080028;
        public static final int percent=0x7f080021;
        public static final int pico=0x7f080012;
        public static final int pikkomu=0x7f08001e;
        public static final int seekbar=0x7f08000f;
        public static final int switch_back=0x7f08000a;
        public static final int switch_back2=0x7f08000b;
        public static final int switch_off=0x7f08000d;
        public static final int switch_on=0x7f08000c;
        public static final int twitter=0x7f080015;
        public static final int volume_desc=0x7f080010;
        public static final int web=0x7f080008;
        public static final int webview=0x7f080017;
        public static final int webview2=0x7f08001f;
        public static final int zukan_button=0x7f08001a;
    }
    public static final class layout {
        public static final int collection=0x7f030000;
        public static final int end=0x7f030001;
        public static final int help=0x7f030002;
        public static final int more=0x7f030003;
        public static final int top=0x7f030004;
        public static final int zukan=0x7f030005;
    }
    public static final class raw {
        public static final int bgm=0x7f040000;
        public static final int button=0x7f040001;
        public static final int dictionary_complete=0x7f040002;
        public static final int get1=0x7f040003;
        public static final int get2=0x7f040004;
        public static final int new_get=0x7f040005;
        public static final int tab_btn_touch=0x7f040006;
    }
    public static final class string {
        public static final int ad_home=0x7f060001;
        public static final int ad_home2=0x7f060002;
        public static final int ad_icon_img_base=0x7f060003;
        public static final int ad_icon_img_base2=0x7f060005;
        public static final int ad_icon_url_base=0x7f060004;
        public static final int ad_icon_url_base2=0x7f060006;
        public static final int app_name=0x7f060000;
        public static final int facebook_url=0x7f060008;
        public static final int google_play_link=0x7f06000a;
        public static final int google_play_link_http=0x7f06000b;
        public static final int review_request=0x7f060009;
        public static final int twitter_url=0x7f060007;
        public static final int url_finish=0x7f06000d;
        public static final int url_help=0x7f06000c;
    }
    public static final class style {
        public static final int ThemeStyle=0x7f070000;
        public static final int alarm_list_left_column=0x7f070001;
    }
}
