/*
 * Wraps ShareSDK so callers can share text, images or web pages to WeChat, QQ, QZone, Sina Weibo
 * and SMS through one lazily created instance. Each share method clears the ResHelper cache,
 * builds a fresh ShareParams for the requested type and fills its fields. It then attaches the
 * caller's listener or the shared default one, and calls share. The WeChat and QQ methods, and
 * QZone for web page and image shares, register platform dev info before filling the fields. The
 * application context stored by getInstance is shared by all methods and by the default listener's
 * toasts, and a static helper launches the installed QQ client.
 */
package com.dorterel.distribution.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;

import com.mob.tools.utils.ResHelper;
import com.dorterel.distribution.application.MyApplication;

import java.util.HashMap;
import java.util.List;

public class ShareSDKUtils {

    /**
     * Application context captured by the first getInstance call only; it is used for cache
     * clearing and for the default listener's toasts, so it stays null until getInstance has run.
     */
    private static Context mContext;
    /**
     * Created when the class loads, so it is bound to the looper of whichever thread first touches
     * the class; the default listener posts here so its toasts are shown on that thread whatever
     * thread a callback arrives on.
     */
    private static Handler mHandler = new Handler();
    // 单例模式
    private static ShareSDKUtils mInstance;
    /**
     * Guards the first creation of the instance.
     */
    private static Object mLock = new Object();

    /**
     * Share type codes that callers pass as shareType; they mirror the ShareSDK Platform
     * constants, and any other value skips every content branch below.
     */
    public static final int TEXT = Platform.SHARE_TEXT;
    public static final int IMAGE = Platform.SHARE_IMAGE;
    public static final int WEBPAGE = Platform.SHARE_WEBPAGE;

    /**
     * 获取单例
     */
    public static ShareSDKUtils getInstance(Context context) {
        // Double-checked creation: the unlocked test skips locking once the instance exists, and
        // the inner test stops two threads from both creating it. The context passed on later
        // calls is ignored.
        if (mInstance == null) {
            synchronized (mLock) {
                if (mInstance == null) {
                    mInstance = new ShareSDKUtils();
                    // The application context is kept rather than the argument, so an Activity
                    // passed here is not held by the static field.
                    mContext = context.getApplicationContext();
                }
            }
        }
        return mInstance;
    }

