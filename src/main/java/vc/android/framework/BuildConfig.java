package vc.android.framework;

public final class BuildConfig {

}
