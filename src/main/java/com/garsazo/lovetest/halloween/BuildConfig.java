package com.garsazo.lovetest.halloween;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
