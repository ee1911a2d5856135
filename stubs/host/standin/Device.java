// The device's part under Robolectric, the host here: it starts the backend stand-in and points the
// app at it, creates the Picasso provider as Android would from the manifest, installs the store's
// referrer service, starts each activity the app starts, closes finished ones, answers the Google
// account chooser with the account it was given, and keeps the intents meant for other apps.
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.function.Consumer;

public class Device {
    public final Backend backend;
    /** The email the account chooser answers with; null closes it without an account. */
    public String account;
    /** Intents the app handed to other apps: browser, share sheet, store. */
    public final List<Intent> outside = new ArrayList<>();
    /** Called with each screen the app shows, once it has settled. */
    public Consumer<Activity> shown = activity -> { };
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private Activity lastShown;

    public Device(String account, String referrer) {
        this.account = account;
        backend = Backend.start();
        backend.reset();
        Robolectric.setupContentProvider(PicassoProvider.class, "com.galnerix.cushycash.com.squareup.picasso");
        StoreReferrerService.install(referrer);
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    /** Starts an activity as the launcher or the app would, then runs until the app waits. */
    public Activity launch(Intent intent) {
        if (!stack.isEmpty()) {
            stack.peek().pause().stop();
        }
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            stack.push(Robolectric.buildActivity(type, intent).setup());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        return run();
    }

    public Activity launch(Class<? extends Activity> type) {
        return launch(new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** Lets the app work until it waits for the user, and gives the screen it then shows. */
    public Activity run() {
        boolean changed = true;
        while (changed) {
            settle();
            if (top() != null && top() != lastShown) {
                lastShown = top();
                shown.accept(lastShown);
            }
            List<Intent> started = new ArrayList<>();
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                started.add(0, i);
            }
            changed = closeFinished() || !started.isEmpty();
            for (Intent intent : started) {
                open(intent);
            }
        }
        return top();
    }

    private void open(Intent intent) {
        if (GoogleSignIn.ACTION_SIGN_IN.equals(intent.getAction())) {
            Intent result = account == null ? null : new Intent().putExtra(GoogleSignIn.EXTRA_EMAIL, account);
            shadowOf(top()).receiveResult(intent, account == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, result);
        } else if (intent.getComponent() != null
                && intent.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
            launch(intent);
        } else {
            outside.add(intent);
        }
    }

    /** Destroys the finished activities; the one then on top comes back. */
    private boolean closeFinished() {
        Activity before = top();
        stack.removeIf(controller -> {
            if (!controller.get().isFinishing()) {
                return false;
            }
            controller.pause().stop().destroy();
            return true;
        });
        if (top() == before) {
            return false;
        }
        if (top() != null) {
            stack.peek().restart().resume();
        }
        return true;
    }

    /**
     * Runs the main looper until the backend has had no traffic for a while and no answer is
     * waiting to reach the main thread.
     */
    public void settle() {
        int seen = -1;
        for (int quiet = 0, round = 0; quiet < 4 && round < 200; round++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            try {
                Thread.sleep(75);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            int requests = backend.requests();
            quiet = requests == seen && shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
            seen = requests;
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
