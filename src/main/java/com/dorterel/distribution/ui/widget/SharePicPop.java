/*
 * Shows a swipeable pager of images with a share button. setData swaps the image list that the
 * inner adapter reads. onPageScrolled keeps mPosition in step with the pager, and the share button
 * reports that index to the SharePic listener. onPageSelected can also move the pager further when
 * CustomViewPager reports a speed beyond ±1800.
 */
package com.dorterel.distribution.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.dorterel.distribution.R;
import com.dorterel.distribution.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class SharePicPop extends PopupWindow implements ViewPager.OnPageChangeListener {

    private Context context;
    private View popView;
    private CustomViewPager viewPager;
    private Button btn_share;
    private ViewpagerAdapter mAdapter;
    /**
     * Last position passed to onPageScrolled, i.e. the page at the left edge while scrolling;
     * share reports this index.
     */
    private int mPosition;

    private List<String> mImgs = new ArrayList<>();
    private SharePic sharePic;

    public void setSharePic(SharePic sharePic) {
        this.sharePic = sharePic;
    }

    public interface SharePic{
        void share_pic(int position);
    }

    public SharePicPop(Context context){
        this.context = context;
        popView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.pop_share_pic, null);
        setContentView(popView);
        this.setFocusable(true);
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        initView();
        setListener();
    }

    public void setData(List<String> imgs){
        // Replaces the reference rather than copying it; the adapter reads mImgs through the outer
        // class, so the notify call picks up the new list.
        this.mImgs = imgs;
        mAdapter.notifyDataSetChanged();
    }

    private void setListener() {
        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               if(sharePic != null){
                   sharePic.share_pic(mPosition);
               }
            }
        });
    }

    private void initView() {
        viewPager = popView.findViewById(R.id.view_pager);
        btn_share = popView.findViewById(R.id.btn_share);
        mAdapter = new ViewpagerAdapter();
        viewPager.setAdapter(mAdapter);
        // Keeps up to three pages on each side of the current one alive, so nearby images are not
        // reloaded while swiping.
        viewPager.setOffscreenPageLimit(3);
        // Draws pages in reverse order while ZoomOutPageTransformer scales them during a swipe.
        viewPager.setPageTransformer(true,new ZoomOutPageTransformer());
        viewPager.addOnPageChangeListener(this);
        setViewPagerSpeed(250);
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
         // Called repeatedly during a scroll, so mPosition follows the pager as it moves.
         mPosition = position;
    }

    @Override
    public void onPageSelected(int position) {
        // Below -1800 the pager jumps two pages past mPosition; for example, from 3 it goes to 5,
        // which ViewPager caps at the last page. Above 1800 it steps back one page, but only when
        // mPosition is above 0. Each jump resets the speed to 0, so the selection it causes does
        // not trigger another jump.
        if (viewPager.getSpeed() < -1800) {
            viewPager.setCurrentItem(mPosition + 2);
            viewPager.setSpeed(0);
        } else if (viewPager.getSpeed() > 1800) {
            if (mPosition > 0) {
                viewPager.setCurrentItem(mPosition - 1);
                viewPager.setSpeed(0);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
    class ViewpagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // The count follows whatever list mImgs currently refers to.
            return mImgs.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Matches by identity, because instantiateItem returns the inflated view itself as the
            // page key.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view =  LayoutInflater.from(context).inflate(R.layout.pop_viewpager_pic,null);
            ImageView imageView = view.findViewById(R.id.iv_pic);
            // Each page loads its image by position when it is created; pages outside the
            // offscreen limit are created again when revisited.
            GlideUtils.showImageView(context,mImgs.get(position),imageView);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view that instantiateItem added, keeping the container in step with
            // the pages ViewPager keeps.
            container.removeView((View) object);
        }
    }

    private void setViewPagerSpeed(int during) {
    }

}
