/*
 * Tests several app-level helpers under Robolectric. DateTimeUtils strips the year from date
 * patterns and floors epoch times to UTC midnight, with a replaceable Calendar source that
 * resetTimeSource clears after each test. MmkvStore is a shared instance, so keys get a fresh
 * nanoTime prefix; its typed writes and reads, its lock store and clear are checked. StatusBarUtil
 * blends colour alpha and adds the status bar height to views. BaseDialogFragment is shown,
 * dismissed and removed in a FragmentActivity host.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.dalvarix.ticket.pwkyc.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import static org.robolectric.Shadows.shadowOf;

/** Library-like pieces: yearless date patterns and UTC days, MmkvStore's stores, status-bar sizing, BaseDialogFragment. */
@RunWith(RobolectricTestRunner.class)
public class LibraryPiecesTest {

    @After
    public void resetTimeSource() {
        // Passing null drops the fixed Calendar source set in yearlessPatternsAndUtcDays, so later
        // tests use the real clock.
        DateTimeUtils.setConfig(null);
    }

    @Test
    public void yearlessPatternsAndUtcDays() {
        // For the US locale, the year-free pattern is MMM d.
        assertEquals("MMM d", ((SimpleDateFormat) DateTimeUtils.getYearlessDateFormat(Locale.US)).toPattern());
        assertEquals("d MMM", DateTimeUtils.removeYearFromPattern("d MMM y"));
        // The year letter and the separator following it are both dropped.
        assertEquals("M月d日", DateTimeUtils.removeYearFromPattern("y年M月d日"));
        // A quoted y is text, not the year field.
        assertEquals("'y' MMM d", DateTimeUtils.removeYearFromPattern("'y' MMM d"));

        // normalizeToUtc floors to a whole UTC day. 90,000,000 ms is one day plus one hour, so it
        // gives 86,400,000. -1 floors down to the previous midnight, -86,400,000, not toward zero.
        assertEquals(86_400_000L, DateTimeUtils.normalizeToUtc(90_000_000L));
        assertEquals(-86_400_000L, DateTimeUtils.normalizeToUtc(-1L));

        DateTimeUtils.setConfig(() -> {
            Calendar fixed = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            fixed.setTimeInMillis(90_005_000L);
            return fixed;
        });
        // With the source fixed at 90,005,000 ms, today's UTC midnight is 86,400,000.
        assertEquals(86_400_000L, DateTimeUtils.getTodayUtcMidnight().getTimeInMillis());
    }

    @Test
    public void mmkvStoreTypedValuesLockStoreAndClear() {
        MmkvStore store = MmkvStore.instance;
        // The fresh prefix keeps these keys from meeting values left in the shared store by
        // earlier runs.
        String key = "k" + System.nanoTime();
        store.put(key + "s", "text");
        store.put(key + "l", 7L);
        store.put(key + "b", false);
        assertEquals("text", store.getString(key + "s", null));
        assertEquals(7L, store.getLong(key + "l", 0L));
        assertFalse(store.getBoolean(key + "b", true));
        assertTrue(store.getBoolean(key + "none"));
        assertFalse(MmkvStore.getBoolean$default(store, key + "none", true, 2, null));
        // A value type that put does not handle, such as Short, makes it throw
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> store.put(key, (short) 1));

        // put writes the default store; getInt reads the LOCK store only.
        store.put(key + "i", 5);
        assertEquals(-1, store.getInt(key + "i", -1));
        // putIntLocked writes the lock store, so getInt now finds 9.
        store.putIntLocked(key + "i", 9);
        assertEquals(9, store.getInt(key + "i", -1));

