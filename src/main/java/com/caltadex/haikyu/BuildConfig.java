package com.caltadex.haikyu;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
