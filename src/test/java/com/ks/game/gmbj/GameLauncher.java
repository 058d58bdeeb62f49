/*
 * Runs the app under Robolectric and replays a scripted list of calls against its launch activity.
 * The system property calls is split on semicolons and each piece on whitespace. The first word
 * picks either a back key press or a public method found by name and argument count. The remaining
 * words are converted to that method's parameter types, the call is made on the live activity, and
 * the main looper is drained before the next piece.
 */
package com.ks.game.gmbj;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The start. Robolectric stands in for the device: this launches the app from its launch intent,
 * then makes each call of -Dcalls as the game's scripts do through jsb.reflection, for example
 * mvn -q test -Dtest=GameLauncher -Dcalls="showBannerAdForVisibility true; onEventValue level_up 3; back"
 * The word back presses the back key. The log goes to standard output.
 */
@RunWith(RobolectricTestRunner.class)
public class GameLauncher {

    @Test
    public void launch() throws Exception {
        ShadowLog.stream = System.out;
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> activityClass =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start and resume, so calls run against a
        // visible activity.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(activityClass, intent).setup();

        for (String call : System.getProperty("calls", "").split(";")) {
            String[] words = call.trim().split("\\s+");
            if (words[0].isEmpty()) {
                continue;
            }
            System.out.println("> " + call.trim());
            if (words[0].equals("back")) {
                // Only the key-down event is sent, with no matching key-up.
                controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            } else {
                Method method = find(activityClass, words[0], words.length - 1);
                Class<?>[] types = method.getParameterTypes();
                Object[] args = new Object[types.length];
                for (int i = 0; i < types.length; i++) {
                    String word = words[i + 1];
                    // For "onEventValue level_up 3" the words become the String "level_up" and the
                    // int 3. Any text other than true, ignoring case, parses to false. A
                    // non-number for an int throws, and any other parameter type gets the raw
                    // String.
                    args[i] = types[i] == boolean.class ? Boolean.parseBoolean(word)
                            : types[i] == int.class ? Integer.parseInt(word) : word;
                }
                // The activity is passed as the receiver, and reflection ignores it when the
                // method is static.
                method.invoke(controller.get(), args);
            }
            // Runs the tasks the call posted to the main thread, so their log lines print before
            // the next call.
            shadowOf(Looper.getMainLooper()).idle();
        }
        controller.pause().stop().destroy();
    }

    /**
     * Searches only public methods, inherited ones included, and does not check parameter types.
     * Among overloads with the same count, the first one the array lists wins.
     */
    private static Method find(Class<?> type, String name, int argumentCount) {
        for (Method method : type.getMethods()) {
            if (method.getName().equals(name) && method.getParameterTypes().length == argumentCount) {
                return method;
            }
        }
        throw new IllegalArgumentException("no method " + name + " with " + argumentCount + " arguments");
    }
}
