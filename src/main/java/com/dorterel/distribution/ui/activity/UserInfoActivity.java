/*
 * Shows the profile loaded by get_user in doBusiness and lets the user change it. A tap on a row
 * opens the picture picker, EditNameActivity or the sex popup. Sex changes and the avatar URL both
 * go through save, which records the key and value so onCodeSuccess can cache and show them once
 * the server accepts. A picked picture first gets a token from wechatPresenter, is then uploaded
 * by upload and uploadFile, and the returned URL is saved the same way. onDestroy stops
 * wechatPresenter and any running upload.
 */
package com.dorterel.distribution.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorterel.distribution.R;
import com.dorterel.distribution.application.MyApplication;
import com.dorterel.distribution.base.BaseActivity;
import com.dorterel.distribution.bean.LoginBean;
import com.dorterel.distribution.bean.NoDataBean;
import com.dorterel.distribution.bean.QiNiuTokenBean;
import com.dorterel.distribution.bean.UserBean;
import com.dorterel.distribution.bean.UserProfitBean;
import com.dorterel.distribution.bean.WechatAccessTokenBean;
import com.dorterel.distribution.bean.WechatUserInfoBean;
import com.dorterel.distribution.mvp.contract.MineContract;
import com.dorterel.distribution.mvp.contract.WechatContract;
import com.dorterel.distribution.mvp.presenter.MinePresenter;
import com.dorterel.distribution.mvp.presenter.WechatPresenter;
import com.dorterel.distribution.rx.RxSchedulers;
import com.dorterel.distribution.ui.widget.SexPop;
import com.dorterel.distribution.ui.widget.TitleBar;
import com.dorterel.distribution.utils.GlideUtils;
import com.dorterel.distribution.utils.SPUtils;
import com.dorterel.distribution.utils.ToastUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

/**
 * 个人信息: avatar, user name and sex. The name is edited on EditNameActivity, the sex picked in
 * SexPop, and a picked picture is uploaded with the token of make_qiniu_upload_token to the address
 * the token names; sex and the picture's URL are saved with save_user_extend.
 */
