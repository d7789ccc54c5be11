/*
 * Exercises the "me" and promotion screens under Robolectric against StubServer. Each test logs a
 * fresh phone in with TestSupport.login, sets up server state directly through the app's
 * ApiService, builds the activity, clicks its views, and then checks both the screen and the
 * server data read back through the same client. Activities started for a result are not run;
 * their answer is delivered with receiveResult, except EditNameActivity, which is built from the
 * captured intent. Clicks pass through ButterKnife's debounced listener, so the main looper is
 * idled between clicks on one screen and again in tearDown.
 */
package com.dorterel.distribution.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorterel.distribution.R;
import com.dorterel.distribution.TestSupport;
import com.dorterel.distribution.api.ApiEngine;
import com.dorterel.distribution.api.ApiService;
import com.dorterel.distribution.application.MyApplication;
import com.dorterel.distribution.bean.AddressListBean;
import com.dorterel.distribution.bean.UserBean;
import com.dorterel.distribution.mvp.model.ModelUtils;
import com.dorterel.distribution.utils.SPUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The "me" and promotion screens, each job once through the screens and the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MeScreensTest {

    /**
     * The same singleton client the screens use, so helper requests and screen requests reach the
     * same server.
     */
    private static ApiService api() {
        return ApiEngine.getInstance().getApiService();
    }

    /**
     * Returns a new mutable map each time, because callers add fields before getSortMap signs it.
     */
    private static Map<String, Object> tokenMap(String token) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        return map;
    }

    /**
     * Blocks on the first answer; tests use it to confirm what a screen saved on the server.
     */
    private static UserBean.DataBean user(String token) {
        return api().get_user(ModelUtils.getSortMap(tokenMap(token))).toBlocking().first().getData();
    }

    /** Adds an address through the API and returns it as the address picker would. */
    private static AddressListBean.DataBean.ListBean address(String token) {
        Map<String, Object> map = tokenMap(token);
        map.put("name", "小周");
        map.put("phone", "13900000900");
        map.put("region", "广州市天河区");
        map.put("address", "天河路1号");
        api().address_add(ModelUtils.getSortMap(map)).toBlocking().first();
        // get(0) is the address just added, since every test logs in a phone of its own and adds
        // one address.
        return api().address_list(ModelUtils.getSortMap(tokenMap(token))).toBlocking().first().getData().getList().get(0);
    }

    /** A first goods order, which earns one free exchange in the zero area. */
    private static AddressListBean.DataBean.ListBean firstOrder(String token) {
        AddressListBean.DataBean.ListBean address = address(token);
        Map<String, Object> map = tokenMap(token);
        map.put("price_id", 1001);
        map.put("num", 1);
        map.put("address_id", address.getId());
        // The code check stops the test here if the server does not accept the order, before any
        // screen depends on it.
        assertEquals(10000, api().order_created(ModelUtils.getSortMap(map)).toBlocking().first().getCode());
        return address;
    }

    private static View row(RecyclerView rv, int position) {
        // Lists are filled from answers on the io thread, so the row exists only once the looper
        // has run the update and laid it out.
        TestSupport.waitFor(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        // Assumes the view with that id is a TextView.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Lets ButterKnife's debounced click listener take the next click. */
    private static void idle() {
        // Runs the tasks posted to the main looper, including the one where ButterKnife lets
        // clicks through again.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs what the last click posted (ButterKnife re-enables clicks there), before the looper is reset. */
    @After
    public void tearDown() {
        idle();
    }

    @Test
    public void userInfoChangesNameSexAndAvatar() {
        String token = TestSupport.login(RuntimeEnvironment.getApplication(), "13900000901");
        final UserInfoActivity activity = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        // The phone appears only after the user request made with the stored token has answered.
        TestSupport.waitFor(() -> activity.tvPhone.getText().toString().equals("13900000901"));
        ShadowActivity shadow = shadowOf(activity);

        // Name: EditNameActivity gets the name shown and hands the saved one back.
        activity.rlName.performClick();
        // Robolectric records startActivityForResult without launching anything; the intent
        // carries the name currently shown.
        Intent edit = shadow.getNextStartedActivityForResult().intent;
        assertEquals(EditNameActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(activity.tvName.getText().toString(), edit.getStringExtra("name"));
        final EditNameActivity editName = Robolectric.buildActivity(EditNameActivity.class, edit).setup().get();
        editName.etName.setText("小美");
        editName.btnSave.performClick();
        TestSupport.waitFor(editName::isFinishing);
        // Hands EditNameActivity's result intent to the first screen's onActivityResult, as if
        // that screen had returned.
        shadow.receiveResult(edit, Activity.RESULT_OK, shadowOf(editName).getResultIntent());
        assertEquals("小美", activity.tvName.getText().toString());
        // Confirms on the server that the name was saved, not only shown.
        assertEquals("小美", user(token).getUser_name());

        // Sex: 女 in the popup saves 2.
        idle();
        // Resetting the static flag first means the later assertion proves that saving the sex set
        // it.
        MyApplication.is_update_userinfo = false;
        activity.rlSex.performClick();
        assertTrue(activity.sexPop.isShowing());
        // The popup is clicked through its content view, since it is not part of the activity's
        // layout.
        activity.sexPop.getContentView().findViewById(R.id.tv_girl).performClick();
        TestSupport.waitFor(() -> activity.tvSex.getText().toString().equals("女"));
        assertEquals(2, user(token).getSex());
        assertTrue(MyApplication.is_update_userinfo);

        // Avatar: a picked picture is uploaded to the stand-in and its URL saved as head_img.
        idle();
        // No provider stands behind this URI; registerInputStream makes the content resolver
        // return the given bytes when the screen opens it.
        Uri picture = Uri.parse("content://com.example.gallery/images/901");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(picture, new ByteArrayInputStream(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3}));
        activity.rlHead.performClick();
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // Returns the picture URI as a picker's result data.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture));
        // The upload and the profile save are separate requests, so the server is polled until
        // head_img holds an uploaded address.
        TestSupport.waitFor(() -> user(token).getHead_img().contains("/upload/"));
        // Saved: the screen caches what it sent.
        TestSupport.waitFor(() -> user(token).getHead_img().equals(SPUtils.get(activity, "head_img", "")));
    }

    @Test
    public void myDataShowsTheSalesAndRankShowsTheMonth() {
        TestSupport.login(RuntimeEnvironment.getApplication(), "13800000001");
        final MyDataActivity data = Robolectric.buildActivity(MyDataActivity.class).setup().get();
        // This phone, unlike the fresh ones, already has sales on the server, so the first row and
        // a non-zero total are expected.
        View sale = row(data.recyclerView, 0);
        assertTrue(text(sale, R.id.tv_price).startsWith("¥ "));
        assertTrue(!data.tvTotal.getText().toString().equals("0.00"));

        // The current month, formatted as the screen expects its "month" extra; the title is that
        // month followed by the heading.
        String month = new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(new Date());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RankActivity.class).putExtra("month", month);
        RankActivity rank = Robolectric.buildActivity(RankActivity.class, intent).setup().get();
        assertEquals(month + " 销售排行", rank.tvMonth.getText().toString());
        assertEquals("1", text(row(rank.recyclerView, 0), R.id.tv_rank));

        // A month without sales: an empty ranking.
        intent = new Intent(RuntimeEnvironment.getApplication(), RankActivity.class).putExtra("month", "2000-01");
        final RankActivity empty = Robolectric.buildActivity(RankActivity.class, intent).setup().get();
        // With a month that has no sales, the screen is expected to stay open and show no rows.
        TestSupport.waitFor(() -> !empty.isFinishing() && empty.adapter.getItemCount() == 0);
    }

    @Test
    public void zeroAreaOrdersFreeThenPaysTheNextOne() {
        String token = TestSupport.login(RuntimeEnvironment.getApplication(), "13900000902");
        AddressListBean.DataBean.ListBean address = firstOrder(token);
        final ZeroAreaActivity activity = Robolectric.buildActivity(ZeroAreaActivity.class).setup().get();
        // The first order earned one free exchange, so the first zero-area item shows a price of
        // 0.00.
        assertEquals("¥ 0.00", text(row(activity.recyclerView, 0), R.id.tv_price));

        // Ordering opens the address list in "order" mode for a result rather than ordering at
        // once.
        row(activity.recyclerView, 0).findViewById(R.id.btn_order).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MyAddressActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals("order", pick.getStringExtra("order"));
        // The chosen address comes back under the "bean" extra, as MyAddressActivity would return
        // it.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("bean", address));
        TestSupport.waitFor(() -> "兑换成功".equals(ShadowToast.getTextOfLatestToast()));
        // Once the exchange is used, the same row shows its paid price.
        TestSupport.waitFor(() -> text(row(activity.recyclerView, 0), R.id.tv_price).equals("¥ 19.90"));

        // The exchange is spent: the next order is paid through the payment popup (Alipay answers unpaid here).
        row(activity.recyclerView, 0).findViewById(R.id.btn_order).performClick();
        pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("bean", address));
        // payPop is created only when a paid order is needed, hence the null check.
        TestSupport.waitFor(() -> activity.payPop != null && activity.payPop.isShowing());
        assertEquals("¥ 19.90", ((TextView) activity.payPop.getContentView().findViewById(R.id.tv_price)).getText().toString());
        // The pay button closes the popup, and the unpaid answer ends in the failure toast.
        activity.payPop.getContentView().findViewById(R.id.btn_pay).performClick();
        TestSupport.waitFor(() -> !activity.payPop.isShowing());
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void zeroAreaExchangesForVipThenGoesToOrder() {
        String token = TestSupport.login(RuntimeEnvironment.getApplication(), "13900000903");
        firstOrder(token);
        final ZeroAreaActivity activity = Robolectric.buildActivity(ZeroAreaActivity.class).setup().get();
        row(activity.recyclerView, 0).findViewById(R.id.btn_vip).performClick();
        // The success popup appears only after the server has answered the exchange.
        TestSupport.waitFor(() -> activity.exchangeVipSuccessPop != null && activity.exchangeVipSuccessPop.isShowing());
        assertEquals(1, user(token).getIs_vip());
        // The static is_vip is updated along with the server's value, so other screens see VIP
        // status without a new request.
        assertEquals(1, MyApplication.is_vip);
        activity.exchangeVipSuccessPop.getContentView().findViewById(R.id.btn_order).performClick();
        assertEquals(DistributionActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // No exchange left: refused with the server's message.
        row(activity.recyclerView, 0).findViewById(R.id.btn_vip).performClick();
        // The single exchange was used for VIP, so the server refuses and its message is shown as
        // a toast.
        TestSupport.waitFor(() -> "您暂无免费兑换机会".equals(ShadowToast.getTextOfLatestToast()));

        // The entries above the list.
        activity.tvPlatform.performClick();
        // getNextStartedActivity takes the intent off Robolectric's queue, so the next check sees
        // only the following start.
        assertEquals(PlatformDistributionActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Both entries are on the same screen, so the debounce has to be released before the
        // second click counts.
        idle();
        activity.tvFreeUse.performClick();
        assertEquals(FreeUseActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void contactUsShowsTheContactWays() {
        TestSupport.login(RuntimeEnvironment.getApplication(), "13900000904");
        // Contact ways are loaded from the server into the list.
        ContactUsActivity activity = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        View first = row(activity.recyclerView, 0);
        assertEquals("客服电话", text(first, R.id.tv_title));
        assertEquals("400-000-0000", text(first, R.id.tv_content));
    }

    @Test
    @Config(qualifiers = "w360dp-h720dp") // a phone tall enough to show part of the announcements
    public void aboutUsSendsFeedbackChecksForUpdatesAndShowsAnnouncements() {
        TestSupport.login(RuntimeEnvironment.getApplication(), "13900000905");
        final AboutUsActivity activity = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        // The version line comes from the app's own version.
        assertEquals("当前版本 v1.1.6", activity.tvVersion.getText().toString());
        assertEquals("平台公告", text(row(activity.recyclerView, 0), R.id.tv_title));
        // Every announcement has a laid-out row.
        assertEquals(2, activity.recyclerView.getChildCount());
        assertEquals("会员福利", text(activity.recyclerView.getChildAt(1), R.id.tv_title));

        activity.btnFeedback.performClick();
        // Empty feedback is refused before any request, so the toast can be checked without
        // waiting.
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        idle();
        activity.etFeedback.setText("希望增加更多品牌");
        activity.btnFeedback.performClick();
        TestSupport.waitFor(() -> "感谢您的反馈".equals(ShadowToast.getTextOfLatestToast()));
        // The input is cleared only after the server accepts the feedback.
        assertEquals("", activity.etFeedback.getText().toString());

        // The stand-in has 1.2.0: the update dialog; its button opens the apk address.
        activity.rlUpdate.performClick();
        // appDialog is created once the server reports a newer version, hence the null check.
        TestSupport.waitFor(() -> activity.appDialog != null && activity.appDialog.isShowing());
        // The update answer fills the static apk_url, which the dialog button then opens.
        assertTrue(MyApplication.apk_url.endsWith("/page/download.html"));
        activity.appDialog.findViewById(R.id.btn_sure).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // The button opens the same address with ACTION_VIEW, so the browser handles the download.
        assertEquals(MyApplication.apk_url, open.getDataString());

        idle();
        activity.rlHelp.performClick();
        Intent help = shadowOf(activity).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());
        // Building HelpActivity from the captured intent checks that the screen starts with what
        // it is given.
        assertNotNull(Robolectric.buildActivity(HelpActivity.class, help).setup().get().findViewById(android.R.id.content));
    }

    @Test
    public void commitGoodsSubmitsTheDescriptionForTheBrandLink() {
        TestSupport.login(RuntimeEnvironment.getApplication(), "13900000906");
        String url = "http://127.0.0.1:8765/page/free_brand_1.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommitGoodsActivity.class).putExtra("url", url);
        final CommitGoodsActivity activity = Robolectric.buildActivity(CommitGoodsActivity.class, intent).setup().get();
        // The link passed as the "url" extra is shown unchanged.
        assertEquals(url, activity.tvUrl.getText().toString());

        activity.btnCommit.performClick();
        // An empty description is refused on the screen before any request.
        assertEquals("请填写商品信息", ShadowToast.getTextOfLatestToast());
        idle();
        activity.etContent.setText("夏季新款连衣裙，售价99元，纯棉透气");
        activity.btnCommit.performClick();
        TestSupport.waitFor(() -> activity.successDialog != null && activity.successDialog.isShowing());
        activity.successDialog.findViewById(R.id.btn_sure).performClick();
        // Confirming the success dialog closes the screen.
        assertTrue(activity.isFinishing());
    }
}
