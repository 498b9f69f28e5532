/*
 * Drives the login, register and password-reset screens with Robolectric against server answers,
 * checking toasts, result codes, visible fragments and the object saved under "login". Checks made
 * right after a click cover answers given locally, while anything waiting on the server is polled
 * with waitFor. Logins started from a MainActivity tab are carried back by delivering result 205
 * for the same intent. Helpers are package-visible for reuse, and each new account uses a random
 * phone.
 */
package com.torledor.customwizard;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torledor.customwizard.activity.LoginActivity;
import com.torledor.customwizard.activity.MainActivity;
import com.torledor.customwizard.fragment.RegisterFragment;
import com.torledor.customwizard.fragment.ResetFragment;
import com.torledor.customwizard.util.ShpfUtil;
import com.torledor.customwizard.wrapper.LoginWrapper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in, register, reset the password. */
public class AccountTest extends AppTest {

    @Test
    public void loginFromTheBalanceTabReturns205AndShowsTheBalance() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.findViewById(R.id.tv_tab04).performClick();
        // Tab 04 without a login must start LoginActivity for a result, and the test expects 1717
        // as that request code.
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(1717, asked.requestCode);

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, asked.intent).setup().get();
        submitLogin(login, PHONE, PASSWORD);
        // The login answer arrives asynchronously, so the test polls until the activity finishes
        // rather than checking at once.
        assertTrue(waitFor(login::isFinishing));
        assertEquals(205, shadowOf(login).getResultCode());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(PHONE, ((LoginWrapper) ShpfUtil.getObject("login")).getUserinfo().getUsername());

        // Hands the login result back to MainActivity by hand, since the two separately built
        // activities are not linked; settle then lets the reloads it triggers finish.
        shadowOf(main).receiveResult(asked.intent, 205, null);
        settle();
        main.findViewById(R.id.tv_tab04).performClick();
        idle();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("yue").isVisible());
        TextView money = main.findViewById(R.id.money_text);
        ViewGroup packages = main.findViewById(R.id.pay_layout);
        // Waits for exactly three top-up packages and a balance other than "0.00", showing the yue
        // tab loaded its data after the login.
        assertTrue(waitFor(() -> packages.getChildCount() == 3 && !money.getText().toString().equals("0.00")));
    }

    @Test
    public void afterARecreateTheTabsSwitchAndALoginFromATabReloadsThem() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        controller.get().findViewById(R.id.tv_tab02).performClick();
        idle();
        // After a recreate from tab 02, Main must be visible and dna hidden, so the chosen tab is
        // not kept across a recreate.
        controller.recreate();
        MainActivity main = controller.get();
        idle();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("Main").isVisible());
        assertFalse(main.getSupportFragmentManager().findFragmentByTag("dna").isVisible());
        main.findViewById(R.id.tv_tab05).performClick();
        idle();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("Mine").isVisible());

        main.findViewById(R.id.tv_tab04).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, asked.intent).setup().get();
        submitLogin(login, PHONE, PASSWORD);
        assertTrue(waitFor(login::isFinishing));
        shadowOf(main).receiveResult(asked.intent, 205, null);
        settle();
        // user_name showing the phone proves the Mine tab reloaded after the login result.
        assertTrue(shows(main.findViewById(R.id.user_name), PHONE));
    }

    @Test
    public void badPhoneShortOrWrongPasswordIsRefused() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A seven-digit phone and a five-character password fail local checks, so their toasts are
        // asserted at once; the wrong password needs the server, so that toast is polled.
        submitLogin(login, "1380000", PASSWORD);
        assertEquals("请输入正确的手机号喔！", ShadowToast.getTextOfLatestToast());
        submitLogin(login, PHONE, "12345");
        assertEquals("密码最少6位喔！", ShadowToast.getTextOfLatestToast());
        submitLogin(login, PHONE, "654321");
        assertTrue(waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(login.isFinishing());
        assertNull(ShpfUtil.getObject("login"));
    }

    @Test
    public void registerFromTheOrdersTabThenTheNewAccountLogsInWithNoOrders() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.findViewById(R.id.tv_tab03).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, asked.intent).setup().get();
        String phone = freshPhone();
        // After a register, the login page holds the new phone and password, as the next two lines
        // check.
        register(login, phone, "abc123");
        assertEquals(phone, text(login, R.id.et_phone));
        assertEquals("abc123", text(login, R.id.et_password));

        // Registering the same phone again is refused with a server toast and leaves the register
        // page open, so the back stack is popped to reach the login page.
        register(login, phone, "abc123");
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
        login.getSupportFragmentManager().popBackStack();
        idle();

        login.findViewById(R.id.btn_logins).performClick();
        assertTrue(waitFor(login::isFinishing));
        assertEquals(205, shadowOf(login).getResultCode());
        assertEquals(phone, ((LoginWrapper) ShpfUtil.getObject("login")).getUserinfo().getUsername());

        shadowOf(main).receiveResult(asked.intent, 205, null);
        settle();
        // Clearing the toast first means the wait below can only match a toast shown by this tab
        // click.
        ShadowToast.reset();
        main.findViewById(R.id.tv_tab03).performClick();
        // A new account has no orders, so the orders tab answers with the empty-orders toast while
        // its fragment is shown.
        assertTrue(waitFor(() -> "暂时还没订单喔~".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("order").isVisible());
    }

    @Test
    public void resetPasswordThenOnlyTheNewOneLogsIn() {
        String phone = freshPhone();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        register(login, phone, "first1");

        // forget is called directly with the view holding the forget-password text, found by
        // withText, rather than through a click.
        login.forget(withText(login.findViewById(R.id.content_login), "忘记密码"));
        idle();
        assertTrue(login.getSupportFragmentManager().findFragmentByTag("Reset") instanceof ResetFragment);
        login.findViewById(R.id.top_left).performClick(); // "登录" goes back to the login page
        idle();
        assertTrue(login.getSupportFragmentManager().findFragmentByTag("Reset") == null);
        login.forget(withText(login.findViewById(R.id.content_login), "忘记密码"));
        idle();
        ((TextView) login.findViewById(R.id.et_password1)).setText("second2");
        ((TextView) login.findViewById(R.id.et_password2)).setText("second");
        login.findViewById(R.id.btn_validate).performClick();
        // Mismatched entries are refused locally, so the toast is checked at once.
        assertEquals("您2次输入的密码不相同喔！", ShadowToast.getTextOfLatestToast());
        ((TextView) login.findViewById(R.id.et_password2)).setText("second2");
        // The matching pair must send a changepwd request over HTTPS; afterwards the Reset page
        // closes and the login page holds the new password.
        assertTrue(sendsOverHttps("changepwd", () -> login.findViewById(R.id.btn_validate).performClick()));
        assertTrue(waitFor(() -> login.getSupportFragmentManager().findFragmentByTag("Reset") == null));
        assertEquals("second2", text(login, R.id.et_password));

        submitLogin(login, phone, "first1");
        assertTrue(waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast())));
        // the same reset once more, left for the login page before its answer
        login.forget(withText(login.findViewById(R.id.content_login), "忘记密码"));
        idle();
        ((TextView) login.findViewById(R.id.et_password1)).setText("second2");
        ((TextView) login.findViewById(R.id.et_password2)).setText("second2");
        login.findViewById(R.id.btn_validate).performClick();
        // Back is pressed right after the click, and settle lets the pending request finish, so
        // the following login shows the reset still takes effect.
        login.findViewById(R.id.top_left).performClick();
        settle();
        submitLogin(login, phone, "second2");
        assertTrue(waitFor(login::isFinishing));
        assertEquals(205, shadowOf(login).getResultCode());
    }

    /** Registers a new account through the login screen and logs in with it; returns its phone. */
    static String freshUser() {
        String phone = freshPhone();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        register(login, phone, PASSWORD);
        login.findViewById(R.id.btn_logins).performClick();
        assertTrue(waitFor(login::isFinishing));
        return phone;
    }

    /** Lets every request under way be answered, as when the user takes a moment before the next tap. */
    static void settle() {
        // Polls AppTest::settled until it is true, then calls idle so work posted by those answers
        // runs.
        assertTrue(waitFor(AppTest::settled));
        idle();
    }

    static String freshPhone() {
        // Always 11 digits: "139" plus a random int from 0 to 99999999 padded to eight digits,
        // e.g. 42 gives "13900000042"; numbers are not checked against accounts made in earlier
        // runs.
        return "139" + String.format("%08d", new Random().nextInt(100000000));
    }

    /** Opens the register screen from the login screen and registers; waits for the server's answer. */
    static void register(LoginActivity login, String phone, String password) {
        login.findViewById(R.id.top_right).performClick();
        idle();
        assertTrue(login.getSupportFragmentManager().findFragmentByTag("Register") instanceof RegisterFragment);
        ((TextView) login.findViewById(R.id.et_phone)).setText(phone);
        ((TextView) login.findViewById(R.id.et_password)).setText(password);
        // Cleared so the wait below matches only the toast of this register; any toast counts,
        // success or refusal.
        ShadowToast.reset();
        login.findViewById(R.id.btn_register).performClick();
        assertTrue(waitFor(() -> ShadowToast.getTextOfLatestToast() != null));
    }

    private static void submitLogin(LoginActivity login, String phone, String password) {
        ((TextView) login.findViewById(R.id.et_phone)).setText(phone);
        ((TextView) login.findViewById(R.id.et_password)).setText(password);
        // Does not wait for the answer; callers poll or assert the toast themselves, and the reset
        // keeps an earlier toast from satisfying them.
        ShadowToast.reset();
        login.findViewById(R.id.btn_logins).performClick();
    }

    private static String text(LoginActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search in child order returning the first TextView, buttons included, whose text
     * contains the given text, or null if none does; a partial match is enough.
     */
    static View withText(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
