/*
 * Shows a paged, pull-to-refresh list of goods for one type id, where each row has a horizontal
 * strip of pictures, prices and a description that can fold to two lines, and lets the user share
 * a row or move on to ordering it. initView asks the presenter for page 1, and onPageSuccess fills
 * the shared list behind the adapter. onRefresh and onLoadMoreRequested set page and flag before
 * asking again, and flag tells onPageSuccess whether to replace the list or append to it. Sharing
 * fills share_content, title and share_pics from the tapped row, opens SharePop, copies the text,
 * gets storage permission and downloads the pictures on a worker thread. The worker reports back
 * through handler, which calls setShare, and setShare picks the target from share_type. Ordering
 * opens OrderTypePop, whose VIP path may ask the presenter for VIP status; onVipSuccess then reads
 * btn_type and current_position to decide what to open.
 */
package com.dorterel.distribution.ui.fragment;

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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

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
import com.dorterel.distribution.base.BaseFragment;
import com.dorterel.distribution.bean.IndexBean;
import com.dorterel.distribution.bean.VipVipBean;
import com.dorterel.distribution.listener.HidingScrollListener;
import com.dorterel.distribution.listener.ImageDownLoadCallBack;
import com.dorterel.distribution.mvp.contract.GoodListContract;
import com.dorterel.distribution.mvp.presenter.GoodListPresenter;
import com.dorterel.distribution.service.DownLoadImageService;
import com.dorterel.distribution.ui.activity.BigImageActivity;
import com.dorterel.distribution.ui.activity.DistributionVipActivity;
import com.dorterel.distribution.ui.activity.GoodsDetailsActivity;
import com.dorterel.distribution.ui.widget.OnlyBtnDialog;
import com.dorterel.distribution.ui.widget.OrderTypePop;
import com.dorterel.distribution.ui.widget.SharePop;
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
 * 分销商品界面
 */


