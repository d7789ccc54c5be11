/*
 * Exercises the home tab of a logged-in user under Robolectric against StubServer: the feed's
 * header and goods cards, the order-type choice and VIP gate, sharing to WeChat and QZone, and
 * routing of tapped push messages. home() logs in, builds a HomeActivity and waits until both the
 * goods list and the VIP status have arrived. card() then scrolls the RecyclerView so a row is
 * bound before it is read. Private fields such as popups are read by reflection through field().
 * next() takes started activities from the Application shadow, so each call consumes one intent.
 * The helpers are static so OrderJobsTest can reuse them.
 */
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
import com.dorterel.distribution.ui.fragment.TabHomeFragment;
import com.dorterel.distribution.ui.widget.OnlyBtnDialog;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.youth.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home tab jobs and push routing, through the real screens and the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    /**
     * Root of the picture and page URLs that the server's answers carry.
     */
    static final String BASE = "http://127.0.0.1:8765";

    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) {
        try {
            // getDeclaredField looks only at the object's own class, so a field declared in a
            // superclass is not found and the test fails with an AssertionError.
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
    static TabHomeFragment home(String phone) {
        // Resetting to 3 first means the wait below ends only after the home tab has fetched this
        // user's real status, not a value left over from an earlier test.
        MyApplication.is_vip = 3;
        TestSupport.login(RuntimeEnvironment.getApplication(), phone);
        TabHomeFragment tab = homeTab();
        final RecyclerView rv = tab.getView().findViewById(R.id.recycler_view);
        // More than two items means the header plus at least two goods cards, which the tests read
        // at positions 1 and 2.
        TestSupport.waitFor(() -> rv.getAdapter().getItemCount() > 2 && MyApplication.is_vip != 3);
        return tab;
    }

    static TabHomeFragment homeTab() {
        // Each call builds a new HomeActivity, so the tab it returns loads its data afresh under
        // whatever network state is current.
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TabHomeFragment tab = null;
        // Keeps the last TabHomeFragment found, or null if the activity has none.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof TabHomeFragment) {
                tab = (TabHomeFragment) f;
            }
        }
        return tab;
    }

    /** The bound row at an adapter position (0 is the header, 1.. the goods cards). */
    static View card(TabHomeFragment tab, final int position) {
        final RecyclerView rv = tab.getView().findViewById(R.id.recycler_view);
        // A row is bound only once it is laid out, so the list scrolls to it and the test waits
        // for the holder.
        rv.scrollToPosition(position);
        TestSupport.waitFor(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static void tap(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static Intent next() {
        return shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String started(Intent intent) {
        // The regex drops everything up to the last dot, so "a.b.RankActivity" becomes
        // "RankActivity"; a null intent gives null, meaning nothing was started.
        return intent == null ? null : intent.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real text measuring, so a long description takes more than two lines
    public void homeFeed_showsBannerTilesAndCards_refreshes_andExpandsTheTappedCard() {
        TabHomeFragment tab = home("13700001001");
        View header = card(tab, 0);
        assertEquals("花语美妆", text(header, R.id.tv_name1));
        assertEquals("海盐数码", text(header, R.id.tv_name4));
        assertEquals("9折", text(header, R.id.tv_zhe4));
        tap(header, R.id.rl_pin2);
        // The second tile passes its index as the string "2".
        assertEquals("2", next().getStringExtra("index"));
        Banner banner = header.findViewById(R.id.banner);
        assertEquals(5, ((android.support.v4.view.ViewPager) banner.getChildAt(0)).getAdapter().getCount());
        View first = card(tab, 1);
        assertEquals("手工牛肉干", text(first, R.id.tv_title));
        assertEquals("47.20", text(first, R.id.tv_order_price));
        assertEquals("94.40", text(first, R.id.tv_old_price));
        assertEquals("76.70", text(first, R.id.tv_price_sale));

        // Pull to refresh: the spinner stops once the goods list is back.
        android.support.v4.widget.SwipeRefreshLayout refresh = tab.getView().findViewById(R.id.refresh);
        refresh.setRefreshing(true);
        tab.onRefresh();
        TestSupport.waitFor(() -> !refresh.isRefreshing());
        // A pull that fails on the network stops it too; a tile tapped before any index has arrived does nothing.
        TestSupport.offline(() -> {
            refresh.setRefreshing(true);
            tab.onRefresh();
            TestSupport.waitFor(() -> !refresh.isRefreshing());
            // Drains any intent still queued, so the next read shows only what the tile tap
            // started.
            next();
            // A fresh home tab built offline never receives its tile index, so a tap on its first
            // tile must start nothing.
            HomeJobsTest.<View>field(homeTab(), "rlPin1").performClick();
            assertEquals(null, next());
        });

        // Expand the second card's description: that card (not its neighbour) shows it in full.
        View second = card(tab, 2);
        assertEquals(View.VISIBLE, second.findViewById(R.id.tv_show).getVisibility());
        assertEquals("展开全文", text(second, R.id.tv_show));
        second.findViewById(R.id.tv_show).performClick();
        idle();
        // The rows are looked up again after the click; row 1 staying collapsed shows that the
        // expanded state belongs to one card.
        assertEquals("收起全文", text(card(tab, 2), R.id.tv_show));
        assertEquals("展开全文", text(card(tab, 1), R.id.tv_show));
        // Full text is shown by lifting the line limit to Integer.MAX_VALUE.
        assertEquals(Integer.MAX_VALUE, ((TextView) card(tab, 2).findViewById(R.id.tv_info)).getMaxLines());
    }

    @Test
    public void orderType_normalOrder_andTheVipGateByCachedOrFetchedStatus() {
        // Not a VIP (cached 0): a normal order opens the details at the normal price, a VIP order the dialog.
        TabHomeFragment tab = home("13700001002");
        assertEquals(0, MyApplication.is_vip);
        tap(card(tab, 1), R.id.btn_order);
        // The order-type popup is a private field of the tab, read by reflection; it shows the
        // tapped card's normal and VIP prices.
        PopupWindow pop = field(tab, "orderTypePop");
        assertTrue(pop.isShowing());
        assertEquals("59.00元", text(pop.getContentView(), R.id.tv_price));
        assertEquals("47.20元", text(pop.getContentView(), R.id.tv_vip_price));
        tap(pop.getContentView(), R.id.ll_order);
        assertFalse(pop.isShowing());
        Intent details = next();
        assertEquals("GoodsDetailsActivity", started(details));
        assertEquals("121", details.getStringExtra("goods_id"));
        // A normal order passes is_vip 2 to the details screen; the VIP order further down passes
        // 1.
        assertEquals(2, details.getIntExtra("is_vip", 0));

        tap(card(tab, 1), R.id.btn_order);
        tap(pop.getContentView(), R.id.ll_vip_order);
        // Without VIP status, the VIP order shows this one-button dialog instead of opening the
        // details.
        OnlyBtnDialog dialog = (OnlyBtnDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("成为会员才能进货下单哦~", text(dialog.getWindow().getDecorView(), R.id.tv_content));
        dialog.findViewById(R.id.btn_sure).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("DistributionVipActivity", started(next()));

        // A VIP (cached 1) goes straight to the details at the VIP price.
        tab = home("13800000003");
        assertEquals(1, MyApplication.is_vip);
        tap(card(tab, 2), R.id.btn_order);
        tap(((PopupWindow) field(tab, "orderTypePop")).getContentView(), R.id.ll_vip_order);
        details = next();
        assertEquals("120", details.getStringExtra("goods_id"));
        assertEquals(1, details.getIntExtra("is_vip", 0));

        // Status unknown (3): it is fetched first, and the server's price rule applies (no is_vip extra).
        MyApplication.is_vip = 3;
        tap(card(tab, 2), R.id.btn_order);
        tap(((PopupWindow) field(tab, "orderTypePop")).getContentView(), R.id.ll_vip_order);
        TestSupport.waitFor(() -> MyApplication.is_vip == 1);
        details = next();
        assertEquals("120", details.getStringExtra("goods_id"));
        // With the status fetched rather than cached, no is_vip extra is sent, so the price is
        // left to the server.
        assertFalse(details.hasExtra("is_vip"));
    }

    @Test
    public void shareToWechat_copiesTheText_downloadsThePicture_andShares() {
        Context app = RuntimeEnvironment.getApplication();
        // Storage permissions are granted so the picture download for the share can run.
        shadowOf((Application) app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TabHomeFragment tab = home("13700001003");
        tap(card(tab, 1), R.id.btn_share);
        PopupWindow pop = field(tab, "sharePop");
        assertTrue(pop.isShowing());
        tap(pop.getContentView(), R.id.rl_wechat);
        assertFalse(pop.isShowing());
        String details = text(card(tab, 1), R.id.tv_info);
        // The card's description is on the clipboard once the WeChat choice is tapped.
        assertEquals(details, ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());

        final Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        final String picture = BASE + "/img/goods_121_1.png";
        // The share starts only after the first goods picture is downloaded, so the test waits for
        // its URL in the WeChat share parameters.
        TestSupport.waitFor(() -> wechat.getShareParams() != null && picture.equals(wechat.getShareParams().imageUrl));
        assertEquals(Platform.SHARE_IMAGE, wechat.getShareParams().shareType);
        assertEquals("手工牛肉干", wechat.getShareParams().title);
        assertEquals(details, wechat.getShareParams().text);
        assertEquals("正在分享...", ShadowToast.getTextOfLatestToast());
        TestSupport.waitFor(() -> !ShadowLog.getLogsForTag("SHARE_SUCCESS").isEmpty()); // the share's end is heard

        // With the QZone client present, QZone gets the picture URLs as they are.
        shadowOf(app.getPackageManager()).addPackage("com.qzone");
        final Platform qzone = ShareSDK.getPlatform(QZone.NAME);
        // ShareParams are compared by identity, so waiting for a different object shows that a new
        // QZone share was made.
        final Platform.ShareParams before = qzone.getShareParams();
        tap(card(tab, 1), R.id.btn_share);
        tap(pop.getContentView(), R.id.rl_qqzone);
        TestSupport.waitFor(() -> qzone.getShareParams() != before);
        assertEquals(picture, qzone.getShareParams().imageArray[0]);
    }

    /** Taps each banner page in turn: {activity simple name (null: nothing opens), extra key, value}. */
    static void routes(Banner banner, String[][] expected) {
        // pages is a private field of the Banner, read by reflection; the test taps its views
        // directly.
        List<View> pages = field(banner, "pages");
        // Each row is {name} or {name, extra key, value}; only rows longer than one check the
        // extra.
        for (int i = 0; i < expected.length; i++) {
            pages.get(i).performClick();
            Intent intent = next();
            assertEquals(expected[i][0], started(intent));
            if (expected[i].length > 1) {
                assertEquals(expected[i][2], intent.getStringExtra(expected[i][1]));
            }
        }
    }

    @Test
    public void tappedPush_routesByMesType() {
        Application app = RuntimeEnvironment.getApplication();
        UmengNotificationClickHandler handler = PushAgent.getInstance(app).getNotificationClickHandler();
        // {mes_type, extra key, value, activity started (null: none), its extra key}; 4 opens the web view without url.
        String[][] cases = {{"1", "goods_id", "105", "GoodsDetailsActivity", "goods_id"},
                {"2", "html_link", BASE + "/page/rule.html", "WebViewActivity", "url"}, {"4", "x", null, "WebViewActivity", "url"},
                {"5", "parameter", "2024-05", "RankActivity", "month"}, {"6", "x", null, "ZeroAreaActivity", "x"}, {"3", "x", null, null, null}};
        for (String[] c : cases) {
            UMessage msg = new UMessage();
            // Every message carries the custom go_activity action; only mes_type and one extra
            // differ between cases.
            msg.after_open = "go_custom";
            msg.custom = "go_activity";
            msg.extra.put("mes_type", c[0]);
            msg.extra.put(c[1], c[2]);
            handler.handleMessage(app, msg);
            Intent intent = next();
            // mes_type is the assertion message, so a failure names its case; mes_type "3" must
            // start nothing.
            assertEquals(c[0], c[3], started(intent));
            if (intent != null) {
                assertEquals(c[2], intent.getStringExtra(c[4]));
                // The handler is given the Application context, and starting an activity from
                // outside an activity needs FLAG_ACTIVITY_NEW_TASK on Android.
                assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
            }
        }
    }
}
