// Stand-in for the Cocos2d-x bridge that hands a line of script to the game's JavaScript. It has
// no script engine: it logs the line, so a run or a test reads what the script side was told.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {

    public static void evalString(String value) {
        Log.i("Cocos2dxJavascriptJavaBridge", "evalString " + value);
    }
}
