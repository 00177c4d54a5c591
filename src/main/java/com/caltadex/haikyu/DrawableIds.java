/*
 * Copies every drawable resource ID from R.drawable into constants with the same names and values.
 * Nothing links the two classes, so when a drawable is added, removed or renamed, both lists must
 * be updated by hand or these IDs will point at the wrong image. The entries are sorted
 * alphabetically by name, and the values rise in that same order.
 */
package com.caltadex.haikyu;

/**
 * R.drawableのリソースIDのみを定義
 *
 */
final public class DrawableIds {
    
    public final static int back = 0x7f020000;
    public final static int bt_01 = 0x7f020001;
    public final static int bt_02 = 0x7f020002;
    public final static int bt_03 = 0x7f020003;
    public final static int bt_04 = 0x7f020004;
    public final static int bt_05 = 0x7f020005;
    public final static int bt_back = 0x7f020006;
    public final static int bt_center = 0x7f020007;
    public final static int bt_next = 0x7f020008;
    public final static int collection = 0x7f020009;
    public final static int facebook_bt = 0x7f02000a;
    public final static int header = 0x7f02000b;
    public final static int ic_launcher = 0x7f02000c;
    public final static int kirakira = 0x7f02000d;
    public final static int modoru = 0x7f02000e;
    public final static int more_col = 0x7f02000f;
    public final static int notify = 0x7f020010;
    /**
     * Because names sort as strings, pico10 to pico16 come between pico1 and pico2, so an ID
     * cannot be computed as pico0 plus an index: pico0 + 2 gives 0x7f020013, which is pico10, not
     * pico2.
     */
    public final static int pico0 = 0x7f020011;
    public final static int pico1 = 0x7f020012;
    public final static int pico10 = 0x7f020013;
    public final static int pico11 = 0x7f020014;
    public final static int pico12 = 0x7f020015;
    public final static int pico13 = 0x7f020016;
    public final static int pico14 = 0x7f020017;
    public final static int pico15 = 0x7f020018;
    public final static int pico16 = 0x7f020019;
    public final static int pico2 = 0x7f02001a;
    public final static int pico3 = 0x7f02001b;
    public final static int pico4 = 0x7f02001c;
    public final static int pico5 = 0x7f02001d;
    public final static int pico6 = 0x7f02001e;
    public final static int pico7 = 0x7f02001f;
    public final static int pico8 = 0x7f020020;
    public final static int pico9 = 0x7f020021;
    public final static int pop_bg = 0x7f020022;
    public final static int scrubber_control = 0x7f020023;
    public final static int scrubber_control_disabled_holo = 0x7f020024;
    public final static int scrubber_control_focused_holo = 0x7f020025;
    public final static int scrubber_control_normal_holo = 0x7f020026;
    public final static int scrubber_control_pressed_holo = 0x7f020027;
    public final static int scrubber_primary_holo = 0x7f020028;
    public final static int scrubber_progress = 0x7f020029;
    public final static int scrubber_secondary_holo = 0x7f02002a;
    public final static int scrubber_track_holo_dark = 0x7f02002b;
    public final static int setting = 0x7f02002c;
    /**
     * The switch_bg entries share their values with R.drawable.switch_bg_focused_holo_light and
     * switch_bg_holo_dark, which HelpActivity swaps as the notification switch is pressed and
     * released.
     */
    public final static int switch_bg_focused_holo_light = 0x7f02002d;
    public final static int switch_bg_holo_dark = 0x7f02002e;
    public final static int switch_thumb_activated_holo_light = 0x7f02002f;
    public final static int switch_thumb_disabled_holo_light = 0x7f020030;
    public final static int twitter_bt = 0x7f020031;
}
