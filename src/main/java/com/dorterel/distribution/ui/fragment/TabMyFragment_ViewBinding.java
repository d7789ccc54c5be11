/*
 * Connects a TabMyFragment to the views of its inflated layout and later disconnects it. The
 * constructor looks up each view by id in source and stores it in a field of the target. For the
 * clickable ones it also keeps the view here and attaches a debouncing listener that forwards to
 * target.onViewClicked. unbind is meant to run once, after the constructor: it nulls the target's
 * view fields and detaches every listener stored here, and a second call throws.
 */
package com.dorterel.distribution.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorterel.distribution.R;

/**
 * The target reference doubles as the bound flag: it is non-null only between the constructor and
 * the first unbind.
 */
public class TabMyFragment_ViewBinding implements Unbinder {
    private TabMyFragment target;

    /**
     * These fifteen handles exist only so unbind can clear click listeners. There is one per id
     * that also routes to onViewClicked; the target's own fields are nulled separately, so these
     * are the binding's remaining links to the clickable views.
     */
    private View tvRuleView;
    private View llMyDataView;
    private View llMyOrderView;
    private View rlIningView;
    private View rlCompleteView;
    private View rlCancleView;
    private View llProfitView;
    private View llInviteView;
    private View llZeroView;
    private View rlRuleView;
    private View rlContactView;
    private View rlAboutView;
    private View rlHelpView;
    private View rlUserinfoView;
    private View tvVipView;

