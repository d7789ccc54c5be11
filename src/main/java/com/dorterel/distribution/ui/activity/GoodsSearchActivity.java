/*
 * Shows a paged list of goods that match a search text, and lets the user share an item's checked
 * pictures and details or start an order for it. Each request goes through the presenter's page
 * call, and its answer arrives in onPageSuccess or onFail. The shared page counter and flag are
 * set by onRefresh or onLoadMoreRequested before each request, and they decide whether the answer
 * replaces the list or is appended to it. Sharing copies the text, checks the storage permission,
 * downloads the pictures on a worker thread and then posts a Handler message back to the UI
 * thread, which dispatches on share_type. Ordering goes through OrderTypePop and, depending on the
 * cached membership value, may first ask the presenter for the VIP state, whose answer lands in
 * onVipSuccess.
 */
package com.dorterel.distribution.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;
import com.dorterel.distribution.R;
import com.dorterel.distribution.application.MyApplication;
import com.dorterel.distribution.base.BaseActivity;
import com.dorterel.distribution.bean.IndexBean;
import com.dorterel.distribution.bean.VipVipBean;
import com.dorterel.distribution.listener.ImageDownLoadCallBack;
import com.dorterel.distribution.mvp.contract.GoodListContract;
import com.dorterel.distribution.mvp.presenter.GoodListPresenter;
import com.dorterel.distribution.service.DownLoadImageService;
import com.dorterel.distribution.ui.widget.OnlyBtnDialog;
import com.dorterel.distribution.ui.widget.OrderTypePop;
import com.dorterel.distribution.ui.widget.SharePop;
import com.dorterel.distribution.utils.ButtonUtils;
import com.dorterel.distribution.utils.GlideUtils;
import com.dorterel.distribution.utils.ShareSDKUtils;
import com.dorterel.distribution.utils.ToastUtils;
import com.dorterel.distribution.utils.Utils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Implements the refresh, load-more and popup-dismiss callbacks itself, so the swipe layout, the
 * adapter footer and both popups all call back into this activity.
 */
