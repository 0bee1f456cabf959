package com.dorralix.workclock;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
