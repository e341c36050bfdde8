package com.me.clutchkick;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
