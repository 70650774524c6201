/*
 * Drives the app from launch to a chosen screen and reports what that screen shows. start prepares
 * the servers and permissions, launches the app, and then repeatedly calls settle. settle pumps
 * the main looper and turns each recorded startActivity into a built activity, and each
 * startService into a created and started service when allowed. Optional steps tap the policy
 * dialog's agree button and submit the login form. The top dialog, or else the activity window, is
 * then printed as text and can be rendered to a PNG. A final settle lets the login's services run
 * after the shot.
 */
package com.lordatia.iconvnet;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

/**
 * The start command, not a test: the phone's part under Robolectric. It builds the launcher activity as Android
 * would from the manifest, plays the user's part in the system's permission dialogs, runs the main looper, follows
 * each started activity, prints the texts of the top screen and saves a PNG of it (after a login: of the screen that
 * the login opens, before the services that it starts run and what they open is printed). Options (system properties):
 * model (Build.MODEL), shot (PNG path), agree (true: accept the privacy policy), user / password (fill the login
 * form and log in). The servers are the stand-ins in stubs/ (HTTP on 127.0.0.1, the PTT server behind vl_media).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        String model = System.getProperty("model", "");
        // An empty value keeps Robolectric's default model.
        if (!model.isEmpty()) {
            ShadowBuild.setModel(model);
        }
        AppTestSupport.startServers();
        AppTestSupport.grantManifestPermissions();
        Activity top = AppTestSupport.launch();
        System.out.println("-> " + top.getClass().getName());
        // Passing true means services the app starts at launch are run as well as the screens it
        // opens.
        top = settle(top, true);
        if (Boolean.getBoolean("agree")) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The match is on the lower-cased prefix, so both "Agree" and "Agree and continue"
            // count. If there is no dialog or no such visible text, nothing is clicked and the run
            // continues.
            View agree = dialog == null ? null : findByText(dialog.getWindow().getDecorView(), "agree");
            if (agree != null) {
                agree.performClick();
            }
            top = settle(top, true);
        }
        String user = System.getProperty("user", "");
        if (!user.isEmpty()) {
            ((TextView) top.findViewById(R.id.ed_account)).setText(user);
            ((TextView) top.findViewById(R.id.ed_password)).setText(System.getProperty("password", ""));
            top.findViewById(R.id.btn_activate).performClick();
            // The screen that the login opens shows at once; the services that it starts answer later (the
            // account-expiry check, refused here, then logs the account out), so they run after the shot.
            AppTestSupport.waitFor(() -> shadowOf(AppTestSupport.app()).peekNextStartedActivity() != null, 15000);
            // Passing false follows only activities, so the captured screen is the one the login
            // opened and not what its services open later.
            top = settle(top, false);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A showing dialog covers the activity, so the dialog's window is the one printed and
        // saved.
        View screen = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView()
                : top.getWindow().getDecorView();
        System.out.println("== " + top.getClass().getName() + (screen != top.getWindow().getDecorView() ? " (dialog)" : ""));
        printTexts(screen);
        String shot = System.getProperty("shot", "");
        if (!shot.isEmpty()) {
            save(screen, shot);
            System.out.println("== saved " + shot);
        }
        if (!user.isEmpty()) {
            // The returned activity is ignored; this call only lets the queued services run and
            // print the screens they start.
            settle(top, true);
        }
    }

    /** Runs the main looper and follows each activity that the top one starts, and runs the started services if asked. */
    private static Activity settle(Activity top, boolean services) {
        ShadowApplication phone = shadowOf(AppTestSupport.app());
        // At most 20 hops, so a screen that keeps starting others cannot loop forever. Each hop
        // waits up to 5 s, and the first wait that times out ends the loop.
        for (int i = 0; i < 20; i++) {
            if (!AppTestSupport.waitFor(() -> phone.peekNextStartedActivity() != null
                    || services && phone.peekNextStartedService() != null, 5000)) {
                break;
            }
            // Services come first: while one is queued, it runs before the next activity is built.
            Intent service = services ? phone.getNextStartedService() : null;
            // A service intent without a component has already been dequeued and is dropped, and
            // control falls through to the activity step.
            if (service != null && service.getComponent() != null) {
                System.out.println("-> service " + service.getComponent().getClassName());
                try {
                    Robolectric.buildService(Class.forName(service.getComponent().getClassName())
                            .asSubclass(Service.class), service).create().startCommand(0, 1);
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
                continue;
            }
            // startNext skips component-less intents itself, so null here means none was left.
            Activity next = AppTestSupport.startNext();
            if (next == null) {
                // a system screen (an intent with no component, e.g. the overlay permission's): nothing to build
                continue;
            }
            System.out.println("-> " + next.getClass().getName());
            top = next;
        }
        return top;
    }

    /**
     * Depth-first, this returns the first shown TextView whose lower-cased text starts with word,
     * so word must be given in lower case.
     */
    private static View findByText(View view, String word) {
        if (view instanceof TextView && view.isShown()
                && ((TextView) view).getText().toString().toLowerCase().startsWith(word)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findByText(((ViewGroup) view).getChildAt(i), word);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void printTexts(View view) {
        // A hidden view hides its whole subtree, so nothing below it is printed.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static void save(View view, String path) throws Exception {
        // A window that was never laid out has width 0. It is then measured and laid out at
        // 480x800, so draw has a size to paint into.
        int w = view.getWidth() > 0 ? view.getWidth() : 480;
        int h = view.getHeight() > 0 ? view.getHeight() : 800;
        if (view.getWidth() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, w, h);
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The canvas is filled white first, so transparent areas of the window come out white in
        // the PNG.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        try (FileOutputStream out = new FileOutputStream(path)) {
            // PNG is lossless, so the quality argument of 100 has no effect for this format.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
