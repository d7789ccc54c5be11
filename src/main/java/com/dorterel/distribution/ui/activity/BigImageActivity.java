package com.dorterel.distribution.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorterel.distribution.R;
import com.dorterel.distribution.base.BaseActivity;
import com.dorterel.distribution.base.BasePresenter;
import com.dorterel.distribution.ui.adapter.MyViewPagerAdapter;
import com.dorterel.distribution.ui.widget.TitleBar;
import com.dorterel.distribution.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看大图: the "images" of a goods item in a pager, opened at "index", with an "n/total" label.
 */
public class BigImageActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.tv_num)
    TextView tvNum;
    private ArrayList<String> images = new ArrayList<>();
    private int index;

    @Override
    protected BasePresenter onCreatePresenter() {
        // Only shows pictures, so no presenter.
        return null;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_big_image;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {
        if (parms != null) {
            if (parms.getStringArrayList("images") != null) {
                images = parms.getStringArrayList("images");
            }
            index = parms.getInt("index");
        }
    }

    @Override
    public void initView(View view) {
        List<View> pages = new ArrayList<>();
        for (int i = 0; i < images.size(); i++) {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            GlideUtils.showImageView(this, images.get(i), imageView);
            pages.add(imageView);
        }
        viewPager.setAdapter(new MyViewPagerAdapter(this, pages));
        viewPager.setCurrentItem(index, false);
        setNum(index);
    }

    private void setNum(int position) {
        tvNum.setText((position + 1) + "/" + images.size());
    }

    @Override
    public void setListener() {
        titleBar.setTopBarClickListener(this);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setNum(position);
            }
        });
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
}
