/*
 * Mirrors R.id as plain constants with the same names and values, listed alphabetically. Unlike
 * the drawable list, the values do not rise with that order: collection is 0x7f080000 while back
 * is 0x7f080009. The values carry no ranking or grouping and must be copied exactly from R.id.
 */
package com.caltadex.haikyu;

/**
 * R.idのリソースIDのみを定義
 *
 */
final public class ViewIds {
    
    public final static int ad_icon2_2 = 0x7f08001d;
    public final static int back = 0x7f080009;
    public final static int background = 0x7f080007;
    public final static int c1 = 0x7f080022;
    public final static int c2 = 0x7f080023;
    public final static int c3 = 0x7f080024;
    public final static int c4 = 0x7f080025;
    public final static int center = 0x7f080027;
    public final static int collection = 0x7f080000;
    public final static int container = 0x7f080005;
    public final static int count = 0x7f080014;
    public final static int desc = 0x7f080003;
    public final static int desc2 = 0x7f080004;
    public final static int desc_web = 0x7f080011;
    public final static int facebook = 0x7f080016;
    public final static int fade = 0x7f080006;
    public final static int footer = 0x7f080018;
    public final static int gf_button = 0x7f08001c;
    public final static int harvest_button = 0x7f080019;
    public final static int header = 0x7f080020;
    public final static int help_button = 0x7f08001b;
    public final static int image = 0x7f080001;
    public final static int name = 0x7f080002;
    public final static int next = 0x7f080026;
    public final static int no = 0x7f080013;
    public final static int notify_desc = 0x7f08000e;
    public final static int pages = 0x7f080028;
    public final static int percent = 0x7f080021;
    public final static int pico = 0x7f080012;
    public final static int pikkomu = 0x7f08001e;
    public final static int seekbar = 0x7f08000f;
    /**
     * switch_back and switch_back2 identify the two images HelpActivity stacks at the same
     * position for the notification switch; only switch_back2 gets listeners, yet both change
     * background on touch.
     */
    public final static int switch_back = 0x7f08000a;
    public final static int switch_back2 = 0x7f08000b;
    public final static int switch_off = 0x7f08000d;
    public final static int switch_on = 0x7f08000c;
    public final static int twitter = 0x7f080015;
    public final static int volume_desc = 0x7f080010;
    /**
     * web is the WebView EndingActivity loads its finish page into; HelpActivity uses desc_web
     * instead.
     */
    public final static int web = 0x7f080008;
    public final static int webview = 0x7f080017;
    public final static int webview2 = 0x7f08001f;
    public final static int zukan_button = 0x7f08001a;
}
