/*
 * Lets the user change their user name. The current name arrives in the "name" extra and is
 * prefilled. Saving a non-empty name sends it as user_name through MinePresenter.save_user_extend.
 * On success the screen flags user info as stale, shows a toast, and returns the field's text to
 * the caller under "name" with RESULT_OK before finishing. The other MineContract callbacks for
 * user and profit data do nothing here.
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
import com.dorterel.distribution.application.MyApplication;
import com.dorterel.distribution.base.BaseActivity;
import com.dorterel.distribution.bean.NoDataBean;
import com.dorterel.distribution.bean.UserBean;
import com.dorterel.distribution.bean.UserProfitBean;
import com.dorterel.distribution.mvp.contract.MineContract;
import com.dorterel.distribution.mvp.presenter.MinePresenter;
import com.dorterel.distribution.ui.widget.TitleBar;
import com.dorterel.distribution.utils.ToastUtils;

import java.util.Map;

public class EditNameActivity extends BaseActivity<MinePresenter> {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.btn_save)
    Button btnSave;
    /**
     * The incoming name; it is null when there is no bundle or no extra, and then the field starts
     * empty.
     */
    private String name;

    @Override
    protected MinePresenter onCreatePresenter() {
        return new MinePresenter(new MineContract.View() {
            @Override
            public void showDialog() {
                showLoadingDialog();
            }

            @Override
            public void onGetUserSuccess(UserBean.DataBean bean) {

            }

            @Override
            public void onCodeSuccess(NoDataBean noDataBean) {
                // Sets the application-wide flag that user info has changed.
                MyApplication.is_update_userinfo = true;
                ToastUtils.showShort(EditNameActivity.this, "保存成功");
                Intent intent = new Intent();
                // The name is read from the field when the success callback runs, not taken from
                // the request, so an edit made while waiting is what the caller receives.
                intent.putExtra("name", etName.getText().toString());
                setResult(Activity.RESULT_OK, intent);
                finish();
            }

            @Override
            public void onUserProfit(UserProfitBean.DataBean bean) {

            }

            @Override
            public void onFail(String errorMsg) {
                showFailToast(errorMsg);
            }

            @Override
            public void hideDialog() {
                dismissLoadingDialog();
            }
        });
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_edit_name;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {
        if (parms != null) {
            name = parms.getString("name");
        }
    }

    @Override
    public void initView(View view) {
        if (!TextUtils.isEmpty(name)) {
            etName.setText(name);
            // Moves the cursor to the end of the prefilled text, e.g. position 5 for a 5-character
            // name.
            etName.setSelection(etName.getText().length());
        }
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

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.btn_save)
    public void onViewClicked() {
        // Only a zero-length name is rejected; whitespace counts as text.
        if (!TextUtils.isEmpty(etName.getText().toString())) {
            Map<String, Object> map = mPresenter.tokenMap();
            map.put("user_name", etName.getText().toString());
            mPresenter.save_user_extend(map);
        } else {
            ToastUtils.showShort(this, "请输入用户名");
        }

    }
}
