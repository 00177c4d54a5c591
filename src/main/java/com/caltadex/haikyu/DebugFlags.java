/*
 * Declares a DEBUG flag fixed at false, the same value BuildConfig holds.
 */
package com.caltadex.haikyu;

final public class DebugFlags {

    public final static boolean DEBUG = false;
}
