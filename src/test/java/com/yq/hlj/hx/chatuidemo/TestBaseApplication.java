package com.yq.hlj.hx.chatuidemo;

import com.loopj.android.http.AsyncHttpClient;
import com.yq.hlj.util.AsyncHttpUtil;

import java.lang.reflect.Field;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * The app's own Application as Robolectric runs it (Robolectric picks a class named Test + the app's
 * Application): Robolectric gives no native library folder, which Fresco's SoLoader needs at start.
 * At a test's end it lets the requests still running finish, so that their answers, which Robolectric then
 * drops, do not reach the next test's screens.
 */
public class TestBaseApplication extends BaseApplication {

    @Override
    public void onCreate() {
        getApplicationInfo().nativeLibraryDir = getCacheDir().getPath();
        super.onCreate();
    }

    @Override
    public void onTerminate() {
        try {
            Field client = AsyncHttpUtil.class.getDeclaredField("client");
            client.setAccessible(true);
            ThreadPoolExecutor requests = (ThreadPoolExecutor) ((AsyncHttpClient) client.get(null)).getThreadPool();
            long end = System.currentTimeMillis() + 25000;
            while (requests.getActiveCount() > 0 && System.currentTimeMillis() < end) {
                Thread.sleep(20);
            }
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
        super.onTerminate();
    }
}
