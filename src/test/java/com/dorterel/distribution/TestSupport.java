package com.dorterel.distribution;

import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dorterel.distribution.api.ApiEngine;
import com.dorterel.distribution.bean.LoginBean;
import com.dorterel.distribution.mvp.model.ModelUtils;
import com.dorterel.distribution.utils.SPUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Shared by the tests: the stand-in server, a logged-in user, and waiting for answers on the main thread. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Starts the stand-in server in this JVM (once). */
    public static void server() {
        StubServer.start();
    }

    /** Runs the step with the stand-in server down, as with no network; it starts again afterwards, its data seeded afresh. */
    public static void offline(Runnable step) {
        StubServer.stop();
        try {
            step.run();
        } finally {
            server();
        }
    }

    /** The text of a list's last row (its load more row), scrolled into view; "" until that row is laid out. */
    public static String footer(RecyclerView rv) {
        int last = rv.getAdapter().getItemCount() - 1;
        rv.scrollToPosition(last);
        RecyclerView.ViewHolder row = rv.findViewHolderForAdapterPosition(last);
        return row == null ? "" : ((TextView) row.itemView).getText().toString();
    }

    /** Logs a new user in through the app's own API client and stores the token as the login screen does. */
    public static String login(Context context, String phone) {
        server();
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        ApiEngine.getInstance().getApiService().post_code(ModelUtils.getSortMap(map)).toBlocking().first();
        map = new HashMap<>();
        map.put("phone", phone);
        map.put("code", StubServer.lastCode(phone));
        LoginBean bean = ApiEngine.getInstance().getApiService().login(ModelUtils.getSortMap(map)).toBlocking().first();
        SPUtils.put(context, "token", bean.getData().getToken());
        return bean.getData().getToken();
    }

    /** Runs the main looper until the condition holds (answers arrive from the io thread), at most 10 s. */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("condition not met within 10 s");
    }
}
