/*
 * Walks the DNA test screens through Robolectric. It covers the tab and home entry points, the
 * health and beauty choosers and each quiz's questions. It also covers the constitution steps
 * scored through TestBodyActivity and the result page's buttons. Most tests end by reading the URL
 * that the result page's WebView last loaded, whose query holds the sex, test id and answer codes.
 * Tools' static fields are cleared before each test, because screens share them. The helpers at
 * the end act as a user would: pick a sex, click a row, confirm a dialog and wait for lists or
 * texts that arrive later.
 */
package com.torledor.customwizard;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.torledor.customwizard.activity.DNAColorActivity;
import com.torledor.customwizard.activity.DNAFeiPanActivity;
import com.torledor.customwizard.activity.DNAResultActivity;
import com.torledor.customwizard.activity.DNASkinActivity;
import com.torledor.customwizard.activity.DNAStyleActivity;
import com.torledor.customwizard.activity.DNATest1Fragment2Activity;
import com.torledor.customwizard.activity.DNATest1Fragment2Activity1;
import com.torledor.customwizard.activity.DNATestActivity;
import com.torledor.customwizard.activity.DNATestResult;
import com.torledor.customwizard.activity.DNAYaHealthActivity;
import com.torledor.customwizard.activity.LoginActivity;
import com.torledor.customwizard.activity.MainActivity;
import com.torledor.customwizard.activity.NavigationActivity;
import com.torledor.customwizard.activity.TestBodyActivity;
import com.torledor.customwizard.constant.Tools;
import com.torledor.customwizard.fragment.DNAPhysicalFragment;
import com.torledor.customwizard.util.AppUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The DNA tests, from the DNA tab and the home category to the result page. */
public class DnaTest extends AppTest {

    /** The tests' shared choices live in static fields; a fresh start of the app has them empty. */
    @Before
    public void freshStart() {
        Tools.sex = "";
        Tools.types = "";
        Tools.LocationType = "";
        Tools.CESHI_ID = "";
    }

    @Test
    public void pairingTestFromTheDnaTabShowsTheResultOfBothPicks() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // tv_tab02 is the DNA tab; idle lets its fragment come up before its image is clicked.
        main.findViewById(R.id.tv_tab02).performClick();
        idle();
        main.findViewById(R.id.img_DNA_woman).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(DNATest1Fragment2Activity1.class.getName(), intent.getComponent().getClassName());

        DNATest1Fragment2Activity1 pair = Robolectric.buildActivity(DNATest1Fragment2Activity1.class, intent).setup().get();
        AdapterView<?> mine = pair.findViewById(R.id.myListview_DNA), theirs = pair.findViewById(R.id.myScrollListview_DNA2);
        // The second list must hold four rows before any pick is made.
        assertTrue(waitFor(() -> theirs.getCount() == 4));
        assertTrue(shows(pair.findViewById(R.id.base_layout), "选择你的星座"));
        assertTrue(shows(pair.findViewById(R.id.base_layout), "选择Ta的星座"));

        clickItem(mine, 0);
        pair.findViewById(R.id.rel_dna_onclick).performClick();
        // With only the own pick made, the go-on button starts nothing; both lists need a pick.
        assertNull(shadowOf(pair).getNextStartedActivity());
        clickItem(theirs, 1);
        pair.findViewById(R.id.rel_dna_onclick).performClick();
        Intent result = shadowOf(pair).getNextStartedActivity();
        assertEquals(DNATestResult.class.getName(), result.getComponent().getClassName());

