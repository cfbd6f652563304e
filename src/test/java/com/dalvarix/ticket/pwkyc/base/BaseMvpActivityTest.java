/*
 * Checks under Robolectric that the MVP base activity binds its presenter to the view for the
 * length of the lifecycle. setup() runs create through resume, so the presenter returned by
 * createPresenter must already hold the activity as its view. destroy() must then clear that
 * reference. Screen is a minimal concrete subclass that supplies a theme, a stock platform layout
 * and a plain presenter.
 */
package com.dalvarix.ticket.pwkyc.base;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.os.Bundle;

import com.dalvarix.ticket.pwkyc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.BasePresenterImpl;

/** BaseMvpActivity ties its presenter to the activity from create to destroy. */
@RunWith(RobolectricTestRunner.class)
public class BaseMvpActivityTest {

    @Test
    public void presenterAttachedOnCreateAndDetachedOnDestroy() {
        // setup() drives create, start and resume, so onCreate has run and the presenter exists
        // before the first assertion.
        ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class).setup();
        Screen screen = controller.get();
        // The presenter reference is kept so its view can still be checked after the activity is
        // destroyed.
        BasePresenterImpl<Screen> presenter = screen.getMPresenter();
        assertSame(screen, presenter.view);
        controller.destroy();
        assertNull(presenter.view);
    }

    public static class Screen extends BaseMvpActivity<Screen, BasePresenterImpl<Screen>> {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // setTheme has to come before super.onCreate for the theme to apply to the window and
            // views created during it.
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }

        @Override
        public int setLayoutId() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        public BasePresenterImpl<Screen> createPresenter() {
            return new BasePresenterImpl<>();
        }
    }
}