public class GoodsSearchActivity extends BaseActivity<GoodListPresenter> implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, PopupWindow.OnDismissListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    /**
     * Sent unchanged with every page request, together with type; neither is changed anywhere in
     * this class.
     */
    private int is_vip = 1;
    private int type = 1;
    /**
     * Page index sent to the server. onRefresh resets it to 1, onLoadMoreRequested raises it, and
     * onFail lowers it again after a failed load-more.
     */
    private int page = 1;
    /**
     * Not sent in the request; a response with exactly this many goods counts as a full page, so
     * another page may follow.
     */
    private int pageSize = 10;
    /**
     * True while the pending request is for page 1 (a refresh or a search), so its answer replaces
     * the list; false for load-more, so its answer is appended.
     */
    private boolean flag = true;
    private SharePop sharePop;
    private int btn_type;//1为分享，2为订货
    /**
     * Filled from the current item whenever a share starts; it is also the text copied to the
     * clipboard in copyText.
     */
    private String share_content;
    private String title;
    private OnlyBtnDialog onlyBtnDialog;

    private int current_position;//当前正在分享中的item position
    private OrderTypePop orderTypePop;

    /**
     * Search text from the launch bundle. initView puts it into the search box, and every request
     * then reads the box, not this field.
     */
    private String content;

    /**
     * Stored in share_type by the SharePop callbacks and read later by setShare, once the pictures
     * are saved.
     */
    private static final int SHARE_WECHAT = 1;
    private static final int SHARE_WECHAT_MOMENTS = 2;
    private static final int SHARE_QQ = 3;
    private static final int SHARE_QZONE = 4;

    /**
     * Codes posted to handler from onDownLoad; handleMessage acts on SAVE_SUCCESS and SAVE_FAILURE
     * only.
     */
    private static final int SAVE_SUCCESS = 0;
    private static final int SAVE_FAILURE = 1;
    private static final int SAVE_BEGIN = 2;

    private int share_type;

    /**
     * Runs on the UI thread from MyHandler after the download reports success, and sends the share
     * to the target last picked in SharePop; an unknown share_type does nothing.
     */
    private void setShare() {
        switch (share_type) {
            case SHARE_WECHAT:
                wechatShare();
                break;
            case SHARE_WECHAT_MOMENTS:
                wxCircleShare();
                break;
            case SHARE_QQ:
                shareToQQ();
                break;
            case SHARE_QZONE:
                shareToQZone();
                break;
        }
    }

    /**
     * The download callbacks are called from the worker thread started in onDownLoad, so they post
     * their results here to reach the UI thread.
     */
    private Handler handler = new MyHandler(this);

    /**
     * Holds the activity only weakly, so a queued message does not keep a finished activity alive;
     * messages that arrive after it has been collected are dropped.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<GoodsSearchActivity> mActivity;

        public MyHandler(GoodsSearchActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            GoodsSearchActivity activity = mActivity.get();

            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case SAVE_SUCCESS:
                    activity.setShare();
                    break;
                case SAVE_FAILURE:
                    ToastUtils.showShort(activity, "图片保存失败,请稍后再试...");
                    break;
            }

        }
    }

    /**
     * URLs of the checked pictures of the current item; rebuilt each time a share starts and
     * handed both to the downloader and to the share calls.
     */
    private List<String> share_pics = new ArrayList<>();
    /**
     * The main adapter is built over this same instance, so the list is changed in place and is
     * never replaced.
     */
    private List<IndexBean.DataBean.GoodsListBean> list = new ArrayList<>();
    /**
     * Reused for every page request and cleared first, so no key from an earlier request is left
     * behind.
     */
    private Map<String, Object> map = new HashMap<>();
    BaseQuickAdapter<IndexBean.DataBean.GoodsListBean, BaseViewHolder> adapter;

    @Override
    protected GoodListPresenter onCreatePresenter() {
        // Only the page, failure and VIP results are handled; the dialog and index callbacks are
        // left empty.
        return new GoodListPresenter(new GoodListContract.View() {
            @Override
            public void showDialog() {

            }

            @Override
            public void hideDialog() {

            }

            @Override
            public void onIndexSuccess(IndexBean.DataBean data) {

            }

            @Override
            public void onPageSuccess(IndexBean.DataBean data) {
                if (refresh.isRefreshing())
                    refresh.setRefreshing(false);
                // For page 1 the old items are dropped, and load-more, which onRefresh turned off,
                // is switched back on.
                if (flag) {
                    list.clear();
                    refresh.setRefreshing(false);
                    adapter.setEnableLoadMore(true);
                }
                // Example: with pageSize 10, a page of 10 goods keeps load-more open for page 2,
                // while a page of 7 or a null list marks the end, so the footer stops asking.
                if (data.getGoods_list() != null && data.getGoods_list().size() == pageSize) {
                    adapter.loadMoreComplete();
                } else {
                    adapter.loadMoreComplete();
                    adapter.loadMoreEnd();
                }

                if (data.getGoods_list() != null) {
                    list.addAll(data.getGoods_list());
                }
                // An empty list after merging shows the empty view; a non-empty page 1 scrolls
                // back to the top, so a new search starts at its first result.
                if (list.size() == 0) {
                    adapter.setEmptyView(getAdapterEmptyView(0));
                } else if (flag) {
                    recyclerView.scrollToPosition(0);
                }
                adapter.notifyDataSetChanged();

            }

            @Override
            public void onFail(String msg) {
                showFailToast(msg);
                // A failed refresh or search only stops the spinner; a failed next page is taken
                // back and asked for again from the footer.
                refresh.setRefreshing(false);
                if (!flag) {
                    page--;
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onVipSuccess(VipVipBean.DataBean.VipBean vip) {
                // Caches the membership value in MyApplication, so later taps in the order popup
                // can decide without asking the server again.
                MyApplication.is_vip = vip.getIs_vip();
                // btn_type records which button started the request, and current_position must
                // still point at that item in list.
                if (btn_type == 1) {
                    if (vip.getIs_vip() == 1) {
                        share_content = list.get(current_position).getDetails();
                        title = list.get(current_position).getTitle();
                        share_pics.clear();
                        // Collects only the checked pictures; when a row is bound in setAdapter,
                        // only its first picture is marked as checked.
                        for (int j = 0; j < list.get(current_position).getPic_list().size(); j++) {
                            if (list.get(current_position).getPic_list().get(j).isIs_check()) {
                                share_pics.add(list.get(current_position).getPic_list().get(j).getImg_url());
                            }
                        }
                        showSharePop(current_position);
                    } else {
                        showVipDialog();
                    }
                } else if (btn_type == 2) {
                    if (vip.getIs_vip() == 1) {
                        Bundle bundle = new Bundle();
                        bundle.putString("goods_id", list.get(current_position).getId());
                        startActivity(GoodsDetailsActivity.class, bundle);
                    } else {
                        showVipDialog();
                    }
                }

            }
        });
    }

    @Override
    public void initParms(Bundle parms) {
        // content is set only when the launch bundle carries it.
        if (parms != null) {
            content = parms.getString("content");
        }
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_goods_search;
    }

    @Override
    public void initView(View view) {

        initRefresh(refresh);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The spinner is started by hand because the first load does not come from a pull gesture.
        refresh.setRefreshing(true);
        // The box is filled before getPageData, which reads goods_name from it.
        etSearch.setText(content);
        etSearch.setSelection(content.length());
        // The adapter must exist before the first request, because onPageSuccess uses it.
        setAdapter();
        getPageData();
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    /**
     * Builds the request from the current page, the text in the box and the presenter's token
     * entries, then hands it to the presenter; the result returns through onPageSuccess or onFail.
     */
    private void getPageData() {
        map.clear();
        map.put("type", type);
        map.put("is_vip", is_vip);
        map.put("page", page);
        map.put("goods_name", etSearch.getText().toString());
        // Added last, so any token key with the same name as an earlier key would replace that
        // entry.
        map.putAll(mPresenter.tokenMap());
        mPresenter.page(map);
    }

    private void setAdapter() {
        // Each goods row holds its own horizontal picture list, its prices, its details text and
        // buttons for share, order and show more.
        adapter = new BaseQuickAdapter<IndexBean.DataBean.GoodsListBean, BaseViewHolder>(R.layout.item_distribution, list) {
            @Override
            protected void convert(BaseViewHolder helper, IndexBean.DataBean.GoodsListBean item) {
                final RecyclerView view = helper.getView(R.id.recycler_view);
                LinearLayoutManager otherManager = new LinearLayoutManager(GoodsSearchActivity.this);
                otherManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                view.setLayoutManager(otherManager);
                // Rebuilds the picture beans from the item's images every time the row is bound,
                // and checks only index 0. Example: three images give beans checked true, false,
                // false.
                final List<IndexBean.DataBean.GoodsListBean.SharePicBean> images = new ArrayList<>();
                for (int i = 0; i < item.getImages().size(); i++) {
                    IndexBean.DataBean.GoodsListBean.SharePicBean sharePicBean = new IndexBean.DataBean.GoodsListBean.SharePicBean();
                    sharePicBean.setImg_url(item.getImages().get(i));
                    if (i == 0)
                        sharePicBean.setIs_check(true);
                    images.add(sharePicBean);
                }
                // Writes the beans back through list at the holder's position, so an item has a
                // pic_list only once its row has been bound.
                list.get(helper.getLayoutPosition()).setPic_list(images);
                BaseQuickAdapter<IndexBean.DataBean.GoodsListBean.SharePicBean, BaseViewHolder> pic_adapter = new BaseQuickAdapter<IndexBean.DataBean.GoodsListBean.SharePicBean, BaseViewHolder>(R.layout.item_share_pic, images) {
                    @Override
                    protected void convert(BaseViewHolder helper, IndexBean.DataBean.GoodsListBean.SharePicBean item) {
                        GlideUtils.showImageView(GoodsSearchActivity.this, item.getImg_url(), helper.getView(R.id.iv_photo));
                        helper.getView(R.id.iv_state).setSelected(item.isIs_check());
                    }
                };
                view.setAdapter(pic_adapter);
                // Opens the full-size viewer with every image URL of the row and the tapped index,
                // whichever pictures are checked.
                pic_adapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        ArrayList<String> pics = new ArrayList<String>();
                        for (int j = 0; j < images.size(); j++) {
                            pics.add(images.get(j).getImg_url());
                        }
                        Bundle bundle = new Bundle();
                        bundle.putStringArrayList("images", pics);
                        bundle.putInt("index", position);
                        startActivity(BigImageActivity.class, bundle);
                    }
                });
                // Clicks on these child ids are delivered to the listener set in setListener.
                helper.addOnClickListener(R.id.btn_share);
                helper.addOnClickListener(R.id.btn_order);
                TextView tv_old = helper.getView(R.id.tv_old_price);
                //添加中划线效果
                tv_old.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                helper.setText(R.id.tv_order_price, item.getPrice_vip());
                helper.setText(R.id.tv_old_price, item.getPrice_pre());
                helper.setText(R.id.tv_price_sale, item.getPrice_suggest());
                helper.setText(R.id.tv_title, item.getTitle());
                helper.setText(R.id.tv_info, item.getDetails());
                helper.addOnClickListener(R.id.tv_show);
                final TextView tv = helper.getView(R.id.tv_info);
                final TextView tv_show = helper.getView(R.id.tv_show);
                // The line count is known only after layout, so the check runs once in a global
                // layout listener. Text longer than two lines shows the toggle, and the item's
                // is_show flag picks full height or two lines.
                tv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        //先移除全局监听
                        tv.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        // Example: a five-line detail shows tv_show and, while is_show is false,
                        // is cut to two lines with the expand label.
                        if (tv.getLineCount() > 2) {
                            tv_show.setVisibility(View.VISIBLE);

                            if (item.isIs_show()) {
                                tv.setMaxLines(Integer.MAX_VALUE);
                                tv_show.setText("收起全文");
                            } else {
                                tv.setMaxLines(2);
                                tv_show.setText("展开全文");

                            }
                        } else {
                            tv_show.setVisibility(View.GONE);
                        }
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void setListener() {
        // Load-more is tied to recyclerView, so the adapter calls onLoadMoreRequested when its
        // footer is reached.
        adapter.setOnLoadMoreListener(this, recyclerView);
        refresh.setOnRefreshListener(this);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Share takes the item and its checked pictures at once; order opens the order
                // popup; tv_show flips is_show and rebinds the row, so the layout listener sizes
                // the text again.
                switch (view.getId()) {
                    case R.id.btn_share:
                        btn_type = 1;
                        current_position = position;
                        share_content = list.get(current_position).getDetails();
                        title = list.get(current_position).getTitle();
                        share_pics.clear();
                        // pic_list was set when this row was bound, which has already happened for
                        // any row whose button can be tapped.
                        for (int j = 0; j < list.get(current_position).getPic_list().size(); j++) {
                            if (list.get(current_position).getPic_list().get(j).isIs_check()) {
                                share_pics.add(list.get(current_position).getPic_list().get(j).getImg_url());
                            }
                        }
                        showSharePop(current_position);

                        break;
                    case R.id.btn_order:
                        btn_type = 2;
                        current_position = position;
                        showOrderTypePop();
                        break;
                    case R.id.tv_show:
                        list.get(position).setIs_show(!list.get(position).isIs_show());
                        adapter.notifyItemChanged(position);
                        break;
                }
            }
        });
    }

    /*显示商品分享*/
    private void showSharePop(int pos) {
        // Built once and then reused; its dismiss goes to onDismiss, which undoes the dimming of
        // the window.
        if (sharePop == null) {
            sharePop = new SharePop(this);
            sharePop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            sharePop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            sharePop.setOnDismissListener(this);
            sharePop.setAnimationStyle(R.style.anim_pop_bottombar);
            sharePop.setPopOnChildClick(new SharePop.PopOnChildClick() {
                @Override
                public void wechat() {
                    // Each choice stores its target in share_type before savePic, so the handler
                    // shares to that target once the download succeeds.
                    ButtonUtils.isFastDoubleClick(R.id.rl_wechat);
                    share_type = SHARE_WECHAT;
                    savePic();
                }

                @Override
                public void wechatMoment() {
                    ButtonUtils.isFastDoubleClick(R.id.rl_circle);
                    share_type = SHARE_WECHAT_MOMENTS;
                    savePic();
                }

                @Override
                public void qq() {
                    ButtonUtils.isFastDoubleClick(R.id.rl_qq);
                    share_type = SHARE_QQ;
                    savePic();
                }

                @Override
                public void qqZone() {
                    ButtonUtils.isFastDoubleClick(R.id.rl_qqzone);
                    share_type = SHARE_QZONE;
                    savePic();
                }
            });
        }
        // Dims the window to 0.6 while the popup is shown.
        sharePop.showAtLocation(recyclerView, Gravity.BOTTOM, 0, 0);
        setBackgroundAlpha(0.6f);
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void onDismiss() {
        setBackgroundAlpha(1f);
    }

    /**
     * Sets the alpha of the whole activity window; 1 is fully opaque.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.iv_back, R.id.tv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_search:
                // Searching is a refresh from page 1 with the text now in the box.
                refresh.setRefreshing(true);
                onRefresh();
                break;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is raised before the request; onFail lowers it again, so a retry asks for the
        // same page.
        page++;
        flag = false;
        getPageData();
    }

    @Override
    public void onRefresh() {
        // Resets paging; load-more stays off until page 1 has arrived.
        page = 1;
        flag = true;
        adapter.setEnableLoadMore(false);
        getPageData();
    }

    /**
     * Built once; its button opens the membership screen.
     */
    private void showVipDialog() {
        if (onlyBtnDialog == null) {
            onlyBtnDialog = new OnlyBtnDialog(this, "立即成为会员", "成为会员才能进货下单哦~", R.style.MyDialog);
            onlyBtnDialog.setItemClickListener(new OnlyBtnDialog.ItemClickListener() {
                @Override
                public void doBusiness() {
                    startActivity(DistributionVipActivity.class);
                }
            });
        }
        onlyBtnDialog.show();
    }

    /**
     * Copies the details to the clipboard, then downloads the pictures either at once or after the
     * storage permission is granted; if it is denied, nothing is shared.
     */
    private void savePic() {
        copyText();
        ToastUtils.showLong(this, "文案复制成功，分享时记得粘贴");
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            AndPermission.with(this)
                    .permission(Permission.Group.STORAGE)
                    .rationale(mRationale)
                    .onGranted(new Action() {
                        @Override
                        public void onAction(List<String> permissions) {
                            onDownLoad();
                        }
                    })
                    .onDenied(new Action() {
                        @Override
                        public void onAction(List<String> permissions) {
                            if (AndPermission.hasAlwaysDeniedPermission(GoodsSearchActivity.this, permissions)) {
                                //点击了拒绝并且勾选不再提示
                                return;
                            }
                        }
                    })
                    .start();
        } else {
            onDownLoad();
        }

    }

    /**
     * Resumes the pending request with execute and then calls cancel, without showing any
     * explanation to the user.
     */
    private Rationale mRationale = new Rationale() {
        @Override
        public void showRationale(Context context, List<String> permissions, final RequestExecutor executor) {
            executor.execute();
            executor.cancel();
        }
    };

    private void copyText() {
        Utils.copyText(this, share_content);
    }

    /**
     * Runs DownLoadImageService on a new thread with share_pics; its callbacks run off the UI
     * thread, so they only post codes to handler.
     */
    private void onDownLoad() {
        Message message = new Message();
        message.what = SAVE_BEGIN;
        handler.sendMessage(message);
        DownLoadImageService service = new DownLoadImageService(getApplicationContext(),
                share_pics,
                0,//图片顺序
                new ImageDownLoadCallBack() {
                    @Override
                    public void onDownLoadSuccess(Bitmap bitmap) {

                        Message message = new Message();
                        message.what = SAVE_SUCCESS;
                        handler.sendMessage(message);
                    }

                    @Override
                    public void onDownLoadSuccess(File file) {

                    }

                    @Override
                    public void onDownLoadFailed() {
                        Message message = new Message();
                        message.what = SAVE_FAILURE;
                        handler.sendMessage(message);
                    }
                });
        //启动图片下载的线程
        new Thread(service).start();
    }

    private void shareToQZone() {
        // When the QZone app is not installed, opens the QQ client and asks the user to share by
        // hand instead.
        if (!Utils.checkApkExist("com.qzone")) {
            ShareSDKUtils.startQQClient(GoodsSearchActivity.this);
            ToastUtils.showLong(GoodsSearchActivity.this, "您没有安装客户端，请手动分享\n分享时请从相册选取图片");
            return;
        }
        // Turns share_pics into an array by joining with Vector.toString and splitting on ", ".
        // Example: [a, b] becomes "a, b" and then {"a", "b"}.
        Vector vector = new Vector();
        for (int i = 0; i < share_pics.size(); i++) {
            vector.addElement(share_pics.get(i));
        }
        String joined = vector.toString();
        String[] picArray = new String[vector.size()];
        joined = joined.replace("[", "");
        joined = joined.replace("]", "");
        String[] picUrls = joined.split(", ");
        ShareSDKUtils.getInstance(GoodsSearchActivity.this).shareToQZone(Platform.SHARE_IMAGE, null, share_content, null, null, picUrls, null);
        ToastUtils.showShort(this, "正在分享...");
    }

    private void shareToQQ() {
        // QQ and WeChat Moments are sent both the title and the details text.
        ShareSDKUtils.getInstance(GoodsSearchActivity.this).shareToQQ(Platform.SHARE_IMAGE, title, share_content, null, null, null, null, share_pics, null);
        ToastUtils.showShort(this, "正在分享...");
    }

    private void wxCircleShare() {
        ShareSDKUtils.getInstance(GoodsSearchActivity.this).shareToWechat(WechatMoments.NAME, Platform.SHARE_IMAGE, title, share_content, null, null, null, null, share_pics, null);
        ToastUtils.showLong(this, "正在分享...");
    }

    private void wechatShare() {
        // WeChat friends get the title with an empty text.
        ShareSDKUtils.getInstance(GoodsSearchActivity.this).shareToWechat(Wechat.NAME, Platform.SHARE_IMAGE, title, "", null, null, null, null, share_pics, null);
        ToastUtils.showLong(this, "正在分享...");
    }

    /**
     * Built once and reused like SharePop; the prices are filled in again from the current item
     * each time it is shown.
     */
    private void showOrderTypePop() {
        if (orderTypePop == null) {
            orderTypePop = new OrderTypePop(this);
            orderTypePop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            orderTypePop.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            orderTypePop.setOnDismissListener(this);
            orderTypePop.setAnimationStyle(R.style.anim_pop_bottombar);
            orderTypePop.setOnClick(new OrderTypePop.onClick() {
                @Override
                public void go_order() {
                    Bundle bundle = new Bundle();
                    bundle.putString("goods_id", list.get(current_position).getId());
                    // The detail screen gets is_vip 2 from go_order and 1 from go_vip_order.
                    bundle.putInt("is_vip", 2);
                    startActivity(GoodsDetailsActivity.class, bundle);
                }

                @Override
                public void go_vip_order() {
                    // A cached value of 3 asks the presenter for fresh membership, and
                    // onVipSuccess then opens the details or the dialog; 1 opens the details
                    // directly; any other value shows the membership dialog.
                    if (MyApplication.is_vip == 3) {
                        mPresenter.vip(mPresenter.tokenMap());
                    } else if (MyApplication.is_vip == 1) {
                        Bundle bundle = new Bundle();
                        bundle.putString("goods_id", list.get(current_position).getId());
                        bundle.putInt("is_vip", 1);
                        GoodsSearchActivity.this.startActivity(GoodsDetailsActivity.class, bundle);
                    } else {
                        showVipDialog();
                    }
                }
            });
        }
        orderTypePop.setData(list.get(current_position).getPrice_now(), list.get(current_position).getPrice_vip());
        orderTypePop.showAtLocation(recyclerView, Gravity.BOTTOM, 0, 0);
        setBackgroundAlpha(0.6f);
    }

}
