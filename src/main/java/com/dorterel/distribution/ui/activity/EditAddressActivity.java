/*
 * Edits an existing address. initParms reads the record passed as the "bean" parcelable, and
 * initView copies its region, address, name and phone into the four fields. The save button
 * validates the fields and sends an update through AddressPresenter. A successful add or update
 * closes the screen, while a failure shows a toast and keeps the input. Nothing is loaded from the
 * server here, so the passed bean is the only source of the starting values and of the id sent
 * with the update.
 */
package com.dorterel.distribution.ui.activity;

import android.content.Context;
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
import com.dorterel.distribution.bean.AddressAddBean;
import com.dorterel.distribution.bean.AddressListBean;
import com.dorterel.distribution.mvp.contract.AddressContract;
import com.dorterel.distribution.mvp.presenter.AddressPresenter;
import com.dorterel.distribution.ui.widget.TitleBar;
import com.dorterel.distribution.utils.ToastUtils;

import java.util.Map;

public class EditAddressActivity extends BaseActivity<AddressPresenter> {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_tel)
    EditText etTel;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.et_house_num)
    EditText etHouseNum;
    @BindView(R.id.btn_save)
    Button btnSave;
    /**
     * The address being edited. Both initView and the save click dereference it, so the activity
     * has to be started with a "bean" extra.
     */
    AddressListBean.DataBean.ListBean bean;

    @Override
    protected AddressPresenter onCreatePresenter() {
        return new AddressPresenter(new AddressContract.View() {
            @Override
            public void showDialog() {
                showLoadingDialog();
            }

            // This screen ignores address list results.
            @Override
            public void onAddressListSuccess(AddressListBean.DataBean bean) {

            }

            @Override
            public void onAddressAddSuccess(AddressAddBean.DataBean bean) {
                // Either success callback closes the screen without setting an activity result.
                finish();
            }

            @Override
            public void onAddressUpdateSuccess(AddressAddBean.DataBean bean) {
                finish();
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
        return R.layout.activity_edit_address;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {
        // A missing bundle leaves bean null.
        if (parms != null) {
            bean = parms.getParcelable("bean");
        }
    }

    @Override
    public void initView(View view) {
         // The field names cross over: etAddress shows the region and etHouseNum shows the address
         // line, matching the map keys used on save.
         etAddress.setText(bean.getRegion());
         etHouseNum.setText(bean.getAddress());
         etName.setText(bean.getName());
         etTel.setText(bean.getPhone());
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
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_save:
                // Checks run in the order name, phone, region, detail, and the first empty one
                // shows its prompt and stops; e.g. an empty phone and an empty region show only
                // the phone prompt. Only zero-length text counts as empty, so spaces pass.
                if (TextUtils.isEmpty(etName.getText().toString())) {
                    ToastUtils.showShort(this, "请输入姓名");
                    return;
                }
                if (TextUtils.isEmpty(etTel.getText().toString())) {
                    ToastUtils.showShort(this, "请输入电话");
                    return;
                }

                if (TextUtils.isEmpty(etAddress.getText().toString())) {
                    ToastUtils.showShort(this, "请输入地区");
                    return;
                }
                if (TextUtils.isEmpty(etHouseNum.getText().toString())) {
                    ToastUtils.showShort(this, "请输入详细地址");
                    return;
                }
                // Starts from the token map and adds the four fields plus the bean's id, so the
                // request names the record being edited.
                Map<String, Object> map = mPresenter.tokenMap();
                map.put("name", etName.getText().toString());
                map.put("phone", etTel.getText().toString());
                map.put("region", etAddress.getText().toString());
                map.put("address", etHouseNum.getText().toString());
                map.put("id", bean.getId());
                mPresenter.address_update(map);
                break;
        }
    }
}
