/*
 * Drives GameMainActivity's static entry points, key handling and lifecycle under Robolectric, and
 * checks the results only through log messages. The SDK, each ad, the script bridge and the
 * activity each log under their own tag, and the helpers count or pick these messages by tag. Each
 * test starts from a fresh activity built from the launch intent. Static state that would
 * otherwise carry between tests, the two video throttle times and the SDK's customer-service
 * switch, is reset before or after each test.
 */
package com.ks.game.gmbj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;

import com.ec.union.ad.sdk.api.ECAd;
import com.ec.union.ad.sdk.platform.IECAdListener;
import com.ec.union.ecu.pub.ECUnionSDK;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GameMainActivityTest {

    /**
     * Log tags: the union SDK, the ads, the script bridge and the activity itself.
     */
    private static final String SDK = "ECUnionSDK";
    private static final String AD = "ECAd";
    private static final String SCRIPT = "Cocos2dxJavascriptJavaBridge";
    private static final String GAME = "GameMainActivity";
    /**
     * Ad type names, which the ad log puts at the start of each of its messages.
     */
    private static final String[] ADS = {"BANNER", "INTERSTITIAL", "REWARDVIDEO", "FULLVIDEO", "FEED", "INFEED"};

    private Context context;
    private ActivityController<GameMainActivity> controller;
    private GameMainActivity activity;

    @Before
    public void launch() throws Exception {
        // The video throttles' times are static and would carry over from the previous test.
        setThrottle("mRewardVideoTime", 0);
        setThrottle("mFullVideoTime", 0);
        context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Confirms that the manifest's launch entry is this activity, so the test runs what the
        // device would start.
        assertEquals(GameMainActivity.class.getName(), intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(GameMainActivity.class, intent).setup();
        activity = controller.get();
    }

    @After
    public void switchOff() {
        // The switch is static in the SDK, so a test that turns it on would otherwise leave it on
        // for the tests that follow.
        ECUnionSDK.setShowBlock(false);
    }

    /**
     * The field is read with a null receiver, which only works for a static field. A time of 0
     * lies far in the past, so the next video request may load at once.
     */
    private static void setThrottle(String name, long time) throws Exception {
        Field field = GameMainActivity.class.getDeclaredField(name);
        field.setAccessible(true);
        field.setLong(null, time);
    }

    /**
     * With no active network, the ad's online check and the SDK's login both see the device as
     * offline, so loads, shows and login all report failure.
     */
    private void goOffline() {
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
    }

    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /**
     * Counts whole-message matches only; a message with extra text does not count.
     */
    private static int count(String tag, String message) {
        return Collections.frequency(logs(tag), message);
    }

    /**
     * Returns the latest matching message, or null when none matches.
     */
    private static String last(String tag, String prefix) {
        String found = null;
        for (String message : logs(tag)) {
            if (message.startsWith(prefix)) {
                found = message;
            }
        }
        return found;
    }

    /** The ad's last two calls: the load, then the visibility that its onAdReady applied. */
    private static List<String> readyTail() {
        List<String> messages = logs(AD);
        // Needs at least two ad messages. The list is a view of the last two, in the order they
        // were logged.
        return messages.subList(messages.size() - 2, messages.size());
    }

    @Test
    public void launchInitialisesTheSdkCreatesSixAdsOnceAndLogsIn() {
        assertEquals(1, count(SDK, "onMainActivityCreate GameMainActivity"));
        assertEquals(1, count(SDK, "login"));
        assertTrue(last(GAME, "UserInfo{").contains("userName='guest'"));
        // Each type still shows exactly one creation after this extra call, so calling initAd
        // again adds no second ad of any type.
        activity.initAd();
        for (String type : ADS) {
            assertEquals(1, count(AD, type + " created"));
        }
    }

    @Test
    public void bannerReloadsOnEveryFifthShowRequestAndFollowsTheLastRequest() {
        // Five show-and-hide pairs give one showAd, and the sixth show request gives a second.
        // This pins the reloads to requests 1 and 6. The visibility set is always that of the
        // latest request.
        for (int i = 0; i < 5; i++) {
            GameMainActivity.showBannerAdForVisibility(true);
            GameMainActivity.showBannerAdForVisibility(false);
        }
        assertEquals(1, count(AD, "BANNER showAd 100000237"));
        assertEquals("BANNER setVisibility false", last(AD, "BANNER setVisibility"));
        GameMainActivity.showBannerAdForVisibility(true);
        assertEquals(2, count(AD, "BANNER showAd 100000237"));
        assertEquals("BANNER setVisibility true", last(AD, "BANNER setVisibility"));
    }

    @Test
    public void bannerHiddenBeforeItIsReadyStaysHiddenOnceReady() {
        // Hiding comes before the ad exists. The ad's last two messages show that the load's
        // onAdReady applied the stored false.
        GameMainActivity.setBannerShow(false);
        GameMainActivity.showBanner();
        assertEquals(Arrays.asList("BANNER loadAd 100000237", "BANNER setVisibility false"), readyTail());
    }

    @Test
    public void feedReloadsOnEveryFifthShowRequestAndKeepsAHideAskedBeforeReady() {
        GameMainActivity.setFeedShow(false);
        GameMainActivity.showFeedAd();
        assertEquals(Arrays.asList("FEED loadAd 100000238", "FEED setVisibility false"), readyTail());
        for (int i = 0; i < 5; i++) {
            GameMainActivity.showFeedAdForVisibility(true);
            GameMainActivity.showFeedAdForVisibility(false);
        }
        // The counts 2, then 3 after the next show request, fix which requests reach showAd. The
        // last visibility applied is the hide.
        assertEquals(2, count(AD, "FEED showAd 100000238"));
        assertEquals("FEED setVisibility false", last(AD, "FEED setVisibility"));
        GameMainActivity.showFeedAdForVisibility(true);
        assertEquals(3, count(AD, "FEED showAd 100000238"));
    }

    @Test
    public void infeedIsShownWithTheVisibilityAskedBeforeItWasReady() {
        GameMainActivity.setInfeedShow(false);
        GameMainActivity.showInfeedAd();
        // The ad reports showAd once, and the hide asked earlier was applied when it became ready.
        assertEquals(1, count(AD, "INFEED showAd "));
        assertEquals(Arrays.asList("INFEED loadAd ", "INFEED setVisibility false"), readyTail());
    }

    @Test
    public void interstitialIsShownAndClosed() {
        // Showing an interstitial ends in its dismissal at once, so both activity callbacks are
        // logged in a single call.
        GameMainActivity.showInterstitialAd();
        assertEquals(1, count(AD, "INTERSTITIAL showAd 100000241"));
        assertEquals(1, count(GAME, "interstitial onAdShow"));
        assertEquals(1, count(GAME, "interstitial onAdDismissed"));
    }

    @Test
    public void rewardVideoNotReadyCancelsAndReloadsThenReadyRewardsOnceAndLoadsTheNext() throws Exception {
        // The first request finds no ready video. The script is told the video was cancelled,
        // nothing is shown, and a load starts, which makes the next request ready.
        GameMainActivity.showRewardVideoAd();
        assertEquals(Collections.singletonList("evalString window.onCloseVideoCancelCb()"), logs(SCRIPT));
        assertEquals(0, count(AD, "REWARDVIDEO showAd 100000239"));
        GameMainActivity.showRewardVideoAd();
        // The second request shows the video, which rewards and then closes, giving one finish
        // callback. Its closing loads the next video, giving two loads in total, while the cancel
        // count stays at 1.
        assertEquals(1, count(AD, "REWARDVIDEO showAd 100000239"));
        assertEquals(1, count(SCRIPT, "evalString window.onCloseVideoFinishCb()"));
        assertEquals(2, count(AD, "REWARDVIDEO loadAd 100000239"));
        assertEquals(1, count(SCRIPT, "evalString window.onCloseVideoCancelCb()"));
        // The next video is closed before its reward: it is cancelled, not finished.
        Field ad = GameMainActivity.class.getDeclaredField("rewardVideoAd");
        ad.setAccessible(true);
        // Reads the listener the activity handed to its reward ad and calls its dismissal
        // directly. Because the earlier reward gives cancel here rather than finish, it is shown
        // not to carry over to this video.
        Field listener = ECAd.class.getDeclaredField("listener");
        listener.setAccessible(true);
        ((IECAdListener) listener.get(ad.get(activity))).onAdDismissed();
        assertEquals(1, count(SCRIPT, "evalString window.onCloseVideoFinishCb()"));
        assertEquals(2, count(SCRIPT, "evalString window.onCloseVideoCancelCb()"));
    }

    @Test
    public void fullVideoNotReadyReloadsThenReadyIsShownAndLoadsTheNext() {
        // No ready video: nothing is shown and one load starts. The second request shows it, and
        // its dismissal loads the next one.
        GameMainActivity.showFullVideoAd();
        assertEquals(0, count(AD, "FULLVIDEO showAd 100000240"));
        assertEquals(1, count(AD, "FULLVIDEO loadAd 100000240"));
        GameMainActivity.showFullVideoAd();
        assertEquals(1, count(GAME, "fullVideo onAdShow"));
        assertEquals(1, count(GAME, "fullVideo onAdDismissed"));
        assertEquals(2, count(AD, "FULLVIDEO loadAd 100000240"));
    }

    @Test
    public void videosThatFailToLoadAreReloadedAtMostOnceIn3000Ms() throws Exception {
        goOffline();
        // Offline, each video's first request starts a load that fails and its second request is
        // throttled, so each type logs one load. The three cancels are the two reward requests
        // plus the failed reward load; the full video sends no script callback.
        GameMainActivity.showRewardVideoAd();
        GameMainActivity.showRewardVideoAd();
        GameMainActivity.showFullVideoAd();
        GameMainActivity.showFullVideoAd();
        assertEquals(1, count(AD, "REWARDVIDEO loadAd 100000239"));
        assertEquals(1, count(AD, "FULLVIDEO loadAd 100000240"));
        // Each request is cancelled at once, and so is the failed load.
        assertEquals(3, count(SCRIPT, "evalString window.onCloseVideoCancelCb()"));
        // 3001 ms in the past is just over the 3000 ms window, so one more request of each type
        // may load.
        setThrottle("mRewardVideoTime", System.currentTimeMillis() - 3001);
        setThrottle("mFullVideoTime", System.currentTimeMillis() - 3001);
        GameMainActivity.showRewardVideoAd();
        GameMainActivity.showFullVideoAd();
        assertEquals(2, count(AD, "REWARDVIDEO loadAd 100000239"));
        assertEquals(2, count(AD, "FULLVIDEO loadAd 100000240"));
    }

    @Test
    public void loadedRewardVideoThatFailsToShowCancels() {
        // Both videos are loaded while online. The shows then fail at once offline: the reward
        // video gives a single cancel, and the full video shows nothing and sends the script
        // nothing.
        GameMainActivity.loadRewardVideoAd();
        GameMainActivity.loadFullVideoAd();
        goOffline();
        GameMainActivity.showRewardVideoAd();
        GameMainActivity.showFullVideoAd();
        assertEquals(Collections.singletonList("evalString window.onCloseVideoCancelCb()"), logs(SCRIPT));
        assertEquals(0, count(GAME, "fullVideo onAdShow"));
    }

    @Test
    public void payIsAnsweredUnpaid() {
        GameMainActivity.pay();
        // The activity sends an empty order id and pay code, and then logs the SDK's failure under
        // its own pay prefix.
        assertEquals(1, count(SDK, "pay PayInfo{cpOrderId='', payCode=''}"));
        assertEquals("pay onFailure errMsg=unpaid: the billing stand-in takes no payment", last(GAME, "pay "));
    }

    @Test
    public void checkMissingOrdersLogsTheAnswer() {
        GameMainActivity.checkMissingOrders();
        assertEquals("checkMissingOrders onFailure errMsg=no missing orders: nothing was paid",
                last(GAME, "checkMissingOrders"));
    }

    @Test
    public void loginWithNoNetworkLogsTheFailure() {
        goOffline();
        // The failure text comes from the SDK and reaches the activity's log unchanged.
        GameMainActivity.login();
        assertEquals("login onFailure errMsg=no network", last(GAME, "login"));
    }

    @Test
    public void reportsReachTheSdk() {
        GameMainActivity.jumpSpecialArea();
        GameMainActivity.reportUserGameInfoData();
        GameMainActivity.onEvent("start");
        GameMainActivity.onEventObject("shop");
        GameMainActivity.onEventValue("level_up", 3);
        assertEquals(1, count(SDK, "jumpSpecialArea"));
        for (String key : new String[] {"roleId", "roleName", "roleLevel", "areaId", "areaName", "chapter",
                "combatValue", "pointValue"}) {
            // Only checks that each role field is present as a key in the reported map, not its
            // value.
            assertTrue(key, last(SDK, "reportUserGameInfoData").contains(key + "="));
        }
        assertEquals(1, count(SDK, "onEvent start"));
        // Both event calls pass an empty attribute map, and the value 3 is passed through as
        // given.
        assertEquals(1, count(SDK, "onEventObject shop {}"));
        assertEquals(1, count(SDK, "onEventValue level_up {} 3"));
    }

    @Test
    public void customerServiceBlockFollowsTheSdkSwitch() {
        // The switch is read at each call and sent to the script as showqq plus the boolean.
        // Flipping it between the two calls yields false, then true.
        GameMainActivity.getIsShowBlock();
        ECUnionSDK.setShowBlock(true);
        GameMainActivity.getIsShowBlock();
        assertEquals(Arrays.asList("evalString window.showqqfalse()", "evalString window.showqqtrue()"),
                logs(SCRIPT));
        GameMainActivity.ShowBlock();
        assertEquals(1, count(SDK, "showClDialog"));
    }

    @Test
    public void backKeyDownOpensTheQuitDialogAndCancelKeepsTheGame() {
        // Key-down of back is consumed and opens the SDK's quit dialog.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Cancel reaches the activity through the listener's onCancel. Idling runs the work this
        // click leaves on the main thread before the next key events.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // The key-up of back and the volume key bring up no second dialog, so quit is asked
        // exactly once.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        assertEquals(1, count(SDK, "quit"));
    }

    @Test
    public void lifecycleReachesTheSdkAndEveryAd() {
        // Drives a full restart, a new intent and a state save before the configuration change and
        // the final teardown.
        controller.pause().stop().restart().start().resume()
                .newIntent(new Intent("again")).saveInstanceState(new Bundle());
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(landscape);
        activity.onActivityResult(7, 1, null);
        // A grant result of 0 is PackageManager.PERMISSION_GRANTED, hence the [0] in the expected
        // message.
        activity.onRequestPermissionsResult(8, new String[] {"p"}, new int[] {PackageManager.PERMISSION_GRANTED});
        controller.pause().stop().destroy();
        assertEquals(1, count(SDK, "onActivityResult 7 1"));
        assertEquals(1, count(SDK, "onRequestPermissionsResult 8 [p] [0]"));
        String[] sdkEvents = {"onStart", "onRestart", "onResume", "onPause", "onStop", "onDestroy"};
        for (String event : sdkEvents) {
            assertTrue(event, count(SDK, event) > 0);
        }
        for (String type : ADS) {
            for (String event : sdkEvents) {
                // Each ad is compared with the SDK's own count for every event rather than with
                // fixed numbers, so this holds however many times the controller drives each step.
                // Orientation 2 is ORIENTATION_LANDSCAPE.
                assertEquals(type + " " + event, count(SDK, event), count(AD, type + " " + event));
            }
            assertEquals(1, count(AD, type + " onNewIntent Intent { act=again }"));
            assertEquals(1, count(AD, type + " onSaveInstanceState"));
            assertEquals(1, count(AD, type + " onConfigurationChanged 2"));
        }
        assertEquals(1, count(SDK, "onNewIntent Intent { act=again }"));
    }

    @Test
    public void metaDataIsReadAsText() {
        // A null context or an empty key gives empty text, not the default.
        assertEquals("", GameMainActivity.getMetaDataFromApplication(null, "key", "default"));
        assertEquals("", GameMainActivity.getMetaDataFromApplication(context, "", "default"));
        // The manifest has no meta-data: the default is returned.
        assertEquals("default", GameMainActivity.getMetaDataFromApplication(context, "key", "default"));
        Bundle metaData = new Bundle();
        metaData.putString("channel", "test");
        metaData.putString("empty", "");
        metaData.putInt("number", 12);
        metaData.putBoolean("flag", true);
        // Installs this bundle as the application's meta-data in Robolectric's package manager.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .applicationInfo.metaData = metaData;
        assertEquals("test", GameMainActivity.getMetaDataFromApplication(context, "channel", "default"));
        // An empty string value falls back to the default, the same as a missing key. Int and
        // boolean values come back as their text, 12 as "12".
        assertEquals("default", GameMainActivity.getMetaDataFromApplication(context, "empty", "default"));
        assertEquals("default", GameMainActivity.getMetaDataFromApplication(context, "missing", "default"));
        assertEquals("12", GameMainActivity.getMetaDataFromApplication(context, "number", "default"));
        assertEquals("true", GameMainActivity.getMetaDataFromApplication(context, "flag", "default"));
    }
}
