// Stand-in for the union SDK's entry point (sign-in, billing, analytics, customer service and the
// quit dialog). These services are not rebuilt: each call is logged with android.util.Log so that
// a run shows what the SDK was asked. Login signs in a guest while the device is online; billing
// answers unpaid; the quit dialog is a plain AlertDialog.
package com.ec.union.ecu.pub;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.ec.union.ecu.spg.intface.IECELoginResultListener;
import com.ec.union.ecu.spg.intface.IECEPayResultListener;
import com.ec.union.ecu.spg.intface.IECQuitResultListener;
import com.ec.union.ecu.spg.intface.IMissingRewardResultListener;
import com.ec.union.ecu.spg.model.PayInfo;
import com.ec.union.ecu.spg.model.UserInfo;

import java.util.Arrays;
import java.util.Map;
import java.util.UUID;

public class ECUnionSDK {

    private static final String TAG = "ECUnionSDK";

    /** The customer-service switch: off unless a test turns it on. */
    private static boolean showBlock;

    public static void setShowBlock(boolean show) {
        showBlock = show;
    }

    public static void onMainActivityCreate(Activity activity) {
        Log.i(TAG, "onMainActivityCreate " + activity.getClass().getSimpleName());
    }

    public static void login(Activity activity, IECELoginResultListener listener) {
        Log.i(TAG, "login");
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            listener.onSuccess(new UserInfo("guest-" + UUID.randomUUID(), "guest"));
        } else {
            listener.onFailure("no network");
        }
    }

    /** Billing is not rebuilt: every payment answers unpaid. */
    public static void pay(Activity activity, PayInfo payInfo, IECEPayResultListener listener) {
        Log.i(TAG, "pay " + payInfo);
        listener.onFailure("unpaid: the billing stand-in takes no payment");
    }

    public static void checkMissingOrders(Activity activity, IMissingRewardResultListener listener) {
        Log.i(TAG, "checkMissingOrders");
        listener.onFailure("no missing orders: nothing was paid");
    }

    public static void quit(Activity activity, final IECQuitResultListener listener) {
        Log.i(TAG, "quit");
        new AlertDialog.Builder(activity)
                .setMessage("Quit the game?")
                .setPositiveButton("Quit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onQuit();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onCancel();
                    }
                })
                .show();
    }

    public static boolean isShowBlock() {
        return showBlock;
    }

    public static void showClDialog() {
        Log.i(TAG, "showClDialog");
    }

    public static void jumpSpecialArea(Activity activity) {
        Log.i(TAG, "jumpSpecialArea");
    }

    public static void reportUserGameInfoData(Activity activity, Map<String, String> data) {
        Log.i(TAG, "reportUserGameInfoData " + data);
    }

    public static void onEvent(Activity activity, String event) {
        Log.i(TAG, "onEvent " + event);
    }

    public static void onEventObject(Activity activity, String event, Map<String, Object> attributes) {
        Log.i(TAG, "onEventObject " + event + " " + attributes);
    }

    public static void onEventValue(Activity activity, String event, Map<String, Object> attributes, int value) {
        Log.i(TAG, "onEventValue " + event + " " + attributes + " " + value);
    }

    public static void onStart(Activity activity) {
        Log.i(TAG, "onStart");
    }

    public static void onRestart(Activity activity) {
        Log.i(TAG, "onRestart");
    }

    public static void onResume(Activity activity) {
        Log.i(TAG, "onResume");
    }

    public static void onPause(Activity activity) {
        Log.i(TAG, "onPause");
    }

    public static void onStop(Activity activity) {
        Log.i(TAG, "onStop");
    }

    public static void onDestroy(Activity activity) {
        Log.i(TAG, "onDestroy");
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        Log.i(TAG, "onNewIntent " + intent);
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                                  int[] grantResults) {
        Log.i(TAG, "onRequestPermissionsResult " + requestCode + " " + Arrays.toString(permissions) + " "
                + Arrays.toString(grantResults));
    }
}
