/*
 * Displays one product's details and lets the user open either an order sheet or a service sheet.
 * initParms reads the goods id and user type from the launch bundle, initView builds the list
 * header, and doBusiness asks the presenter for the product. The presenter answers through the
 * view callbacks in onCreatePresenter; setInfo then fills the header, rebuilds the image list and
 * creates the order popup. The order popup leads on to FirmOrderActivity. Both popups dim the
 * window while shown and restore it through onDismiss.
 */
package com.dorterel.distribution.ui.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.dorterel.distribution.R;
import com.dorterel.distribution.application.MyApplication;
import com.dorterel.distribution.base.BaseActivity;
import com.dorterel.distribution.bean.GoodInfoBean;
import com.dorterel.distribution.mvp.contract.GoodDetailContract;
import com.dorterel.distribution.mvp.presenter.GoodDetailPresenter;
import com.dorterel.distribution.ui.widget.OrderPop;
import com.dorterel.distribution.ui.widget.ServicePop;
import com.dorterel.distribution.utils.GlideUtils;
import com.dorterel.distribution.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class GoodsDetailsActivity extends BaseActivity<GoodDetailPresenter> implements PopupWindow.OnDismissListener {
  /**
   * Read from the launch bundle; stays null if no bundle was passed, and is sent unchanged to the
   * presenter.
   */
  private String goods_id;
  @BindView(R.id.iv_back) ImageView ivBack;
  @BindView(R.id.btn_service) Button btnService;
  @BindView(R.id.btn_order) Button btnOrder;
  @BindView(R.id.recycler_view) RecyclerView recyclerView;

  private View header_view;

  TextView tvService,tvPrice,tvBaoyou,tvTitle;
  LinearLayout llService;
  /**
   * Comma-split service text from the last load; null until a load carries non-empty service text.
   */
  private List<String> service_content;
  private BaseQuickAdapter<String,BaseViewHolder> adapter;
  ImageView ivPicture;
  private TextView tvOldPrice;
  private List<String> img_list=new ArrayList<>();
  /**
   * is_vip comes from the server response and user_type from the launch bundle; only user_type 0
   * lets is_vip choose the price.
   */
  private int is_vip;
  private int user_type;
  private OrderPop orderPop;

  private Rect mRect = new Rect();
  private ServicePop servicePop;

  @Override
  protected GoodDetailPresenter onCreatePresenter() {
    // These callbacks are how the presenter reports back; onInfoSuccess is the only path into
    // setInfo.
    return new GoodDetailPresenter(new GoodDetailContract.View() {
      @Override
      public void showDialog() {
        showLoadingDialog();
      }

      @Override
      public void onInfoSuccess(GoodInfoBean.DataBean bean) {
          setInfo(bean);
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

  /**
   * Writes into header views, so initHeader must have run before the first response arrives.
   */
  private void setInfo(GoodInfoBean.DataBean bean){

    // Pay types 1 and 2 each pick a button label; any other value leaves the label from the
    // layout.
    if (bean.getInfo().getPay_type()==1){
      btnOrder.setText("立即下单");
    }else if (bean.getInfo().getPay_type()==2){
      btnOrder.setText("立即下单（货到付款）");
    }

    // Cleared before refilling, so a repeated load replaces the images instead of appending them;
    // setAdapter then builds a new adapter over this list.
    img_list.clear();
    img_list.addAll(bean.getInfo().getFormwork_img());
    setAdapter();

    is_vip=bean.getIs_vip();
    tvTitle.setText(bean.getInfo().getTitle());

    // The price always comes from the first price entry. For example, user_type 0 with is_vip 1
    // shows price_vip, and with is_vip 0 it shows price_now. user_type 1 forces price_vip, 2
    // forces price_now, and any other user type leaves the price text untouched.
    if (user_type==0){
      if (is_vip==1){
        tvPrice.setText(bean.getInfo().getPrice().get(0).getPrice_vip());
      }else {
        tvPrice.setText(bean.getInfo().getPrice().get(0).getPrice_now());
      }
    }else if (user_type==1){
      tvPrice.setText(bean.getInfo().getPrice().get(0).getPrice_vip());
    }else if (user_type==2){
      tvPrice.setText(bean.getInfo().getPrice().get(0).getPrice_now());
    }

    // Previous price, prefixed with a currency sign and struck through.
    tvOldPrice.setText("¥ "+bean.getInfo().getPrice().get(0).getPrice_pre());
    Utils.textViewStrikeThru(tvOldPrice);

    if (bean.getInfo().getIs_free_ship()==1){
      tvBaoyou.setVisibility(View.VISIBLE);
    }else {
      tvBaoyou.setVisibility(View.GONE);
    }

    GlideUtils.showImageView(this,bean.getInfo().getImg_src(),ivPicture);

    // Built only on the first response, so the popup keeps that load's bean and user_type even if
    // info is loaded again.
    if (orderPop==null){
      orderPop=new OrderPop(this);
      orderPop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
      orderPop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
      orderPop.initData(bean,user_type);
      orderPop.setOnDismissListener(this);
      orderPop.setAnimationStyle(R.style.anim_pop_bottombar);
      orderPop.setOnClick(new OrderPop.OnClick() {
        @Override
        public void ok(int num, int price_id) {
          Bundle bundle=new Bundle();
          bundle.putInt("price_id",price_id);
          bundle.putInt("num",num);
          bundle.putInt("is_vip",user_type);
          startActivity(FirmOrderActivity.class,bundle);
        }
      });
    }

    // When the service text is empty the row is hidden, so showServicePop cannot be reached
    // through it. Otherwise the first comma-separated entry is shown; for example, 'a,b,c' shows
    // 'a'.
    if (!TextUtils.isEmpty(bean.getInfo().getService_content())){
      llService.setVisibility(View.VISIBLE);
      service_content=Arrays.asList(bean.getInfo().getService_content().split(","));
      tvService.setText(service_content.get(0));
    }else {
        llService.setVisibility(View.GONE);
    }

  }

  @Override
  public void initParms(Bundle parms) {
    // Without a bundle user_type stays 0, which lets the server's is_vip choose the price.
    if (parms!=null){
      goods_id=parms.getString("goods_id");
      user_type=parms.getInt("is_vip");
    }
  }

  @Override
  public int bindLayout() {
    return R.layout.activity_goods_details;
  }

  @Override
  public View bindView() {
    return null;
  }

  @Override
  public void initView(View view) {
    MyApplication.getInstance().addOrderActivity(this);
    initHeader();
    // No adapter is set here; the list stays empty until setInfo builds one after the first
    // response.
    recyclerView.setLayoutManager(new LinearLayoutManager(this));

  }

  private void initHeader(){
    header_view= LinearLayout.inflate(this,R.layout.header_goods_details,null);

    tvBaoyou=header_view.findViewById(R.id.tv_baoyou);
    tvService=header_view.findViewById(R.id.tv_service);
    tvTitle=header_view.findViewById(R.id.tv_title);
    tvPrice=header_view.findViewById(R.id.tv_price);
    ivPicture=header_view.findViewById(R.id.iv_picture);
    llService=header_view.findViewById(R.id.ll_service);
    tvOldPrice=header_view.findViewById(R.id.tv_old_price);

    // The service row opens the service popup, while the service button in onViewClicked opens
    // ServiceActivity instead.
    llService.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        showServicePop();
      }
    });
  }

  private void setAdapter(){
    // Each row downloads its image to a file through Glide and shows it in a subsampling view,
    // which displays large images in tiles.
    adapter=new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_goods_detail_img,img_list) {
      @Override
      protected void convert(BaseViewHolder helper, String item) {

        SubsamplingScaleImageView imageView= helper.getView(R.id.image_view);
        imageView.setZoomEnabled(false);//禁止与缩放
        // A recycled row may be bound to another image before this one arrives; the tag tells.
        imageView.setTag(item);
        Glide.with(GoodsDetailsActivity.this).load(item).downloadOnly(new SimpleTarget<File>() {
          @Override
          public void onResourceReady(File resource, Transition<? super File> transition) {
            if (!item.equals(imageView.getTag())) return;
            // The initial state anchors the image at its top-left corner and applies the scale
            // from getInitImageScale.
            imageView.setImage(ImageSource.uri(resource.getAbsolutePath()), new ImageViewState(getInitImageScale(resource.getAbsolutePath()), new PointF(0, 0),0));
          }
        });
      }
    };
    adapter.addHeaderView(header_view);
    recyclerView.setAdapter(adapter);
  }

  /**
   * Decodes the whole file to read its size. Every branch but the last scales by screen width over
   * image width; the last keeps 1. On a 1080x1920 screen, a 540x800 image gives 2.0 and a
   * 2160x4000 image gives 0.5. A 540x1920 image reaches the last branch because its height equals
   * the screen's, so it gets 1.
   */
  public float getInitImageScale(String path) {
    Bitmap bitmap = BitmapFactory.decodeFile(path);
    WindowManager wm = this.getWindowManager();
    int screenWidth = wm.getDefaultDisplay().getWidth();
    int screenHeight = wm.getDefaultDisplay().getHeight();
    int realWidth = bitmap.getWidth();
    int realHeight = bitmap.getHeight();
    float initImageScale;
    if (realWidth > screenWidth && realHeight > screenHeight) {
      //太长 裁剪
      initImageScale = screenWidth * 1.0f / realWidth;
    } else if (realWidth < screenWidth && realHeight < screenHeight) {
      //太短 拉伸
      initImageScale = screenWidth * 1.0f / realWidth;
    } else if (realWidth <= screenWidth && realHeight > screenHeight) {
      //太长 裁剪
      initImageScale = screenWidth * 1.0f / realWidth;
    } else if (realWidth > screenWidth && realHeight <= screenHeight) {
      //太长 裁剪
      initImageScale = screenWidth * 1.0f / realWidth;
    } else {
      initImageScale = 1;
    }
    return initImageScale;
  }

  @Override
  public void doBusiness(Context mContext) {
    // tokenMap supplies the presenter's base request parameters, and the goods id is added to
    // them; initParms must already have set goods_id.
    Map<String,Object> map=mPresenter.tokenMap();
    map.put("goods_id",goods_id);
    mPresenter.info(map);
  }

  @Override
  public void widgetClick(View v) {

  }

  @Override
  public void setListener() {

  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);
  }

  private void showOrderPop() {
    // Until the first successful load orderPop is null, so the order button does nothing.
    if (orderPop != null) {
      orderPop.showAtLocation(recyclerView, Gravity.BOTTOM, 0, 0);
      setBackgroundAlpha(0.6f);
    }
  }

  private void showServicePop() {
    // Created once, with the service list of the load current at that moment; later loads do not
    // refresh it.
    if (servicePop == null) {
      servicePop=new ServicePop(GoodsDetailsActivity.this);
      servicePop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
      servicePop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
      servicePop.initData(service_content);
      servicePop.setOnDismissListener(GoodsDetailsActivity.this);
      //设置动画
      servicePop.setAnimationStyle(R.style.anim_pop_bottombar);
    }
      servicePop.showAtLocation(recyclerView, Gravity.BOTTOM, 0, 0);
      setBackgroundAlpha(0.6f);
  }

  @Override
  public void onDismiss() {
    // Both popups report here and restore full window opacity after showing dimmed it to 0.6.
    setBackgroundAlpha(1f);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Dismissing any popup still showing keeps it from outliving the destroyed screen.
    if (orderPop!=null&&orderPop.isShowing())
      orderPop.dismiss();
    if (servicePop!=null&&servicePop.isShowing())
      servicePop.dismiss();

  }

  /**
   * Changes the alpha of the activity's own window, so the whole screen behind the popup fades; 1
   * is fully opaque.
   */
  public void setBackgroundAlpha(float alpha) {
    //设置PopPupWindow弹出窗体的背景
    WindowManager.LayoutParams lp = getWindow().getAttributes();
    lp.alpha = alpha;
    getWindow().setAttributes(lp);
  }

  @OnClick({R.id.btn_service, R.id.btn_order, R.id.iv_back})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.btn_service:
        startActivity(ServiceActivity.class);
        break;
      case R.id.btn_order:
        showOrderPop();
        break;
      case R.id.iv_back:
        finish();
        break;
    }
  }
}
