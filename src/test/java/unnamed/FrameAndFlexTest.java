/*
 * Tests two view helpers under Robolectric. The first pauses the choreographer so frames come only
 * as the main looper's clock advances. It checks that a callback posted with a 100 ms delay first
 * fires between 50 and 150 ms, and that remove both stops further calls and empties the
 * scheduler's tasks. The second feeds laid-out children to FlexLineBounds and checks that each
 * bound widens by the child's margins plus the given offsets, for both flexbox params types, and
 * that other params are rejected.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.flexbox.FlexboxLayoutManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

/** FrameScheduler's delayed frame callbacks and FlexLineBounds' growth by child margins and offsets. */
@RunWith(RobolectricTestRunner.class)
public class FrameAndFlexTest {

    @Test
    public void frameCallbackWaitsForItsDelayAndStopsOnceRemoved() {
        ShadowChoreographer.setPaused(true); // frames come only as the clock is advanced
        FrameScheduler scheduler = FrameScheduler.getInstance();
        List<Long> frames = new ArrayList<>();
        FrameScheduler.FrameCallback callback = time -> frames.add(time);
        ShadowLooper main = shadowOf(Looper.getMainLooper());

        scheduler.post(callback, 100);
        // 50 ms is short of the 100 ms delay, so no frame may have arrived yet; at 150 ms in
        // total, at least one has.
        main.idleFor(Duration.ofMillis(50));
        assertTrue(frames.isEmpty());
        main.idleFor(Duration.ofMillis(100));
        assertFalse(frames.isEmpty());

        scheduler.remove(callback);
        int seen = frames.size();
        // Another 100 ms of frames passes with the callback removed, and the count must not
        // change.
        main.idleFor(Duration.ofMillis(100));
        assertEquals(seen, frames.size());
        assertTrue(scheduler.tasks.isEmpty());
    }

    private View child(ViewGroup.LayoutParams params, int left, int top, int right, int bottom) {
        View view = new View(RuntimeEnvironment.getApplication());
        view.setLayoutParams(params);
        view.layout(left, top, right, bottom);
        return view;
    }

    @Test
    public void boundsGrowByMarginsAndOffsetsOfEachChild() {
        FlexLineBounds bounds = new FlexLineBounds();
        FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(20, 20);
        layoutParams.setMargins(4, 5, 6, 7);
        // Worked example: left 10 minus margin 4 minus offset 2 gives 4, top 20-5-3 gives 12,
        // right 30+6+1 gives 37, and bottom 40+7+1 gives 48.
        bounds.updateBounds(child(layoutParams, 10, 20, 30, 40), 2, 3, 1, 1);
        assertEquals(4, bounds.getMinLeft());
        assertEquals(12, bounds.minTop);
        assertEquals(37, bounds.maxRight);
        assertEquals(48, bounds.maxBottom);

        FlexboxLayoutManager.LayoutParams managerParams = new FlexboxLayoutManager.LayoutParams(5, 5);
        managerParams.setMargins(1, 1, 1, 1);
        // Here 3-1-0 = 2 is a new minimum left, but top 30-1 = 29 does not beat 12, so bounds only
        // ever widen.
        bounds.updateBounds(child(managerParams, 3, 30, 8, 35), 0, 0, 0, 0);
        assertEquals(2, bounds.getMinLeft());
        assertEquals(12, bounds.minTop);

        try {
            // Plain MarginLayoutParams fail the cast, and the bounds keep their earlier values.
            bounds.updateBounds(child(new ViewGroup.MarginLayoutParams(5, 5), 0, 0, 5, 5), 0, 0, 0, 0);
            fail();
        } catch (ClassCastException expected) {
            assertEquals(2, bounds.getMinLeft());
        }
    }
}