        // clear empties the store put writes to but not the lock store, so the int written with
        // putIntLocked survives.
        store.clear();
        assertNull(store.getString(key + "s", null));
        assertEquals(9, store.getInt(key + "i", -1));
    }

    @Test
    public void statusBarColourAndHeight() {
        StatusBarUtil util = StatusBarUtil.INSTANCE;
        // RGB passes through unchanged. Alpha 0x80 at 0.5 gives 0x40 and alpha 0xFF at 0 gives
        // 0x00, while a fully transparent input at 0.5 comes out as 0x7F rather than 0.
        assertEquals(0x7FFF0000, util.calculateStatusBarColor(0x00FF0000, 0.5f));
        assertEquals(0x40FF0000, util.calculateStatusBarColor(0x80FF0000, 0.5f));
        assertEquals(0x00123456, util.calculateStatusBarColor(0xFF123456, 0f));

        android.content.Context context = RuntimeEnvironment.getApplication();
        int bar = util.getStatusBarHeight(context);
        View fixed = new View(context);
        fixed.setLayoutParams(new ViewGroup.LayoutParams(100, 50));
        View matching = new View(context);
        matching.setLayoutParams(new ViewGroup.LayoutParams(100, ViewGroup.LayoutParams.MATCH_PARENT));
        // A fixed height grows by the bar height, so 50 becomes 50 + bar. A MATCH_PARENT view
        // keeps its height and gets the bar height as top padding instead.
        util.addStatusBarPaddingToView(context, fixed);
        util.addStatusBarHeightToView(context, matching);
        assertTrue(bar > 0);
        assertEquals(50 + bar, fixed.getLayoutParams().height);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, matching.getLayoutParams().height);
        assertEquals(bar, matching.getPaddingTop());
        // addStatusBarHeightToLayout also leaves a MATCH_PARENT height unchanged.
        util.addStatusBarHeightToLayout(context, matching);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, matching.getLayoutParams().height);
    }

    @Test
    public void baseDialogShowDismissAndRemove() {
        ActivityController<Host> controller = Robolectric.buildActivity(Host.class).setup();
        FragmentActivity activity = controller.get();
        FragmentManager manager = activity.getSupportFragmentManager();
        TestDialog dialog = new TestDialog();
        // Work posted by showDialog runs only once the main looper is idled, which is why every
        // step below is followed by idle().
        dialog.showDialog(manager);
        idle();
        assertTrue(manager.getFragments().contains(dialog));
        assertTrue(dialog.getDialog().isShowing());
        assertSame(dialog.readyView, dialog.getRootView());
        // Computed the same way the assertion compares it: screen width times the 0.8 ratio,
        // truncated to int.
        int width = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.8f);
        assertEquals(width, dialog.getDialog().getWindow().getAttributes().width);

        // onStateNotSaved dismisses and clears the flag, so the dialog can be shown again.
        dialog.onStateNotSaved();
        idle();
        assertFalse(dialog.isAdded());
        dialog.showDialog(manager);
        idle();
        assertTrue(dialog.getDialog().isShowing());
        // So does the user's own dismissal.
        dialog.getDialog().cancel();
        idle();
        assertFalse(dialog.isAdded());
        dialog.showDialog(manager);
        idle();
        assertTrue(dialog.getDialog().isShowing());

        dialog.removeFragment(manager);
        idle();
        assertFalse(manager.getFragments().contains(dialog));
        // removeFragment goes through a back-stack transaction, leaving exactly one back-stack
        // entry.
        assertEquals(1, manager.getBackStackEntryCount());
        // Its dialog went with it, so showDialog adds it back.
        dialog.showDialog(manager);
        idle();
        assertTrue(dialog.getDialog().isShowing());

        // A dialog with a title bar still sizes itself from the screen.
        TestDialog titled = new TestDialog();
        // Setting titleBar makes hasTitleBar return true for this instance only.
        titled.titleBar = true;
        titled.showDialog(manager);
        idle();
        assertEquals(width, titled.getDialog().getWindow().getAttributes().width);
        // Saving state lets the host's fragments commit again afterwards.
        controller.pause().stop().saveInstanceState(new Bundle());
        assertFalse(manager.isStateSaved());
    }

    /**
     * Runs everything queued on the main looper, such as pending fragment transactions and dialog
     * shows.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static class Host extends FragmentActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // As in the other hosts, the theme has to be set before super.onCreate to apply.
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }
    }

    /**
     * Minimal dialog with 0 for animations and theme, cancelable including outside touches, and a
     * width ratio of 0.8. It keeps the view passed to onViewReady so the test can compare it with
     * getRootView.
     */
    public static class TestDialog extends BaseDialogFragment {
        View readyView;
        boolean titleBar;

        @Override public int getEnterAnimation() { return 0; }
        @Override public boolean isCancelableOnTouchOutside() { return true; }
        @Override public int getExitAnimation() { return 0; }
        @Override public int getLayoutResId() { return android.R.layout.simple_list_item_1; }
        @Override public int getThemeResId() { return 0; }
        @Override public boolean hasTitleBar() { return titleBar; }
        @Override public boolean isCancelable() { return true; }
        @Override public void initViews() { }
        @Override public void onViewReady(View view, Bundle savedInstanceState) { readyView = view; }
        @Override public float getDefaultWidthRatio() { return 0.8f; }
        @Override public int getDialogStyle() { return 0; }
        @Override public int getContainerId() { return 0; }
    }
}
