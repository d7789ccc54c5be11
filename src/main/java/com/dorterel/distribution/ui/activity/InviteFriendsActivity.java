/*
 * Invitation screen: doBusiness requests share data through ShareIndexPresenter, and onSuccess
 * fills the background image, invited count, share link and list of invited friends, then rebuilds
 * the share-picture popup from the returned image URLs. The Wechat and WechatMoments rows share a
 * web page with a fixed title, text and the app icon through ShareSDKUtils. The picture row opens
 * SharePicPop and dims the window until the popup is dismissed. Picking a picture there loads it
 * at full size with Glide, writes it to external storage and passes the file to the system share
 * chooser.
 */
package com.dorterel.distribution.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorterel.distribution.R;
import com.dorterel.distribution.base.BaseActivity;
import com.dorterel.distribution.bean.ShareIndexBean;
import com.dorterel.distribution.bean.StudentListBean;
import com.dorterel.distribution.mvp.contract.ShareIndexContract;
import com.dorterel.distribution.mvp.presenter.ShareIndexPresenter;
import com.dorterel.distribution.ui.widget.SharePicPop;
import com.dorterel.distribution.ui.widget.TitleBar;
import com.dorterel.distribution.utils.DensityUtils;
import com.dorterel.distribution.utils.DividerItemDecoration;
import com.dorterel.distribution.utils.GlideUtils;
import com.dorterel.distribution.utils.ShareSDKUtils;
import com.dorterel.distribution.utils.ToastUtils;
import com.dorterel.distribution.utils.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Registered as the popup's dismiss listener so that onDismiss can undo the dimming applied in
 * showSharePop.
 */
