/*
 * Robolectric test that finds the launcher activity through the package manager instead of naming
 * it, then starts it with setup. It checks the first screen: the visible texts include both
 * default stations, the first tab is selected, and the fragment container holds HomeFragment. It
 * then draws the decor view into a bitmap and writes it out as a PNG. collectTexts walks the view
 * tree depth first and skips hidden branches.
 */
package com.dalvarix.ticket.pwkyc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import unnamed.HomeFragment;

/** Starts the manifest's launcher activity; also the README's start command (texts + screenshot). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchTest {

    @Test
    public void launcherShowsMainScreenWithHomePage() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        // This is null if the manifest declares no launcher activity, and the next assertion turns
        // that into a failure.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull(launch);
        // setup carries the activity through create, start, resume and visible before any view is
        // read.
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        View root = activity.getWindow().getDecorView();

        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("Screen texts: " + texts);
        // These checks look for the text anywhere on screen, not in a particular view.
        assertTrue(texts.contains("北京"));
        assertTrue(texts.contains("上海"));
        assertTrue(activity.findViewById(R.id.ll_one).isSelected());
        assertEquals(HomeFragment.class, ((androidx.fragment.app.FragmentActivity) activity)
                .getSupportFragmentManager().findFragmentById(R.id.fragment_container).getClass());

        // The bitmap size comes from the decor view's laid-out size, and NATIVE graphics mode
        // makes draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so the target directory has to exist
        // there or opening the stream throws.
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screenshot.png");
    }

    private static void collectTexts(View view, List<String> texts) {
        // A hidden view hides its whole subtree, so returning here drops every text beneath it.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectTexts(group.getChildAt(i), texts);
        }
    }
}
