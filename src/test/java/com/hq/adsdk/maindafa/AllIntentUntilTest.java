/*
 * Checks that each AllIntentUntil launch helper starts an intent whose component is declared in
 * the manifest and resolves to the expected activity class, either directly or through an activity
 * alias. With checkActivities(true), Robolectric fails any start whose intent matches no declared
 * activity. assertStarted pops the recorded intents in the order the helpers ran, so the checks
 * must follow the calls one by one.
 */
package com.hq.adsdk.maindafa;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AllIntentUntilTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void eachLaunchReachesADeclaredActivity() throws Exception {
        shadowOf(app).checkActivities(true);
        AllIntentUntil.goMainActivity(app);
        assertStarted(AllIntentUntil.TOMainActivity, "com.garretra.power_battery.ui.home.HomeActivity");
        AllIntentUntil.goHqMWeb(app, "https://example.org/");
        assertEquals("https://example.org/", assertStarted("com.hq.adsdk.maindafa.WebViewActivity",
                "com.hq.adsdk.maindafa.WebViewActivity").getStringExtra("url"));
        AllIntentUntil.goXiaoZhuHqMWeb(app, "https://example.org/x");
        assertStarted("com.hq.adsdk.maindafa.HqMWeb", "com.hq.adsdk.maindafa.WebViewActivity");
        AllIntentUntil.goRegisterActivity(app);
        assertStarted("com.hq.adsdk.maindafa.HqRegisterWebActivity", "com.hq.adsdk.maindafa.WebViewActivity");
        AllIntentUntil.goLoginActivity(app);
        assertStarted("com.hq.adsdk.maindafa.HqLoginWebActivity", "com.hq.adsdk.maindafa.WebViewActivity");

        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher entry uses the same component name that goMainActivity starts.
        assertEquals(AllIntentUntil.TOMainActivity, launcher.getComponent().getClassName());
    }

    /** The next started intent names a declared component that runs the given activity class. */
    private Intent assertStarted(String name, String activity) throws Exception {
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(name, started.getComponent().getClassName());
        // getActivityInfo throws NameNotFoundException for a component that is not declared.
        ActivityInfo info = app.getPackageManager().getActivityInfo(started.getComponent(), 0);
        // targetActivity is set only for an activity-alias, whose own name differs from the class
        // it runs.
        assertEquals(activity, info.targetActivity != null ? info.targetActivity : info.name);
        return started;
    }
}
