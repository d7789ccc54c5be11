/*
 * Robolectric tests that drive the order tab and the profile tab of HomeActivity and check what
 * they show and start against the same server queried directly. tab() logs a phone in, stores the
 * token and builds the activity, then open() taps a bottom tab and returns its fragment; request()
 * reuses that token to build direct ApiService calls, so it is only valid after tab(). The main
 * looper is drained between taps, so posted work and fragment commits finish before views are read
 * or the next started intent is taken.
 */
package com.dorterel.distribution.ui.fragment;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.dorterel.distribution.R;
import com.dorterel.distribution.TestSupport;
import com.dorterel.distribution.api.ApiEngine;
import com.dorterel.distribution.api.ApiService;
import com.dorterel.distribution.application.MyApplication;
import com.dorterel.distribution.base.HomeActivity;
import com.dorterel.distribution.bean.OrderListBean;
import com.dorterel.distribution.mvp.model.ModelUtils;
import com.dorterel.distribution.ui.activity.AboutUsActivity;
import com.dorterel.distribution.ui.activity.ContactUsActivity;
import com.dorterel.distribution.ui.activity.DistributionVipActivity;
import com.dorterel.distribution.ui.activity.LoginActivity;
import com.dorterel.distribution.ui.activity.MyDataActivity;
import com.dorterel.distribution.ui.activity.MyFriendsActivity;
import com.dorterel.distribution.ui.activity.OrderDetailActivity;
import com.dorterel.distribution.ui.activity.OrderListActivity;
import com.dorterel.distribution.ui.activity.UserInfoActivity;
import com.dorterel.distribution.ui.activity.WebViewActivity;
import com.dorterel.distribution.ui.activity.ZeroAreaActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The orders and "me" tabs of HomeActivity, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class OrderAndMeTabsTest {
    /**
     * Indexed by order_status, so index 0 is unused: status 1 reads LABELS[1], status 6 reads
     * LABELS[6].
     */
    private static final String[] LABELS = {"", "待支付", "已支付", "已发货", "已完成", "已取消", "已退款"};

    /**
     * Set by each tab() call and read by request(); a later tab() with another phone makes every
     * following request act as that user.
     */
    private String token;

    /**
     * Runs every task queued on the main looper, such as the adapter's posted load-more request
     * and pending fragment transactions.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        // Drains work the test left posted, so it runs while this test's activities still exist.
        idle();
    }

    /** Logs the phone in, opens the tab host and taps a bottom tab. */
    private <T extends Fragment> T tab(String phone, int tabId, Class<T> cls) {
        token = TestSupport.login(RuntimeEnvironment.getApplication(), phone);
        MyApplication.is_update_userinfo = true; // as in a new process (the static outlives a test)
        return open(Robolectric.buildActivity(HomeActivity.class).setup().get(), tabId, cls);
    }

    /** Taps a bottom tab of the tab host and returns its fragment. */
    private static <T extends Fragment> T open(HomeActivity home, int tabId, Class<T> cls) {
        // Idling after the click lets the tab switch commit, so the new fragment is in
        // getFragments(); if none of that class is found, the test fails with an AssertionError.
        home.findViewById(tabId).performClick();
        idle();
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        throw new AssertionError(cls + " not shown");
    }

    private static View row(RecyclerView rv, int position) {
        // A row has no view holder until it is laid out, so each attempt scrolls to it and checks
        // again until the holder exists.
        TestSupport.waitFor(() -> {
            rv.scrollToPosition(position);
            return rv.findViewHolderForAdapterPosition(position) != null;
        });
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static Intent started(Fragment f) {
        return started(f.getActivity());
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each tap must be checked before the
     * next one; with nothing started it returns null, and the caller's getComponent() throws.
     */
    private static Intent started(android.app.Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** A signed request of the logged-in user with these keys and values. */
    private Map<String, Object> request(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return ModelUtils.getSortMap(map);
    }

    /** The group's orders as the server lists them (first page). */
    private List<OrderListBean.DataBean.ListBean> orders(int group) {
        // The group is sent as order_status; toBlocking().first() waits for the one answer, so the
        // test compares against the same page the tab loaded.
        return ApiEngine.getInstance().getApiService().order_list(request("page", 1, "order_status", group)).toBlocking().first().getData().getList();
    }

    private static void awaitLoaded(TabOrderFragment tab) {
        // A load ends, whether it succeeds or fails, when the refresh indicator stops.
        TestSupport.waitFor(() -> !tab.refresh.isRefreshing());
    }

    @Test
    public void ordersTabShowsTheFirstOrdersAndOpensADetailAndTheFullList() {
        TabOrderFragment tab = tab("13800000001", R.id.ll_tab_order, TabOrderFragment.class);
        awaitLoaded(tab);
        List<OrderListBean.DataBean.ListBean> group = orders(1);
        // The tab shows at most three orders: 5 orders give 3 rows, 2 orders give 2.
        assertEquals(Math.min(3, group.size()), tab.adapter.getItemCount());
        View first = row(tab.recyclerView, 0);
        assertEquals(group.get(0).getTitle(), text(first, R.id.tv_name));
        assertEquals("x" + group.get(0).getNum(), text(first, R.id.tv_count));

        first.performClick();
        // A row tap starts the detail screen with that order's id as the "order_id" extra.
        assertEquals(group.get(0).getOrder_id(), started(tab).getStringExtra("order_id"));
        // The "more" link opens the full list for the group shown, group 1 on first load.
        tab.tvMore.performClick();
        Intent more = started(tab);
        assertEquals(OrderListActivity.class.getName(), more.getComponent().getClassName());
        assertEquals(1, more.getIntExtra("order_status", 0));
    }

    /** Each group's rows carry the label of their own status; only unpaid rows offer to pay. No orders: the empty view. */
    @Test
    public void statusLabelsPayButtonAndEmptyView() {
        TabOrderFragment tab = tab("13800000001", R.id.ll_tab_order, TabOrderFragment.class);
        // Ordered by group, so groupTabs[g - 1] is the tab for order_status g.
        int[] groupTabs = {R.id.rl_ining, R.id.rl_complete, R.id.rl_cancle};
        for (int g = 1; g <= 3; g++) {
            // Drains the previous group's work before switching, so rows from two loads don't mix.
            idle();
            tab.getView().findViewById(groupTabs[g - 1]).performClick();
            awaitLoaded(tab);
            List<OrderListBean.DataBean.ListBean> group = orders(g);
            for (int i = 0; i < Math.min(3, group.size()); i++) {
                int status = group.get(i).getOrder_status();
                View row = row(tab.recyclerView, i);
                assertEquals(LABELS[status], text(row, R.id.tv_state));
                // The pay button is visible exactly when the status is 1; any other status hides
                // it.
                assertEquals(status == 1, row.findViewById(R.id.tv_pay).getVisibility() == View.VISIBLE);
                if (status == 1) {
                    row.findViewById(R.id.tv_pay).performClick();
                    assertEquals(OrderDetailActivity.class.getName(), started(tab).getComponent().getClassName());
                }
            }
        }
        // After the loop group 3 is showing, so rows 0 and 1 should carry LABELS[6] and LABELS[5].
        assertEquals("已退款", text(row(tab.recyclerView, 0), R.id.tv_state)); // newest first: refunded, cancelled
        assertEquals("已取消", text(row(tab.recyclerView, 1), R.id.tv_state));

        // A second account with no orders: the "more" link hides and row 0 is the empty view
        // rather than an order.
        TabOrderFragment empty = tab("13900001001", R.id.ll_tab_order, TabOrderFragment.class);
        awaitLoaded(empty);
        assertEquals(View.GONE, empty.tvMore.getVisibility());
        assertEquals(View.VISIBLE, row(empty.recyclerView, 0).findViewById(R.id.tv_base_empty_orders).getVisibility());
        // The test passes only if awaitLoaded returns while requests fail, that is, the refresh
        // indicator stops after the failure.
        TestSupport.offline(() -> { // a tab whose list fails to load stops loading
            idle();
            empty.getView().findViewById(R.id.rl_complete).performClick();
            awaitLoaded(empty);
        });
    }

    @Test
    public void meTabShowsTheProfileAndEveryRowOpensItsScreen() {
        TabMyFragment me = tab("13800000001", R.id.ll_tab_my, TabMyFragment.class);
        TestSupport.waitFor(() -> "花花".equals(me.tvName.getText().toString()));
        // Pairs of row id and the screen it must start; the three order rows are listed in group
        // order, which the status counter relies on.
        Object[][] rows = {
                {R.id.ll_my_data, MyDataActivity.class}, {R.id.ll_zero, ZeroAreaActivity.class},
                {R.id.ll_invite, MyFriendsActivity.class}, {R.id.rl_userinfo, UserInfoActivity.class},
                {R.id.tv_vip, DistributionVipActivity.class}, {R.id.tv_rule, DistributionVipActivity.class},
                {R.id.rl_ining, OrderListActivity.class}, {R.id.rl_complete, OrderListActivity.class},
                {R.id.rl_cancle, OrderListActivity.class}, {R.id.rl_about, AboutUsActivity.class},
                {R.id.rl_help, WebViewActivity.class}, {R.id.rl_rule, WebViewActivity.class},
                {R.id.rl_contact, ContactUsActivity.class}};
        // Incremented on each OrderListActivity row, so the three order rows must carry 1, 2 and 3
        // in turn.
        int status = 0;
        for (Object[] r : rows) {
            idle();
            me.getView().findViewById((Integer) r[0]).performClick();
            Intent next = started(me);
            assertEquals(((Class<?>) r[1]).getName(), next.getComponent().getClassName());
            if (r[1] == OrderListActivity.class) {
                assertEquals(++status, next.getIntExtra("order_status", 0));
            } else if (r[1] == WebViewActivity.class) {
                // Web rows must open pages under the app's configured API base URL.
                assertTrue(next.getStringExtra("url").startsWith(RuntimeEnvironment.getApplication().getString(R.string.api_base_url)));
            }
        }

        idle();
        // The order shortcut on the profile switches tabs in place: the profile fragment is hidden
        // and the order tab is selected.
        me.llMyOrder.performClick();
        idle();
        HomeActivity home = (HomeActivity) me.getActivity();
        assertTrue(me.isHidden());
        assertTrue(home.findViewById(R.id.ll_tab_order).isSelected());
    }

    @Test
    public void backOnTheTabsEndsTheScreensAndAReopenedAppShowsTheProfileAgain() {
        TabMyFragment me = tab("13800000001", R.id.ll_tab_my, TabMyFragment.class);
        TestSupport.waitFor(() -> "花花".equals(me.tvName.getText().toString()));
        HomeActivity home = (HomeActivity) me.getActivity();
        home.onBackPressed();
        // Back on the tab host finishes it instead of returning to an earlier screen.
        assertTrue(home.isFinishing());

        // Nothing clears the login between tab() and here, so the intent the login screen starts
        // at launch is used to build a new HomeActivity.
        LoginActivity launcher = Robolectric.buildActivity(LoginActivity.class).setup().get();
        HomeActivity reopened = Robolectric.buildActivity(HomeActivity.class, started(launcher)).setup().get();
        TabMyFragment again = open(reopened, R.id.ll_tab_my, TabMyFragment.class);
        TestSupport.waitFor(() -> "花花".equals(again.tvName.getText().toString()));
        // A VIP account shows its VIP label in the selected state.
        assertTrue(again.tvVip.isSelected());
    }

    private static String cell(TabMyFragment me, int position) {
        // The cell view is built straight from the grid's adapter, so it can be read whether or
        // not the pager has laid it out; the result is name and value joined by one space.
        GridView grid = me.view_pager.findViewById(R.id.gv_one);
        View cell = grid.getAdapter().getView(position, null, grid);
        return text(cell, R.id.tv_name) + " " + text(cell, R.id.tv_data);
    }

    /** Not a VIP: "开通会员"; VIP: days left. The red dot follows free_num; the grid shows today/month/total. */
    @Test
    public void vipLabelRedDotAndProfitGrid() {
        TabMyFragment me = tab("13900001002", R.id.ll_tab_my, TabMyFragment.class);
        // Waits for both the profile name and the three-entry profit list, since they can arrive
        // separately.
        TestSupport.waitFor(() -> me.tvName.getText().length() > 0 && me.list1.size() == 3);
        assertEquals("开通会员", me.tvVip.getText().toString());
        assertTrue(!me.tvVip.isSelected());
        assertEquals(View.GONE, me.tvRed.getVisibility());
        assertEquals("今日销售额 0.00", cell(me, 0));

        // A first order earns a free exchange: the dot shows on the next visit, a tap on the zero area hides it.
        ApiService api = ApiEngine.getInstance().getApiService();
        // An address is needed before the order; its id is read back from the address list, taking
        // the first entry.
        api.address_add(request("name", "小吴", "phone", "13900001002", "region", "成都市武侯区", "address", "人民南路1号")).toBlocking().first();
        String address = api.address_list(request()).toBlocking().first().getData().getList().get(0).getId();
        api.order_created(request("price_id", 1001, "num", 1, "address_id", address)).toBlocking().first();
        HomeActivity home = (HomeActivity) me.getActivity();
        // Leaving the profile tab and showing it again makes it read the profile anew, which now
        // reports the free exchange.
        home.setTabState(0);
        home.setTabState(3);
        idle();
        TestSupport.waitFor(() -> me.tvRed.getVisibility() == View.VISIBLE);
        me.llZero.performClick();
        assertEquals(View.GONE, me.tvRed.getVisibility());

        TabMyFragment vip = tab("13800000001", R.id.ll_tab_my, TabMyFragment.class);
        TestSupport.waitFor(() -> vip.tvVip.isSelected() && vip.list1.size() == 3);
        assertEquals("20天后到期", vip.tvVip.getText().toString());
        String total = ApiEngine.getInstance().getApiService().get_user_profit(request()).toBlocking().first().getData().getTotal();
        // Only the six-character label and its space are compared, because this month's value is
        // not checked.
        assertEquals("本月销售额 ", cell(vip, 1).substring(0, 6));
        // The total must equal the figure get_user_profit returns for the same user.
        assertEquals("累计销售额 " + total, cell(vip, 2));
    }
}
