// Stand-in for com.umeng.message.PushAgent (Umeng push SDK; the served 6.0.1 can't run here: it
// connects to outside addresses and never calls back offline): register reports a device token
// made on the device (a UUID kept in SharedPreferences); the click handler is kept so the push
// service's part (a test, the start example) can fetch it and hand it a UMessage.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class PushAgent {
    private static PushAgent instance;

    private final Context context;
    private UmengNotificationClickHandler notificationClickHandler;
    private Class<?> pushIntentServiceClass;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    /** Reports the device's token to callback.onSuccess on the main thread, after register returns. */
    public void register(final IUmengRegisterCallback callback) {
        SharedPreferences sp = context.getSharedPreferences("umeng_push", Context.MODE_PRIVATE);
        String token = sp.getString("device_token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("device_token", token).apply();
        }
        final String deviceToken = token;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(deviceToken);
            }
        });
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        notificationClickHandler = handler;
    }

    public UmengNotificationClickHandler getNotificationClickHandler() {
        return notificationClickHandler;
    }

    /** Kept only: no message service runs here. */
    public void setPushIntentServiceClass(Class<?> clazz) {
        pushIntentServiceClass = clazz;
    }
}
