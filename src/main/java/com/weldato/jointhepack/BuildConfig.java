package com.weldato.jointhepack;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