public class InviteFriendsActivity extends BaseActivity<ShareIndexPresenter> implements PopupWindow.OnDismissListener {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.rl_wechat)
    RelativeLayout rlWechat;
    @BindView(R.id.rl_wechat_circle)
    RelativeLayout rlWechatCircle;
    @BindView(R.id.rl_share_pic)
    RelativeLayout rlSharePic;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.tv_2)
    TextView tv2;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_more)
    TextView tvMore;

    /**
     * Image URLs of the shareable pictures. The popup receives this list and share_pic looks up
     * entries by position, so its order must match the order the popup shows.
     */
    private List<String> img_list = new ArrayList<>();
    private SharePicPop sharePicPop;
    /**
     * Shows student_list. onSuccess refills that list in place and then calls notifyDataSetChanged
     * on this adapter.
     */
    BaseQuickAdapter<ShareIndexBean.DataBean.ListBean, BaseViewHolder> adapter;
    private List<ShareIndexBean.DataBean.ListBean> student_list = new ArrayList<>();
    private String title = "我送你一个小礼物，快来拆吧。";
    private String share_content = "红包香水耳机，应用尽有，数量有限，先到先得哦";
    /**
     * Link used by both web page shares; it stays null until the first successful response.
     */
    private String share_web;
    /**
     * App icon used as the share thumbnail. It is decoded on the first share and reused after
     * that.
     */
    private Bitmap bmp;


    @Override
    protected ShareIndexPresenter onCreatePresenter() {
        return new ShareIndexPresenter(new ShareIndexContract.View() {
            @Override
            public void showDialog() {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(ShareIndexBean.DataBean bean) {
                // Cleared first so that images from an earlier response are not offered again.
                img_list.clear();
                GlideUtils.showImageView(InviteFriendsActivity.this, bean.getBimg(), ivBg);
                for (ShareIndexBean.DataBean.SimgBean simgBean : bean.getSimg()) {
                    img_list.add(simgBean.getImg_src());
                }
                // Each successful response builds a new popup with the fresh image list.
                initSharePic();
                tvCount.setText(bean.getCount() + "名");
                share_web = bean.getLink();
                student_list.clear();
                // An empty list shows a count of 0, overriding the server count set above, and
                // hides both the list and the more link.
                if (bean != null && bean.getList().size() > 0) {
                    student_list.addAll(bean.getList());
                } else {
                    tvCount.setText(0 + "名");
                    recyclerView.setVisibility(View.GONE);
                    tvMore.setVisibility(View.GONE);
                }
                adapter.notifyDataSetChanged();

            }

            @Override
            public void onFail(String msg) {
                showFailToast(msg);
            }

            @Override
            public void hideDialog() {
                dismissLoadingDialog();
            }

            @Override
            public void onStudentListSuccess(List<StudentListBean.DataBean.ListBean> dataBean) {

            }
        });
    }

    private void initSharePic() {
        // Fills the whole screen. The bottom-bar animation style controls how it enters and
        // leaves.
        sharePicPop = new SharePicPop(this);
        sharePicPop.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        sharePicPop.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        sharePicPop.setOnDismissListener(this);
        sharePicPop.setAnimationStyle(R.style.anim_pop_bottombar);
        sharePicPop.setData(img_list);
        sharePicPop.setSharePic(new SharePicPop.SharePic() {
            @Override
            public void share_pic(int position) {
                // SIZE_ORIGINAL asks Glide for the bitmap at its source dimensions instead of
                // scaling it to a view, so the saved file keeps full resolution.
                Glide.with(InviteFriendsActivity.this)
                        .asBitmap()
                        .load(img_list.get(position))
                        .into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                // The chooser opens only after Glide delivers a bitmap. A failed
                                // load reaches no method here, so nothing is shared.
                                if (resource != null) {
                                    Intent share_intent = new Intent();
                                    share_intent.setAction(Intent.ACTION_SEND);//设置分享行为
                                    share_intent.setType("image/*");  //分享文件类型
                                    // Every share writes the same file name, so each new image
                                    // overwrites the previous one. If saving fails, nothing is
                                    // shared.
                                    Uri image = saveBitmap(resource, "img");
                                    if (image == null) {
                                        ToastUtils.showShort(InviteFriendsActivity.this, "图片保存失败,请稍后再试...");
                                        return;
                                    }
                                    share_intent.putExtra(Intent.EXTRA_STREAM, image);  //分享内容。
                                    // createChooser wraps the send intent so the user picks the
                                    // receiving app each time.
                                    share_intent = Intent.createChooser(share_intent, "分享");

                                    startActivity(share_intent);
                                }
                            }
                        });

            }
        });
    }

    @Override
    public void initView(View view) {
        // canScrollVertically returning false stops the RecyclerView from scrolling its own items.
        recyclerView.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // The divider is 0.5 dp thick, which is 1.5 px at density 3.0 before any rounding
        // DensityUtils applies.
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 0, DensityUtils.dp2px(this, 0.5f), Utils.getResourceColor(this, R.color.line_gray)));
        // Attached before any data arrives, so the list starts empty until onSuccess fills
        // student_list.
        setAdapter();
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_invite_friends;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    private void setAdapter() {
        adapter = new BaseQuickAdapter<ShareIndexBean.DataBean.ListBean, BaseViewHolder>(R.layout.item_my_friends, student_list) {
            @Override
            protected void convert(BaseViewHolder helper, ShareIndexBean.DataBean.ListBean item) {
                helper.setText(R.id.tv_name, item.getUser_name());
                GlideUtils.showImageViewToCircle(InviteFriendsActivity.this, item.getHead_img(), helper.getView(R.id.iv_photo));
                // Status 1 shows the state icon and status 2 or 3 hides it. Any other value leaves
                // the icon as the recycled row last had it.
                if (item.getStatus() == 1) {
                    helper.setVisible(R.id.iv_state, true);
                } else if (item.getStatus() == 2 || item.getStatus() == 3) {
                    helper.setVisible(R.id.iv_state, false);
                }
                helper.setText(R.id.tv_date, item.getCreated_at());
            }
        };
        recyclerView.setAdapter(adapter);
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
        // Sends only the token parameters. The results come back through onSuccess or onFail.
        mPresenter.share_index(mPresenter.tokenMap());
    }


    private void showSharePop() {
        // The popup exists only after the first successful response, so taps before then do
        // nothing.
        if (sharePicPop != null) {
            // rlWechatCircle serves only as the anchor that supplies a window. With Gravity.BOTTOM
            // and zero offsets, the popup sits at the bottom of the screen.
            sharePicPop.showAtLocation(rlWechatCircle, Gravity.BOTTOM, 0, 0);
            // Dims the activity window to 0.6 while the popup is open; onDismiss restores it to 1.
            setBackgroundAlpha(0.6f);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.rl_wechat, R.id.rl_wechat_circle, R.id.rl_share_pic,R.id.tv_more})
    public void onViewClicked(View view) {
        // One handler serves all four views listed in @OnClick and branches on the clicked view's
        // id.
        switch (view.getId()) {
            case R.id.rl_wechat:
                wechatShare();
                break;
            case R.id.rl_wechat_circle:
                wxCircleShare();
                break;
            case R.id.rl_share_pic:
                showSharePop();
                break;
            case R.id.tv_more:
                startActivity(MyFriendsActivity.class);
                break;
        }
    }

    private void wxCircleShare() {
        if (bmp == null) {
            bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.app_icon);
        }
        // Shares a web page built from title, share_content, share_web and bmp. The toast only
        // reports that sharing has started, not its result.
        ShareSDKUtils.getInstance(InviteFriendsActivity.this).shareToWechat(WechatMoments.NAME, Platform.SHARE_WEBPAGE, title, share_content, share_web, null, bmp, null, null, null);
        ToastUtils.showLong(this, "正在分享...");
    }

    private void wechatShare() {
        if (bmp == null) {
            bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.app_icon);

        }
        // Same share as wxCircleShare, but sent to the Wechat platform instead of WechatMoments.
        ShareSDKUtils.getInstance(InviteFriendsActivity.this).shareToWechat(Wechat.NAME, Platform.SHARE_WEBPAGE, title, share_content, share_web, null, bmp, null, null, null);
        ToastUtils.showLong(this, "正在分享...");
    }


    @Override
    public void onDismiss() {
        setBackgroundAlpha(1);
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void setBackgroundAlpha(float bgAlpha) {
        // Changing the window's alpha attribute fades the whole activity window: 0.6 while the
        // popup shows and 1 to restore it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Writes the bitmap to a fixed path under external storage and returns a file Uri. It returns
     * null when creating or writing the file throws.
     */
    private Uri saveBitmap(Bitmap bm, String picName) {
        ToastUtils.showLong(this, "正在保存图片");
        try {
            // For example, with the external root at /storage/emulated/0 and picName img, the file
            // is /storage/emulated/0/invite_share/img.jpg.
            String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/invite_share/";
            File f = new File(path + picName + ".jpg");
            // Parent directories are created only when the file is missing. An existing file is
            // overwritten by the stream opened below.
            if (!f.exists()) {
                f.getParentFile().mkdirs();
                f.createNewFile();
            }
            FileOutputStream out = new FileOutputStream(f);
            // The quality value 90 applies only to lossy formats; PNG output ignores it.
            bm.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            out.close();
            // The Uri is returned only after the stream is flushed and closed, so the receiving
            // app reads a complete file.
            return Uri.fromFile(f);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only after one of the exceptions above; the caller shows a failure toast for
        // this null.
        return null;
    }
}
