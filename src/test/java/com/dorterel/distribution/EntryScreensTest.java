/*
 * Drives the app's entry paths under Robolectric: phone and WeChat login, the forced-update
 * dialog, tab switching on HomeActivity and the WeChat pay callback. Network calls go to
 * StubServer, and asynchronous answers are awaited with TestSupport.waitFor before anything is
 * asserted. Helpers read the stored token through SPUtils, click with a main-looper flush, peek at
 * started intents and find fragments by class. StubServer's forced-update flag is static, so each
 * test that sets it clears it in a finally block.
 */
package com.dorterel.distribution;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.dorterel.distribution.application.MyApplication;
import com.dorterel.distribution.base.HomeActivity;
import com.dorterel.distribution.listener.WxpayResultManager;
import com.dorterel.distribution.mvp.presenter.WechatPresenter;
import com.dorterel.distribution.ui.activity.LoginActivity;
import com.dorterel.distribution.ui.fragment.TabHomeFragment;
import com.dorterel.distribution.ui.widget.AppDialog;
import com.dorterel.distribution.ui.fragment.TabOrderFragment;
import com.dorterel.distribution.utils.SPUtils;
import com.dorterel.distribution.wxapi.WXEntryActivity;
import com.dorterel.distribution.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher/login screen, WeChat's callback screens and the home tab host. */
@RunWith(RobolectricTestRunner.class)
public class EntryScreensTest {

    /**
     * String.valueOf turns the stored value into a string, so tests can compare it with "" and
     * call isEmpty on it.
     */
    private static String token(Context context) {
        return String.valueOf(SPUtils.get(context, "token", ""));
    }

