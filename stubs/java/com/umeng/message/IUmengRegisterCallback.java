// Stand-in for com.umeng.message.IUmengRegisterCallback (Umeng push SDK; the served 6.0.1 can't run
// here): told the device token once PushAgent.register has one.
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String s, String s1);
}
