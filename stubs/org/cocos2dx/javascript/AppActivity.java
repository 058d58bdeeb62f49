// Stand-in for the Cocos2d-x engine's game activity. The engine (GL view, GL thread, script
// runtime) is not rebuilt here: this is a plain Activity that lets GameMainActivity run.
package org.cocos2dx.javascript;

import android.app.Activity;

public class AppActivity extends Activity {

    /** The stand-in has no GL thread, so the task runs on the UI thread. */
    public void runOnGLThread(Runnable runnable) {
        runOnUiThread(runnable);
    }
}
