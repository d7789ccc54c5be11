package com.dorterel.distribution;

import android.Manifest;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorterel.distribution.application.MyApplication;
import com.dorterel.distribution.base.HomeActivity;
import com.dorterel.distribution.ui.activity.DistributionVipActivity;
import com.dorterel.distribution.ui.activity.GoodsDetailsActivity;
import com.dorterel.distribution.ui.activity.InviteFriendsActivity;
import com.dorterel.distribution.ui.activity.RankActivity;
import com.dorterel.distribution.ui.activity.WebViewActivity;
import com.dorterel.distribution.ui.activity.ZeroAreaActivity;
import com.dorterel.distribution.ui.fragment.TabHomeFragment;
import com.dorterel.distribution.ui.widget.OnlyBtnDialog;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 10, home tab jobs (J05, J06, J09-J11) and push routing (J44) through the real screens and the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    private static final String BASE = "http://127.0.0.1:8765";

    @Before
    public void unknownVip() {
        MyApplication.is_vip = 3;
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) {
        try {
            Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The home tab of a logged-in user, once its goods cards are bound. */
    private static TabHomeFragment home(String phone) {
        TestSupport.login(RuntimeEnvironment.getApplication(), phone);
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TabHomeFragment tab = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof TabHomeFragment) {
                tab = (TabHomeFragment) f;
            }
        }
        final RecyclerView rv = tab.getView().findViewById(R.id.recycler_view);
        TestSupport.waitFor(() -> rv.findViewHolderForAdapterPosition(1) != null && MyApplication.is_vip != 3);
        return tab;
    }

    private static View card(TabHomeFragment tab, int position) {
        RecyclerView rv = tab.getView().findViewById(R.id.recycler_view);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static Intent next() {
        return shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String started(Intent intent) {
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void homeFeed_showsBannerTilesAndCards_refreshes_andExpandsTheTappedCard() {
        TabHomeFragment tab = home("13700001001");
        View header = card(tab, 0);
        assertEquals("花语美妆", text(header, R.id.tv_name1));
        assertEquals("海盐数码", text(header, R.id.tv_name4));
        assertEquals("9折", text(header, R.id.tv_zhe4));
        Banner banner = header.findViewById(R.id.banner);
        assertEquals(5, ((android.support.v4.view.ViewPager) banner.getChildAt(0)).getAdapter().getCount());
        View first = card(tab, 1);
        assertEquals("水润保湿面霜", text(first, R.id.tv_title));
        assertEquals("79.20", text(first, R.id.tv_order_price));
        assertEquals("158.40", text(first, R.id.tv_old_price));
        assertEquals("128.70", text(first, R.id.tv_price_sale));

        // Pull to refresh: the spinner stops once the goods list is back.
        android.support.v4.widget.SwipeRefreshLayout refresh = tab.getView().findViewById(R.id.refresh);
        refresh.setRefreshing(true);
        tab.onRefresh();
        TestSupport.waitFor(() -> !refresh.isRefreshing());

        // Expand the second card's description: that card (not its neighbour) shows it in full.
        View second = card(tab, 2);
        assertEquals(View.VISIBLE, second.findViewById(R.id.tv_show).getVisibility());
        assertEquals("展开全文", text(second, R.id.tv_show));
        second.findViewById(R.id.tv_show).performClick();
        idle();
        assertEquals("收起全文", text(card(tab, 2), R.id.tv_show));
        assertEquals("展开全文", text(card(tab, 1), R.id.tv_show));
        assertEquals(Integer.MAX_VALUE, ((TextView) card(tab, 2).findViewById(R.id.tv_info)).getMaxLines());
    }
}
