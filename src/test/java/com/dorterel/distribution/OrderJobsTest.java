/*
 * Walks through goods details, ordering, payment and the order result under Robolectric against
 * StubServer, reusing HomeJobsTest's helpers for cards, taps, reflection and started intents.
 * Screens are built from the intents the app sends. Each build helper waits for a private field
 * that the screen fills once its server answer has arrived, such as orderPop, sum_price or payPop.
 * Addresses come straight from the API through blocking calls and are fed back as a picked result.
 * WeChat payment is answered by the test through WXPayEntryActivity and WxpayResultManager.
 */
package com.dorterel.distribution;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.dorterel.distribution.api.ApiEngine;
import com.dorterel.distribution.api.ApiService;
import com.dorterel.distribution.bean.AddressListBean;
import com.dorterel.distribution.listener.WxpayResultManager;
import com.dorterel.distribution.mvp.model.ModelUtils;
import com.dorterel.distribution.ui.activity.FirmOrderActivity;
import com.dorterel.distribution.ui.activity.GoodsDetailsActivity;
import com.dorterel.distribution.ui.activity.OrderSuccessActivity;
import com.dorterel.distribution.ui.activity.ZeroAreaActivity;
import com.dorterel.distribution.ui.fragment.TabHomeFragment;
import com.dorterel.distribution.utils.SPUtils;
import com.dorterel.distribution.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import static com.dorterel.distribution.HomeJobsTest.field;
import static com.dorterel.distribution.HomeJobsTest.next;
import static com.dorterel.distribution.HomeJobsTest.routes;
import static com.dorterel.distribution.HomeJobsTest.tap;
import static com.dorterel.distribution.HomeJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Goods details, ordering, paying and the order result, through the real screens and the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {
    private static final String VIP = "13800000003"; // a seed VIP; only read here

    private static ApiService api() {
        // Direct API calls, used to prepare addresses outside any screen.
        return ApiEngine.getInstance().getApiService();
    }

    private static Map<String, Object> tokenMap(String token) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        return map;
    }

    private static String login(String phone) {
        return TestSupport.login(RuntimeEnvironment.getApplication(), phone);
    }

    /** The user's first address (one is added when there is none), as the address picker hands it back. */
    private static AddressListBean.DataBean.ListBean address(String token) {
        // toBlocking().first() waits on this thread for the first answer, so the address is known
        // before the test goes on.
        AddressListBean.DataBean list = api().address_list(ModelUtils.getSortMap(tokenMap(token))).toBlocking().first().getData();
        if (list.getList() == null || list.getList().isEmpty()) {
            Map<String, Object> map = tokenMap(token);
            map.put("name", "小林");
            map.put("phone", "13700002000");
            map.put("region", "浙江省宁波市");
            map.put("address", "中山路9号");
            api().address_add(ModelUtils.getSortMap(map)).toBlocking().first();
            // The list is read again after the add, so the returned bean is the server's own
            // entry.
            return address(token);
        }
        return list.getList().get(0);
    }

    private static GoodsDetailsActivity details(String goodsId, Integer userType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailsActivity.class).putExtra("goods_id", goodsId);
        // A null userType leaves the extra out, so the details screen prices by the server's
        // is_vip alone.
        if (userType != null) {
            intent.putExtra("is_vip", userType.intValue());
        }
        final GoodsDetailsActivity activity = Robolectric.buildActivity(GoodsDetailsActivity.class, intent).setup().get();
        // orderPop is set once the details have loaded, so its presence marks the screen as ready.
        TestSupport.waitFor(() -> field(activity, "orderPop") != null);
        return activity;
    }

    private static FirmOrderActivity firmOrder(Intent intent) {
        final FirmOrderActivity activity = Robolectric.buildActivity(FirmOrderActivity.class, intent).setup().get();
        // sum_price is set once the order preview has arrived.
        TestSupport.waitFor(() -> field(activity, "sum_price") != null);
        return activity;
    }

    private static FirmOrderActivity firmOrder(int priceId, int num, int userType) {
        return firmOrder(new Intent(RuntimeEnvironment.getApplication(), FirmOrderActivity.class)
                .putExtra("price_id", priceId).putExtra("num", num).putExtra("is_vip", userType));
    }

    /** Picks the address as MyAddressActivity hands it back. */
    private static void pickAddress(FirmOrderActivity order, String token) {
        tap(order.getWindow().getDecorView(), R.id.rl_add_address);
        // The address tap starts a screen for a result; the test answers it with RESULT_OK and the
        // bean, as the picker would.
        Intent pick = shadowOf(order).getNextStartedActivityForResult().intent;
        shadowOf(order).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("bean", address(token)));
    }

    private static OrderSuccessActivity success(Intent intent) {
        // Checks the target first, so a wrong next screen fails here instead of building something
        // else.
        assertEquals(OrderSuccessActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(OrderSuccessActivity.class, intent).setup().get();
    }

    @Test
    public void detailsToOrder_andAlipayUnpaid_showsPaymentFailed_andTheFirstOrderPopup() {
        // From the home tab: a card's order button, then the normal order.
        TabHomeFragment tab = HomeJobsTest.home("13700002001");
        // The token saved by the home-tab login is needed to read or add this user's address.
        String token = String.valueOf(SPUtils.get(tab.getActivity(), "token", ""));
        tap(HomeJobsTest.card(tab, 1), R.id.btn_order);
        tap(((PopupWindow) field(tab, "orderTypePop")).getContentView(), R.id.ll_order);
        final GoodsDetailsActivity goods = Robolectric.buildActivity(GoodsDetailsActivity.class, next()).setup().get();
        TestSupport.waitFor(() -> field(goods, "orderPop") != null);
        View header = ((RecyclerView) goods.findViewById(R.id.recycler_view)).getLayoutManager().findViewByPosition(0);
        assertEquals("手工牛肉干", text(header, R.id.tv_title));
        assertEquals("59.00", text(header, R.id.tv_price));
        assertEquals("¥ 94.40", text(header, R.id.tv_old_price));
        assertEquals(View.GONE, header.findViewById(R.id.tv_baoyou).getVisibility());
        // Detail pictures: downloaded to files and handed to the zoomless image views.
        final RecyclerView pictures = goods.findViewById(R.id.recycler_view);
        // The header plus the two detail pictures.
        assertEquals(1 + 2, pictures.getAdapter().getItemCount());
        pictures.scrollToPosition(1);
        // hasImage becomes true only after the picture file is downloaded and handed to the view.
        TestSupport.waitFor(() -> pictures.findViewHolderForAdapterPosition(1) != null
                && ((SubsamplingScaleImageView) pictures.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.image_view)).hasImage());
        assertEquals("立即下单", text(goods.getWindow().getDecorView(), R.id.btn_order));

        // Service popup: every line of service_content.
        assertEquals("正品保证", text(header, R.id.tv_service));
        tap(header, R.id.ll_service);
        PopupWindow service = field(goods, "servicePop");
        assertTrue(service.isShowing());
        assertEquals(3, ((RecyclerView) service.getContentView().findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        tap(service.getContentView(), R.id.btn_ok);
        assertFalse(service.isShowing());

        // Spec 1000g, quantity 2.
        tap(goods.getWindow().getDecorView(), R.id.btn_order);
        // Child 1 of the flow layout is the second spec, 1000g, priced at 94.40.
        PopupWindow pop = field(goods, "orderPop");
        ((ViewGroup) pop.getContentView().findViewById(R.id.flow_layout)).getChildAt(1).performClick();
        assertEquals("94.40", text(pop.getContentView(), R.id.tv_price));
        // tv_add raises the quantity from 1 to 2.
        tap(pop.getContentView(), R.id.tv_add);
        tap(pop.getContentView(), R.id.btn_ok);
        Intent intent = shadowOf(goods).getNextStartedActivity();
        assertEquals(1035, intent.getIntExtra("price_id", 0));
        assertEquals(2, intent.getIntExtra("num", 0));
        // The normal order picked on the home tab carries is_vip 2 through to the order screen.
        assertEquals(2, intent.getIntExtra("is_vip", 0));

        FirmOrderActivity order = firmOrder(intent);
        View root = order.getWindow().getDecorView();
        assertEquals("¥ 94.40", text(root, R.id.tv_unit_price));
        assertEquals("规格：1000g", text(root, R.id.tv_date));
        assertEquals("¥ 196.80", text(root, R.id.tv_sum_price1)); // 94.40 x 2 + 8.00
        tap(root, R.id.btn_ok);
        // Without an address the order is refused with a toast and no pay popup.
        assertEquals("请添加收货地址", ShadowToast.getTextOfLatestToast());
        pickAddress(order, token);
        tap(root, R.id.btn_ok);
        // payPop exists only after the order has been created on the server.
        TestSupport.waitFor(() -> field(order, "payPop") != null);
        PopupWindow pay = field(order, "payPop");
        assertTrue(pay.isShowing());
        assertEquals("¥ 196.80", text(pay.getContentView(), R.id.tv_price));

        // Alipay: the PayTask stand-in answers unpaid, the popup closes and the result page says so.
        tap(pay.getContentView(), R.id.btn_pay);
        TestSupport.waitFor(() -> !pay.isShowing());
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        // Paying, even when it fails, finishes both the details screen and the order screen before
        // the result page opens.
        assertTrue(goods.isFinishing() && order.isFinishing());
        final OrderSuccessActivity result = success(shadowOf(order).getNextStartedActivity());
        assertEquals("支付失败", text(result.getWindow().getDecorView(), R.id.tv_order_success));
        assertEquals(View.GONE, result.findViewById(R.id.tv_order_content).getVisibility());
        // The name comes from the address that address() added for this user.
        assertEquals("小林", text(result.getWindow().getDecorView(), R.id.tv_name));

        // First order: the popup with share_pic; its picture leads to the zero area.
        TestSupport.waitFor(() -> field(result, "orderSuccessPop") != null);
        PopupWindow first = field(result, "orderSuccessPop");
        assertTrue(first.isShowing());
        tap(first.getContentView(), R.id.iv_pic);
        assertFalse(first.isShowing());
        // The first-order popup's picture opens the zero area.
        assertEquals(ZeroAreaActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void payment_wechatPaid_andCashOnDelivery_showOrderPlaced() {
        String token = login("13700002002");
        // WeChat: the test plays WeChat and answers paid through WXPayEntryActivity.
        final FirmOrderActivity order = firmOrder(1001, 1, 2);
        pickAddress(order, token);
        tap(order.getWindow().getDecorView(), R.id.btn_ok);
        TestSupport.waitFor(() -> field(order, "payPop") != null);
        PopupWindow pay = field(order, "payPop");
        tap(pay.getContentView(), R.id.rl_wechat);
        // Clearing the listener first makes the wait below show that the pay button registered a
        // new one before the answer is delivered.
        WxpayResultManager.getInstance().setmListener(null);
        tap(pay.getContentView(), R.id.btn_pay);
        TestSupport.waitFor(() -> WxpayResultManager.getInstance().getmListener() != null);
        PayResp resp = new PayResp();
        resp.errCode = 0;
        // errCode 0 is delivered the way WeChat's answer arrives, through
        // WXPayEntryActivity.onResp.
        Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().onResp(resp);
        assertFalse(pay.isShowing());
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        Intent intent = shadowOf(order).getNextStartedActivity();
        // pay 1 marks a WeChat payment; cash on delivery below sends 2.
        assertEquals(1, intent.getIntExtra("pay", -1));
        View root = success(intent).getWindow().getDecorView();
        assertEquals("下单成功", text(root, R.id.tv_order_success));
        assertEquals("您已经成功下单,我们马上为您处理~", text(root, R.id.tv_order_content));

        // Cash on delivery (goods 104): no payment step; not the first order, so no popup.
        final FirmOrderActivity cod = firmOrder(1007, 1, 2);
        assertEquals("立即下单（货到付款）", text(cod.getWindow().getDecorView(), R.id.btn_ok));
        pickAddress(cod, token);
        tap(cod.getWindow().getDecorView(), R.id.btn_ok);
        // With no payment step, the order screen finishes as soon as the order is placed.
        TestSupport.waitFor(() -> cod.isFinishing());
        assertEquals(null, field(cod, "payPop"));
        intent = shadowOf(cod).getNextStartedActivity();
        assertEquals(2, intent.getIntExtra("pay", -1));
        assertEquals(0, intent.getIntExtra("is_first", -1));
        final OrderSuccessActivity result = success(intent);
        assertEquals("下单成功", text(result.getWindow().getDecorView(), R.id.tv_order_success));
        // Waiting for share_pic shows that the result page's data has arrived, so the absent popup
        // is a real answer and not a late one.
        TestSupport.waitFor(() -> field(result, "share_pic") != null);
        assertEquals(null, field(result, "orderSuccessPop"));
    }

    @Test
    public void unitPriceAndTotal_followTheUserType() {
        // {user, user_type extra (null: none), unit price, total}: 0 or none lets the server's is_vip decide.
        // Goods 102, spec 30ml, 2 pieces, express fee 8.00.
        String plain = "13700002003";
        // Totals are the unit price times 2 plus 8.00: 63.20 x 2 + 8.00 = 134.40 and 79.00 x 2 +
        // 8.00 = 166.00.
        Object[][] cases = {{VIP, null, "63.20", "134.40"}, {plain, 0, "79.00", "166.00"}, {plain, 1, "63.20", "134.40"}, {VIP, 2, "79.00", "166.00"}};
        for (Object[] c : cases) {
            String token = login((String) c[0]);
            GoodsDetailsActivity goods = details("102", (Integer) c[1]);
            View header = ((RecyclerView) goods.findViewById(R.id.recycler_view)).getLayoutManager().findViewByPosition(0);
            // The message names the user and the extra, so a failure points to its case.
            assertEquals(c[0] + " " + c[1], c[2], text(header, R.id.tv_price));
            assertEquals(c[2], text(((PopupWindow) field(goods, "orderPop")).getContentView(), R.id.tv_price));
            // A case with no extra becomes user type 0 here, which also leaves the price to the
            // server.
            FirmOrderActivity order = firmOrder(1002, 2, c[1] == null ? 0 : (Integer) c[1]);
            assertEquals("¥ " + c[2], text(order.getWindow().getDecorView(), R.id.tv_unit_price));
            assertEquals("¥ " + c[3], text(order.getWindow().getDecorView(), R.id.tv_sum_price));
            if (c[1] == null || (Integer) c[1] == 0) {
                // The result page prices by the preview's is_vip alone, so it agrees with FirmOrder only here.
                Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderSuccessActivity.class).putExtra("num", 2)
                        .putExtra("info_bean", (Parcelable) field(order, "infoBean")).putExtra("address_bean", address(token));
                assertEquals("¥ " + c[3], text(success(intent).getWindow().getDecorView(), R.id.tv_sum_price));
            }
        }
    }

    @Test
    public void bannerTap_routesByType_onTheHomeTabAndTheOrderResult() {
        // The rank banner opens the current month, formatted yyyy-MM like the month extra.
        String month = new SimpleDateFormat("yyyy-MM").format(new Date());
        // Home tab: the goods id comes from parameter; type 6 opens the zero area.
        routes(HomeJobsTest.card(HomeJobsTest.home("13700002005"), 0).findViewById(R.id.banner), new String[][]{
                {"GoodsDetailsActivity", "goods_id", "101"}, {"WebViewActivity", "url", HomeJobsTest.BASE + "/page/activity.html"},
                {"InviteFriendsActivity"}, {"RankActivity", "month", month}, {"ZeroAreaActivity"}});
        // Order result: the goods id comes from goods_id; type 6 opens the zero area.
        String token = String.valueOf(SPUtils.get(RuntimeEnvironment.getApplication(), "token", ""));
        // infoBean comes from a real order preview for price 1001, so the result page has goods to
        // show.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderSuccessActivity.class)
                .putExtra("info_bean", (Parcelable) field(firmOrder(1001, 1, 2), "infoBean")).putExtra("address_bean", address(token));
        final OrderSuccessActivity result = success(intent);
        // The result page's banner list comes from the server, so routing starts only once it is
        // there.
        TestSupport.waitFor(() -> field(result, "bannerBeanList") != null);
        routes(result.findViewById(R.id.banner), new String[][]{{"GoodsDetailsActivity", "goods_id", "112"},
                {"WebViewActivity", "url", HomeJobsTest.BASE + "/page/activity.html"}, {"InviteFriendsActivity"},
                {"RankActivity", "month", month}, {"ZeroAreaActivity"}});
    }
}
