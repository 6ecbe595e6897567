/*
 * Robolectric tests drive the saver-mode list and the add-mode screen through their views, then
 * check the rows in SaverModeDatabase and the values written to Settings.System. freshDatabase
 * clears the database and view-model singletons before every test, so each test starts with only
 * the built-in modes. Lists and saves update asynchronously, so waitFor idles the main looper and
 * sleeps in turns until a condition holds. latestDialog, title, radio and find then read the
 * dialogs and rows that the clicks produced.
 */
package com.garretra.power_battery.ui.saver_mode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.NotificationManager;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.garretra.power_battery.R;
import com.garretra.power_battery.ViewModelFactory;
import com.garretra.power_battery.database.SaverMode;
import com.garretra.power_battery.database.SaverModeDAO;
import com.garretra.power_battery.database.SaverModeDatabase;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

// Tall enough for every row of the lists and dialogs.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class SaverModeTest {

    /**
     * Robolectric builds a new application for each test and JUnit a new test instance, so this
     * reference always belongs to the current test.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private SaverModeDAO dao;

    @Before
    public void freshDatabase() throws Exception {
        // Singletons outlive the test's application; each test starts from its own fresh database.
        Field instance = SaverModeDatabase.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        // INSTANCE is static, hence the null receiver; clearing it makes getInstance below build a
        // new database for this test's application instead of returning the previous test's one.
        instance.set(null, null);
        // Reset as well, so no factory from an earlier test is reused.
        ViewModelFactory.destroyInstance();
        // Granted for every test; the second test shows that an errored WRITE_SETTINGS app-op
        // still blocks applying despite this grant.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_SETTINGS);
        // Nothing opens the new database here: the first screen's query opens it and must find
        // the built-in modes that the onCreate callback seeds.
        dao = SaverModeDatabase.getInstance(app).saverModeDAO();
    }

    @Test
    public void listsBuiltInModesShowsSettingsAndApplies() {
        SetSaverModeActivity activity = Robolectric.buildActivity(SetSaverModeActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_saver_mode);
        // Rows appear only after the asynchronous query returns; the three built-in modes come in
        // the order checked below.
        waitFor(() -> list.getChildCount() == 3);
        assertEquals("Prolong", title(list, 0));
        assertEquals("General", title(list, 1));
        assertEquals("Sleep", title(list, 2));

        list.getChildAt(1).performClick();
        AlertDialog dialog = latestDialog();
        // The details dialog has no id to look up, so its first RecyclerView is found by walking
        // the window's view tree.
        RecyclerView details = find(dialog.getWindow().getDecorView(), RecyclerView.class);
        assertEquals(7, details.getChildCount());
        // Expected statuses of General's seven settings, row by row; the last row is haptic
        // feedback, which is checked by title below.
        String[] status = {"15%", "30s", "Off", "On", "On", "Off", "Off"};
        for (int i = 0; i < 7; i++) {
            assertEquals(status[i], ((TextView) details.getChildAt(i).findViewById(R.id.tv_status)).getText().toString());
        }
        assertEquals(activity.getString(R.string.haptic_feedback), title(details, 6));

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Brightness is kept as a percentage and scaled to the 0–255 range of Settings with
        // integer division: 15 * 255 = 3825, and 3825 / 100 = 38. The 30 s timeout is written in
        // milliseconds.
        assertEquals(15 * 255 / 100, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1));
        assertEquals(30000, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, -1));
        assertEquals(activity.getString(R.string.change_to_mode, "General"), ShadowToast.getTextOfLatestToast());
        // After applying, General's radio is checked and Prolong's is not.
        assertFalse(radio(list, 0).isChecked());
        assertTrue(radio(list, 1).isChecked());
    }

    @Test
    public void applyWithoutWriteSettingsOrInDoNotDisturbChangesNoMode() {
        AppOpsManager appOps = app.getSystemService(AppOpsManager.class);
        // MODE_ERRORED takes the write-settings right away, even though the permission was granted
        // in freshDatabase.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        SetSaverModeActivity activity = Robolectric.buildActivity(SetSaverModeActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_saver_mode);
        waitFor(() -> list.getChildCount() == 3);
        list.getChildAt(1).performClick();
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // No toast has been shown so far in this test, so the refused apply showed none and left
        // the mode unselected.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(radio(list, 1).isChecked());

        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // With the right restored, total silence (INTERRUPTION_FILTER_NONE) is the only remaining
        // reason for the second refusal.
        app.getSystemService(NotificationManager.class).setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_NONE);
        list.getChildAt(2).performClick();
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(radio(list, 2).isChecked());
        // -1 is the default passed to getInt, so neither refused apply ever wrote the timeout key.
        assertEquals(-1, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, -1));
    }

    @Test
    public void deleteKeepsBuiltInModesAndRemovesOwnOnes() {
        // A mode with canEdit set, inserted on the test thread before the activity starts so the
        // first query already includes it; it is listed after the three built-ins.
        SaverMode own = new SaverMode();
        own.name = "Mine";
        own.canEdit = true;
        dao.insertSaverMode(own);
        SetSaverModeActivity activity = Robolectric.buildActivity(SetSaverModeActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_saver_mode);
        waitFor(() -> list.getChildCount() == 4);

        list.getChildAt(0).performClick();
        // The negative button deletes; on a built-in mode it only shows the can-not-delete toast.
        latestDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(activity.getString(R.string.mode_can_not_delete), ShadowToast.getTextOfLatestToast());

        list.getChildAt(3).performClick();
        latestDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Deletion is asynchronous; waiting for three rows also proves that the built-ins stayed.
        waitFor(() -> list.getChildCount() == 3);
        assertEquals("Prolong", title(list, 0));
        assertTrue(dao.getModeByName("Mine").isEmpty());
    }

    @Test
    public void addedModeKeepsItsChoicesAndUnnamedOnesAreCounted() {
        AddSaverModeActivity activity = Robolectric.buildActivity(AddSaverModeActivity.class).setup().get();
        RecyclerView rows = activity.findViewById(R.id.recycler_view);
        ((EditText) activity.findViewById(R.id.edit_mode_name)).setText("Trip");
        idle();

        // Row 1 is the screen timeout; clicking it opens a single-choice list.
        rows.getChildAt(1).performClick();
        ListView choices = latestDialog().getListView();
        // Position 3 of the list gives 120 s, as the status check below shows.
        choices.performItemClick(choices.getChildAt(3), 3, 3);
        idle();
        // The choice list has no OK button: picking an item alone closes it.
        assertFalse(latestDialog().isShowing());
        assertEquals("120s", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_status)).getText().toString());

        rows.getChildAt(0).performClick();
        AlertDialog brightness = latestDialog();
        // The seek bar is set directly instead of by touch; the value 70 is stored as it is, not
        // scaled like the value applied to Settings.
        find(brightness.getWindow().getDecorView(), SeekBar.class).setProgress(70);
        brightness.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(brightness.isShowing());

        // Rows 3 and 4 are toggled once each; the flags asserted below combine these taps with the
        // screen's defaults.
        rows.getChildAt(3).performClick();
        rows.getChildAt(4).performClick();
        activity.findViewById(R.id.btn_save_mode).performClick();
        // Saving is asynchronous, so the test polls for the new row by name.
        waitFor(() -> !dao.getModeByName("Trip").isEmpty());
        SaverMode saved = dao.getModeByName("Trip").get(0);
        assertEquals(120, saved.screenTimeout);
        assertEquals(70, saved.screenBrightness);
        assertTrue(saved.canEdit && saved.vibrate && saved.sync && saved.hapticFeedback);
        assertFalse(saved.wifi || saved.bluetooth);

        // Two saves with no name, each from its own activity, get numbered names: Customize 1,
        // then Customize 2.
        for (int n = 1; n <= 2; n++) {
            AddSaverModeActivity unnamed = Robolectric.buildActivity(AddSaverModeActivity.class).setup().get();
            unnamed.findViewById(R.id.btn_save_mode).performClick();
            idle();
            // A new local on each pass, so the lambda below can capture it.
            String name = "Customize " + n;
            waitFor(() -> !dao.getModeByName(name).isEmpty());
        }
    }

    /**
     * Idling first lets a dialog opened by the last click finish showing. ShadowDialog returns the
     * most recently shown dialog even after it is dismissed, which the isShowing checks rely on.
     */
    private static AlertDialog latestDialog() {
        idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * getChildAt counts only attached rows, which is why the class config asks for a tall screen.
     * Row indexes match adapter positions only while nothing is scrolled.
     */
    private static String title(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.tv_title)).getText().toString();
    }

    private static RadioButton radio(RecyclerView list, int row) {
        return list.getChildAt(row).findViewById(R.id.radioButton);
    }

    /**
     * Searches depth-first and returns the first view of the type in pre-order, or null when the
     * tree has none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Checks the condition before each idle, so a condition that already holds costs nothing.
     * After 250 rounds of 20 ms, about five seconds, the final assert fails the test.
     */
    private static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }
}
