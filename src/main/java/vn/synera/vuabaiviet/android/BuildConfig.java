package vn.synera.vuabaiviet.android;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