    /**
     * Clicks and runs the main looper: ButterKnife's click debouncing re-enables clicks (a static
     * flag) by a posted runnable, which must run before the test ends or later clicks are lost.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean started(Activity from, Class<?> cls) {
        // peek leaves the intent queued, so waitFor can poll this repeatedly and a later
        // getNextStartedActivity still returns the intent.
        Intent next = shadowOf(from).peekNextStartedActivity();
        return next != null && next.getComponent() != null && next.getComponent().getClassName().equals(cls.getName());
    }

    private static <T extends Fragment> T fragment(HomeActivity home, Class<T> cls) {
        // Returns the first attached fragment of the class, or null when there is none.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        return null;
    }

    /** The started HomeActivity shows the home tab with the home tab selected. */
    private static HomeActivity assertHomeShown(Intent intent) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        // Running the looper lets the fragment transactions posted during setup commit before the
        // tab fragment is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        TabHomeFragment tabHome = fragment(home, TabHomeFragment.class);
        assertTrue(tabHome != null && tabHome.isVisible());
        assertTrue(home.findViewById(R.id.ll_tab_home).isSelected());
        return home;
    }

    @Test
    public void phoneLogin_storesTokenAndOpensHome() {
        TestSupport.server();
        final String phone = "13700000701";
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        // The code request is asynchronous; the test reads the code StubServer issued for this
        // phone number once it exists.
        click(login, R.id.btn_code);
        TestSupport.waitFor(() -> StubServer.lastCode(phone) != null);
        ((EditText) login.findViewById(R.id.et_code)).setText(StubServer.lastCode(phone));
        click(login, R.id.btn_login);
        // A successful login starts HomeActivity from the login screen; that intent is later built
        // into a real HomeActivity.
        TestSupport.waitFor(() -> started(login, HomeActivity.class));

        assertFalse(token(login).isEmpty());
        assertEquals(phone, SPUtils.get(login, "phone", ""));
        assertTrue(login.isFinishing());
        assertHomeShown(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void emptyPhoneOrCode_isRefused() {
        TestSupport.server();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.btn_login);
        // With both fields empty the phone check fires first; the second click, with a phone but
        // no code, reaches the code check.
        assertTrue(ShadowToast.showedToast("请输入手机号"));
        ((EditText) login.findViewById(R.id.et_phone)).setText("13700000702");
        shadowOf(Looper.getMainLooper()).idle();
        click(login, R.id.btn_login);
        assertTrue(ShadowToast.showedToast("请输入验证码"));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("", token(login));
    }

    @Test
    public void wechatLogin_throughWXEntryActivity() {
        TestSupport.server();
        final WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        // WeChat's part: the answer to LoginActivity's SendAuth.Req.
        SendAuth.Resp resp = new SendAuth.Resp();
        // 0 is BaseResp.ErrCode.ERR_OK and the code is non-empty, so onResp sends the access_token
        // request instead of finishing.
        resp.errCode = 0;
        resp.code = "wx-entry-test-code";
        entry.onResp(resp);
        // The token exchange, the profile read and weixin_login run in turn before HomeActivity
        // starts from the entry screen.
        TestSupport.waitFor(() -> started(entry, HomeActivity.class));

        assertFalse(token(entry).isEmpty());
        assertTrue(entry.isFinishing());
    }

    /** WeChat's error answers (errcode, no token or user) end the login with WeChat's message. */
    @Test
    public void wechatErrorAnswers_areFailures() {
        TestSupport.server();
        java.util.Map<String, Object> map = new java.util.HashMap<>();
        map.put("code", "");
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        // Calling the presenter directly sends an empty code, which onResp itself would never
        // send; the server's error goes to onFail, whose toast and finish are checked.
        new WechatPresenter(entry).access_token(map);
        TestSupport.waitFor(entry::isFinishing);
        assertEquals("invalid code", ShadowToast.getTextOfLatestToast());

        // The same map now carries an expired token, so the profile read fails and no screen opens
        // after it.
        map.put("access_token", "access-expired");
        map.put("openid", "openid-other");
        WXEntryActivity second = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        new WechatPresenter(second).wechat_userinfo(map);
        TestSupport.waitFor(second::isFinishing);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("invalid credential"));
        assertNull(shadowOf(second).getNextStartedActivity());
    }

    /** The forced update dialog has no cancel; its update button opens the download page and ends the screens. */
    private static void assertForcedUpdateEnds(Activity screen) {
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AppDialog);
        AppDialog dialog = (AppDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // A non-cancelable dialog with its cancel button gone leaves the update as the only way
        // out.
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_cancle).getVisibility());

        dialog.findViewById(R.id.btn_sure).performClick();
        // The update button starts an ACTION_VIEW intent for MyApplication.apk_url and finishes
        // the screen that showed the dialog.
        Intent download = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(MyApplication.apk_url, download.getDataString());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void forcedUpdate_cannotBePutOff() throws Exception {
        StubServer.start();
        StubServer.setForcedUpdate(true);
        try {
            assertForcedUpdateEnds(Robolectric.buildActivity(LoginActivity.class).setup().get());
        } finally {
            // The flag lives in the static StubServer, so clearing it keeps later tests from
            // meeting the forced update.
            StubServer.setForcedUpdate(false);
        }
    }

    @Test
    public void forcedUpdate_reachesALoggedInStartOnTheHomeTabs() {
        TestSupport.login(RuntimeEnvironment.getApplication(), "13700000704");
        StubServer.setForcedUpdate(true);
        try {
            LoginActivity launcher = Robolectric.buildActivity(LoginActivity.class).setup().get();
            // A logged-in start sends the launcher straight to HomeActivity; that intent is built
            // so the dialog is checked on the home tabs.
            assertForcedUpdateEnds(Robolectric.buildActivity(HomeActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get());
        } finally {
            StubServer.setForcedUpdate(false);
        }
    }

    @Test
    public void setTabState2_showsOrdersTab() {
        Context context = RuntimeEnvironment.getApplication();
        TestSupport.login(context, "13700000703");
        HomeActivity home = assertHomeShown(new Intent(context, HomeActivity.class));
        // Tab index 2 is the orders tab: its fragment shows, the home fragment is hidden and the
        // selected state moves to ll_tab_order.
        home.setTabState(2);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(fragment(home, TabOrderFragment.class).isVisible());
        assertTrue(fragment(home, TabHomeFragment.class).isHidden());
        assertTrue(home.findViewById(R.id.ll_tab_order).isSelected());
        assertFalse(home.findViewById(R.id.ll_tab_home).isSelected());
    }

    @Test
    public void wechatPayResult_reachesListener() {
        // 99 is neither value the answer carries, so the asserts fail unless the listener is
        // called.
        final int[] got = {99, 99};
        WxpayResultManager.getInstance().setmListener((errCode, type) -> {
            got[0] = errCode;
            got[1] = type;
        });
        WXPayEntryActivity pay = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp resp = new PayResp();
        resp.errCode = 0;
        pay.onResp(resp);

        assertEquals(0, got[0]);
        // A PayResp reports type 5, which reaches the listener unchanged alongside errCode 0.
        assertEquals(5, got[1]);
        assertTrue(pay.isFinishing());
    }
}
