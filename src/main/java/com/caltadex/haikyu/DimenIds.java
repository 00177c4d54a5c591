/*
 * Repeats the two R.dimen resource IDs as plain constants with identical values.
 */
package com.caltadex.haikyu;

/**
 * R.dimenのリソースIDのみを定義
 *
 */
final public class DimenIds {
    
    public final static int webview_height = 0x7f050001;
    public final static int webview_width = 0x7f050000;
}
