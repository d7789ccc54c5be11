/*
 * Serves as the process-wide Application. At start it initializes the Mob and Umeng SDKs and Umeng
 * push, and it routes taps on push notifications to screens based on the message's after_open,
 * custom and extra fields. It keeps two stacks of weak activity references so that groups of
 * screens can be finished together. getInstance exposes the instance stored in onCreate to code
 * without a Context, such as the network engines. The static fields is_vip, apk_url and
 * is_update_userinfo are state shared across the whole app, and removeAllActivity sets
 * is_update_userinfo back to true.
 */
package com.dorterel.distribution.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;

import com.mob.MobSDK;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.dorterel.distribution.ui.activity.GoodsDetailsActivity;
import com.dorterel.distribution.ui.activity.RankActivity;
import com.dorterel.distribution.ui.activity.WebViewActivity;
import com.dorterel.distribution.ui.activity.ZeroAreaActivity;
import com.dorterel.distribution.utils.LogUtils;

import java.lang.ref.WeakReference;
import java.util.Stack;

public class MyApplication extends Application {
    /**
     * Weak references keep this stack from holding finished activities in memory. Entries whose
     * activity was collected stay in the stack until it is cleared or the entry is removed.
     */
    private final Stack<WeakReference<Activity>> activityList = new Stack<>();
    /**
     * A separate group, filled by addOrderActivity and emptied by removeOrderActivity, so these
     * screens can be finished without touching activityList.
     */
    public final Stack<WeakReference<Activity>> activityOrderList = new Stack<>();
    public static int is_vip = 3;
    public static String apk_url;
    public static boolean is_update_userinfo = true;
    private static MyApplication app;
    private PushAgent mPushAgent;
    /**
     * Set to true only in the register success callback, so each later registPush call retries
     * registration until one attempt succeeds.
     */
    private boolean isRegistPush = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any SDK init, so getInstance already returns this instance for
        // everything that runs afterwards.
        app = this;
        MobSDK.init(this, "YOUR_MOB_APP_KEY", "YOUR_MOB_APP_SECRET");
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", null, UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_MESSAGE_SECRET");
        UMConfigure.setLogEnabled(false);  //设置友盟是否打印日志

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }
        initPush();
    }

    private void initPush() {
        // mPushAgent must be set before registPush runs, because registPush dereferences it.
        mPushAgent = PushAgent.getInstance(this);
        //友盟推送注册
        registPush();
        //处理推送事件
        UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {
                // The branch is chosen by after_open. For example, after_open "go_custom", custom
                // "go_activity", mes_type "1" and goods_id set opens GoodsDetailsActivity with
                // that goods_id in its extras.
                if (msg.after_open.equals("go_activity")) {

                } else if (msg.after_open.equals("go_app")) {
                    Intent intent = new Intent(app, WebViewActivity.class);
                    // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
                    // Application context, not from an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("url", "http://www.baidu.com");
                    startActivity(intent);
                } else if (msg.after_open.equals("go_url")) {
                    // A go_url message with an empty or missing "url" extra opens nothing.
                    if (!TextUtils.isEmpty(msg.extra.get("url"))) {
                        Intent intent = new Intent(app, WebViewActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("url", msg.extra.get("url"));
                        startActivity(intent);
                    }
                } else if (msg.after_open.equals("go_custom")) {
                    //自定义跳转
                    if (msg.custom.equals("go_activity")) {
                        // mes_type values other than "1", "2", "4", "5" and "6" match no branch,
                        // so the tap opens no screen.
                        if (msg.extra.get("mes_type").equals("1")) {
                            //自定义跳转
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString("goods_id", msg.extra.get("goods_id"));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setClass(app, GoodsDetailsActivity.class);
                            intent.putExtras(bundle);
                            MyApplication.this.startActivity(intent);
                        } else if (msg.extra.get("mes_type").equals("2")) {//跳转网页
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            // The page address comes from the "html_link" extra but is stored
                            // under "url", the same key the go_url branch uses for
                            // WebViewActivity.
                            bundle.putString("url", msg.extra.get("html_link"));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setClass(app, WebViewActivity.class);
                            intent.putExtras(bundle);
                            MyApplication.this.startActivity(intent);
                        } else if (msg.extra.get("mes_type").equals("4")) {
                            // Unlike the other WebViewActivity starts, mes_type "4" passes no
                            // "url" extra.
                            Intent intent = new Intent(app, WebViewActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        } else if (msg.extra.get("mes_type").equals("5")) {
                            //跳转排行榜
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            // The "parameter" extra is forwarded to RankActivity under the key
                            // "month".
                            bundle.putString("month", msg.extra.get("parameter"));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setClass(app, RankActivity.class);
                            intent.putExtras(bundle);
                            MyApplication.this.startActivity(intent);
                        } else if (msg.extra.get("mes_type").equals("6")) {
                            //0元活动
                            Intent intent = new Intent(app, ZeroAreaActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    }
                }
            }
        };
        // Registering the handler on PushAgent is what makes notification taps reach
        // dealWithCustomAction.
        mPushAgent.setNotificationClickHandler(notificationClickHandler);
    }

    /**
     * 友盟推送注册
     */
    public void registPush() {
        if (!isRegistPush) {
            mPushAgent.register(new IUmengRegisterCallback() {

                @Override
                public void onSuccess(String deviceToken) {
                    LogUtils.e("DEVICETOKEN", deviceToken);
                    isRegistPush = true;
                }

                @Override
                public void onFailure(String s, String s1) {

                }
            });
            mPushAgent.setPushIntentServiceClass(null);//非空时注册后将不会在代理线程中执行
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    public static MyApplication getInstance() {
        return app;
    }

    /**
     * Each call wraps the activity in a new WeakReference, and WeakReference compares by identity.
     * So removeTask(WeakReference) removes an entry only when given that exact wrapper object.
     */
    public void addActivity(Activity activity) {
        WeakReference<Activity> weakReference = new WeakReference<>(activity);
        activityList.add(weakReference);
    }

    public void addOrderActivity(Activity activity) {
        WeakReference<Activity> weakReference = new WeakReference<>(activity);
        activityOrderList.add(weakReference);
    }

    public void removeAllActivity() {

        // Skips cleared references and activities already finishing, finishes the rest, and then
        // empties the stack so stale references do not pile up.
        for (WeakReference<Activity> temp : activityList) {
            if (temp != null) {
                if (temp.get() != null) {
                    if (!temp.get().isFinishing()) {
                        temp.get().finish();
                    }
                }
            }
        }
        activityList.clear();
        is_update_userinfo = true;
    }

    public void removeOrderActivity() {
        for (WeakReference<Activity> temp : activityOrderList) {
            if (temp != null) {
                if (temp.get() != null) {
                    if (!temp.get().isFinishing()) {
                        temp.get().finish();
                    }
                }
            }
        }
        activityOrderList.clear();
    }


    public void removeTask(WeakReference<Activity> task) {
        activityList.remove(task);
    }

    /**
     * Index 0 is the oldest entry; an index at or beyond the size is ignored.
     */
    public void removeTask(int location) {
        if (activityList.size() > location)
            activityList.remove(location);
    }

    public void removeToTop() {
        // Stops at index 1, so the oldest registered activity stays open. For example, with 4
        // entries it finishes indexes 3, 2 and 1. The entries themselves are left in the stack.
        for (int i = activityList.size() - 1; i >= 1; i--) {
            Activity activity = activityList.get(i).get();
            if (activity != null && !activity.isFinishing())
                activity.finish();
        }
    }


    /**
     * Finishes every tracked activity first, then ends the process with exit status 0.
     */
    public void exitApp() {
        removeAllActivity();
        System.exit(0);
    }
}
