/*
 * Tests the RAM booster screen against a shadowed ActivityManager. Each fake running service
 * installs a package and registers a pid and a PSS size, and the shadow reports that PSS and
 * records which packages are killed. The screen's scan and boost complete asynchronously, so every
 * check polls the main looper until the list, the total or the next screen appears. The tests
 * cover listing non-system apps with sizes and a total, killing only ticked apps, rescanning, and
 * the empty case, which goes through the rocket animation to the result.
 */
package com.garretra.power_battery.ui.memory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Debug;
import android.os.Looper;
import android.text.SpannableString;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.garretra.power_battery.R;
import com.garretra.power_battery.ui.ResultActivity;
import com.garretra.power_battery.util.Utils;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RamBoosterTest.ProcessShadow.class)
public class RamBoosterTest {

    /** The test host keeps no per-process memory; this gives each registered pid its PSS and records kills. */
    @Implements(ActivityManager.class)
    public static class ProcessShadow extends ShadowActivityManager {
        /**
         * Kilobytes keyed by pid, filled by service(); static, so the shadow instance created by
         * the test host can read it.
         */
        static final Map<Integer, Integer> PSS_KB = new HashMap<>();
        /**
         * A synchronized list, so it can be appended to and read from different threads.
         */
        static final List<String> KILLED = Collections.synchronizedList(new ArrayList<>());

        @Implementation
        protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
            Debug.MemoryInfo info = new Debug.MemoryInfo();
            // Only the first pid is answered, and its size goes into otherPss, so the registered
            // kilobytes are the only PSS in the record.
            info.otherPss = PSS_KB.get(pids[0]);
            return new Debug.MemoryInfo[]{info};
        }

        @Implementation
        @Override
        protected void killBackgroundProcesses(String packageName) {
            // Records the package instead of killing anything; the list order is the call order.
            KILLED.add(packageName);
        }
    }

    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Installs a package with the given label and flags, registers its PSS under pid, and returns
     * a running-service record for it. FLAG_SYSTEM marks an app the screen leaves out, which is
     * why three services give two rows.
     */
    private ActivityManager.RunningServiceInfo service(String pkg, CharSequence label, int flags, int pid, int pssKb) {
        ApplicationInfo ai = new ApplicationInfo();
        ai.packageName = pkg;
        ai.nonLocalizedLabel = label;
        ai.flags = flags;
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        pi.applicationInfo = ai;
        shadowOf(app.getPackageManager()).installPackage(pi);
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(pkg, pkg + ".Service");
        info.pid = pid;
        info.process = pkg;
        ProcessShadow.PSS_KB.put(pid, pssKb);
        return info;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 300 rounds of 50 ms looper time plus 10 ms real sleep, so work on other threads
        // can progress. The final assert fails the test if the condition never became true.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private static boolean opened(Activity activity, Class<?> screen) {
        Intent next = shadowOf(activity).peekNextStartedActivity();
        // True only when the queued next intent targets the given screen; peek leaves it queued.
        return next != null && next.getComponent().getClassName().equals(screen.getName());
    }

    @Test
    public void listsRunningAppsAndKillsOnlyTheTickedOnes() throws Exception {
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setServices(Arrays.asList(
                // A label given as a SpannableString, as styled ones are, is no plain String.
                service("com.example.alpha", new SpannableString("Alpha"), 0, 101, 4096),
                service("com.example.beta", "Beta", 0, 102, 8192),
                service("com.example.system", "System", ApplicationInfo.FLAG_SYSTEM, 103, 1024)));

        RamBoosterActivity activity = Robolectric.buildActivity(RamBoosterActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_running_apps);
        TextView total = activity.findViewById(R.id.tv_total_size);
        // Two rows, because the system app is not listed.
        waitFor(() -> list.getChildCount() == 2);
        assertEquals(activity.getString(R.string.number_of_running_apps, 2),
                ((TextView) activity.findViewById(R.id.tv_app_count)).getText().toString());
        assertEquals("Alpha", ((TextView) list.getChildAt(0).findViewById(R.id.tv_app_name)).getText().toString());
        // Sizes are PSS kilobytes times 1024. The total of 12288 KB is alpha's 4096 plus beta's
        // 8192.
        assertEquals(Utils.formatShortFileSize(app, 8192L * 1024),
                ((TextView) list.getChildAt(1).findViewById(R.id.tv_app_size)).getText().toString());
        assertEquals(Utils.formatShortFileSize(app, 12288L * 1024), total.getText().toString());

        // Unticks alpha's row; all rows start ticked, as the full total shows, so the total drops
        // to beta's 8192 KB.
        list.getChildAt(0).findViewById(R.id.checkBox).performClick();
        waitFor(() -> total.getText().toString().equals(Utils.formatShortFileSize(app, 8192L * 1024)));

        activity.findViewById(R.id.btn_memory_boost).performClick();
        // Waits for both the result screen and a recorded kill. Only beta, still ticked, is
        // killed.
        waitFor(() -> opened(activity, ResultActivity.class) && !ProcessShadow.KILLED.isEmpty());
        assertEquals(Collections.singletonList("com.example.beta"), ProcessShadow.KILLED);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRescanOfAsManyOtherAppsShowsThem() throws Exception {
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setServices(Collections.singletonList(service("com.example.alpha", "Alpha", 0, 101, 4096)));
        RamBoosterActivity activity = Robolectric.buildActivity(RamBoosterActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_running_apps);
        waitFor(() -> list.getChildCount() == 1);

        // Swaps in a different single app, so the row count stays at one and only the row contents
        // can show that the list refreshed.
        shadowOf(am).setServices(Collections.singletonList(service("com.example.gamma", "Gamma", 0, 104, 2048)));
        // Starts the rescan through the activity's own view model, as the screen would.
        ViewModelProviders.of(activity).get(RamBoosterViewModel.class).scanMemory();
        waitFor(() -> "Gamma".equals(((TextView) list.getChildAt(0).findViewById(R.id.tv_app_name)).getText().toString()));
        assertEquals(Utils.formatShortFileSize(app, 2048L * 1024),
                ((TextView) list.getChildAt(0).findViewById(R.id.tv_app_size)).getText().toString());
    }

    @Test
    public void withNoRunningAppTheRocketScreenEndsInTheResult() throws Exception {
        // No services are set, so the scan finds no app and the booster goes straight to the
        // animation screen.
        RamBoosterActivity booster = Robolectric.buildActivity(RamBoosterActivity.class).setup().get();
        waitFor(() -> opened(booster, RamBoosterAnimationActivity.class));
        assertTrue(booster.isFinishing());

        Intent next = shadowOf(booster).getNextStartedActivity();
        // Builds the animation screen from the intent the booster started, as the system would.
        RamBoosterAnimationActivity rocket = Robolectric.buildActivity(RamBoosterAnimationActivity.class, next).setup().get();
        waitFor(() -> opened(rocket, ResultActivity.class));
        assertEquals(rocket.getString(R.string.memory_boosted),
                shadowOf(rocket).getNextStartedActivity().getStringExtra("result_message"));
        assertTrue(rocket.isFinishing());
    }
}