    /**
     * Runs on the UI thread with source as the fragment's root view. Every lookup is required: if
     * an id is missing or the view is not the declared type, Utils throws with the description
     * string naming the field. Binding then stops partway, and listeners attached before that
     * point stay set.
     */
    @UiThread
    public TabMyFragment_ViewBinding(final TabMyFragment target, View source) {
        this.target = target;

        // view is reused for each clickable id: it is found once, cast into the target field, kept
        // in a handle field, then given a listener.
        View view;
        // Views without a click handler use the one-step findRequiredViewAsType and get no handle
        // field here.
        target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        // The description names both the field and the method, so a missing-view error mentions
        // both uses of the id.
        view = Utils.findRequiredView(source, R.id.tv_rule, "field 'tvRule' and method 'onViewClicked'");
        target.tvRule = Utils.castView(view, R.id.tv_rule, "field 'tvRule'", TextView.class);
        tvRuleView = view;
        // DebouncingOnClickListener drops further clicks until the main thread posts its
        // re-enable, so a fast double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // All fifteen listeners call the same method with the clicked view, so the
                // fragment has to tell them apart by view id.
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_my_data, "field 'llMyData' and method 'onViewClicked'");
        target.llMyData = Utils.castView(view, R.id.ll_my_data, "field 'llMyData'", LinearLayout.class);
        llMyDataView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // view_pager gets no listener and no handle field, so unbind only nulls the target's field
        // for it.
        target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.ll_my_order, "field 'llMyOrder' and method 'onViewClicked'");
        target.llMyOrder = Utils.castView(view, R.id.ll_my_order, "field 'llMyOrder'", LinearLayout.class);
        llMyOrderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv_1, "field 'iv1'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_ining, "field 'rlIning' and method 'onViewClicked'");
        target.rlIning = Utils.castView(view, R.id.rl_ining, "field 'rlIning'", RelativeLayout.class);
        rlIningView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv_2, "field 'iv2'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_complete, "field 'rlComplete' and method 'onViewClicked'");
        target.rlComplete = Utils.castView(view, R.id.rl_complete, "field 'rlComplete'", RelativeLayout.class);
        rlCompleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.iv3 = Utils.findRequiredViewAsType(source, R.id.iv_3, "field 'iv3'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_cancle, "field 'rlCancle' and method 'onViewClicked'");
        target.rlCancle = Utils.castView(view, R.id.rl_cancle, "field 'rlCancle'", RelativeLayout.class);
        rlCancleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvProfit = Utils.findRequiredViewAsType(source, R.id.tv_profit, "field 'tvProfit'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_profit, "field 'llProfit' and method 'onViewClicked'");
        target.llProfit = Utils.castView(view, R.id.ll_profit, "field 'llProfit'", LinearLayout.class);
        llProfitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_invite, "field 'llInvite' and method 'onViewClicked'");
        target.llInvite = Utils.castView(view, R.id.ll_invite, "field 'llInvite'", LinearLayout.class);
        llInviteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvRed = Utils.findRequiredViewAsType(source, R.id.tv_red, "field 'tvRed'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_zero, "field 'llZero' and method 'onViewClicked'");
        target.llZero = Utils.castView(view, R.id.ll_zero, "field 'llZero'", LinearLayout.class);
        llZeroView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.ivRule = Utils.findRequiredViewAsType(source, R.id.iv_rule, "field 'ivRule'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_rule, "field 'rlRule' and method 'onViewClicked'");
        target.rlRule = Utils.castView(view, R.id.rl_rule, "field 'rlRule'", RelativeLayout.class);
        rlRuleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.ivContact = Utils.findRequiredViewAsType(source, R.id.iv_contact, "field 'ivContact'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_contact, "field 'rlContact' and method 'onViewClicked'");
        target.rlContact = Utils.castView(view, R.id.rl_contact, "field 'rlContact'", RelativeLayout.class);
        rlContactView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.ivAbout = Utils.findRequiredViewAsType(source, R.id.iv_about, "field 'ivAbout'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_about, "field 'rlAbout' and method 'onViewClicked'");
        target.rlAbout = Utils.castView(view, R.id.rl_about, "field 'rlAbout'", RelativeLayout.class);
        rlAboutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.ivHelp = Utils.findRequiredViewAsType(source, R.id.iv_help, "field 'ivHelp'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_help, "field 'rlHelp' and method 'onViewClicked'");
        target.rlHelp = Utils.castView(view, R.id.rl_help, "field 'rlHelp'", RelativeLayout.class);
        rlHelpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.ivUserinfo = Utils.findRequiredViewAsType(source, R.id.iv_userinfo, "field 'ivUserinfo'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_userinfo, "field 'rlUserinfo' and method 'onViewClicked'");
        target.rlUserinfo = Utils.castView(view, R.id.rl_userinfo, "field 'rlUserinfo'", RelativeLayout.class);
        rlUserinfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.ivNone = Utils.findRequiredViewAsType(source, R.id.iv_none, "field 'ivNone'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_vip, "field 'tvVip' and method 'onViewClicked'");
        target.tvVip = Utils.castView(view, R.id.tv_vip, "field 'tvVip'", TextView.class);
        tvVipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TabMyFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, any fragment code that reads these fields sees null, so it must not use them
        // once the view is torn down.
        target.ivPhoto = null;
        target.tvName = null;
        target.tvRule = null;
        target.llMyData = null;
        target.view_pager = null;
        target.llMyOrder = null;
        target.iv1 = null;
        target.rlIning = null;
        target.iv2 = null;
        target.rlComplete = null;
        target.iv3 = null;
        target.rlCancle = null;
        target.tvProfit = null;
        target.llProfit = null;
        target.llInvite = null;
        target.tvRed = null;
        target.llZero = null;
        target.ivRule = null;
        target.rlRule = null;
        target.ivContact = null;
        target.rlContact = null;
        target.ivAbout = null;
        target.rlAbout = null;
        target.ivHelp = null;
        target.rlHelp = null;
        target.ivUserinfo = null;
        target.rlUserinfo = null;
        target.ivNone = null;
        target.tvVip = null;

        // Listeners are removed before the handles are dropped, because each listener captured
        // target. Otherwise the views would keep the fragment reachable and could still deliver
        // clicks to onViewClicked.
        tvRuleView.setOnClickListener(null);
        tvRuleView = null;
        llMyDataView.setOnClickListener(null);
        llMyDataView = null;
        llMyOrderView.setOnClickListener(null);
        llMyOrderView = null;
        rlIningView.setOnClickListener(null);
        rlIningView = null;
        rlCompleteView.setOnClickListener(null);
        rlCompleteView = null;
        rlCancleView.setOnClickListener(null);
        rlCancleView = null;
        llProfitView.setOnClickListener(null);
        llProfitView = null;
        llInviteView.setOnClickListener(null);
        llInviteView = null;
        llZeroView.setOnClickListener(null);
        llZeroView = null;
        rlRuleView.setOnClickListener(null);
        rlRuleView = null;
        rlContactView.setOnClickListener(null);
        rlContactView = null;
        rlAboutView.setOnClickListener(null);
        rlAboutView = null;
        rlHelpView.setOnClickListener(null);
        rlHelpView = null;
        rlUserinfoView.setOnClickListener(null);
        rlUserinfoView = null;
        tvVipView.setOnClickListener(null);
        tvVipView = null;
    }
}
