/*
 * Robolectric tests for the shopping screens: brand pages of goods, brand goods lists, the big
 * image viewer, search, sharing to WeChat Moments and QZone, VIP ordering, picking an order
 * address, the order list and the web view. Each test logs in with TestSupport.login, builds
 * activities and waits with TestSupport.waitFor until asynchronous loads reach the views. Paged
 * lists hold a footer row after their data rows, so counts read data plus one; a failing page is
 * forced with TestSupport.offline and asked for again by tapping that footer. DistributionFragment
 * pages are looked up by their type_id argument because the pager creates them on its own
 * schedule.
 */
package com.dorterel.distribution.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dorterel.distribution.R;
import com.dorterel.distribution.TestSupport;
import com.dorterel.distribution.api.ApiEngine;
import com.dorterel.distribution.bean.AddressAddBean;
import com.dorterel.distribution.bean.AddressListBean;
import com.dorterel.distribution.mvp.model.ModelUtils;
import com.dorterel.distribution.ui.fragment.DistributionFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shopping screens, each job once through the screens and the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ShopScreensTest {

    private static Map<String, Object> tokenMap(String token) {
        // A new mutable map on each call, so callers can add keys before passing it to getSortMap.
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        return map;
    }

    /** Rows of a list until it holds count data rows (scrolling to its end asks for the next page). */
    private static void waitRows(final RecyclerView rv, final int count) {
        // Each poll scrolls to the last row, which makes the list ask for its next page; the last
        // row is the footer, so data rows are itemCount - 1. Example: count 11 is reached at 12
        // items.
        TestSupport.waitFor(() -> {
            rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
            return rv.getAdapter().getItemCount() - 1 >= count;
        });
    }

    /** With the network down the next page fails and says so; a tap on it asks for that page again. */
    private static void failNextPageThenRetry(RecyclerView rv, String phone) {
        // While offline the next page fails and the footer shows the failure text.
        TestSupport.offline(() -> TestSupport.waitFor(() -> "加载失败，点击重试".equals(TestSupport.footer(rv))));
        // The server comes back empty after offline, so the user is logged in again before the
        // retry.
        TestSupport.login(RuntimeEnvironment.getApplication(), phone);
        // The last row is the footer; tapping it asks for the failed page again.
        rv.findViewHolderForAdapterPosition(rv.getAdapter().getItemCount() - 1).itemView.performClick();
    }

    private static DistributionFragment page(DistributionActivity activity, String typeId) {
        // Returns the fragment whose "type_id" argument equals typeId, or null if the pager has
        // not added it yet.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DistributionFragment && typeId.equals(f.getArguments().getString("type_id"))) {
                return (DistributionFragment) f;
            }
        }
        return null;
    }

    @Test
    public void distributionOpensOnTheBrandAndPagesItsGoods() {
        TestSupport.login(RuntimeEnvironment.getApplication(), "13900000801");
        // The index extra is a 1-based string, so "3" opens page 2.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DistributionActivity.class).putExtra("index", "3");
        final DistributionActivity third = Robolectric.buildActivity(DistributionActivity.class, intent).setup().get();
        TestSupport.waitFor(() -> third.viewPager.getAdapter() != null);
        assertEquals(5, third.viewPager.getAdapter().getCount());
        assertEquals(2, third.viewPager.getCurrentItem());

        // No brand given: the first brand, whose 11 goods come in two pages (10 + 1).
        final DistributionActivity first = Robolectric.buildActivity(DistributionActivity.class).setup().get();
        // Waits for both the fragment and its view, because the pager adds fragments after setup
        // returns.
        TestSupport.waitFor(() -> page(first, "1") != null && page(first, "1").getView() != null);
        assertEquals(0, first.viewPager.getCurrentItem());
        RecyclerView rv = page(first, "1").getView().findViewById(R.id.recycler_view);
        TestSupport.waitFor(() -> rv.getAdapter().getItemCount() > 1);
        // Brand 1's first page is 10 goods plus the footer; its 11th good comes after the retry.
        assertEquals(10 + 1, rv.getAdapter().getItemCount()); // a full page and the load more row
        failNextPageThenRetry(rv, "13900000801");
        TestSupport.waitFor(() -> "没有更多数据了".equals(TestSupport.footer(rv)));
        assertEquals(11 + 1, rv.getAdapter().getItemCount());
    }

    @Test
    public void brandGoodsListsOpenFromTheTitleBarAndLeadToDetails() {
        TestSupport.login(RuntimeEnvironment.getApplication(), "13900000807");
        DistributionActivity activity = Robolectric.buildActivity(DistributionActivity.class).setup().get();
        // The right title-bar button starts GoodsListActivity, which is built from that intent.
        activity.findViewById(R.id.titlebar_right).performClick();
        final GoodsListActivity lists = Robolectric.buildActivity(GoodsListActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        TestSupport.waitFor(() -> !lists.getSupportFragmentManager().getFragments().isEmpty()
                && lists.getSupportFragmentManager().getFragments().get(0).getView() != null);
        RecyclerView rv = lists.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recycler_view);
        TestSupport.waitFor(() -> rv.findViewHolderForAdapterPosition(0) != null);
        android.support.v4.widget.SwipeRefreshLayout refresh = lists.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.refresh);
        // A pull started while offline must end with the spinner stopped.
        TestSupport.offline(() -> { // a pull that fails stops the spinner
            refresh.setRefreshing(true);
            ((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) lists.getSupportFragmentManager().getFragments().get(0)).onRefresh();
            TestSupport.waitFor(() -> !refresh.isRefreshing());
        });
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent details = shadowOf(lists).getNextStartedActivity();
        assertEquals(GoodsDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertNotNull(details.getStringExtra("goods_id"));
    }

    @Test
    public void bigImageOpensAtTheTappedPicture() {
        TestSupport.login(RuntimeEnvironment.getApplication(), "13900000802");
        final DistributionActivity activity = Robolectric.buildActivity(DistributionActivity.class).setup().get();
        TestSupport.waitFor(() -> page(activity, "1") != null && page(activity, "1").getView() != null);
        RecyclerView rv = page(activity, "1").getView().findViewById(R.id.recycler_view);
        TestSupport.waitFor(() -> rv.findViewHolderForAdapterPosition(0) != null);
        // The first good's row holds its own picture list; position 1 is its second picture.
        RecyclerView pics = rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.recycler_view);
        TestSupport.waitFor(() -> pics.findViewHolderForAdapterPosition(1) != null);
        pics.findViewHolderForAdapterPosition(1).itemView.performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BigImageActivity.class.getName(), next.getComponent().getClassName());
        BigImageActivity big = Robolectric.buildActivity(BigImageActivity.class, next).setup().get();
        assertEquals(3, big.viewPager.getAdapter().getCount());
        // The viewer opens at the tapped picture, and its counter is 1-based: item 1 of 3 shows
        // "2/3".
        assertEquals(1, big.viewPager.getCurrentItem());
        assertEquals("2/3", big.tvNum.getText().toString());
        big.viewPager.setCurrentItem(2);
        // The counter follows page changes.
        assertEquals("3/3", big.tvNum.getText().toString());
    }

    @Test
    public void searchFindsGoodsByNameOrShowsTheEmptyView() {
        TestSupport.login(RuntimeEnvironment.getApplication(), "13900000803");
        DistributionActivity activity = Robolectric.buildActivity(DistributionActivity.class).setup().get();
        activity.etSearch.setText("面霜");
        activity.tvSearch.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The search text is passed on as the "content" extra.
        assertEquals("面霜", next.getStringExtra("content"));

        final GoodsSearchActivity search = Robolectric.buildActivity(GoodsSearchActivity.class, next).setup().get();
        TestSupport.waitFor(() -> search.recyclerView.findViewHolderForAdapterPosition(0) != null);
        assertEquals("水润保湿面霜", ((TextView) search.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_title)).getText().toString());

        search.etSearch.setText("没有这种商品");
        search.tvSearch.performClick();
        // A query with no match leaves one row, the empty view.
        TestSupport.waitFor(() -> search.recyclerView.getAdapter().getItemCount() == 1
                && search.recyclerView.findViewHolderForAdapterPosition(0) != null
                && search.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_base_empty_goods) != null);
        assertEquals(View.VISIBLE, search.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_base_empty_goods).getVisibility());
    }

    @Test
    public void sharingFromSearchSharesTheCardToMoments() throws Exception {
        // Storage permissions are granted first, since sharing goes through a picture on storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TestSupport.login(RuntimeEnvironment.getApplication(), "13900000808");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsSearchActivity.class).putExtra("content", "面霜");
        final GoodsSearchActivity search = Robolectric.buildActivity(GoodsSearchActivity.class, intent).setup().get();
        TestSupport.waitFor(() -> search.recyclerView.findViewHolderForAdapterPosition(0) != null);
        search.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_share).performClick();
        // sharePop is private, so it is read by reflection; the popup is created by the share tap
        // above.
        java.lang.reflect.Field pop = GoodsSearchActivity.class.getDeclaredField("sharePop");
        pop.setAccessible(true);
        ((android.widget.PopupWindow) pop.get(search)).getContentView().findViewById(R.id.rl_circle).performClick();

        final cn.sharesdk.framework.Platform moments = cn.sharesdk.framework.ShareSDK.getPlatform(cn.sharesdk.wechat.moments.WechatMoments.NAME);
        TestSupport.waitFor(() -> moments.getShareParams() != null && "水润保湿面霜".equals(moments.getShareParams().title));
        // Moments gets an image share titled with the good's name.
        assertEquals(cn.sharesdk.framework.Platform.SHARE_IMAGE, moments.getShareParams().shareType);

        // With the QZone client present, QZone gets the picture URLs as they are.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addPackage("com.qzone");
        shadowOf(Looper.getMainLooper()).idle();
        final cn.sharesdk.framework.Platform qzone = cn.sharesdk.framework.ShareSDK.getPlatform(cn.sharesdk.tencent.qzone.QZone.NAME);
        // ShareParams is compared by reference, so the wait below passes only once the new share
        // has set a new object.
        final cn.sharesdk.framework.Platform.ShareParams before = qzone.getShareParams();
        search.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_share).performClick();
        ((android.widget.PopupWindow) pop.get(search)).getContentView().findViewById(R.id.rl_qqzone).performClick();
        TestSupport.waitFor(() -> qzone.getShareParams() != before);
        // The first image is the picture URL exactly as the server returns it.
        assertEquals("http://127.0.0.1:8765/img/goods_101_1.png", qzone.getShareParams().imageArray[0]);
    }

    /** The next page is appended where the user is; a failed one can be asked for again. */
    @Test
    public void searchPagesOnInPlace() {
        TestSupport.login(RuntimeEnvironment.getApplication(), "13900000809");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsSearchActivity.class).putExtra("content", "花语美妆");
        final GoodsSearchActivity search = Robolectric.buildActivity(GoodsSearchActivity.class, intent).setup().get();
        // Searching the brand name finds 11 goods: a first page of 10 plus the footer.
        TestSupport.waitFor(() -> search.recyclerView.getAdapter().getItemCount() == 10 + 1);
        failNextPageThenRetry(search.recyclerView, "13900000809");
        TestSupport.waitFor(() -> search.recyclerView.getAdapter().getItemCount() == 11 + 1);
        shadowOf(Looper.getMainLooper()).idle();
        // After the second page is appended the list is not moved back to the top.
        assertTrue(((android.support.v7.widget.LinearLayoutManager) search.recyclerView.getLayoutManager()).findFirstVisibleItemPosition() > 0);
    }

    @Test
    public void aVipOrderFromABrandPageFetchesTheStatusAndOpensTheVipPrice() throws Exception {
        TestSupport.login(RuntimeEnvironment.getApplication(), "13800000003"); // a VIP
        // The static is_vip is set to 3 before the screen opens, so the is_vip extra of 1 checked
        // below has to come from the status the screen fetches.
        com.dorterel.distribution.application.MyApplication.is_vip = 3;
        final DistributionActivity activity = Robolectric.buildActivity(DistributionActivity.class).setup().get();
        TestSupport.waitFor(() -> page(activity, "1") != null && page(activity, "1").getView() != null);
        RecyclerView rv = page(activity, "1").getView().findViewById(R.id.recycler_view);
        TestSupport.waitFor(() -> rv.findViewHolderForAdapterPosition(0) != null);
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_order).performClick();
        // orderTypePop is private and is created by the order tap above, so it is read by
        // reflection.
        java.lang.reflect.Field pop = DistributionFragment.class.getDeclaredField("orderTypePop");
        pop.setAccessible(true);
        ((android.widget.PopupWindow) pop.get(page(activity, "1"))).getContentView().findViewById(R.id.ll_vip_order).performClick();
        TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(1, shadowOf(activity).getNextStartedActivity().getIntExtra("is_vip", 0));
    }

    @Test
    public void anOrderPicksAnAddressAddedOnTheAddressScreen() {
        TestSupport.login(RuntimeEnvironment.getApplication(), "13900000804");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FirmOrderActivity.class)
                .putExtra("price_id", 1001).putExtra("num", 1).putExtra("is_vip", 2);
        FirmOrderActivity order = Robolectric.buildActivity(FirmOrderActivity.class, intent).setup().get();
        order.findViewById(R.id.rl_add_address).performClick();
        Intent pick = shadowOf(order).getNextStartedActivityForResult().intent;
        // In the picker, "order" marks that tapping an address returns it instead of editing it.
        assertEquals("order", pick.getStringExtra("order"));

        final MyAddressActivity address = Robolectric.buildActivity(MyAddressActivity.class, pick).setup().get();
        address.etName.setText("");
        address.etTel.setText("13900000804");
        address.btnAdd.performClick();
        // An empty name is refused on the screen before any request.
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        // Without this the next click on the add button is not handled.
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes clicks again once the looper has run

        address.etName.setText(" ");
        address.etAddress.setText("上海市浦东新区");
        address.etHouseNum.setText("世纪大道1号");
        address.btnAdd.performClick();
        // A name of one space gets past the screen's empty check; the toast that follows comes
        // from the server.
        TestSupport.waitFor(() -> "请填写姓名".equals(ShadowToast.getTextOfLatestToast())); // the server's refusal

        address.etName.setText("小李");
        address.btnAdd.performClick();
        TestSupport.waitFor(() -> address.recyclerView.findViewHolderForAdapterPosition(0) != null);
        // After a successful add the list shows the address and the name field is cleared.
        assertEquals("", address.etName.getText().toString());
        address.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        // In order mode, tapping an address finishes the picker with RESULT_OK.
        assertTrue(address.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(address).getResultCode());

        // The result is handed back to the order screen by the test itself; the address line joins
        // region and house number.
        shadowOf(order).receiveResult(pick, Activity.RESULT_OK, shadowOf(address).getResultIntent());
        assertEquals("小李", ((TextView) order.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("上海市浦东新区世纪大道1号", ((TextView) order.findViewById(R.id.tv_address)).getText().toString());
    }

    @Test
    public void orderListPagesOneGroupAndOpensAnOrder() {
        String token = TestSupport.login(RuntimeEnvironment.getApplication(), "13900000805");
        // Eleven unpaid orders (group 1, in progress), made through the API.
        Map<String, Object> map = tokenMap(token);
        map.put("name", "小王");
        map.put("phone", "13900000805");
        map.put("region", "北京市朝阳区");
        map.put("address", "建国路1号");
        ApiEngine.getInstance().getApiService().address_add(ModelUtils.getSortMap(map)).toBlocking().first();
        AddressListBean list = ApiEngine.getInstance().getApiService().address_list(ModelUtils.getSortMap(tokenMap(token))).toBlocking().first();
        for (int i = 0; i < 11; i++) {
            map = tokenMap(token);
            map.put("price_id", 1001);
            map.put("num", 1);
            map.put("address_id", list.getData().getList().get(0).getId());
            // The server answers each created order with code 10000.
            assertEquals(10000, ApiEngine.getInstance().getApiService().order_created(ModelUtils.getSortMap(map)).toBlocking().first().getCode());
        }

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderListActivity.class).putExtra("order_status", 1);
        final OrderListActivity activity = Robolectric.buildActivity(OrderListActivity.class, intent).setup().get();
        TestSupport.waitFor(() -> activity.adapter.getItemCount() > 1);
        // Group 1 starts with 10 orders and the footer; waitRows then pages until all 11 are in.
        assertEquals(10 + 1, activity.adapter.getItemCount());
        waitRows(activity.recyclerView, 11);
        // Scrolls back up so row 0 has a holder to tap.
        activity.recyclerView.scrollToPosition(0);
        TestSupport.waitFor(() -> activity.recyclerView.findViewHolderForAdapterPosition(0) != null);
        activity.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(next.getStringExtra("order_id"));
    }

    @Test
    public void webViewLoadsItsUrl() {
        String url = "http://127.0.0.1:8765/page/activity.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("url", url).putExtra("title", "限时活动");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // The url extra is loaded and the title extra shown in the title bar.
        assertEquals(url, shadowOf(activity.webView).getLastLoadedUrl());
        assertEquals("限时活动", ((TextView) activity.titleBar.findViewById(R.id.titlebar_title)).getText().toString());

        // No url: nothing is loaded and the screen stays open.
        WebViewActivity empty = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        assertNull(shadowOf(empty.webView).getLastLoadedUrl());
        // Without a url nothing is loaded and the screen stays open.
        assertTrue(!empty.isFinishing());
    }
}
