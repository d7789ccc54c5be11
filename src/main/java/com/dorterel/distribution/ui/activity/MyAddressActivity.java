/*
 * Shows the address list and an add form, backed by AddressPresenter, which reports to the
 * anonymous AddressContract.View built in onCreatePresenter. doBusiness loads the list. A
 * successful add clears the form and loads it again, and so does any return from
 * EditAddressActivity. Because the list field is the adapter's data, each load clears and refills
 * it in place and then notifies the adapter.
 */
package com.dorterel.distribution.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorterel.distribution.R;
import com.dorterel.distribution.base.BaseActivity;
import com.dorterel.distribution.bean.AddressAddBean;
import com.dorterel.distribution.bean.AddressListBean;
import com.dorterel.distribution.mvp.contract.AddressContract;
import com.dorterel.distribution.mvp.presenter.AddressPresenter;
import com.dorterel.distribution.ui.widget.TitleBar;
import com.dorterel.distribution.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 我的地址: lists the addresses and adds one from the form below the list. Each row's edit button
 * opens EditAddressActivity. Opened with "order" = "order" (FirmOrderActivity,
 * OrderDetailActivity) a row tap returns that address as "bean" with RESULT_OK.
 */
public class MyAddressActivity extends BaseActivity<AddressPresenter> {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_tel)
    EditText etTel;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.et_house_num)
    EditText etHouseNum;
    @BindView(R.id.btn_add)
    Button btnAdd;
    /**
     * This adapter is created in initView over the same list object, so changes to list appear
     * once notifyDataSetChanged is called.
     */
    BaseQuickAdapter<AddressListBean.DataBean.ListBean, BaseViewHolder> adapter;
    private List<AddressListBean.DataBean.ListBean> list = new ArrayList<>();
    /**
     * "order" when an order screen picks an address.
     */
    private String order;

    @Override
    protected AddressPresenter onCreatePresenter() {
        return new AddressPresenter(new AddressContract.View() {
            @Override
            public void showDialog() {
                showLoadingDialog();
            }

            @Override
            public void onAddressListSuccess(AddressListBean.DataBean bean) {
                // A null list from the server leaves the screen empty rather than keeping the old
                // rows.
                list.clear();
                if (bean.getList() != null) {
                    list.addAll(bean.getList());
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onAddressAddSuccess(AddressAddBean.DataBean bean) {
                // The form is cleared before the reload so the next address starts from empty
                // fields.
                etName.setText("");
                etTel.setText("");
                etAddress.setText("");
                etHouseNum.setText("");
                getData();
            }

            @Override
            public void onAddressUpdateSuccess(AddressAddBean.DataBean bean) {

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
        return R.layout.activity_my_address;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {
        if (parms != null) {
            // With no extras, order stays null and row taps do nothing.
            order = parms.getString("order");
        }
    }

    @Override
    public void initView(View view) {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<AddressListBean.DataBean.ListBean, BaseViewHolder>(R.layout.item_address, list) {
            @Override
            protected void convert(BaseViewHolder helper, AddressListBean.DataBean.ListBean item) {
                helper.setText(R.id.tv_name, item.getName());
                helper.setText(R.id.tv_phone, item.getPhone());
                // Region and address are joined with no separator: "Region 5" and "No. 3" show as
                // "Region 5No. 3".
                helper.setText(R.id.tv_address, item.getRegion() + item.getAddress());
                // Taps on tv_edit go to the item-child listener set in setListener, not to the row
                // listener.
                helper.addOnClickListener(R.id.tv_edit);
            }
        };
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void setListener() {
        titleBar.setTopBarClickListener(this);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only an order screen picks an address; elsewhere a row tap does nothing.
                if ("order".equals(order)) {
                    Intent intent = new Intent();
                    // position indexes list directly, which matches the row because the adapter
                    // draws from that same list.
                    intent.putExtra("bean", list.get(position));
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.tv_edit) {
                    Bundle bundle = new Bundle();
                    // The address goes to the editor as a Parcelable. Changes come back only
                    // through the reload, not through the result intent.
                    bundle.putParcelable("bean", list.get(position));
                    // The list reloads in onActivityResult, whatever the editor returns.
                    startActivityForResult(EditAddressActivity.class, bundle);
                }
            }
        });
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void doBusiness(Context mContext) {
        getData();
    }

    private void getData() {
        // tokenMap gives the base request map; the answer arrives in onAddressListSuccess.
        mPresenter.address_list(mPresenter.tokenMap());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.btn_add)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_add:
                // Checked top to bottom as EditAddressActivity does; the first empty field stops.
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
                // etAddress is sent as "region" and etHouseNum as "address", the two values each
                // row joins for display.
                Map<String, Object> map = mPresenter.tokenMap();
                map.put("name", etName.getText().toString());
                map.put("phone", etTel.getText().toString());
                map.put("region", etAddress.getText().toString());
                map.put("address", etHouseNum.getText().toString());
                // Success comes back through onAddressAddSuccess. A failure only toasts through
                // onFail and leaves the form filled.
                mPresenter.address_add(map);
                break;
        }
    }
}
