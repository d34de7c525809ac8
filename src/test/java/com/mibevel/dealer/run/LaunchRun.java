/*
 * Walks at most five screens. Each pass builds and sets up the activity from the current intent,
 * idles the main looper so posted work runs, saves and prints, then waits one second for the next
 * started activity's intent; a screen that starts nothing ends the walk early. NATIVE graphics
 * mode makes draw() produce real pixels. The qualifiers fix a 360x640 dp screen at xhdpi, that is
 * 720x1280 pixels, so the screenshots have a stable size.
 */
package com.mibevel.dealer.run;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mibevel.dealer.Ui;

import dealer.backend.DealerBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Not a test (its name matches no Surefire pattern): run by {@link Start}. Starts the backend
 * replacement, then the manifest's launcher activity under Robolectric, and follows the screens it
 * opens: for each it saves a PNG of the window and prints the visible texts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchRun {

    @Test
    public void launch() throws Exception {
        DealerBackend.start();
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            throw new IllegalStateException("no MAIN/LAUNCHER activity in the manifest");
        }
        // The system property start.screenshots overrides the folder; a relative path resolves
        // against the working directory.
        File dir = new File(System.getProperty("start.screenshots", "target/screenshots"));
        for (int screen = 1; intent != null && screen <= 5; screen++) {
            String name = intent.getComponent().getClassName();
            System.out.println("screen " + screen + ": " + name);
            Class<? extends Activity> cls = Class.forName(name).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            Ui.idle();
            // Files are named by screen number and the activity's simple class name, so they sort
            // in visiting order.
            save(activity, new File(dir, screen + "-" + cls.getSimpleName() + ".png"));
            printTexts(activity.getWindow().getDecorView());
            intent = Ui.nextStarted(activity, 1000);
        }
    }

    private static void save(Activity activity, File png) throws Exception {
        View root = activity.getWindow().getDecorView();
        // setup() and idle() have laid out the decor view, so its size is the window's.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // getAbsoluteFile guarantees a parent directory to create, even for a bare file name.
        png.getAbsoluteFile().getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, and the quality argument is ignored for it.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath() + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
    }

    private static void printTexts(View view) {
        // Invisible and gone views are skipped along with all their children, and empty texts are
        // not printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                System.out.println("text: " + text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