public class DistributionFragment extends BaseFragment<GoodListPresenter> implements PopupWindow.OnDismissListener, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Bound by ButterKnife in onCreateView and released in onDestroyView, so these views are null
     * outside that span.
     */
    @BindView(R.id.recycler_view)
    RecyclerView                                                      recyclerView;
    @BindView(R.id.refresh)
    SwipeRefreshLayout                                                refresh;
    /**
     * Built over the same list instance as the field below, so rows change only by editing list
     * and then calling a notify method.
     */
    private   BaseQuickAdapter<IndexBean.DataBean.GoodsListBean, BaseViewHolder> adapter;
    private   List<IndexBean.DataBean.GoodsListBean>
                                                                      list            = new ArrayList<>();
    private   Map<String, Object>                                     map             = new HashMap<>();
    /**
     * True when the request in flight is a refresh of page 1, so its result replaces list; false
     * when it is a next page to append. Starts true so the first load replaces.
     */
    private   boolean                                                 flag            = true;
    /**
     * One-based page number sent as "page". It is raised before each load-more request and lowered
     * again in onFail.
     */
    private   int                                                     page            = 1;
    /**
     * Not sent to the server; only used to guess whether more pages exist. For example, a reply of
     * 10 goods leaves load-more on, while 7 goods or a null list calls loadMoreEnd.
     */
    private   int                                                     pageSize        = 10;
    /**
     * Sent unchanged as "is_vip" with every page request.
     */
    private   final    int                                            is_vip          = 1;
    /**
     * Adapter position of the row whose share or order button was tapped last. onVipSuccess and
     * the order popup callbacks index list with it later, so they use whatever row sits at that
     * position by then.
     */
    private   int                                                     current_position;
    private SharePop         sharePop;

    /**
     * Lets a host learn when the list scroll should hide (false) or show (true) something, as
     * reported by HidingScrollListener.
     */
    public interface OnScroll {
        void onScroll(boolean flag);
    }

    private OnScroll onScroll;

    private OnlyBtnDialog onlyBtnDialog;

    public void setOnScroll(OnScroll onScroll) {
        this.onScroll = onScroll;
    }


    /**
     * Codes stored in share_type by the SharePop callbacks and read by setShare after the pictures
     * are saved.
     */
    private static final int SHARE_WECHAT          = 1;
    private static final int SHARE_WECHAT_MOMENTS  = 2;
    private static final int SHARE_QQ              = 3;
    private static final int SHARE_QZONE           = 4;

    /**
     * what codes for messages posted to handler from onDownLoad and its callback.
     */
    private static final int SAVE_SUCCESS = 0;
    private static final int SAVE_FAILURE = 1;
    private static final int SAVE_BEGIN   = 2;

    /**
     * Description of the chosen row; it is copied to the clipboard in savePic and passed as share
     * text.
     */
    private       String       share_content;
    /**
     * Read in onVipSuccess to choose between opening the share popup and opening the goods
     * details.
     */
    private       int          btn_type;//1分享  2购买
    private       OrderTypePop orderTypePop;


    /**
     * A Handler made with no looper argument runs on the looper of the thread that builds the
     * fragment. Download results pass through it so setShare does not run on the worker thread.
     */
    private Handler handler = new MyHandler(DistributionFragment.this);

    private int       share_type;//1微信  2朋友圈  3 qq  4 qq空间
    /**
     * URLs of the pictures marked checked in the chosen row. It is cleared and rebuilt each time a
     * share is set up, and both chat shares read element 0.
     */
    private List<String> share_pics = new ArrayList<>();
    private String       title;
    private String       typeName;
    private String       typeId;

    /**
     * The bundle must carry "type_id", because getPageData sends it as "type" on every page
     * request.
     */
    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        typeName = bundle.getString("type_name");
        typeId = bundle.getString("type_id");
    }

    /**
     * Shows no explanation to the user; it goes straight on with the pending permission request.
     */
    private Rationale mRationale = new Rationale() {
        @Override
        public void showRationale(Context context, List<String> permissions, RequestExecutor executor) {
            executor.execute();
            executor.cancel();
        }
    };


    @Override
    protected GoodListPresenter onCreatePresenter() {
        // View callbacks the presenter invokes with page results, VIP status and failures.
        return new GoodListPresenter(new GoodListContract.View() {
            @Override
            public void showDialog() {

            }

            @Override
            public void hideDialog() {

            }

            @Override
            public void onPageSuccess(IndexBean.DataBean data) {
                // Stops the spinner for both refresh and load-more replies.
                if (refresh.isRefreshing()) {
                    refresh.setRefreshing(false);
                }
                // On a refresh the old rows are dropped, and load-more is turned back on after
                // onRefresh turned it off.
                if (flag) {
                    list.clear();
                    adapter.setEnableLoadMore(true);
                }
                // A full page means more may follow. A short or empty page ends load-more so the
                // footer shows no further pages.
                if (data.getGoods_list() != null && data.getGoods_list().size() == pageSize) {
                    adapter.loadMoreComplete();
                } else {
                    adapter.loadMoreComplete();
                    adapter.loadMoreEnd();
                }
                if (data.getGoods_list() != null) {
                    list.addAll(data.getGoods_list());
                }
                // Redraws every row. convert then rebuilds each row's pic_list, so the checked
                // picture goes back to the first one.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onIndexSuccess(IndexBean.DataBean data) {

            }

            @Override
            public void onFail(String result) {
                showFailToast(result);
                // A failed refresh only stops the spinner; a failed next page is taken back and
                // asked for again from the footer.
                refresh.setRefreshing(false);
                if (!flag) {
                    page--;
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onVipSuccess(VipVipBean.DataBean.VipBean vipBean) {
                // Caches the status app-wide; go_vip_order then skips the server request when the
                // cached value is 1.
                MyApplication.is_vip = vipBean.getIs_vip();
                if (btn_type == 1) {//分销
                    if (vipBean.getIs_vip() == 1) {
                        // Same collection of the row's text, title and checked pictures as the
                        // share button handler performs.
                        share_content = list.get(current_position).getDetails();
                        title = list.get(current_position).getTitle();

                        share_pics.clear();
                        for (int i = 0; i < list.get(current_position).getPic_list().size(); i++) {
                            if (list.get(current_position).getPic_list().get(i).isIs_check()) {
                                share_pics.add(list.get(current_position).getPic_list().get(i).getImg_url());
                            }
                        }
                        showSharePop(current_position);

                    } else {//不是vip
                        showVipDialog();
                    }
                } else if (btn_type == 2) {//普通购买
                    // A VIP buyer goes to the details screen with is_vip 1; a non-VIP buyer gets
                    // the become-VIP dialog instead.
                    if (vipBean.getIs_vip() == 1) {
                        Bundle bundle = new Bundle();
                        bundle.putString("goods_id", list.get(current_position).getId());
                        bundle.putInt("is_vip", 1);
                        startActivity(GoodsDetailsActivity.class, bundle);
                    } else {
                        showVipDialog();
                    }
                }
            }
        });
    }


    @Override
    protected void initView() {
        // Order matters here: the adapter must exist before getPageData, because onPageSuccess
        // writes through it.
        super.initView();
        initRefresh(refresh);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        refresh.setRefreshing(true);
        setAdapter();
        getPageData();
    }

    /**
     * The map is reused, so it is cleared first to drop keys from the last call. Token entries are
     * merged last and win on any shared key. For example, page 3 sends type, is_vip = 1, page = 3
     * and the token keys.
     */
    private void getPageData() {
        map.clear();
        map.put("type", typeId);
        map.put("is_vip", is_vip);
        map.put("page", page);
        map.putAll(mPresenter.tokenMap());
        mPresenter.page(map);
    }

    /**
     * 设置adapter
     */
    private void setAdapter() {
        // convert runs on every bind and rebuilds the row's picture beans from item.getImages(),
        // with only the first one checked. It stores them on the list item so the share code can
        // read which pictures are checked.
        adapter = new BaseQuickAdapter<IndexBean.DataBean.GoodsListBean, BaseViewHolder>(R.layout.item_distribution, list) {
            @Override
            protected void convert(BaseViewHolder helper, IndexBean.DataBean.GoodsListBean item) {

                RecyclerView recyclerView = helper.getView(R.id.recycler_view);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                recyclerView.setLayoutManager(linearLayoutManager);

                List<IndexBean.DataBean.GoodsListBean.SharePicBean> sharePicBeanList = new ArrayList<>();

                for (int i = 0; i < item.getImages().size(); i++) {
                    IndexBean.DataBean.GoodsListBean.SharePicBean sharePicBean = new IndexBean.DataBean.GoodsListBean.SharePicBean();
                    sharePicBean.setImg_url(item.getImages().get(i));
                    if (i == 0) {//默认选中第一张
                        sharePicBean.setIs_check(true);
                    }
                    sharePicBeanList.add(sharePicBean);
                }

                // Indexes list by layout position rather than using item, so the adapter and list
                // must stay the same size with no offset.
                list.get(helper.getLayoutPosition()).setPic_list(sharePicBeanList);

                BaseQuickAdapter<IndexBean.DataBean.GoodsListBean.SharePicBean, BaseViewHolder> baseQuickAdapter
                        = new BaseQuickAdapter<IndexBean.DataBean.GoodsListBean.SharePicBean, BaseViewHolder>(R.layout.item_share_pic, sharePicBeanList) {
                    @Override
                    protected void convert(BaseViewHolder helper, IndexBean.DataBean.GoodsListBean.SharePicBean item) {
                        GlideUtils.showImageView(getActivity(), item.getImg_url(), helper.
                                <ImageView>getView(R.id.iv_photo));
                        // The state icon mirrors each bean's is_check flag.
                        helper.getView(R.id.iv_state).setSelected(item.isIs_check());
                    }
                };
                recyclerView.setAdapter(baseQuickAdapter);

                baseQuickAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Passes every picture URL of the row plus the tapped index, so the viewer
                        // opens at the tapped picture.
                        ArrayList<String> strings = new ArrayList<>();
                        for (int i = 0; i < sharePicBeanList.size(); i++) {
                            strings.add(sharePicBeanList.get(i).getImg_url());
                        }
                        Bundle bundle = new Bundle();
                        bundle.putStringArrayList("images", strings);
                        bundle.putInt("index", position);
                        startActivity(BigImageActivity.class, bundle);
                    }
                });
                // These ids must be registered here, or onItemChildClick in setListener never
                // hears about taps on them.
                helper.addOnClickListener(R.id.btn_share);
                helper.addOnClickListener(R.id.btn_order);

                TextView textView = helper.getView(R.id.tv_old_price);
                // setFlags replaces the paint's whole flag set, so strike-through is the only flag
                // left on this view.
                textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

                helper.setText(R.id.tv_order_price, item.getPrice_vip());
                helper.setText(R.id.tv_old_price, item.getPrice_pre());

                helper.setText(R.id.tv_price_sale, item.getPrice_suggest());
                helper.setText(R.id.tv_title, item.getTitle());
                helper.setText(R.id.tv_info, item.getDetails());
                helper.addOnClickListener(R.id.tv_show);

                TextView tvInfo = helper.getView(R.id.tv_info);
                TextView tvShow = helper.getView(R.id.tv_show);

                // The line count is known only after layout, so the check waits for a global
                // layout pass. It removes itself first so it runs once per bind. For example, a
                // description that lays out to 5 lines with is_show false shows the toggle, is
                // capped at 2 lines and is labelled to expand.
                tvInfo.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        tvInfo.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        if (tvInfo.getLineCount() > 2) {
                            tvShow.setVisibility(View.VISIBLE);

                            if (item.isIs_show()) {
                                tvInfo.setMaxLines(Integer.MAX_VALUE);
                                tvShow.setText("收起全文");
                            } else {
                                tvInfo.setMaxLines(2);
                                tvShow.setText("展开全文");

                            }

                        } else {
                            tvShow.setVisibility(View.GONE);
                        }
                    }
                });

            }
        };
        recyclerView.setAdapter(adapter);

    }

    @Override
    protected void setListener() {
        super.setListener();

        // Share goes straight to the share popup with no VIP check. Order records btn_type 2 and
        // opens the order popup. The toggle flips is_show and rebinds that row, so the layout
        // listener applies the new line limit.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(final BaseQuickAdapter adapter, View view, final int position) {
                switch (view.getId()) {
                    case R.id.btn_share:
                        btn_type = 1;
                        current_position = position;
                        share_content = list.get(current_position).getDetails();
                        title = list.get(current_position).getTitle();

                        share_pics.clear();
                        // Collects the URLs of the pictures checked in convert; with the defaults
                        // that is the first image only.
                        for (int i = 0; i < list.get(current_position).getPic_list().size(); i++) {
                            if (list.get(current_position).getPic_list().get(i).isIs_check()) {
                                share_pics.add(list.get(current_position).getPic_list().get(i).getImg_url());
                            }
                        }
                        showSharePop(current_position);

                        break;
                    case R.id.btn_order:
                        btn_type = 2;
                        current_position = position;

                        showOrderTypePop();
                        break;
                    case R.id.tv_show://展开全文
                        // Rebinding this row also rebuilds its pic_list, which resets its checked
                        // picture to the first.
                        list.get(position).setIs_show(!list.get(position).isIs_show());
                        adapter.notifyItemChanged(position);
                        break;
                }
            }
        });
        // Hands hide and show events on to the host only when a listener is set.
        recyclerView.addOnScrollListener(new HidingScrollListener() {
            @Override
            public void onHide() {
                if (onScroll != null) {
                    onScroll.onScroll(false);
                }
            }

            @Override
            public void onShow() {
                if (onScroll != null) {
                    onScroll.onScroll(true);
                }
            }
        });

        // Load-more and pull-to-refresh both end in getPageData, with page and flag set
        // differently for each.
        adapter.setOnLoadMoreListener(this, recyclerView);
        refresh.setOnRefreshListener(this);
    }

    /**
     * The popup and its callbacks are created once and reused. Each choice records share_type and
     * then starts savePic. Showing it dims the window to 0.6, and onDismiss restores it.
     */
    private void showSharePop(final int position) {
        if (sharePop == null) {
            sharePop = new SharePop(getActivity());
            sharePop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            sharePop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            sharePop.setOnDismissListener(this);

            sharePop.setAnimationStyle(R.style.anim_pop_bottombar);

            sharePop.setPopOnChildClick(new SharePop.PopOnChildClick() {
                @Override
                public void wechat() {
                    share_type = SHARE_WECHAT;
                    savePic();
                }

                @Override
                public void wechatMoment() {
                    share_type = SHARE_WECHAT_MOMENTS;
                    savePic();
                }

                @Override
                public void qq() {
                    share_type = SHARE_QQ;
                    savePic();
                }

                @Override
                public void qqZone() {
                    share_type = SHARE_QZONE;
                    savePic();
                }
            });
        }
        sharePop.showAtLocation(recyclerView, Gravity.BOTTOM, 0, 0);

        setBackgroundAlpha(0.6f);
    }

    @Override
    public void onDismiss() {
        setBackgroundAlpha(1.0f);
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void setBackgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window, from 0.0 to 1.0, not just this
        // fragment's views.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getActivity().getWindow().setAttributes(lp);
    }

    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Must run after the base class inflates the view, because it binds the annotated fields
        // to that view.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    protected int setLayoutResouceId() {
        return R.layout.fragment_distribution;
    }

    @Override
    public void onLoadMoreRequested() {
        // The page moves forward before the request, and onFail moves it back; flag false makes
        // onPageSuccess append.
        page++;
        flag = false;
        getPageData();
    }

    @Override
    public void onRefresh() {
        // Resets to page 1 and sets flag so the reply replaces the list.
        page = 1;
        flag = true;
        // Load-more stays off until page 1 has arrived.
        adapter.setEnableLoadMore(false);
        getPageData();
    }

    /**
     * The dialog is built once; its button opens the VIP screen.
     */
    private void showVipDialog() {
        if (onlyBtnDialog == null) {
            onlyBtnDialog = new OnlyBtnDialog(getActivity(), "立即成为会员", "成为会员才能进货下单哦~", R.style.MyDialog);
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
     * Static and holding only a weak reference, so a queued message does not keep the fragment
     * alive. If the fragment is gone, the message is dropped. Only the success and failure codes
     * cause any action.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<DistributionFragment> mFragment;

        public MyHandler(DistributionFragment fragment) {
            mFragment = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            DistributionFragment fragment = mFragment.get();
            if (fragment == null) {
                return;
            }
            switch (msg.what) {
                case SAVE_SUCCESS:
                    fragment.setShare();
                    break;
                case SAVE_FAILURE:
                    ToastUtils.showShort(fragment.getActivity(), "图片保存失败,请稍后再试...");
                    break;
            }
        }
    }


    /**
     * The text is copied before the permission check, whatever the outcome. With storage
     * permission already granted the download starts at once. Otherwise AndPermission asks and
     * downloads on grant, and on denial no download starts.
     */
    private void savePic() {
        //文字复制
        copyText();
        ToastUtils.showLong(getActivity(), "文案复制成功，分享时记得粘贴");
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager
                .PERMISSION_GRANTED) {
            AndPermission.with(this).permission(Permission.Group.STORAGE).rationale(mRationale)
                    .onGranted(new Action() {
                        @Override
                        public void onAction(List<String> data) {
                            onDownLoad();
                        }
                    }).onDenied(new Action() {
                @Override
                public void onAction(List<String> data) {
                    if (AndPermission.hasAlwaysDeniedPermission(getActivity(), data)) {
                        return;
                    }
                }
            }).start();
        } else {
            onDownLoad();

        }
    }

    private void copyText() {
        Utils.copyText(getActivity(), share_content);
    }

    /**
     * Posts SAVE_BEGIN, then runs DownLoadImageService over share_pics on a new thread. The bitmap
     * success callback posts SAVE_SUCCESS, so the share starts from handler's thread; a failure
     * posts SAVE_FAILURE, which shows a toast.
     */
    private void onDownLoad() {
        Message message = new Message();
        message.what = SAVE_BEGIN;
        handler.sendMessage(message);
        DownLoadImageService service = new DownLoadImageService(getActivity().getApplicationContext(),
                share_pics,
                0,
                new ImageDownLoadCallBack() {
                    @Override
                    public void onDownLoadSuccess(File file) {

                    }

                    @Override
                    public void onDownLoadSuccess(Bitmap bitmap) {
                        Message message = new Message();
                        message.what = SAVE_SUCCESS;
                        handler.sendMessage(message);
                    }

                    @Override
                    public void onDownLoadFailed() {
                        Message message = new Message();
                        message.what = SAVE_FAILURE;
                        handler.sendMessage(message);

                    }
                });
        new Thread(service).start();
    }


    /**
     * 分享
     */
    private void setShare() {
        // Any share_type outside the four codes does nothing.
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


    private void shareToQZone() {
        // Without the package it falls back to ShareSDKUtils.startQQClient and a toast asking the
        // user to share by hand with pictures from the album, and returns without sharing.
        boolean qzoneInstalled = Utils.checkApkExist("com.qzone");//支持qq空间
        if (!qzoneInstalled) {
            //去开启
            ShareSDKUtils.startQQClient(getActivity());
            ToastUtils.showLong(getActivity(), "您没有安装客户端，请手动分享\n分享时请从相册选取图片");
            return;
        }

        // The image URLs are joined through Vector.toString and split back on commas. For example,
        // [a, b] prints as "[a, b]", the brackets are stripped, and splitting gives "a" and "b".
        // An empty list gives a single empty string.
        Vector vector = new Vector();
        for (int i = 0; i < share_pics.size(); i++) {
            vector.addElement(share_pics.get(i));
        }
        String joinedUrls = vector.toString();
        joinedUrls = joinedUrls.replace("[", "");
        joinedUrls = joinedUrls.replace("]", "");
        String[] images = joinedUrls.split(", ");
        ShareSDKUtils.getInstance(getActivity()).shareToQZone(Platform.SHARE_IMAGE, null, share_content, null, null, images, null);
        ToastUtils.showShort(getActivity(), "正在分享...");
    }


    private void shareToQQ() {

        // Passes the text, title and the whole list of checked picture URLs.
        ShareSDKUtils.getInstance(getActivity()).shareToQQ(Platform.SHARE_IMAGE, title, share_content, null, null, null, null, share_pics, null);
        ToastUtils.showShort(getActivity(), "正在分享...");
    }

    private void wxCircleShare() {
        // Shares only the first checked picture, with the description as text.
        ShareSDKUtils.getInstance(getActivity()).shareToWechat(WechatMoments.NAME, Platform.SHARE_IMAGE, title, share_content, null, share_pics.get(0), null, null, null, null);
        ToastUtils.showLong(getActivity(), "正在分享...");

    }

    private void wechatShare() {
        // Shares only the first checked picture with the title and an empty text, so the user
        // pastes the copied description.
        ShareSDKUtils.getInstance(getActivity()).shareToWechat(Wechat.NAME, Platform.SHARE_IMAGE, title, "", null, share_pics.get(0), null, null, null, null);
        ToastUtils.showLong(getActivity(), "正在分享...");

    }

    /**
     * The popup is built once, but its prices are reloaded from the current row on every show.
     * go_order opens details with is_vip 2. go_vip_order checks the cached status: 3 asks the
     * presenter, whose answer comes back in onVipSuccess with btn_type 2; 1 opens details with
     * is_vip 1; any other value shows the VIP dialog.
     */
    private void showOrderTypePop() {
        if (orderTypePop == null) {
            orderTypePop = new OrderTypePop(getActivity());
            orderTypePop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            orderTypePop.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            orderTypePop.setOnDismissListener(this);

            orderTypePop.setAnimationStyle(R.style.anim_pop_bottombar);

            orderTypePop.setOnClick(new OrderTypePop.onClick() {
                @Override
                public void go_order() {
                    Bundle bundle = new Bundle();
                    bundle.putString("goods_id", list.get(current_position).getId());
                    bundle.putInt("is_vip", 2);
                    startActivity(GoodsDetailsActivity.class, bundle);
                }

                @Override
                public void go_vip_order() {
                    if (MyApplication.is_vip == 3) {//不是vip 请求接口判断是不是
                        mPresenter.vip(mPresenter.tokenMap());
                    } else if (MyApplication.is_vip == 1) {//是vip
                        Bundle bundle = new Bundle();
                        bundle.putString("goods_id", list.get(current_position).getId());
                        bundle.putInt("is_vip", 1);
                        startActivity(GoodsDetailsActivity.class, bundle);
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
