/*
 * doBusiness decides the first step: a logged-in user is sent to HomeActivity with "check_update"
 * and this screen finishes; otherwise the presenter is asked for an update. onViewClicked reads
 * the phone field and then requests an SMS code, submits phone and code, or starts a WeChat
 * authorization. Results come back through the LoginContract.View callbacks. A login ends in
 * loginSuccess, and an update result opens showUpdateDialog with a flag that differs between
 * onUpdate and onFouciblyUpdate.
 */
package com.dorterel.distribution.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorterel.distribution.R;
import com.dorterel.distribution.base.BaseActivity;
import com.dorterel.distribution.base.HomeActivity;
import com.dorterel.distribution.bean.AppUpdateBean;
import com.dorterel.distribution.bean.LoginBean;
import com.dorterel.distribution.bean.PostCodeBean;
import com.dorterel.distribution.mvp.contract.LoginContract;
import com.dorterel.distribution.mvp.presenter.LoginPresenter;
import com.dorterel.distribution.utils.SPUtils;
import com.dorterel.distribution.utils.ToastUtils;
import com.dorterel.distribution.utils.UserInfoUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * The launcher: a logged-in user goes straight to the home tabs; otherwise phone + SMS code login
 * or WeChat login (finished in wxapi.WXEntryActivity). Checks for a new version at a logged-out
 * start; a logged-in one has the home tabs check.
 */
public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginContract.View {
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.btn_code)
    Button btnCode;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.btn_wechat)
    Button btnWechat;

    /**
     * Stores the login answer (token and the profile keys UserInfoUtils reads), then opens the
     * home tabs on a new task so the login screens below are gone. Used by WXEntryActivity too.
     */
    public static void loginSuccess(Activity activity, LoginBean.DataBean bean) {
        // The application context outlives this activity, which is finished at the end of the
        // method.
        Context context = activity.getApplicationContext();
        SPUtils.put(context, "token", bean.getToken());
        SPUtils.put(context, "user_name", bean.getUser_name());
        SPUtils.put(context, "phone", bean.getPhone());
        SPUtils.put(context, "myphone", bean.getMyphone());
        SPUtils.put(context, "head_img", bean.getHead_img());
        SPUtils.put(context, "is_first", bean.getIs_first());
        SPUtils.put(context, "is_vip", bean.getIs_vip());
        SPUtils.put(context, "sex", bean.getSex());
        Intent intent = new Intent(activity, HomeActivity.class);
        // CLEAR_TASK together with NEW_TASK removes every activity in the task before HomeActivity
        // starts, so Back from the home tabs cannot return to a login screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    protected LoginPresenter onCreatePresenter() {
        // The activity itself is the presenter's view, so the callbacks below receive its results.
        return new LoginPresenter(this);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_login;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void setListener() {

    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void doBusiness(Context mContext) {
        if (UserInfoUtils.getInstance().isLogin(this)) {
            // The home tabs run the update check of a logged-in start.
            Bundle bundle = new Bundle();
            bundle.putBoolean("check_update", true);
            startActivity(HomeActivity.class, bundle);
            finish();
            // The return keeps a logged-in start from also sending the update request below.
            return;
        }
        // app_update sends only the sign fields.
        mPresenter.appUpdate(new HashMap<String, Object>());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bind searches the window for the @BindView ids and attaches the @OnClick listener, so it
        // must come after the layout is in place.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.btn_code, R.id.btn_login, R.id.btn_wechat})
    public void onViewClicked(View view) {
        // The phone is read once for all three buttons; the WeChat branch never uses it.
        String phone = etPhone.getText().toString();
        switch (view.getId()) {
            case R.id.btn_code:
                // An empty phone stops here with a toast, and no request is sent.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showShort(this, "请输入手机号");
                    return;
                }
                Map<String, Object> codeMap = new HashMap<>();
                codeMap.put("phone", phone);
                mPresenter.post_code(codeMap);
                break;
            case R.id.btn_login:
                String code = etCode.getText().toString();
                // Phone is checked before code, so with both empty only the phone message shows.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showShort(this, "请输入手机号");
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showShort(this, "请输入验证码");
                    return;
                }
                Map<String, Object> loginMap = new HashMap<>();
                loginMap.put("phone", phone);
                loginMap.put("code", code);
                // The answer arrives through onLoginSuccess or onFail.
                mPresenter.login(loginMap);
                break;
            case R.id.btn_wechat:
                // The answer comes back to wxapi.WXEntryActivity.
                IWXAPI api = WXAPIFactory.createWXAPI(this, getString(R.string.wechat_app_id));
                // The app registers with WeChat under the same id used to create the API before
                // sending the request.
                api.registerApp(getString(R.string.wechat_app_id));
                SendAuth.Req req = new SendAuth.Req();
                // snsapi_userinfo requests access to the user's profile, not only an identifier.
                req.scope = "snsapi_userinfo";
                api.sendReq(req);
                break;
        }
    }

    @Override
    public void showDialog() {
        showLoadingDialog();
    }

    @Override
    public void hideDialog() {
        dismissLoadingDialog();
    }

    @Override
    public void onFail(String msg) {
        showFailToast(msg);
    }

    @Override
    public void onLoginSuccess(LoginBean.DataBean bean) {
        // This is the same path WXEntryActivity's login takes, so both ways store the same keys.
        loginSuccess(this, bean);
    }

    @Override
    public void onCodeSuccess(PostCodeBean.DataBean bean) {
        // The bean's content is not used; the user only sees a toast.
        ToastUtils.showShort(this, "验证码已发送");
    }

    @Override
    public void onUpdate(AppUpdateBean bean) {
        showUpdateDialog(bean, false);
    }

    @Override
    public void onFouciblyUpdate(AppUpdateBean bean) {
        // This opens the same dialog as onUpdate, with the second argument true instead of false.
        showUpdateDialog(bean, true);
    }
}
