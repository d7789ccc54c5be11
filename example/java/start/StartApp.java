/*
 * Drives the login flow under Robolectric against a server that must already be listening at
 * api_base_url. It opens the login screen and dismisses its first dialog, then asks a code for a
 * fresh phone number and reads that code from a text outbox file. It then logs in and builds the
 * home activity from the intent the login screen started. Each step waits, through
 * TestSupport.waitFor, for the effect of the step before it. Each screen reached is printed as its
 * visible texts and saved as a PNG under target/ by show, which walks the view tree with texts.
 */
package start;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dorterel.distribution.R;
import com.dorterel.distribution.TestSupport;
import com.dorterel.distribution.base.HomeActivity;
import com.dorterel.distribution.ui.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.net.Socket;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: plays the host's part. Runs the launcher under Robolectric against the stand-in server that is already
 * running (see README), logs in with a new phone number and the code the stand-in issued, lands on the home tabs,
 * prints the visible texts of each screen it reaches and writes a PNG of each under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        URL server = new URL(RuntimeEnvironment.getApplication().getString(R.string.api_base_url));
        // Fails at once if nothing accepts a connection on the host and port. The URL must name
        // its port explicitly, because getPort() gives -1 otherwise.
        new Socket(server.getHost(), server.getPort()).close(); // the stand-in must be running

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The first dialog the login screen shows is taken as the update dialog. It is shot and
        // dismissed before the login screen is shot.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog update = ShadowDialog.getLatestDialog();
        show("update", update.getWindow().getDecorView());
        update.dismiss();
        show("login", login.getWindow().getDecorView());

        // The phone number is "139" plus the last eight digits of the clock, zero-padded to 11
        // digits. For example, millis 1700000123456 % 100000000 = 123456 gives "13900123456".
        // Numbers repeat only after 100000000 ms, about 27.8 hours.
        String phone = "139" + String.format("%08d", System.currentTimeMillis() % 100000000);
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        login.findViewById(R.id.btn_code).performClick();
        // This relative path resolves against the test's working directory. code() expects lines
        // of the form "<phone> <code>" there.
        File outbox = new File("target/sms-outbox.txt");
        // Polls until the outbox holds a line for this phone. code() is then read once more for
        // the value typed in.
        TestSupport.waitFor(() -> code(outbox, phone) != null);
        ((EditText) login.findViewById(R.id.et_code)).setText(code(outbox, phone));
        login.findViewById(R.id.btn_login).performClick();
        // The login screen finishing marks a successful login. Only after that does it hold the
        // intent it started.
        TestSupport.waitFor(login::isFinishing);

        Intent next = shadowOf(login).getNextStartedActivity();
        // The home activity is built from the login's own intent, so its extras reach
        // HomeActivity.initParms.
        Activity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        // More than 200 characters of visible text is taken as the tab content having loaded. The
        // count includes the two-space indents and newlines that texts() adds.
        TestSupport.waitFor(() -> texts(home.getWindow().getDecorView(), new StringBuilder()).length() > 200);
        show("home", home.getWindow().getDecorView());
    }

    /**
     * Returns null while the file doesn't exist or has no line for the phone. Otherwise it returns
     * the trimmed rest of the last matching line, so a code sent again wins. For example,
     * "13900123456 4821 " gives "4821".
     */
    private static String code(File outbox, String phone) throws Exception {
        if (!outbox.exists()) {
            return null;
        }
        String code = null;
        for (String line : Files.readAllLines(outbox.toPath())) {
            if (line.startsWith(phone + " ")) {
                code = line.substring(phone.length() + 1).trim();
            }
        }
        return code;
    }

    /**
     * The root must already be laid out, because createBitmap throws on a width or height of 0.
     * The target/ directory must exist, or FileOutputStream throws. Quality 100 has no effect on
     * lossless PNG.
     */
    private static void show(String name, View root) throws Exception {
        System.out.println("== screen: " + name + "\n" + texts(root, new StringBuilder()));
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start-" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   (picture: target/start-" + name + ".png)");
    }

    /**
     * Walks depth first, a parent before its children, appending each shown TextView with
     * non-empty text. EditText and Button count too, as TextView subclasses. isShown also checks
     * ancestors, so children of a hidden group are visited but add nothing. The builder is
     * returned for chaining.
     */
    private static StringBuilder texts(View view, StringBuilder out) {
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }
}
