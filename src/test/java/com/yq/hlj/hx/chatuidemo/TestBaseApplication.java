package com.yq.hlj.hx.chatuidemo;

/**
 * The app's own Application as Robolectric runs it (Robolectric picks a class named Test + the app's
 * Application): Robolectric gives no native library folder, which Fresco's SoLoader needs at start.
 */
public class TestBaseApplication extends BaseApplication {

    @Override
    public void onCreate() {
        getApplicationInfo().nativeLibraryDir = getCacheDir().getPath();
        super.onCreate();
    }
}
