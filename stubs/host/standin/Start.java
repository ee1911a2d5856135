// The start: runs the app under Robolectric, its host here, with the device's part played by
// Device. It launches SplashActivity as the launcher does, lets the app run until it waits for the
// user, prints which screen is showing and saves a picture of each screen it reached under
// target/screens. Settings: -Dcushycash.account (the Google account chosen at sign-in) and
// -Dcushycash.referrer (the install referrer the store hands over).
package standin;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.galnerix.cushycash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    private int screens;

    @Test
    public void start() {
        File dir = new File("target/screens");
        dir.mkdirs();
        Device device = new Device(System.getProperty("cushycash.account", "ayla@example.com"),
                System.getProperty("cushycash.referrer", ""));
        device.shown = activity -> save(activity, new File(dir, ++screens + "-" + activity.getClass().getSimpleName() + ".png"));
        Activity top = device.launch(SplashActivity.class);
        System.out.println(top == null ? "The app has closed." : "Showing: " + top.getClass().getSimpleName()
                + " (pictures in " + dir.getPath() + ")");
    }

    static void save(Activity activity, File file) {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
