package com.evreNix.view.adView;

class BuildConfig {
    static final boolean DEBUG = false;
}
