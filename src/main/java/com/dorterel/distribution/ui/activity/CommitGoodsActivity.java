package com.dorterel.distribution.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorterel.distribution.R;
import com.dorterel.distribution.base.BaseActivity;
import com.dorterel.distribution.bean.FreeBrandsListBean;
import com.dorterel.distribution.bean.NoDataBean;
import com.dorterel.distribution.mvp.contract.FreeBrandsListContract;
import com.dorterel.distribution.mvp.presenter.FreeBrandsListPresenter;
import com.dorterel.distribution.ui.widget.CommitGoodsSuccessDialog;
import com.dorterel.distribution.ui.widget.TitleBar;
import com.dorterel.distribution.utils.ToastUtils;

import java.util.Map;

/**
 * 商品上传界面 (a brand row of PlatformDistributionActivity, extra "url" = its link): the goods
 * description is sent with add_free_goods together with the url, then CommitGoodsSuccessDialog
 * says it is under review.
 */
public class CommitGoodsActivity extends BaseActivity<FreeBrandsListPresenter> {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_url)
    TextView tvUrl;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.btn_commit)
    Button btnCommit;
    private String url;
    CommitGoodsSuccessDialog successDialog;

    @Override
    protected FreeBrandsListPresenter onCreatePresenter() {
        return new FreeBrandsListPresenter(new FreeBrandsListContract.View() {
            @Override
            public void showDialog() {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(FreeBrandsListBean bean) {

            }

            @Override
            public void onCommitSuccess(NoDataBean bean) {
                showSuccessDialog();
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
        return R.layout.activity_commit_goods;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {
        if (parms != null) {
            url = parms.getString("url");
        }
    }

    @Override
    public void initView(View view) {
        tvUrl.setText(url);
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

    @OnClick(R.id.btn_commit)
    public void onViewClicked() {
        String content = etContent.getText().toString();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShort(this, "请填写商品信息");
            return;
        }
        Map<String, Object> map = mPresenter.tokenMap();
        map.put("url", url);
        map.put("content", content);
        mPresenter.add_free_goods(map);
    }

    /** The dialog's button closes this screen. */
    private void showSuccessDialog() {
        successDialog = new CommitGoodsSuccessDialog(this, "提交成功", "您的商品已提交，我们会尽快审核，请耐心等待", R.style.MyDialog);
        successDialog.setItemClickListener(new CommitGoodsSuccessDialog.ItemClickListener() {
            @Override
            public void doBusiness() {
                finish();
            }
        });
        successDialog.show();
    }
}
