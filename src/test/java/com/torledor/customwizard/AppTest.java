package com.torledor.customwizard;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torledor.customwizard.activity.LoginActivity;
import com.torledor.customwizard.util.ShpfUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the app's tests: the main looper is paused, and the stand-in server answers on OkHttp's threads. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /** Runs the main looper until the condition holds or about ten seconds have passed. */
    protected static boolean waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        return false;
    }

    /** The seeded demo user of the stand-in server. */
    protected static final String PHONE = "13800000000";
    protected static final String PASSWORD = "123456";

    /** Logs in through LoginActivity as a person would, with the given account. */
    protected static void login(String phone, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) activity.findViewById(R.id.et_phone)).setText(phone);
        ((TextView) activity.findViewById(R.id.et_password)).setText(password);
        activity.findViewById(R.id.btn_logins).performClick();
        waitFor(() -> activity.isFinishing());
        if (ShpfUtil.getObject("login") == null) {
            throw new AssertionError("login failed for " + phone);
        }
    }

    /** No call to the server is running and the main looper has nothing left to run. */
    protected static boolean settled() {
        return OkHttpUtils.getOkHttpClient().dispatcher().runningCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether a shown TextView under root carries the text. */
    protected static boolean shows(View root, String text) {
        if (root == null || root.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Whether the step sends a call to the server's action a, and over https (the client notes each call during the step). */
    protected static boolean sendsOverHttps(String a, Runnable step) {
        OkHttpClient client = OkHttpUtils.getOkHttpClient();
        List<Request> sent = new ArrayList<>();
        withClient(new OkHttpClient() {
            @Override
            public Call newCall(Request request) {
                sent.add(request);
                return client.newCall(request);
            }
        }, step);
        return sent.stream().anyMatch(r -> a.equals(r.url().queryParameter("a")) && r.isHttps());
    }

    /** Runs the step with the server's calls to URLs ending in the text held back until it ends, as on a slow connection. */
    protected static void slow(String urlEnd, Runnable step) {
        holding(urlEnd, false, step);
    }

    /** Runs the step with the server's calls to URLs ending in the text held back, then failing, as on a lost connection. */
    protected static void failing(String urlEnd, Runnable step) {
        holding(urlEnd, true, step);
    }

    private static void holding(String urlEnd, boolean fail, Runnable step) {
        CountDownLatch stepDone = new CountDownLatch(1);
        Interceptor interceptor = chain -> {
            if (chain.request().url().toString().endsWith(urlEnd)) {
                try {
                    stepDone.await();
                } catch (InterruptedException e) {
                    throw new IOException(e);
                }
                if (fail) {
                    throw new IOException("no network");
                }
            }
            return chain.proceed(chain.request());
        };
        try {
            withClient(OkHttpUtils.getOkHttpClient().newBuilder().addInterceptor(interceptor).build(), step);
        } finally {
            stepDone.countDown();
        }
    }

    /** Runs the step with the app's HTTP helper using the given client, then puts its own client back. */
    private static void withClient(OkHttpClient replacement, Runnable step) {
        OkHttpClient online = OkHttpUtils.getOkHttpClient();
        try {
            Field client = OkHttpUtils.class.getDeclaredField("client");
            client.setAccessible(true);
            client.set(null, replacement);
            try {
                step.run();
            } finally {
                client.set(null, online);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
