/*
 * Drives LoginPresenter and MinePresenter through their real models against StubServer, and
 * records each View callback as a short string in events. This lets one assertion check the order
 * of dialog, result and error calls. await polls the main looper until a given number of events
 * have arrived, so each request finishes before the next one starts. Taking the server down with
 * StubServer.stop turns the same request into a network failure.
 */
package com.dorterel.distribution.mvp.presenter;

import com.dorterel.distribution.TestSupport;
import com.dorterel.distribution.bean.AppUpdateBean;
import com.dorterel.distribution.bean.LoginBean;
import com.dorterel.distribution.bean.NoDataBean;
import com.dorterel.distribution.bean.PostCodeBean;
import com.dorterel.distribution.bean.UserBean;
import com.dorterel.distribution.bean.UserProfitBean;
import com.dorterel.distribution.mvp.contract.LoginContract;
import com.dorterel.distribution.mvp.contract.MineContract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;

/** A presenter's success, error-code and network-error branches through its real model and the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class PresenterBranchesTest {
    /**
     * Both view stubs write to this list. JUnit creates a new instance for each test method, so
     * every test starts with it empty.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * onUpdate and onFouciblyUpdate record nothing, so they never count towards await.
     */
    private final LoginContract.View loginView = new LoginContract.View() {
        public void onFail(String msg) { events.add("fail:" + msg); }
        public void showDialog() { events.add("show"); }
        public void hideDialog() { events.add("hide"); }
        // Records only whether a token came back, so the assertion does not depend on the token's
        // value.
        public void onLoginSuccess(LoginBean.DataBean bean) { events.add("login:" + !bean.getToken().isEmpty()); }
        public void onCodeSuccess(PostCodeBean.DataBean bean) { events.add("code:" + bean.getPhone()); }
        public void onUpdate(AppUpdateBean bean) { }
        public void onFouciblyUpdate(AppUpdateBean bean) { }
    };

    /**
     * A null code leaves the key out, as post_code sends only the phone.
     */
    private Map<String, Object> phone(String phone, String code) {
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        if (code != null) {
            map.put("code", code);
        }
        return map;
    }

    /**
     * The count is cumulative because events is not cleared between requests, and each request
     * adds show, a result and hide; that gives 3, 6 and 9 below.
     */
    private void await(int count) {
        TestSupport.waitFor(() -> events.size() >= count);
    }

    @Test
    public void successThenRefusedCodeThenNetworkError() {
        TestSupport.server();
        LoginPresenter presenter = new LoginPresenter(loginView);
        presenter.post_code(phone("13700003001", null));
        await(3);
        // Chooses a code that cannot match the last one sent: 111111 if the last was 000000,
        // otherwise 000000. The server refuses it, so onFail is called.
        presenter.login(phone("13700003001", "000000".equals(StubServer.lastCode("13700003001")) ? "111111" : "000000"));
        await(6);
        // lastCode reads the code the server really issued, so this login succeeds.
        presenter.login(phone("13700003001", StubServer.lastCode("13700003001")));
        await(9);
        assertEquals("[show, code:13700003001, hide, show, fail:验证码错误, hide, show, login:true, hide]",
                events.toString());

        // Clearing the list lets the count for the offline call start again at 3.
        events.clear();
        // With the server stopped the request fails below HTTP. The finally block restarts it, so
        // later tests find it running even if await fails.
        StubServer.stop();
        try {
            presenter.post_code(phone("13700003002", null));
            await(3);
        } finally {
            StubServer.start();
        }
        assertEquals("[show, fail:网络连接失败，请检查网络, hide]", events.toString());
    }

    @Test
    public void callWithoutTokenIsRefused() {
        TestSupport.server();
        // showDialog and hideDialog record nothing, so the only event is the result.
        MinePresenter presenter = new MinePresenter(new MineContract.View() {
            public void onFail(String msg) { events.add("fail:" + msg); }
            public void showDialog() { }
            public void hideDialog() { }
            public void onGetUserSuccess(UserBean.DataBean bean) { events.add("user"); }
            public void onCodeSuccess(NoDataBean bean) { }
            public void onUserProfit(UserProfitBean.DataBean bean) { }
        });
        // No user is logged in during this test, so the server's refusal is expected through
        // onFail.
        presenter.get_user(presenter.tokenMap());
        await(1);
        assertEquals("[fail:请先登录]", events.toString());
    }
}
