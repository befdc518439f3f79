// Stand-in for Umeng share's UMShareAPI (com.umeng.socialize): shares and signs in through the
// platform's app. No such app is on this phone, so both answer with an error, unless a test puts one
// there with installClient.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import com.umeng.socialize.bean.SHARE_MEDIA;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class UMShareAPI {
    private static final int ACTION_GET_PROFILE = 2;
    private static final UMShareAPI instance = new UMShareAPI();
    private static final Map<SHARE_MEDIA, Map<String, String>> clients = new EnumMap<>(SHARE_MEDIA.class);
    /** Every share a platform's app accepted, oldest first. */
    public static final List<ShareAction> shared = new ArrayList<>();

    private final Handler handler = new Handler(Looper.getMainLooper());

    /** Test hook: puts platform's app on the phone, signed in as identity. */
    public static void installClient(SHARE_MEDIA platform, Map<String, String> identity) {
        clients.put(platform, identity);
    }

    /** Test hook: takes every platform's app off the phone and forgets what was shared. */
    public static void reset() {
        clients.clear();
        shared.clear();
    }

    public static UMShareAPI get(Context context) {
        return instance;
    }

    void share(ShareAction action) {
        SHARE_MEDIA platform = action.getPlatform();
        UMShareListener listener = action.getCallback();
        post(() -> {
            if (listener != null) listener.onStart(platform);
            if (clients.containsKey(platform)) {
                shared.add(action);
                if (listener != null) listener.onResult(platform);
            } else if (listener != null) {
                listener.onError(platform, notInstalled(platform));
            }
        });
    }

    /**
     * The activity goes unused here, while Umeng's getPlatformInfo opens the platform's app from
     * it; the answer comes only from what installClient put in the table.
     */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        post(() -> {
            listener.onStart(platform);
            Map<String, String> identity = clients.get(platform);
            if (identity != null) listener.onComplete(platform, ACTION_GET_PROFILE, identity);
            else listener.onError(platform, ACTION_GET_PROFILE, notInstalled(platform));
        });
    }

    /** Platform apps answer here; none is ever started, so there is nothing to hand on. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** Drops the answers not yet delivered, so no listener outlives its screen. */
    public void release() {
        handler.removeCallbacksAndMessages(this);
    }

    private void post(Runnable answer) {
        handler.postAtTime(answer, this, SystemClock.uptimeMillis());
    }

    private static Throwable notInstalled(SHARE_MEDIA platform) {
        return new Throwable(platform + " app is not installed");
    }
}
