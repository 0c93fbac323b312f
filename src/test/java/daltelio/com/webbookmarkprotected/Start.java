/*
 * Runs the launcher activity under Robolectric, then builds in turn each activity that earlier
 * ones asked to start. A screen that forwards straight on, like a splash, is passed through this
 * way, and the last one built is taken as showing. Native graphics mode makes drawing the window
 * produce real pixels.
 */
package daltelio.com.webbookmarkprotected;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command (see README): launches the app as Android does, follows the screens it
 * starts, prints the one showing and writes it to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity screen = launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // getNextStartedActivity removes each intent it returns, so the loop ends once no screen
        // starts another.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            screen = launch(next);
        }
        System.out.println("Showing: " + screen.getClass().getName());
        View root = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Opening fails if the target directory does not exist; PNG ignores the quality value.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to target/screen.png");
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        // Only intents that name their component can be followed. The class is loaded by that name
        // and must be an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
