package com.melmevan.markup.annotable;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The host's part of starting the app, as a launcher and the activity manager would (README "Start"):
 * the manifest's application is already created by Robolectric; this starts the launcher activity (or
 * -Dstart.activity=CLASS with -Dstart.extras=key=value,...), runs the main looper, follows every
 * activity the shown screen starts, and writes each screen's PNG and visible texts to target/start/.
 * Run: mvn -B test -Dtest=StartRunner [-Dstart.activity=... -Dstart.extras=... -Dstart.wait=MS]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartRunner {

    @Test
    public void start() throws Exception {
        String activity = System.getProperty("start.activity", "");
        Intent intent = activity.isEmpty() ? launcherIntent()
                : new Intent().setClassName(RuntimeEnvironment.getApplication(), activity);
        for (String pair : System.getProperty("start.extras", "").split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        start(intent, new File("target/start"));
    }

    /** The intent a launcher sends: MAIN/LAUNCHER of this package, resolved by the package manager. */
    public static Intent launcherIntent() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        if (info == null) {
            throw new IllegalStateException("the manifest declares no MAIN/LAUNCHER activity");
        }
        return intent.setClassName(app, info.activityInfo.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /**
     * Starts the intent's activity, runs the main looper, and starts in turn each activity the screen
     * shown starts, until one starts nothing within start.wait ms (default 10000) of looper time.
     * Returns the activities shown, in order; writes NN-Name.png/.txt of each into outDir (if not null).
     */
    public static List<Activity> start(Intent intent, File outDir) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowLog.stream = System.out; // the app's log, as logcat shows it
        System.out.println("start: application " + app.getClass().getName());
        if (outDir != null) {
            File[] old = outDir.listFiles();
            for (int i = 0; old != null && i < old.length; i++) {
                old[i].delete();
            }
            outDir.mkdirs();
        }
        // frames at the display's pace (one each 15 ms of looper time), as vsync gives them; unpaused,
        // a window whose draw is held back (the splash screen's keep-on-screen condition) would loop
        ShadowChoreographer.setPaused(true);
        long wait = Long.getLong("start.wait", 10000);
        List<Activity> shown = new ArrayList<>();
        ActivityController<? extends Activity> previous = null;
        while (intent != null && shown.size() < 20) {
            // as the activity manager does: the manifest's activity (an alias starts its target)
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            String name = info == null ? null
                    : info.activityInfo.targetActivity != null ? info.activityInfo.targetActivity : info.activityInfo.name;
            if (name == null || !info.activityInfo.packageName.equals(app.getPackageName())) {
                System.out.println("start: no activity of the app's manifest handles " + intent);
                break;
            }
            System.out.println("start: " + intent);
            if (previous != null) {
                previous.pause();
            }
            ActivityController<? extends Activity> controller =
                    Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup();
            if (previous != null) {
                previous.stop();
                if (previous.get().isFinishing()) {
                    previous.destroy();
                }
            }
            previous = controller;
            Activity activity = controller.get();
            shown.add(activity);
            intent = null;
            for (long t = 0; t < wait && intent == null; t += 100) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(10); // lets background work post its results to the main looper
                intent = shadowOf(app).getNextStartedActivity();
            }
            if (outDir != null) {
                write(activity, new File(outDir, String.format("%02d-%s", shown.size(), activity.getClass().getSimpleName())));
            }
        }
        return shown;
    }

    /** The activity's window as PNG and the texts of its visible TextViews, one a line. */
    private static void write(Activity activity, File base) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(base.getPath() + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        try (PrintWriter out = new PrintWriter(base.getPath() + ".txt", "UTF-8")) {
            texts(root, out);
        }
        System.out.println("start: screen " + base + ".png (" + root.getWidth() + "x" + root.getHeight() + ")");
    }

    private static void texts(View view, PrintWriter out) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
