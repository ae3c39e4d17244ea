/*
 * Launches the host activity and checks that it opens on the map screen drawn edge to edge, with
 * cutout mode ALWAYS and a transparent status bar. It then renders the decor view into a bitmap
 * with native graphics and writes it out as a PNG. The path comes from the screenshot system
 * property and falls back to a file under target.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.btcmap.map.MapFragment;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** A1: the launcher activity opens the map screen, edge to edge; also the README's start command (writes a screenshot). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest {
    @BeforeClass
    public static void startServer() throws IOException {
        TestApp.server();
    }

    @Test
    public void launcherOpensTheMapScreen() throws IOException {
        HostActivity activity = TestApp.launch();
        // Index 0 is the bottom of the stack, so the map is the first screen.
        assertTrue(activity.hostFragmentManager().fragmentStore.storedFragments().get(0) instanceof MapFragment);
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS,
                activity.getWindow().getAttributes().layoutInDisplayCutoutMode);
        assertEquals(Color.TRANSPARENT, activity.getWindow().getStatusBarColor());

        View root = activity.getWindow().getDecorView();
        // Sized from the laid-out decor view; createBitmap throws if either size is zero.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The parent directory must already exist, or FileOutputStream throws.
        File file = new File(System.getProperty("screenshot", "target/start-screen.png"));
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A non-empty file shows that compress wrote image data.
        assertTrue(file.length() > 0);
    }
}
