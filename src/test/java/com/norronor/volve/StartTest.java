/*
 * Robolectric test that the app launches as a device would. The package manager's launch intent
 * must name WelcomeActivity, the activity built from that intent is walked for visible text, and
 * the drawn decor view is saved as a PNG. The native graphics mode makes drawing to a Canvas
 * produce real pixels.
 */
package com.norronor.volve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norronor.volve.activity.WelcomeActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start, as README command 3 runs it: Robolectric is the host. It creates AppController and
 * the launcher activity as Android would, prints what the screen shows and saves it as
 * target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void appStartsOnWelcomeWithBothButtons() throws Exception {
        // The instanceof check passes for AppController or any subclass of it.
        assertTrue(RuntimeEnvironment.getApplication() instanceof AppController);
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(WelcomeActivity.class.getName(), launcher.getComponent().getClassName());

        // setup() drives the activity through create, start and resume, so the views are laid out
        // and have a width and height before they are read and drawn.
        Activity activity = Robolectric.buildActivity(WelcomeActivity.class, launcher).setup().get();
        View screen = activity.getWindow().getDecorView();
        StringBuilder shown = new StringBuilder();
        collectText(screen, shown);
        System.out.println("The screen shows:" + shown);
        assertTrue(shown.toString().contains("I am a trainee"));
        assertTrue(shown.toString().contains("I am a trainer"));

        // The bitmap takes the decor view's laid-out size; a zero width or height would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and PNG ignores the quality value of 100.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Depth-first walk that appends each visible TextView's text on its own indented line; buttons
     * count because they extend TextView. A hidden or gone view is skipped together with its whole
     * subtree.
     */
    private static void collectText(View view, StringBuilder shown) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) shown.append("\n  ").append(((TextView) view).getText());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectText(((ViewGroup) view).getChildAt(i), shown);
        }
    }
}