public class UserInfoActivity extends BaseActivity<MinePresenter> implements PopupWindow.OnDismissListener {
    /** Request code of the picture picker; EditNameActivity comes back with REQUEST_CODE. */
    private static final int REQUEST_IMAGE = 2001;

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.rl_head)
    RelativeLayout rlHead;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.rl_name)
    RelativeLayout rlName;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.rl_sex)
    RelativeLayout rlSex;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_phone)
    TextView tvPhone;

    /**
     * A second presenter, used here only for make_qiniu_upload_token; it is created in initView
     * and unsubscribed in onDestroy.
     */
    private WechatPresenter wechatPresenter;
    /**
     * Built on first use and reused after that, so its size, animation and listeners are set only
     * once.
     */
    SexPop sexPop;
    /**
     * Set when the picker returns and read later in upload's callable, after the token has
     * arrived.
     */
    private Uri imageUri;
    /**
     * Kept so onDestroy can stop an upload that is still running.
     */
    private Subscription uploadSubscription;
    /** The SP key ("sex" or "head_img") and value of the save_user_extend in flight. */
    private String saveKey;
    /**
     * Only one save is tracked; a second save before the first returns overwrites both fields, and
     * onCodeSuccess then uses the later values.
     */
    private Object saveValue;

    @Override
    protected MinePresenter onCreatePresenter() {
        return new MinePresenter(new MineContract.View() {
            @Override
            public void showDialog() {
                showLoadingDialog();
            }

            @Override
            public void onGetUserSuccess(UserBean.DataBean bean) {
                tvName.setText(bean.getUser_name());
                tvPhone.setText(bean.getPhone());
                showSex(bean.getSex());
                if (!TextUtils.isEmpty(bean.getHead_img())) {
                    GlideUtils.showImageViewToCircle(UserInfoActivity.this, bean.getHead_img(), ivHead);
                }
            }

            // save_user_extend succeeded: show and cache what was sent, and let the mine tab reload.
            @Override
            public void onCodeSuccess(NoDataBean bean) {
                MyApplication.is_update_userinfo = true;
                ToastUtils.showShort(UserInfoActivity.this, "保存成功");
                // The cache is written only on success, so a failed save leaves the old value both
                // on screen and in SP.
                SPUtils.put(UserInfoActivity.this, saveKey, saveValue);
                if ("sex".equals(saveKey)) {
                    // saveValue is an Integer only for "sex", where save gets a boxed 1 or 2; for
                    // any other key it is the avatar URL String.
                    showSex((Integer) saveValue);
                } else {
                    GlideUtils.showImageViewToCircle(UserInfoActivity.this, (String) saveValue, ivHead);
                }
            }

            @Override
            public void onUserProfit(UserProfitBean.DataBean bean) {

            }

            @Override
            public void onFail(String msg) {
                showFailToast(msg);
            }

            @Override
            public void hideDialog() {
                dismissLoadingDialog();
            }
        });
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_info;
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
        // Its callbacks use the same loading dialog and fail toast as the main presenter.
        wechatPresenter = new WechatPresenter(new WechatContract.View() {
            @Override
            public void showDialog() {
                showLoadingDialog();
            }

            @Override
            public void onQiNiuTokenSuccess(QiNiuTokenBean.DataBean bean) {
                upload(bean);
            }

            @Override
            public void onSuccess(WechatAccessTokenBean bean) {

            }

            @Override
            public void onUserInfoSuccess(WechatUserInfoBean bean) {

            }

            @Override
            public void onLoginSuccess(LoginBean.DataBean bean) {

            }

            @Override
            public void onFail(String msg) {
                showFailToast(msg);
            }

            @Override
            public void hideDialog() {
                dismissLoadingDialog();
            }
        });
    }

    @Override
    public void setListener() {
        titleBar.setTopBarClickListener(this);
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void doBusiness(Context mContext) {
        // tokenMap alone is the request; the reply fills the rows in onGetUserSuccess.
        mPresenter.get_user(mPresenter.tokenMap());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        wechatPresenter.unSubscribe();
        // The upload is its own Rx chain and belongs to neither presenter, so it is stopped here
        // separately.
        if (uploadSubscription != null) {
            uploadSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @OnClick({R.id.rl_head, R.id.rl_name, R.id.rl_sex})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_head:
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_IMAGE);
                break;
            case R.id.rl_name:
                Bundle bundle = new Bundle();
                bundle.putString("name", tvName.getText().toString());
                // In onActivityResult this result is recognised by its "name" extra, not by its
                // request code.
                startActivityForResult(EditNameActivity.class, bundle);
                break;
            case R.id.rl_sex:
                showSexPop();
                break;
        }
    }

    private void showSexPop() {
        if (sexPop == null) {
            sexPop = new SexPop(this);
            sexPop.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            sexPop.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
            sexPop.setOnDismissListener(this);
            sexPop.setAnimationStyle(R.style.anim_pop_bottombar);
            sexPop.setOnClick(new SexPop.onClick() {
                @Override
                public void boy() {
                    // The choice is sent at once; the label changes only after the server accepts
                    // it, in onCodeSuccess.
                    save("sex", 1);
                }

                @Override
                public void gril() {
                    save("sex", 2);
                }

                @Override
                public void cancel() {

                }
            });
        }
        // Shown at the bottom of the window; rlSex only supplies the window to attach to.
        sexPop.showAtLocation(rlSex, Gravity.BOTTOM, 0, 0);
        // Dims the whole activity window while the popup is open; onDismiss restores full opacity
        // however the popup closes.
        setBackgroundAlpha(0.6f);
    }

    @Override
    public void onDismiss() {
        setBackgroundAlpha(1f);
    }

    public void setBackgroundAlpha(float f) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = f;
        getWindow().setAttributes(lp);
    }

    /** 1 is male, 2 female (as WeChat codes it); anything else is not set yet. */
    private void showSex(int sex) {
        tvSex.setText(sex == 1 ? "男" : sex == 2 ? "女" : "未设置");
    }

    private void save(String key, Object value) {
        saveKey = key;
        saveValue = value;
        Map<String, Object> map = mPresenter.tokenMap();
        // The key is also the request's parameter name, so "sex" or "head_img" is what
        // save_user_extend receives.
        map.put(key, value);
        mPresenter.save_user_extend(map);
    }

    /** Uploads the picked picture on the io thread, then saves the URL the upload answers. */
    private void upload(final QiNiuTokenBean.DataBean bean) {
        // Assigning here replaces any earlier subscription, so onDestroy can stop only the latest
        // upload.
        uploadSubscription = Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                // upload_url and token come from the make_qiniu_upload_token reply; imageUri is
                // the most recently picked picture.
                return uploadFile(bean.getUpload_url(), bean.getToken(), imageUri);
            }
        }).compose(RxSchedulers.<String>switchThread()).subscribe(new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // An exception from uploadFile carries either the server's msg or the read-failure
                // text; one with no message falls back to 上传失败.
                showFailToast(TextUtils.isEmpty(e.getMessage()) ? "上传失败" : e.getMessage());
            }

            @Override
            public void onNext(String url) {
                save("head_img", url);
            }
        });
    }

    /**
     * Multipart POST of the token ("token") and the picture ("file"); the answer is the app's
     * envelope with the stored file's URL in data.url.
     */
    private String uploadFile(String url, String token, Uri uri) throws IOException {
        // openInputStream throws FileNotFoundException, an IOException, when the Uri cannot be
        // opened, and a null result is also turned into an IOException.
        InputStream in = getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("图片读取失败");
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        try {
            // Reads the whole picture into memory in 8 KiB chunks; the stream is closed even if a
            // read throws.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        String type = getContentResolver().getType(uri);
        // Uses the provider's MIME type when it is known and image/jpeg otherwise; the part's
        // filename is head_img.jpg whatever the type.
        RequestBody file = RequestBody.create(MediaType.parse(type == null ? "image/jpeg" : type), out.toByteArray());
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("token", token)
                .addFormDataPart("file", "head_img.jpg", file)
                .build();
        // execute blocks the calling thread, which is why this runs inside upload's callable.
        Response response = new OkHttpClient().newCall(new Request.Builder().url(url).post(body).build()).execute();
        try {
            JsonObject json = new JsonParser().parse(response.body().string()).getAsJsonObject();
            // Any code other than 10000 becomes an IOException carrying the server's msg, which
            // onError then shows.
            if (json.get("code").getAsInt() != 10000) {
                throw new IOException(json.get("msg").getAsString());
            }
            return json.getAsJsonObject("data").get("url").getAsString();
        } finally {
            // Closing the response releases its connection whether parsing succeeded or threw.
            response.close();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or edit returns here and changes nothing.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_IMAGE) {
            if (data.getData() != null) {
                imageUri = data.getData();
                // Nothing is uploaded yet; the upload starts in onQiNiuTokenSuccess once the token
                // arrives.
                wechatPresenter.make_qiniu_upload_token(wechatPresenter.tokenMap());
            }
        } else if (data.hasExtra("name")) {
            // EditNameActivity has saved the name and flagged the mine tab already.
            tvName.setText(data.getStringExtra("name"));
        }
    }
}
