/*
 * Robolectric tests that drive the order detail, VIP purchase, invite and friends, name and
 * address editing, platform distribution and free-use screens against the server behind ApiEngine.
 * Each test first calls login, which stores the user's token in the token field; request() signs
 * every API map with that token, so login must come before any request, and a later login switches
 * which user the following requests act for. Test data such as addresses, orders and invitees is
 * made through blocking API calls, then activities built with Robolectric read it back, and
 * TestSupport.waitFor polls until the asynchronous results reach the views. Popups are reached
 * through the application shadow's latest popup window, and the main looper is drained between
 * steps and after each test.
 */
package com.dorterel.distribution.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.dorterel.distribution.R;
import com.dorterel.distribution.TestSupport;
import com.dorterel.distribution.api.ApiEngine;
import com.dorterel.distribution.api.ApiService;
import com.dorterel.distribution.bean.OrderInfoBean;
import com.dorterel.distribution.bean.OrderListBean;
import com.dorterel.distribution.mvp.model.ModelUtils;
import com.dorterel.distribution.ui.widget.PayPop;
import com.dorterel.distribution.ui.widget.SharePicPop;
import com.dorterel.distribution.ui.widget.ShopRulePop;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Order details, VIP, invites, friends, name and address editing, platform distribution, free use. */
@RunWith(RobolectricTestRunner.class)
public class OrderAndMeScreensTest {
    /**
     * Token of the user most recently logged in; overwritten by every login call, and read by
     * request() for each signed map.
     */
    private String token;

