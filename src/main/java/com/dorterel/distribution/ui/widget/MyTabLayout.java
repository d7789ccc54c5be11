/*
 * Gives each tab a fixed 80dp width with a 10dp margin on each side, reapplied after every measure
 * pass. It reaches the tab list and each tab's view through reflection on private support-library
 * fields. It then replaces the layout params of the matching child in the tab strip, which
 * TabLayout holds as its first child. Any reflection failure is printed, and the tabs keep their
 * default layout.
 */
package com.dorterel.distribution.ui.widget;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorterel.distribution.utils.DensityUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class MyTabLayout extends TabLayout {
    private Context context;

    public MyTabLayout(Context context) {
        super(context);
        this.context = context;
    }

    public MyTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public MyTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default measure runs first so the tab strip and its children exist before their
        // params are replaced.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int tabMargin = DensityUtils.dp2px(context, 10);
        LinearLayout linearLayout = (LinearLayout) getChildAt(0);
        try {
            Field field = TabLayout.class.getDeclaredField("mTabs");
            field.setAccessible(true);
            ArrayList<Tab> tabs = (ArrayList<Tab>) field.get(this);
            // Tabs and strip children are paired by index, so both lists are expected to hold the
            // same tabs in the same order.
            for (int i = 0; i < linearLayout.getChildCount(); i++) {
                Tab tab = tabs.get(i);
                Field tabView = tab.getClass().getDeclaredField("mView");
                tabView.setAccessible(true);
                Object view = tabView.get(tab);
                Class<?> clazz = context.getClassLoader().loadClass("android.support.design.widget.TabLayout$TabView");
                Field txtField = clazz.getDeclaredField("mTextView");
                txtField.setAccessible(true);
                TextView text = (TextView) txtField.get(view);
                // The width is fixed at 80dp whatever the title length.
                float txtWidth = DensityUtils.dp2px(context, 80);

                View child = linearLayout.getChildAt(i);
                // Padding is cleared so the full 80dp goes to the tab content. The 10dp margins on
                // each side then space neighbouring tabs 20dp apart.
                child.setPadding(0, 0, 0, 0);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) txtWidth, LinearLayout.LayoutParams.MATCH_PARENT);
                params.leftMargin = tabMargin;
                params.rightMargin = tabMargin;

                child.setLayoutParams(params);
                child.invalidate();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
