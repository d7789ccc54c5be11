/*
 * Rebuilds the logged-in user's profile from values stored through SPUtils, and reports login by
 * whether a token is stored, through one lazily created instance whose getter is synchronized.
 */
package com.dorterel.distribution.utils;

import android.content.Context;
import android.text.TextUtils;

import com.dorterel.distribution.bean.UserBean;

/**
 *  登陆用户信息缓存
 */
public class UserInfoUtils {

    private static UserInfoUtils instance;

    private UserInfoUtils() {
    }

    public static synchronized UserInfoUtils getInstance() {
        if (instance == null) {
            instance = new UserInfoUtils();
        }
        return instance;
    }

    /**
     * Overwritten by each getUserBean call, so it holds the last bean built rather than a live
     * cache.
     */
    private UserBean.DataBean userBean;

    /**
     * Reads every field afresh, defaulting to 0 or an empty string; the casts need the stored
     * types to match, for example is_vip saved as an Integer.
     */
    public UserBean.DataBean getUserBean(Context context) {
        context = context.getApplicationContext();

        userBean = new UserBean.DataBean();

        userBean.setIs_vip((Integer) SPUtils.get(context, "is_vip", 0));
        userBean.setIs_first((Integer) SPUtils.get(context, "is_first", 0));
        userBean.setToken(String.valueOf(SPUtils.get(context, "token", "")));
        userBean.setSex((Integer) SPUtils.get(context, "sex", 0));
        userBean.setUser_name((String) SPUtils.get(context, "user_name", ""));
        userBean.setPhone((String) SPUtils.get(context, "phone", ""));
        userBean.setMyphone((String) SPUtils.get(context, "myphone", ""));
        userBean.setHead_img((String) SPUtils.get(context, "head_img", ""));

        return userBean;
    }

    public boolean isLogin(Context context){
        context = context.getApplicationContext();
        // Logged in means a non-empty stored token; with no token stored, the default "" gives
        // false.
        return !TextUtils.isEmpty(String.valueOf(SPUtils.get(context, "token", "")));
    }
    
}