    /** The paying party in the success tests: Alipay answers paid (main code only ever gets unpaid). */
    @Implements(PayTask.class)
    public static class PaidPayTask {
        @Implementation
        protected Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
            return Collections.singletonMap("resultStatus", "9000");
        }
    }

    /**
     * Drains the tasks queued on the main looper, so callbacks posted by one click have run before
     * the next click or assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Leaves no queued main-looper work from one test to run in the next.
     */
    @After
    public void tearDown() {
        idle();
    }

    private static ApiService api() {
        return ApiEngine.getInstance().getApiService();
    }

    /**
     * TestSupport.login returns the new token, which replaces the stored one for all later
     * request() calls.
     */
    private void login(String phone) {
        token = TestSupport.login(RuntimeEnvironment.getApplication(), phone);
    }

    /** A signed request of the logged-in user with these keys and values. */
    private Map<String, Object> request(Object... keysAndValues) {
        // Arguments alternate key, value; an odd count throws ArrayIndexOutOfBoundsException on
        // keysAndValues[i + 1], and a non-String key throws ClassCastException. Because the pairs
        // are put after token, a "token" pair would replace it. Example: request("order_id", id)
        // gives {token, order_id}, which getSortMap then turns into the signed map.
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return ModelUtils.getSortMap(map);
    }

    private String addAddress(String name, String region) {
        // Blocks until the server has stored the address, so the list call below already sees it.
        api().address_add(request("name", name, "phone", "13900001300", "region", region, "address", "1号")).toBlocking().first();
        // The list keeps insertion order (the order test picks row 1 to get the second address it
        // added), so get(0) is the user's first address; the id returned belongs to the new
        // address only when the user had none before.
        return api().address_list(request()).toBlocking().first().getData().getList().get(0).getId();
    }

    /** An unpaid order of the logged-in user, made through the API. */
    private String unpaidOrder() {
        String address = addAddress("小郑", "杭州市西湖区");
        // One order of price_id 1001 with quantity 2, addressed to the address just added; the
        // server starts it as unpaid (status 1).
        return api().order_created(request("price_id", 1001, "num", 2, "address_id", address)).toBlocking().first().getData().getOrder_id();
    }

    private OrderInfoBean.DataBean.InfoBean info(String orderId) {
        return api().order_info(request("order_id", orderId)).toBlocking().first().getData().getInfo();
    }

    private static OrderDetailActivity detail(String orderId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("order_id", orderId);
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        // A non-empty title means the order info has been loaded and bound, so the other views can
        // be checked right after.
        TestSupport.waitFor(() -> detail.tvTitle.getText().length() > 0);
        return detail;
    }

    private static View row(RecyclerView rv, int position) {
        // RecyclerView only creates holders for positions that have been laid out, so each poll
        // scrolls to the position and retries until its holder exists.
        TestSupport.waitFor(() -> {
            rv.scrollToPosition(position);
            return rv.findViewHolderForAdapterPosition(position) != null;
        });
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static PopupWindow popup() {
        // The latest popup window shown anywhere in the application, not only in one activity.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Taps the pay button of the shown PayPop (Alipay is preselected). */
    private static void payWithAlipay(String price) {
        // Throws ClassCastException if the latest popup is not a PayPop.
        PayPop pay = (PayPop) popup();
        assertTrue(pay.isShowing());
        assertEquals(price, ((TextView) pay.getContentView().findViewById(R.id.tv_price)).getText().toString());
        pay.getContentView().findViewById(R.id.btn_pay).performClick();
    }

    private static void awaitToast(String text) {
        // Polls because the toast appears only after the asynchronous payment call returns.
        TestSupport.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void orderDetailChangesTheAddressAndPaysButStaysUnpaid() {
        login("13900001301");
        String orderId = unpaidOrder();
        addAddress("小钱", "苏州市姑苏区");
        OrderDetailActivity detail = detail(orderId);
        assertEquals("小郑", detail.tvName.getText().toString());

        // The click starts MyAddressActivity for a result; the test builds that screen from the
        // same intent, taps row 1 (the second address added) and hands its result intent back to
        // the detail screen itself.
        detail.rlChooseAddress.performClick();
        Intent pick = shadowOf(detail).getNextStartedActivityForResult().intent;
        MyAddressActivity address = Robolectric.buildActivity(MyAddressActivity.class, pick).setup().get();
        row(address.recyclerView, 1).performClick();
        shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, shadowOf(address).getResultIntent());
        TestSupport.waitFor(() -> "小钱".equals(detail.tvName.getText().toString()));
        assertEquals("苏州市姑苏区1号", detail.tvAddress.getText().toString());
        // The server's order now has the new consignee too, not only the screen.
        assertEquals("小钱", info(orderId).getConsignee());

        // Lets the address change settle before the pay button is tapped.
        idle();
        detail.tvPay.performClick();
        // The popup shows the server price with the "¥ " prefix.
        payWithAlipay("¥ " + info(orderId).getPrice());
        awaitToast("支付失败");
        assertFalse(detail.isFinishing());
        // Without the PaidPayTask shadow the payment does not succeed, so the screen stays open
        // and the server keeps status 1.
        assertEquals(1, info(orderId).getOrder_status());
    }

    /** Unpaid: address arrow and pay bar; shipped/completed: express block; others (paid, cancelled, refunded): neither. */
    @Test
    public void orderDetailBlocksByStatus() {
        login("13800000001");
        // One order id per status 1 to 6, gathered from list groups 1 to 3; a later order with the
        // same status overwrites the earlier one.
        Map<Integer, String> ids = new HashMap<>();
        for (int group = 1; group <= 3; group++) {
            for (OrderListBean.DataBean.ListBean o : api().order_list(request("page", 1, "order_status", group)).toBlocking().first().getData().getList()) {
                ids.put(o.getOrder_status(), o.getOrder_id());
            }
        }
        for (int status = 1; status <= 6; status++) {
            OrderDetailActivity detail = detail(ids.get(status));
            // Statuses 3 and 4 are the shipped and completed ones that show the express block.
            boolean shipped = status == 3 || status == 4;
            assertEquals(shipped, detail.rlExpress.getVisibility() == View.VISIBLE);
            assertEquals(status == 1, detail.rlPay.getVisibility() == View.VISIBLE);
            assertEquals(status == 1, detail.ivRight.getVisibility() == View.VISIBLE);
            OrderInfoBean.DataBean.InfoBean info = info(ids.get(status));
            // The pay time line appears exactly when the server has a non-empty pay_time.
            assertEquals(!info.getPay_time().isEmpty(), detail.tvContent.getText().toString().contains("付款时间：" + info.getPay_time()));
            if (shipped) {
                assertEquals(info.getExpress_id(), detail.tvExpressNum.getText().toString());
            }
            detail.rlChooseAddress.performClick(); // changes nothing unless unpaid
            // getNextStartedActivityForResult returns null when the click started nothing, so only
            // status 1 opens the address picker.
            assertEquals(status == 1, shadowOf(detail).getNextStartedActivityForResult() != null);
            idle();
        }
    }

    @Test
    public void vipPurchaseAsksToPayAndStaysNonVip() {
        // A fresh user, so the screen shows the buy state and the purchase button.
        login("13900001302");
        DistributionVipActivity vip = Robolectric.buildActivity(DistributionVipActivity.class).setup().get();
        TestSupport.waitFor(() -> "VIP会员".equals(vip.tvVip.getText().toString()));
        assertEquals("有效期一个月，购买立即生效", vip.tvTime.getText().toString());

        vip.btnVip.performClick();
        payWithAlipay("¥ 30");
        awaitToast("支付失败");
        // The failed payment leaves is_vip at 0 on the server.
        assertEquals(0, api().vip(request()).toBlocking().first().getData().getVip().getIs_vip());
        idle();

        // A seeded VIP user: the screen shows the expiry text and hides the purchase button.
        login("13800000001");
        DistributionVipActivity member = Robolectric.buildActivity(DistributionVipActivity.class).setup().get();
        TestSupport.waitFor(() -> "您已是VIP会员".equals(member.tvVip.getText().toString()));
        assertEquals("20天后到期", member.tvTime.getText().toString());
        assertEquals(View.GONE, member.btnVip.getVisibility());
    }

    @Test
    @Config(shadows = PaidPayTask.class)
    public void alipayPaidFinishesTheOrderDetailAndRefetchesVip() {
        login("13900001303");
        OrderDetailActivity detail = detail(unpaidOrder());
        detail.tvPay.performClick();
        // The popup price must equal the sum shown on the detail screen.
        payWithAlipay(detail.tvSumPrice.getText().toString());
        awaitToast("支付成功");
        // With the paid shadow a successful order payment finishes the detail screen.
        assertTrue(detail.isFinishing());

        DistributionVipActivity vip = Robolectric.buildActivity(DistributionVipActivity.class).setup().get();
        TestSupport.waitFor(() -> vip.tvVip.getText().length() > 0);
        // Clearing the label means the wait at the end can only pass if the screen loads the VIP
        // status again after the payment.
        vip.tvVip.setText("");
        vip.btnVip.performClick();
        payWithAlipay("¥ 30");
        awaitToast("支付成功");
        TestSupport.waitFor(() -> "VIP会员".equals(vip.tvVip.getText().toString())); // status fetched again
    }

    /** Logs count new users in with the inviter's code (the id in its share link). */
    private void invite(String inviterPhone, String firstPhone, int count) {
        login(inviterPhone);
        String link = api().share_index(request()).toBlocking().first().getData().getLink();
        String code = Uri.parse(link).getQueryParameter("code");
        for (long p = Long.parseLong(firstPhone); p < Long.parseLong(firstPhone) + count; p++) {
            Map<String, Object> map = new HashMap<>();
            map.put("phone", String.valueOf(p));
            // The code has to be requested first, or StubServer.lastCode has nothing for this
            // phone.
            api().post_code(ModelUtils.getSortMap(map)).toBlocking().first();
            map = new HashMap<>();
            map.put("phone", String.valueOf(p));
            map.put("code", StubServer.lastCode(String.valueOf(p)));
            map.put("invite_code", code);
            api().login(ModelUtils.getSortMap(map)).toBlocking().first();
        }
        // Logs the inviter in again after the invitees, so later requests and screens act for the
        // inviter.
        login(inviterPhone);
    }

    @Test
    public void inviteFriendsSharesTheLinkAndAPoster() {
        invite("13900001304", "13900001400", 2);
        InviteFriendsActivity activity = Robolectric.buildActivity(InviteFriendsActivity.class).setup().get();
        // The two invitees show as the count text and as two adapter rows.
        TestSupport.waitFor(() -> "2名".equals(activity.tvCount.getText().toString()));
        assertEquals(2, activity.adapter.getItemCount());
        String link = api().share_index(request()).toBlocking().first().getData().getLink();

        activity.rlWechat.performClick();
        // The WeChat share carries the same link the API returns for this user.
        assertEquals(link, ShareSDK.getPlatform(Wechat.NAME).getShareParams().url);
        assertEquals("正在分享...", ShadowToast.getTextOfLatestToast());
        idle();
        activity.tvMore.performClick();
        assertEquals(MyFriendsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        idle();

        activity.rlSharePic.performClick();
        SharePicPop pics = (SharePicPop) popup();
        assertTrue(pics.isShowing());
        // The poster popup offers three pictures; its share button starts a system chooser
        // wrapping an ACTION_SEND with an image stream.
        assertEquals(3, ((ViewPager) pics.getContentView().findViewById(R.id.view_pager)).getAdapter().getCount());
        pics.getContentView().findViewById(R.id.btn_share).performClick();
        TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));

        // No friends yet: zero, and neither the list nor "more".
        login("13900001305");
        InviteFriendsActivity none = Robolectric.buildActivity(InviteFriendsActivity.class).setup().get();
        TestSupport.waitFor(() -> none.recyclerView.getVisibility() == View.GONE);
        assertEquals("0名", none.tvCount.getText().toString());
        assertEquals(View.GONE, none.tvMore.getVisibility());
    }

    /** A full page of 20 asks for the next; the short second page ends the list. Failed pages stop loading and can be asked for again. */
    @Test
    public void myFriendsPagesToTheEnd() {
        invite("13900001306", "13900001500", 21);
        MyFriendsActivity friends = Robolectric.buildActivity(MyFriendsActivity.class).setup().get();
        // A full first page of 20 plus one footer row.
        TestSupport.waitFor(() -> friends.adapter.getItemCount() == 20 + 1);
        // While a pull reloads page 1, the end of the list asks for nothing.
        friends.onRefresh();
        // The footer row is gone while the reload runs, leaving 20.
        assertEquals(20, friends.adapter.getItemCount());
        TestSupport.waitFor(() -> friends.adapter.getItemCount() == 20 + 1);

        TestSupport.offline(() -> TestSupport.waitFor(() -> "加载失败，点击重试".equals(TestSupport.footer(friends.recyclerView))));
        invite("13900001306", "13900001500", 21); // the restarted server starts empty
        // Row 20 is the footer showing the failure text; tapping it asks for page 2 again, which
        // holds the 21st friend and ends the list.
        row(friends.recyclerView, 20).performClick();
        TestSupport.waitFor(() -> "没有更多数据了".equals(TestSupport.footer(friends.recyclerView)));
        assertEquals(21 + 1, friends.adapter.getItemCount());

        TestSupport.offline(() -> {
            friends.refresh.setRefreshing(true);
            friends.onRefresh();
            TestSupport.waitFor(() -> !friends.refresh.isRefreshing());
        });
        // A pull that fails while offline changes the count from 22 to 21.
        assertEquals(21, friends.adapter.getItemCount());
    }

    @Test
    public void editNameRefusesAnEmptyName() {
        login("13900001307");
        EditNameActivity edit = Robolectric.buildActivity(EditNameActivity.class).setup().get();
        // Saving with the name left empty shows a toast and keeps the screen open.
        edit.btnSave.performClick();
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
    }

    @Test
    public void editAddressFromTheAddressBookSavesAndReturns() {
        login("13900001308");
        addAddress("小孙", "南京市玄武区");
        MyAddressActivity book = Robolectric.buildActivity(MyAddressActivity.class).setup().get();
        // The edit button of row 0 opens EditAddressActivity for a result, with that address
        // filled in.
        row(book.recyclerView, 0).findViewById(R.id.tv_edit).performClick();
        Intent intent = shadowOf(book).getNextStartedActivityForResult().intent;
        EditAddressActivity edit = Robolectric.buildActivity(EditAddressActivity.class, intent).setup().get();
        assertEquals("南京市玄武区", edit.etAddress.getText().toString());
        edit.etHouseNum.setText("中山路2号");
        edit.btnSave.performClick();
        TestSupport.waitFor(edit::isFinishing);
        // The book is handed RESULT_CANCELED with no data, yet row 0 must still show the saved
        // address.
        shadowOf(book).receiveResult(intent, Activity.RESULT_CANCELED, null);
        TestSupport.waitFor(() -> "南京市玄武区中山路2号".equals(((TextView) row(book.recyclerView, 0).findViewById(R.id.tv_address)).getText().toString()));
    }

    @Test
    public void platformDistributionShowsTheRulesAndOpensABrand() {
        login("13900001309");
        PlatformDistributionActivity activity = Robolectric.buildActivity(PlatformDistributionActivity.class).setup().get();
        // The rule popup appears by itself once the screen has loaded.
        TestSupport.waitFor(() -> popup() instanceof ShopRulePop && popup().isShowing());
        assertEquals(3, activity.adapter.getItemCount());
        popup().getContentView().findViewById(R.id.btn_rule_ok).performClick();
        assertFalse(popup().isShowing());

        // Row 1 is the second brand, so the page it opens ends in free_brand_2.
        row(activity.recyclerView, 1).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommitGoodsActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("url").endsWith("/page/free_brand_2.html"));
        activity.titleBar.findViewById(R.id.titlebar_right).performClick();
        // The right title-bar button scrolls the screen down from the top.
        assertTrue(activity.scrollView.getScrollY() > 0);
    }

    @Test
    public void freeUseListsItsRowsUnderTheHeaderAndItsBackArrowCloses() {
        // Runs without a login; the adapter holds one header row and 11 rows.
        FreeUseActivity activity = Robolectric.buildActivity(FreeUseActivity.class).setup().get();
        assertEquals(1 + 11, activity.adapter.getItemCount());
        activity.btnMore.performClick();
        assertEquals("更多多", ShadowToast.getTextOfLatestToast());
        activity.titleBar.findViewById(R.id.titlebar_left).performClick();
        assertTrue(activity.isFinishing());
    }
}