        DNATestResult page = Robolectric.buildActivity(DNATestResult.class, result).setup().get();
        // The expected URL carries gender=2 and the two picked names, comma separated, with the
        // first list's pick first.
        assertEquals("http://app.example/index.php?g=weixin2016&m=index&a=dna_test&gender=2&results=白羊座,处女座",
                shadowOf((WebView) page.findViewById(R.id.myWebView)).getLastLoadedUrl());
    }

    @Test
    public void healthAndBeautyChoosersOpenTheirSixTests() {
        login(PHONE, PASSWORD);
        DNATest1Fragment2Activity health = chooser("health_test").get();
        assertEquals("健康DNA测试", ((TextView) health.findViewById(R.id.top_title)).getText().toString());
        assertTrue(shows(health.findViewById(R.id.content), "亚健康测试"));
        assertOpens(health, R.id.img_dna_choose_type2, DNAYaHealthActivity.class);
        assertOpens(health, R.id.img_dna_choose_type3, DNAFeiPanActivity.class);
        // The physical test stays in this activity: it puts a DNAPhysicalFragment into content
        // instead of starting an activity.
        health.findViewById(R.id.img_dna_choose_type1).performClick();
        idle();
        assertTrue(health.getSupportFragmentManager().findFragmentById(R.id.content) instanceof DNAPhysicalFragment);

        DNATest1Fragment2Activity beauty = chooser("beautiful_test").get();
        assertEquals("美丽DNA测试", ((TextView) beauty.findViewById(R.id.top_title)).getText().toString());
        assertOpens(beauty, R.id.img_dna_choose_type1, DNAColorActivity.class);
        assertOpens(beauty, R.id.img_dna_choose_type2, DNAStyleActivity.class);
        assertOpens(beauty, R.id.img_dna_choose_type3, DNASkinActivity.class);
    }

    @Test
    public void subHealthTestSendsTheTickedAnswersToTheResultPage() {
        DNAYaHealthActivity test = subHealth(R.id.womenly);
        assertTrue(shows(test.findViewById(R.id.tv_dna_ya_health_title), "最近一个月你有哪些情况"));
        AdapterView<?> grid = test.findViewById(R.id.grid_dna_error_health_more);
        // Rows 0 and 2 come out as a31=311,313 in the URL below, next to id=3, sex=girl and
        // types=health.
        clickItem(grid, 0);
        clickItem(grid, 2);
        test.findViewById(R.id.btn_dna_ya_health_show_result).performClick();

        DNAResultActivity page = result(test);
        assertEquals("亚健康测试", ((TextView) page.findViewById(R.id.top_title)).getText().toString());
        assertEquals("http://www.wizard-app.example/index.php?g=app&m=test&a=results&id=3&sex=girl&types=health&a31=311,313", url(page));
        // The test screen finishes once it has opened the result page.
        assertTrue(test.isFinishing());
    }

    @Test
    public void fatAndSkinTestsFollowTheNextQuestionOfEachAnswer() {
        DNAFeiPanActivity fat = Robolectric.buildActivity(DNAFeiPanActivity.class).setup().get();
        fat.findViewById(R.id.manly).performClick();
        fat.findViewById(R.id.btn_dna_choose_man_or_women_next).performClick();
        // Questions arrive after next is pressed, so the title is waited for before it is read.
        TextView title = waitForText(fat, R.id.tv_dna_title);
        assertEquals("你的腰围比臀围？", title.getText().toString());
        // Each answer shows the next question. The second answer is the last one and asks for
        // confirmation in a dialog.
        fat.findViewById(R.id.onely).performClick();
        assertEquals("你容易在哪里长肉？", title.getText().toString());
        fat.findViewById(R.id.twoly).performClick();
        confirm();
        DNAResultActivity page = result(fat);
        assertEquals("肥胖测试", ((TextView) page.findViewById(R.id.top_title)).getText().toString());
        // The fat test's URL gives the last answer as aid=422 and leaves types empty.
        assertEquals("http://www.wizard-app.example/index.php?g=app&m=test&a=results&id=4&sex=boy&types=&aid=422", url(page));

        DNASkinActivity skin = Robolectric.buildActivity(DNASkinActivity.class).setup().get();
        skin.findViewById(R.id.womenly).performClick();
        skin.findViewById(R.id.btn_dna_choose_man_or_women_next).performClick();
        assertEquals("洗脸后两小时，你的T区？", waitForText(skin, R.id.tv_dna_title).getText().toString());
    }

    @Test
    public void styleAndColourTestsWalkEveryQuestionIntoTheResult() {
        DNAStyleActivity style = Robolectric.buildActivity(DNAStyleActivity.class).setup().get();
        style.findViewById(R.id.img_item_choose_girl).performClick();
        style.findViewById(R.id.btn_dna_choose_man_or_women_next).performClick();
        // The same AdapterView shows every question in turn, so this one reference is used for all
        // answers below.
        AdapterView<?> list = waitForList(style);
        // drawing the answers asks for no new drawing of them
        int[] changes = {0};
        // The observer counts each notifyDataSetChanged, so a change requested during the layout
        // below would show up in the counter.
        list.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        CityTest.layout(list);
        assertEquals(0, changes[0]);
        // Clicking row 1 selects its mainly view and clears row 0: one answer per question here.
        clickItem(list, 1);
        assertTrue(list.getChildAt(1).findViewById(R.id.mainly).isSelected());
        assertFalse(list.getChildAt(0).findViewById(R.id.mainly).isSelected());
        style.findViewById(R.id.btn_dna_choose_title_next).performClick();
        idle();
        clickItem(list, 0);
        style.findViewById(R.id.btn_dna_choose_title_next).performClick();
        idle();
        // The third question takes two rows, which appear as a13=131,133 in the URL.
        clickItem(list, 0);
        clickItem(list, 2);
        style.findViewById(R.id.btn_dna_choose_title_next).performClick();
        confirm();
        DNAResultActivity page = result(style);
        assertEquals("风格测试", ((TextView) page.findViewById(R.id.top_title)).getText().toString());
        // The girl image gives sex=girl_baby, unlike the womenly button used in other tests.
        assertEquals("http://www.shop.example/index.php?g=app&m=test&a=results&a11=112&a12=121&a13=131,133&id=1&sex=girl_baby&types=style", url(page));

        DNAColorActivity colour = Robolectric.buildActivity(DNAColorActivity.class).setup().get();
        colour.findViewById(R.id.womenly).performClick();
        colour.findViewById(R.id.btn_dna_choose_man_or_women_next).performClick();
        list = waitForList(colour);
        // Row i is picked on question i, giving answers 211, 222 and 233.
        for (int i = 0; i < 3; i++) {
            clickItem(list, i);
            colour.findViewById(R.id.btn_dna_choose_title_next).performClick();
            idle();
        }
        confirm();
        page = result(colour);
        assertEquals("色彩测试", ((TextView) page.findViewById(R.id.top_title)).getText().toString());
        assertEquals("http://www.shop.example/index.php?g=app&m=test&a=results&a21=211&a22=222&a23=233&id=2&sex=girl&types=color", url(page));
    }

    @Test
    public void constitutionStepsAreScoredAndTheResultCanBeRestarted() {
        // A newly registered user starts with all four constitution steps untested.
        register();
        ActivityController<DNATest1Fragment2Activity> controller = chooser("health_test");
        DNATest1Fragment2Activity health = controller.get();
        health.findViewById(R.id.img_dna_choose_type1).performClick();
        idle();
        AdapterView<?> grid = health.findViewById(R.id.gv_dna_tizi);
        assertTrue(waitFor(() -> grid.getCount() == 4));
        assertTrue(shows(grid, "未测试"));
        View show = health.findViewById(R.id.btn_dna_tizi_show_result);
        // Showing the result stays disabled until every step has a score.
        assertFalse(show.isEnabled());

        for (int step = 0; step < 4; step++) {
            clickItem(grid, step);
            // Each step starts TestBodyActivity for a result; the activity is built by hand from
            // the recorded intent.
            Intent intent = shadowOf(health).getNextStartedActivityForResult().intent;
            TestBodyActivity body = Robolectric.buildActivity(TestBodyActivity.class, intent).setup().get();
            Button a = body.findViewById(R.id.img_dna_choose_context_a);
            // The answer buttons are enabled only once the questions have loaded.
            assertTrue(waitFor(a::isEnabled));
            for (int q = 0; q < 3; q++) {
                // Three answers are given, c, b and c, and each step then reports a score of 13.
                body.findViewById(q == 1 ? R.id.img_dna_choose_context_b : R.id.img_dna_choose_context_c).performClick();
            }
            // the last page waits for its own answer: all three buttons show it, and a tap submits
            assertTrue(shows(body.findViewById(R.id.tv_dna_ti_zi_title), "本项测试完成"));
            for (int id : new int[] {R.id.img_dna_choose_context_a, R.id.img_dna_choose_context_b, R.id.img_dna_choose_context_c}) {
                assertTrue(body.findViewById(id).isEnabled());
                assertEquals("完成", ((Button) body.findViewById(id)).getText().toString());
            }
            assertFalse(body.isFinishing());
            if (step == 0) {
                // a submit that fails keeps the score and offers to send it again
                failing("a=submit_result", () -> body.findViewById(R.id.img_dna_choose_context_b).performClick());
                assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                        && ShadowAlertDialog.getLatestAlertDialog().isShowing()));
                assertFalse(body.isFinishing());
                // The positive button of the retry dialog sends the kept score again, now outside
                // failing(), so the send goes through.
                ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            } else {
                body.findViewById(R.id.img_dna_choose_context_b).performClick();
            }
            // The finish may be posted with a delay, so each check moves the main looper's clock
            // on by 10 ms.
            assertTrue(waitFor(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                return body.isFinishing();
            }));
            assertEquals("测试完成，得分13", ShadowToast.getTextOfLatestToast());
            // Pausing and resuming stands in for coming back from the step, and the grid reloads
            // its scores.
            controller.pause().resume();
            // A final copy of the counter is needed because the lambda cannot capture the changing
            // loop variable.
            int done = step + 1;
            assertTrue(waitFor(() -> countShown(grid, "13分") == done));
        }
        assertTrue(show.isEnabled());
        show.performClick();
        DNAResultActivity page = result(health);
        assertEquals("体质测试", ((TextView) page.findViewById(R.id.top_title)).getText().toString());
        // The URL carries the four step scores a1 to a4 and the user's id.
        String scored = "http://www.shop.example/index.php?g=app&m=test&a=results_tizhi&a1=13&a2=13&a3=13&a4=13&uid="
                + AppUtil.getUserId() + "&types=tizi";
        assertEquals(scored, url(page));
        // A second click builds the same URL, so scores are not added twice.
        show.performClick();
        assertEquals(scored, url(result(health)));

        // Restarting finishes the page. After resuming, all four steps are untested again and the
        // result button is disabled.
        page.findViewById(R.id.btn_dna_result_restart).performClick();
        assertTrue(waitFor(page::isFinishing));
        controller.pause().resume();
        assertTrue(waitFor(() -> countShown(grid, "未测试") == 4));
        assertFalse(show.isEnabled());
    }

    @Test
    public void constitutionPageLeftBeforeItsStepsArriveStaysClosed() {
        login(PHONE, PASSWORD);
        DNATest1Fragment2Activity health = chooser("health_test").get();
        health.findViewById(R.id.img_dna_choose_type1).performClick();
        // Back is pressed right after the tap, before the steps arrive. Once all requests settle,
        // content must hold no fragment.
        health.onBackPressed();
        assertTrue(waitFor(AppTest::settled));
        assertNull(health.getSupportFragmentManager().findFragmentById(R.id.content));
    }

    @Test
    public void resultPageRestartsContinuesRecommendsAndGoesHome() {
        DNAYaHealthActivity test = subHealth(R.id.manly);
        clickItem(test.findViewById(R.id.grid_dna_error_health_more), 1);
        test.findViewById(R.id.btn_dna_ya_health_show_result).performClick();
        // This one recorded intent builds a new result page for each button below, because the
        // earlier page finishes or leaves.
        Intent opened = shadowOf(test).getNextStartedActivity();

        DNAResultActivity page = Robolectric.buildActivity(DNAResultActivity.class, opened).setup().get();
        page.findViewById(R.id.btn_dna_result_continue).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(DNATestActivity.class.getName(), next.getComponent().getClassName());
        // Continue opens the DNA entry with action "out" and keeps the result page open.
        assertEquals("out", next.getAction());
        assertFalse(page.isFinishing());
        page.findViewById(R.id.btn_dna_result_restart).performClick();
        // Restart opens the sub-health test again and finishes the page.
        assertEquals(DNAYaHealthActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());

        page = Robolectric.buildActivity(DNAResultActivity.class, opened).setup().get();
        page.findViewById(R.id.btn_dna_result_xxtj).performClick();
        next = shadowOf(page).getNextStartedActivity();
        assertEquals(NavigationActivity.class.getName(), next.getComponent().getClassName());
        // The recommend button opens the navigation with the extra jump set to "opt".
        assertEquals("opt", next.getStringExtra("jump"));

        page = Robolectric.buildActivity(DNAResultActivity.class, opened).setup().get();
        page.findViewById(R.id.top_right).performClick();
        // top_right goes to the home page and finishes the result page.
        assertEquals(MainActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    @Test
    public void testsRefuseToGoOnWithoutAnAnswer() {
        DNATestActivity entry = Robolectric.buildActivity(DNATestActivity.class, new Intent().setAction("in")).setup().get();
        // Here the click starts nothing, while chooser() reaches the chooser after a login or a
        // register.
        entry.findViewById(R.id.health_test).performClick();
        assertNull(shadowOf(entry).getNextStartedActivity());

        DNAYaHealthActivity health = Robolectric.buildActivity(DNAYaHealthActivity.class).setup().get();
        health.findViewById(R.id.btn_dna_choose_man_or_women_next).performClick();
        idle();
        // Next without a sex shows a toast and brings up no question grid.
        assertEquals("请中性别后测试", ShadowToast.getTextOfLatestToast());
        assertNull(health.findViewById(R.id.grid_dna_error_health_more));

        health = subHealth(R.id.manly);
        health.findViewById(R.id.btn_dna_ya_health_show_result).performClick();
        // Submitting with no answer ticked shows a toast and opens no result.
        assertEquals("请选中答案后提交！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(health).getNextStartedActivity());

        DNAStyleActivity style = Robolectric.buildActivity(DNAStyleActivity.class).setup().get();
        style.findViewById(R.id.img_item_choose_man).performClick();
        style.findViewById(R.id.btn_dna_choose_man_or_women_next).performClick();
        waitForList(style);
        style.findViewById(R.id.btn_dna_choose_title_next).performClick();
        // Next without an answer shows an alert and stays on the first question, whose previous
        // button is disabled.
        assertEquals("请答题后操作！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(shows(style.findViewById(R.id.tv_dna_ya_health_title), "你更喜欢哪种面料？"));
        assertFalse(style.findViewById(R.id.btn_dna_choose_title_last).isEnabled());
    }

    @Test
    public void recreatedTestScreensKeepOneFragmentAndGoOn() {
        ActivityController<DNATestActivity> entry = Robolectric.buildActivity(DNATestActivity.class, new Intent().setAction("in")).setup();
        entry.recreate();
        // After recreate, content holds exactly one child: the fragment is not added a second
        // time.
        assertEquals(1, ((ViewGroup) entry.get().findViewById(R.id.content)).getChildCount());

        ActivityController<DNAYaHealthActivity> controller = Robolectric.buildActivity(DNAYaHealthActivity.class).setup();
        controller.recreate();
        DNAYaHealthActivity health = controller.get();
        // The recreated screen also has one child in its indicator, and the quiz can still go on.
        assertEquals(1, ((ViewGroup) health.findViewById(R.id.indecator_dna_errorhealth)).getChildCount());
        health.findViewById(R.id.womenly).performClick();
        health.findViewById(R.id.btn_dna_choose_man_or_women_next).performClick();
        assertTrue(waitFor(() -> health.findViewById(R.id.grid_dna_error_health_more) != null
                && ((AdapterView<?>) health.findViewById(R.id.grid_dna_error_health_more)).getCount() == 5));
    }

    @Test
    public void aQuestionRequestThatFailsTakesTheLoadingDialogAway() {
        DNAFeiPanActivity fat = Robolectric.buildActivity(DNAFeiPanActivity.class).setup().get();
        fat.findViewById(R.id.manly).performClick();
        // While failing() makes the questions request fail, the loading dialog is still up. Once
        // that block has run, it must go away.
        failing("a=questions", () -> {
            fat.findViewById(R.id.btn_dna_choose_man_or_women_next).performClick();
            idle();
            assertFalse(loadingGone(fat));
        });
        assertTrue(waitFor(() -> loadingGone(fat)));

        DNAStyleActivity style = Robolectric.buildActivity(DNAStyleActivity.class).setup().get();
        style.findViewById(R.id.img_item_choose_girl).performClick();
        failing("a=questions", () -> {
            style.findViewById(R.id.btn_dna_choose_man_or_women_next).performClick();
            idle();
            assertFalse(loadingGone(style));
        });
        assertTrue(waitFor(() -> loadingGone(style)));
    }

    @Test
    public void fatTestGoesOnAfterTheScreenIsRecreated() {
        ActivityController<DNAFeiPanActivity> controller = Robolectric.buildActivity(DNAFeiPanActivity.class).setup();
        controller.get().findViewById(R.id.manly).performClick();
        controller.get().findViewById(R.id.btn_dna_choose_man_or_women_next).performClick();
        waitForText(controller.get(), R.id.tv_dna_title);
        controller.recreate();
        // After recreate, the first question is shown again rather than a blank title.
        assertEquals("你的腰围比臀围？", waitForText(controller.get(), R.id.tv_dna_title).getText().toString());
    }

    // ---- steps a person takes ----

    private static boolean loadingGone(Activity activity) {
        // The loading dialog is a framework fragment, so it is looked up through
        // getFragmentManager.
        return activity.getFragmentManager().findFragmentByTag("LoadingDialog") == null;
    }

    /** Registers a fresh user through the login screen's register page and logs in with it. */
    private static void register() {
        // The scheme matches the cart test's new users but with the 139 prefix, so the two classes
        // draw from different number ranges.
        String phone = "139" + String.format("%08d", new Random().nextInt(100000000));
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.top_right).performClick();
        idle();
        ((TextView) activity.findViewById(R.id.et_phone)).setText(phone);
        ((TextView) activity.findViewById(R.id.et_password)).setText(PASSWORD);
        activity.findViewById(R.id.btn_register).performClick();
        // btn_logins showing again is taken as the return from the register page.
        assertTrue(waitFor(() -> activity.findViewById(R.id.btn_logins) != null));
        login(phone, PASSWORD);
    }

    /** Opens the sub-health test, picks the sex and waits for its question. */
    private static DNAYaHealthActivity subHealth(int sex) {
        DNAYaHealthActivity test = Robolectric.buildActivity(DNAYaHealthActivity.class).setup().get();
        test.findViewById(sex).performClick();
        test.findViewById(R.id.btn_dna_choose_man_or_women_next).performClick();
        // The sub-health question is ready once its grid exists and holds five rows.
        assertTrue(waitFor(() -> test.findViewById(R.id.grid_dna_error_health_more) != null
                && ((AdapterView<?>) test.findViewById(R.id.grid_dna_error_health_more)).getCount() == 5));
        return test;
    }

    /** Opens the DNA test from the home category and picks health or beauty. */
    private static ActivityController<DNATest1Fragment2Activity> chooser(String kind) {
        DNATestActivity entry = Robolectric.buildActivity(DNATestActivity.class, new Intent().setAction("in")).setup().get();
        // Any kind other than "health_test" picks the beauty test.
        entry.findViewById(kind.equals("health_test") ? R.id.health_test : R.id.beautiful_test).performClick();
        Intent intent = shadowOf(entry).getNextStartedActivity();
        assertEquals(DNATest1Fragment2Activity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(DNATest1Fragment2Activity.class, intent).setup();
    }

    /** Answers yes in the dialog shown last. */
    private static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static void assertOpens(DNATest1Fragment2Activity chooser, int button, Class<?> test) {
        chooser.findViewById(button).performClick();
        assertEquals(test.getName(), shadowOf(chooser).getNextStartedActivity().getComponent().getClassName());
    }

    /** The result page the test screen opened. */
    private static DNAResultActivity result(Activity test) {
        Intent intent = shadowOf(test).getNextStartedActivity();
        assertEquals(DNAResultActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(DNAResultActivity.class, intent).setup().get();
    }

    private static String url(DNAResultActivity page) {
        return shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    private static TextView waitForText(Activity activity, int id) {
        assertTrue(waitFor(() -> activity.findViewById(id) != null
                && ((TextView) activity.findViewById(id)).getText().length() > 0));
        return activity.findViewById(id);
    }

    private static AdapterView<?> waitForList(Activity activity) {
        assertTrue(waitFor(() -> activity.findViewById(R.id.list_dna_ceshi) != null
                && ((AdapterView<?>) activity.findViewById(R.id.list_dna_ceshi)).getCount() > 0));
        return activity.findViewById(R.id.list_dna_ceshi);
    }

    private static int countShown(AdapterView<?> list, String text) {
        // Idle first so that pending layout runs. Only children that are laid out are counted, not
        // every adapter item.
        idle();
        int n = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                n++;
            }
        }
        return n;
    }

    /** Clicks the shown row of a list as a finger would. */
    private static void clickItem(AdapterView<?> list, int position) {
        idle();
        // getChildAt counts from the first visible row, so the position is shifted by
        // getFirstVisiblePosition. A row scrolled out of view gives null.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        // The item id comes from the adapter, so listeners that read the id see what a real tap
        // would give them.
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        idle();
    }
}