    /**
     * Uses platformName both for setPlatformDevInfo and for getPlatform, so it must be a platform
     * name ShareSDK knows; the dev info always carries an AppId and AppSecret.
     */
    public void shareToWechat(String platformName, int shareType, String title, String text, String url, String imageUrl, Bitmap bitmap, String imagePathLocal,List<String> list, PlatformActionListener listener) {
        // 清理资源
        try {
            // Cache clearing is best effort: any Throwable is printed and the share still goes
            // ahead.
            ResHelper.clearCache(mContext);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(shareType);

        if (shareType == WEBPAGE) {
            HashMap<String, Object> devInfo = new HashMap<>();
            devInfo.put("Id", "4");
            devInfo.put("SortId", "4");
            devInfo.put("AppId", "YOUR_WECHAT_APP_ID");
            devInfo.put("AppSecret", "YOUR_WECHAT_APP_SECRET");
            // Web page and text shares register BypassApproval as false; only the image branch
            // sets it to true.
            devInfo.put("BypassApproval", "false");
            devInfo.put("Enable", "true");

            ShareSDK.setPlatformDevInfo(platformName, devInfo);

            sp.setTitle(title);
            sp.setText(text);
            sp.setUrl(url);
            // Picks one thumbnail: a non-null imageUrl wins even when it is empty, and the bitmap
            // is used only when imageUrl is null.
            if (imageUrl != null) //服务器图片地址
                sp.setImageUrl(imageUrl);
            else if (bitmap != null) //本地图片，本地图片优先级 否 网络图片
                sp.setImageData(bitmap);
        } else if (shareType == IMAGE) {
            HashMap<String, Object> devInfo = new HashMap<>();
            devInfo.put("Id", "4");
            devInfo.put("SortId", "4");
            devInfo.put("AppId", "YOUR_WECHAT_APP_ID");
            devInfo.put("AppSecret", "YOUR_WECHAT_APP_SECRET");
            devInfo.put("BypassApproval", "true");
            devInfo.put("Enable", "true");

            ShareSDK.setPlatformDevInfo(platformName, devInfo);

            sp.setTitle(title);
            sp.setText(text);

            // Image source priority: a non-null list becomes the image array, otherwise a
            // non-empty imageUrl, then a bitmap, then a non-empty local path. A non-null but empty
            // list sets no image at all.
            if (list != null) {

                // "local_file" 表示使用本地保存的分享截图
                if (list.size() > 0 && list.get(0).equals("local_file")) {
                    // The placeholder "local_file" in the first slot is replaced inside the
                    // caller's own list by the saved screenshot path under the public Pictures
                    // directory, so ["local_file", "b.png"] becomes
                    // [<Pictures>/pin_share_pic/screen_code.png, "b.png"].
                    String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/pin_share_pic/screen_code.png";
                    list.set(0, path);
                }

                if (list != null && list.size() > 0) {
                    // Copied into an array because setImageArray takes a String[].
                    String[] strings = new String[list.size()];
                    for (int i = 0; i < list.size(); i++) {
                        strings[i] = list.get(i);
                    }
                    sp.setImageArray(strings);

                }
            } else if (!TextUtils.isEmpty(imageUrl))
                sp.setImageUrl(imageUrl);
            else if (bitmap != null) {
                sp.setImageData(bitmap);
            }
            else if (!TextUtils.isEmpty(imagePathLocal))
                sp.setImagePath(imagePathLocal);


        } else if (shareType == TEXT) {
            HashMap<String, Object> devInfo = new HashMap<>();
            devInfo.put("Id", "4");
            devInfo.put("SortId", "4");
            devInfo.put("AppId", "YOUR_WECHAT_APP_ID");
            devInfo.put("AppSecret", "YOUR_WECHAT_APP_SECRET");
            devInfo.put("BypassApproval", "false");
            devInfo.put("Enable", "true");

            ShareSDK.setPlatformDevInfo(platformName, devInfo);

            sp.setText(text);
        }

        // A null listener falls back to defaultShareListner, which shows a toast on failure and on
        // cancel.
        Platform wechat = ShareSDK.getPlatform(platformName);
        if (listener != null) {
            wechat.setPlatformActionListener(listener);
        } else {
            wechat.setPlatformActionListener(defaultShareListner);
        }
        wechat.share(sp);
    }

    /**
     * 分享到QQ好友
     */
    public void shareToQQ(int shareType, String title, String text, String titleUrl, String imageUrl, Bitmap bitmap, String imagePath,List<String>list ,PlatformActionListener listener) {
        // 清理资源
        try {
            ResHelper.clearCache(mContext);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(shareType);

        // Always registers and fetches QQ.NAME; the web page branch passes imageUrl through
        // without checking it.
        if (shareType == WEBPAGE) {
            HashMap<String, Object> devInfo = new HashMap<String, Object>();
            devInfo.put("Id", "7");
            devInfo.put("SortId", "7");
            devInfo.put("AppId", "YOUR_QQ_APP_ID");
            devInfo.put("AppKey", "YOUR_QQ_APP_KEY");
            devInfo.put("BypassApproval", "false");
            devInfo.put("ShareByAppClient", "true");
            devInfo.put("Enable", "true");

            ShareSDK.setPlatformDevInfo(QQ.NAME, devInfo);
            sp.setTitle(title);
            sp.setText(text);
            sp.setTitleUrl(titleUrl);
            sp.setImageUrl(imageUrl);
        } else if (shareType == TEXT) {
            HashMap<String, Object> devInfo = new HashMap<String, Object>();
            devInfo.put("Id", "7");
            devInfo.put("SortId", "7");
            devInfo.put("AppId", "YOUR_QQ_APP_ID");
            devInfo.put("AppKey", "YOUR_QQ_APP_KEY");
            devInfo.put("BypassApproval", "false");
            devInfo.put("ShareByAppClient", "true");
            devInfo.put("Enable", "true");

            ShareSDK.setPlatformDevInfo(QQ.NAME, devInfo);
            sp.setText(text);
        } else if (shareType == IMAGE) {
            HashMap<String, Object> devInfo = new HashMap<String, Object>();
            devInfo.put("Id", "7");
            devInfo.put("SortId", "7");
            devInfo.put("AppId", "YOUR_QQ_APP_ID");
            devInfo.put("AppKey", "YOUR_QQ_APP_KEY");
            devInfo.put("BypassApproval", "true");
            devInfo.put("ShareByAppClient", "true");
            devInfo.put("Enable", "true");
            ShareSDK.setPlatformDevInfo(QQ.NAME, devInfo);
            sp.setText(text);

            // In the image branch the single image comes from imagePath, set through setImageUrl,
            // alongside any image array built from the list.
            if (!TextUtils.isEmpty(imagePath))
                sp.setImageUrl(imagePath);

            // As in the WeChat method, the first entry of the caller's list is rewritten in place
            // when it is "local_file".
            if (list != null && list.size() > 0 && list.get(0).equals("local_file")) {
                String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/pin_share_pic/screen_code.png";
                list.set(0, path);
            }

            if (list != null && list.size() > 0) {
                String[] strings = new String[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    strings[i] = list.get(i);
                }
                sp.setImageArray(strings);

            }
        }

        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        if (listener != null) {
            qq.setPlatformActionListener(listener);
        } else {
            qq.setPlatformActionListener(defaultShareListner);
        }
        qq.share(sp);
    }

    /**
     * Takes its images already as an array, whose first entry may be rewritten in place; shareType
     * is written both as the share type and as the content type.
     */
    public void shareToQZone(int shareType, String title, String text, String titleUrl, String imageUrl, String[] strings, PlatformActionListener listener) {

        // 清理资源
        try {
            ResHelper.clearCache(mContext);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(shareType);
        sp.setContentType(shareType);

        if (shareType == WEBPAGE) {
            HashMap<String, Object> devInfo = new HashMap<String, Object>();
            devInfo.put("Id", "3");
            devInfo.put("SortId", "3");
            devInfo.put("AppId", "YOUR_QQ_APP_ID");
            devInfo.put("AppKey", "YOUR_QQ_APP_KEY");
            devInfo.put("BypassApproval", "false");
            devInfo.put("ShareByAppClient", "false");
            devInfo.put("Enable", "true");

            ShareSDK.setPlatformDevInfo(QZone.NAME, devInfo);

            sp.setTitle(title);
            sp.setTitleUrl(titleUrl);
            // The link is appended to the text on its own line, so text "Hi" with titleUrl "u"
            // gives "Hi\nu".
            sp.setText(text + "\n" + titleUrl);
        } else if (shareType == TEXT) {
            // The text branch registers no dev info of its own.
            sp.setTitle(title);
            sp.setTitleUrl(titleUrl);
            sp.setText(text);
        } else if (shareType == IMAGE) {
            HashMap<String, Object> devInfo = new HashMap<String, Object>();
            devInfo.put("Id", "3");
            devInfo.put("SortId", "3");
            devInfo.put("AppId", "YOUR_QQ_APP_ID");
            devInfo.put("AppKey", "YOUR_QQ_APP_KEY");
            devInfo.put("BypassApproval", "true");
            devInfo.put("ShareByAppClient", "false");
            devInfo.put("Enable", "true");
            ShareSDK.setPlatformDevInfo(QZone.NAME, devInfo);
            sp.setText(text);

            if (strings != null && strings.length > 0) {
                // Only the first entry is checked for the "local_file" placeholder.
                if (strings[0].equals("local_file")) {
                    String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/pin_share_pic/screen_code.png";
                    strings[0] = path;
                }
                sp.setImageArray(strings);

            }
        }
        Platform qzone = ShareSDK.getPlatform(QZone.NAME);
        if (listener != null) {
            qzone.setPlatformActionListener(listener);
        } else {
            qzone.setPlatformActionListener(defaultShareListner);
        }
        qzone.share(sp);

    }

    /**
     * 分享到新浪
     */
    public void shareToSina(int shareType, String title, String text, String imageUrl, Bitmap bitmap, String imagePath, PlatformActionListener listener) {

        // 清理资源
        try {
            ResHelper.clearCache(mContext);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Sina sharing registers no dev info and sets only the content type, not the share type.
        final Platform.ShareParams sp = new Platform.ShareParams();
        sp.setContentType(shareType);

        if (shareType == WEBPAGE) {
            // Title and text are joined on two lines, so "T" and "B" give "T\nB"; the text and
            // image branches send only the title as text.
            sp.setText(title + "\n" + text);
            sp.setImageUrl(imageUrl);
        } else if (shareType == TEXT) {
            sp.setText(title);
        } else if (shareType == IMAGE) {
            sp.setText(title);

            // A non-empty imageUrl wins; otherwise a non-empty imagePath is used, with
            // "local_file" mapped to the saved screenshot path.
            if (!TextUtils.isEmpty(imageUrl))
                sp.setImageUrl(imageUrl);
            else if (!TextUtils.isEmpty(imagePath)) {
                String path = "";
                if (imagePath.equals("local_file")) {
                    path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/pin_share_pic/screen_code.png";
                } else {
                    path = imagePath;
                }
                sp.setImagePath(path);
            }
        }

        final Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
        if(listener != null){
            weibo.setPlatformActionListener(listener);
        }else{
            weibo.setPlatformActionListener(defaultShareListner);
        }
        weibo.share(sp);

    }

    /**
     * Sends an SMS share; only the TEXT type fills any fields, so other types share params that
     * carry only the content type.
     */
    public void shareToMessage(int shareType, String title, String atContent, String content, PlatformActionListener listener){

        // 清理资源
        try {
            ResHelper.clearCache(mContext);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        final Platform.ShareParams sp = new Platform.ShareParams();
        sp.setContentType(shareType);

        if (shareType == TEXT) {
            // A null or empty atContent adds nothing: title "A" with atContent "@b" gives "A@b",
            // and with atContent null gives "A". A non-empty content goes into the title.
            sp.setText(title + (TextUtils.isEmpty(atContent) ? "" : atContent));
            if(!TextUtils.isEmpty(content)){
                sp.setTitle(content);
            }
        }
        final Platform message = ShareSDK.getPlatform(ShortMessage.NAME);
        if(listener != null){
            message.setPlatformActionListener(listener);
        }else{
            message.setPlatformActionListener(defaultShareListner);
        }
        message.share(sp);
    }

    /**
     * Shared fallback listener whose callbacks each post to mHandler: failure shows a toast and
     * logs the throwable, cancel shows a toast, and success only logs. It relies on mContext,
     * which getInstance sets.
     */
    public static PlatformActionListener defaultShareListner = new PlatformActionListener() {

        @Override
        public void onError(final Platform platform, final int action,
                            final Throwable throwable) {
            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    Toast.makeText(mContext, "分享失败", Toast.LENGTH_SHORT).show();
                    LogUtils.e("SHARE_ERR", throwable.toString());
                }
            });
        }

        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    LogUtils.e("SHARE_SUCCESS", "分享成功");
                }
            });
        }

        @Override
        public void onCancel(Platform platform, int action) {
            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    Toast.makeText(mContext, "分享已取消", Toast.LENGTH_SHORT).show();
                }
            });

        }
    };

    /**
     * Launches the QQ client's launcher activity, or shows a short toast and returns when the
     * package is not installed.
     */
    public static void startQQClient(Context context) {
        if(!Utils.checkApkExist("com.tencent.mobileqq")){
            ToastUtils.showShort(MyApplication.getInstance(),"亲，你还没安装QQ");
            return;
        }

        String pkgName = "com.tencent.mobileqq";
        try {
            PackageInfo newPkgInfo = context.getPackageManager().getPackageInfo(pkgName,0);
            Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
            resolveIntent.setPackage(newPkgInfo.packageName);

            PackageManager pManager = context.getPackageManager();
            // Queries the ACTION_MAIN activities limited to that package and starts the first one
            // found as an explicit component.
            List<ResolveInfo> apps = pManager.queryIntentActivities (resolveIntent, 0);
            ResolveInfo ri = apps.iterator().next();
            if (ri != null ) {
                String packageName = ri.activityInfo.packageName;
                String className = ri.activityInfo.name;
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                // NEW_TASK lets a context that is not an Activity, such as the application
                // context, start the activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                ComponentName cn = new ComponentName(packageName, className);

                intent.setComponent(cn);
                context.startActivity(intent);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }

}
