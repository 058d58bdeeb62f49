/*
 * Hosts the Cocos2d-x game as its main Android activity and connects it to the union SDK for ads,
 * login, payment, statistics and quitting. onCreate stores the instance in a static field, starts
 * the SDK, builds one ECAd per ad type and requests login. The static helpers below reach the ads
 * and the SDK through that field, so they work only after onCreate has run. Ad results that the
 * game script must see are posted to the GL thread and delivered as JavaScript through
 * Cocos2dxJavascriptJavaBridge.evalString. Each lifecycle override passes the event on to the SDK
 * and to every ad object that has been built.
 */
package com.ks.game.gmbj;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import com.ec.union.ad.sdk.api.ECAd;
import com.ec.union.ad.sdk.api.ECAdType;
import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECAdListener;
import com.ec.union.ecu.pub.ECUnionSDK;
import com.ec.union.ecu.spg.intface.IECELoginResultListener;
import com.ec.union.ecu.spg.intface.IECEPayResultListener;
import com.ec.union.ecu.spg.intface.IECQuitResultListener;
import com.ec.union.ecu.spg.intface.IMissingRewardResultListener;
import com.ec.union.ecu.spg.model.PayInfo;
import com.ec.union.ecu.spg.model.PaymentResultInfo;
import com.ec.union.ecu.spg.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * Extends the Cocos2d-x AppActivity, which supplies the engine setup and the runOnGLThread used to
 * reach the script engine.
 */
public class GameMainActivity extends AppActivity {

    private static final String TAG = GameMainActivity.class.getSimpleName();
    /**
     * Set in onCreate. Every static helper dereferences it without a null check, so a call made
     * before onCreate throws NullPointerException. A later instance replaces an earlier one.
     */
    public static GameMainActivity mGameMainActivity;

    /**
     * 广告实例
     */
    private ECAd bannerAd,  interstitialAd, rewardVideoAd, fullVideoAd, feedAd, infeedAd;

    //记录激励视频广告点击时间
    private static long mRewardVideoTime = 0;
    //记录全屏视频广告点击时间
    private static long mFullVideoTime = 0;

    // 是否显示banner
    private boolean mBannerIsShow = true;

    /**
     * 记录banner显示次数， 5次刷新一次
     */
    private long mBannerShowNum = 0;

    /**
     * Feed广告是否显示
     */
    private boolean mFeedIsShow = true;

    /**
     * 记录feed显示次数， 5次刷新一次
     */
    private long mFeedShowNum = 0;

    /**
     * 判断 Infeed广告是否显示
     */
    private boolean mInfeedIsShow = true;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Must be set before login(), which reads the static field rather than this.
        mGameMainActivity = this;
        /*
         * SDK初始化
         */
        ECUnionSDK.onMainActivityCreate(this);
        // Runs after the SDK's create hook. The ads are built only here, so the lifecycle
        // forwarders reach them from the first onStart on.
        initAd();
        login();
    }

    /**
     * Builds each of the six ad objects only while its field is null, so a repeat call keeps the
     * existing objects and listeners. Nothing is loaded here. Loading happens in the helpers and
     * again after each video is dismissed.
     */
    public void initAd() {

        if (bannerAd == null) {
            bannerAd = new ECAd(this, new IECAdListener() {
                @Override
                public void onAdReady() {
                    // Once the banner is ready, the last requested visibility is applied, so an
                    // earlier setBannerShow(false) still hides it.
                    setBannerShow(mBannerIsShow);
                }
                @Override
                public void onAdClick() {
                    Log.i(TAG, "banner onAdClick");
                }
                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "banner onAdDismissed");
                }
                @Override
                public void onAdReward() {
                    Log.i(TAG, "banner onAdReward");
                }

                @Override
                public void onAdShow()
                {

                }

                @Override
                public void onAdFailed(ECAdError error)
                {

                }
            }, ECAdType.BANNER);
        }

        if (interstitialAd == null) {
            interstitialAd = new ECAd(this, new IECAdListener() {
                @Override
                public void onAdShow()
                {
                    Log.i(TAG, "interstitial onAdShow");
                }

                @Override
                public void onAdFailed(ECAdError error)
                {
                    Log.i(TAG, "interstitial onAdFailed: " + error.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "interstitial onAdReady");
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "interstitial onAdClick");
                }
                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "interstitial onAdDismissed");
                }
                @Override
                public void onAdReward() {
                    Log.i(TAG, "interstitial onAdReward");
                }
            }, ECAdType.INTERSTITIAL);
        }

        if (rewardVideoAd == null) {
            rewardVideoAd = new ECAd(this, new IECAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "rewardVideo onAdShow");
                }
                @Override
                public void onAdFailed(ECAdError error) {
                    Log.i(TAG, "rewardVideo onAdFailed: " + error.toString());
                    // A failed reward video is reported to the game as a cancel, the same callback
                    // as closing the video early, so the game gets no finish callback for this
                    // attempt.
                    runOnGLThread(new Runnable() {
                                    @Override
                                    public void run()
                                    {
                                        // evalString runs inside runOnGLThread because the script
                                        // engine lives on the GL thread, not on whatever thread
                                        // delivers the ad callback.
                                        Cocos2dxJavascriptJavaBridge.evalString("window.onCloseVideoCancelCb()");
                                    }
                                }
                    );
                }
                @Override
                public void onAdReady() {
                    Log.i(TAG, "rewardVideo onAdReady");
                }
                @Override
                public void onAdClick() {
                    Log.i(TAG, "rewardVideo onAdClick");
                }
                // Set by onAdReward, so that closing a rewarded video sends no cancel callback.
                private boolean rewarded;

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "rewardVideo onAdDismissed");
                    // A dismissal with no onAdReward before it counts as a cancel. Rewarded then
                    // closed: only the finish callback reaches the game. Closed early: only the
                    // cancel callback.
                    if (!rewarded) {
                        runOnGLThread(new Runnable() {
                                            @Override
                                            public void run()
                                            {
                                                // Closed before the reward: the viewing is cancelled.
                                                Cocos2dxJavascriptJavaBridge.evalString("window.onCloseVideoCancelCb()");
                                            }
                                        }
                        );
                    }
                    // Reset after every dismissal. Otherwise one rewarded viewing would suppress
                    // the cancel for a later video that is closed early.
                    rewarded = false;
                    if (rewardVideoAd != null) {
                        // Loading the next reward video right after dismissal lets isReady be true
                        // on the next showRewardVideoAd. The id string is the same one the load
                        // and show helpers use.
                        rewardVideoAd.loadAd("100000239");
                    }
                }
                @Override
                public void onAdReward() {
                    Log.i(TAG, "rewardVideo onAdReward");
                    // Set at once on this thread, before the posted script runs, so the
                    // onAdDismissed that follows skips the cancel.
                    rewarded = true;
                    runOnGLThread(new Runnable() {
                                      @Override
                                      public void run()
                                      {
                                          Cocos2dxJavascriptJavaBridge.evalString("window.onCloseVideoFinishCb()");
                                      }
                                  }
                    );
                }
            }, ECAdType.REWARDVIDEO);
        }

        if (fullVideoAd == null) {
            fullVideoAd = new ECAd(this, new IECAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "fullVideo onAdShow");
                }
                @Override
                public void onAdFailed(ECAdError error) {
                    Log.i(TAG, "fullVideo onAdFailed: " + error.toString());
                }
                @Override
                public void onAdReady() {
                    Log.i(TAG, "fullVideo onAdReady");
                }
                @Override
                public void onAdClick() {
                    Log.i(TAG, "fullVideo onAdClick");
                }
                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "fullVideo onAdDismissed");

                    if (fullVideoAd != null) {
                        // Preloads the next full-screen video after each dismissal, using the same
                        // id as loadFullVideoAd and showFullVideoAd.
                        fullVideoAd.loadAd("100000240");
                    }
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "rewardVideo onAdReward");
                }
            }, ECAdType.FULLVIDEO);
        }

        if (feedAd == null) {
            feedAd = new ECAd(this, new IECAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "feed onAdShow");
                }
                @Override
                public void onAdFailed(ECAdError error) {
                    Log.i(TAG, "feed onAdFailed: " + error.toString());
                }
                @Override
                public void onAdReady() {
                    Log.i(TAG, "feed onAdReady");
                    // Applies the stored feed visibility as soon as the ad is ready.
                    setFeedShow(mFeedIsShow);
                }
                @Override
                public void onAdClick() {
                    Log.i(TAG, "feed onAdClick");
                }
                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "feed onAdDismissed");
                }
                @Override
                public void onAdReward() {
                    Log.i(TAG, "feed onAdReward");
                }
            }, ECAdType.FEED);
        }

        if (infeedAd == null) {
            infeedAd = new ECAd(this, new IECAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "infeed onAdShow");
                }
                @Override
                public void onAdFailed(ECAdError error) {
                    Log.i(TAG, "infeed onAdFailed: " + error.toString());
                }
                @Override
                public void onAdReady() {
                    Log.i(TAG, "infeed onAdReady");
                    // Applies the stored infeed visibility as soon as the ad is ready.
                    setInfeedShow(mInfeedIsShow);
                }
                @Override
                public void onAdClick() {
                    Log.i(TAG, "infeed onAdClick");
                }
                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "infeed onAdDismissed");
                }
                @Override
                public void onAdReward() {
                    Log.i(TAG, "infeed onAdReward");
                }
            }, ECAdType.INFEED);
        }
    }

    /**
     * 显示Feed广告
     */
    public static void showFeedAdForVisibility(boolean isShow) {
        // Visibility is applied on every call, whether show or hide. Only show calls advance the
        // counter. Trace: counts 0 and 5 call showFeedAd, while counts 1 to 4 only make the feed
        // visible.
        setFeedShow(isShow);
        if (isShow) {
            if (mGameMainActivity.mFeedShowNum % 5 == 0) {
                showFeedAd();
            }
            // Hide calls never change the counter, so only show requests count toward the next
            // refresh.
            ++mGameMainActivity.mFeedShowNum;
        }
    }

    public static void showFeedAd() {
        // Unlike the video helpers, this calls showAd directly with no isReady check.
        Log.i(TAG, "展示feed广告---->");
        if (mGameMainActivity.feedAd != null) {
            mGameMainActivity.feedAd.showAd("100000238");
        }
    }

    public static void setFeedShow(boolean isShow) {

        // Stored even while feedAd is null, so onAdReady can apply it later.
        mGameMainActivity.mFeedIsShow = isShow;
        if (mGameMainActivity.feedAd != null) {
            Log.i(TAG, "设置feed广告Visibility：" + isShow);
            mGameMainActivity.feedAd.setVisibility(isShow);
        }
    }

    public static void loadFullVideoAd() {
        // Preloading here lets a later showFullVideoAd find isReady true and show at once.
        if (mGameMainActivity.fullVideoAd != null) {
            Log.i(TAG, "加载全屏视频广告---->");
            mGameMainActivity.fullVideoAd.loadAd("100000240");
        }
    }

    public static void showFullVideoAd() {
        if (mGameMainActivity.fullVideoAd != null) {
            // A ready ad is shown. An unready one triggers a throttled load, and nothing is shown
            // on this call.
            if (mGameMainActivity.fullVideoAd.isReady()) {
                Log.i(TAG, "展示全屏视频广告...");
                mGameMainActivity.fullVideoAd.showAd("100000240");
            } else {
                Log.i(TAG, "full video ad is not ready");

                long curTime = System.currentTimeMillis();

                // A load is requested only if none was requested before (time 0) or more than 3000
                // ms have passed. Calls at 10000, 11500 and 13100 ms load at 10000 and 13100 only.
                // The 11500 call is skipped and does not move the timestamp.
                if (0 == mFullVideoTime || (curTime - mFullVideoTime > 3000)) {
                    mFullVideoTime = curTime;

                    mGameMainActivity.fullVideoAd.loadAd("100000240");
                }


            }
        }
    }

    public static void loadRewardVideoAd() {
        if (mGameMainActivity.rewardVideoAd != null) {
            Log.i(TAG, "加载激励视频广告---->");
            mGameMainActivity.rewardVideoAd.loadAd("100000239");
        }
    }

    public static void showRewardVideoAd() {
        if (mGameMainActivity.rewardVideoAd != null) {
            // Unlike showFullVideoAd, an unready reward video also tells the game right away,
            // through the cancel callback.
            if (mGameMainActivity.rewardVideoAd.isReady()) {
                Log.i(TAG, "展示激励视频广告...");
                mGameMainActivity.rewardVideoAd.showAd("100000239");
            } else {
                Log.i(TAG, "reward video ad is not ready");
                mGameMainActivity.runOnGLThread(new Runnable() {
                                    @Override
                                    public void run()
                                    {
                                        // The game gets the cancel callback at once, the same
                                        // outcome as a failed or early-closed video.
                                        Cocos2dxJavascriptJavaBridge.evalString("window.onCloseVideoCancelCb()");
                                    }
                                }
                );

                long curTime = System.currentTimeMillis();

                // The throttle rule is the same as in showFullVideoAd. The cancel above is sent on
                // every call, but a reload only if more than 3000 ms have passed since the last
                // requested one.
                if (0 == mRewardVideoTime || (curTime - mRewardVideoTime > 3000)) {
                    mRewardVideoTime = curTime;

                    mGameMainActivity.rewardVideoAd.loadAd("100000239");
                }

            }
        }
    }

    public static void showInterstitialAd() {
        if (mGameMainActivity.interstitialAd != null) {
            Log.i(TAG, "展示插屏---->");
            // Shown directly, with no readiness check, counter or throttle.
            mGameMainActivity.interstitialAd.showAd("100000241");
        }
    }

    public static void showBannerAdForVisibility(boolean isShow) {
        // Same flow as showFeedAdForVisibility, using mBannerShowNum. Visibility is always
        // applied, and every fifth show request, starting with the first, calls showBanner.
        setBannerShow(isShow);
        if (isShow) {
            if (mGameMainActivity.mBannerShowNum % 5 == 0) {
                showBanner();
            }
            ++mGameMainActivity.mBannerShowNum;
        }
    }

    public static void showBanner() {
        // Safe to call before initAd: with bannerAd null nothing happens.
        if (mGameMainActivity.bannerAd != null) {
            Log.i(TAG, "展示banner---->");
            mGameMainActivity.bannerAd.showAd("100000237");
        }
    }

    public static void setBannerShow(boolean isShow) {

        // Stored before the null check, so the banner's onAdReady can apply it once the banner
        // exists.
        mGameMainActivity.mBannerIsShow = isShow;
        if (mGameMainActivity.bannerAd != null) {
            Log.i(TAG, "设置banner广告Visibility：" + isShow);
            mGameMainActivity.bannerAd.setVisibility(isShow);
        }
    }

    public static void showInfeedAd() {
        // Shows the infeed ad with no readiness check and no refresh counter.
        if (mGameMainActivity.infeedAd != null) {
            Log.i(TAG, "展示贴片广告---->");
            mGameMainActivity.infeedAd.showAd("");
        }
    }

    public static void setInfeedShow(boolean isShow) {
        // Stored before the null check so that onAdReady can apply it later.
        mGameMainActivity.mInfeedIsShow = isShow;
        if (mGameMainActivity.infeedAd != null) {
            Log.i(TAG, "设置infeed广告Visibility：" + isShow);
            mGameMainActivity.infeedAd.setVisibility(isShow);
        }
    }

    /**
     * 调用支付接口。<br>
     */
    public static void pay() {
        // Builds a PayInfo with an order id and a pay code and hands it to the SDK. The outcome
        // arrives later in the listener, and success and failure are only logged, so no payment
        // result reaches the game script.
        final PayInfo payInfo = new PayInfo();
        payInfo.setCpOrderId("");
        payInfo.setPayCode("");
        ECUnionSDK.pay(mGameMainActivity, payInfo, new IECEPayResultListener()
        {
            @Override
            public void onSuccess(PaymentResultInfo paymentResultInfo)
            {
                Log.i(TAG, "pay onSuccess " + paymentResultInfo.toString());
            }

            @Override
            public void onCancel()
            {
            }

            @Override
            public void onFailure(String s)
            {
                Log.i(TAG, "pay onFailure errMsg=" + s);
            }
        });
    }

    /**
     * 调用《检测丢单接口》<br>
     */
    public static void checkMissingOrders() {
        // Results of the missed-order check are only logged, in both branches. Nothing is
        // forwarded to the game.
        ECUnionSDK.checkMissingOrders(mGameMainActivity, new IMissingRewardResultListener()
        {
            @Override
            public void onSuccess(PaymentResultInfo paymentResultInfo)
            {
                Log.i(TAG, "checkMissingOrders onSuccess " + paymentResultInfo.toString());
            }

            @Override
            public void onFailure(String msg)
            {
                Log.i(TAG, "checkMissingOrders onFailure errMsg=" + msg);
            }
        });
    }

    /**
     * 调用《登录接口》
     */
    public static void login() {
        // Called from onCreate right after the static instance is set. A successful result is
        // written to the log when userInfo is not null. A failure is logged with its message.
        ECUnionSDK.login(mGameMainActivity, new IECELoginResultListener()
        {
            @Override
            public void onSuccess(UserInfo userInfo) {
                Log.i(TAG, "login onSuccess ");
                if (null != userInfo) {
                    Log.i(TAG, userInfo.toString());
                    if (!TextUtils.isEmpty(userInfo.getUserId())) {
                        userInfo.getUserId();
                    }
                    if (!TextUtils.isEmpty(userInfo.getUserId())) {
                        userInfo.getUserName();
                    }
                }
            }

            @Override
            public void onFailure(String msg)
            {
                Log.i(TAG, "login onFailure errMsg=" + msg);
            }
        });
    }

    /**
     * 调用适龄分级特定功能
     */
    public static void jumpSpecialArea() {
        // Passes the stored activity straight to the SDK. No result comes back to the game.
        ECUnionSDK.jumpSpecialArea(mGameMainActivity);
    }

    /**
     * 调用游戏数据统计绑定接口
     */
    public static void reportUserGameInfoData() {
        // Sends one map with eight fixed keys for role, area and progress to the SDK in a single
        // call.
        Map<String, String> reportInfoDataMap = new HashMap<>();
        reportInfoDataMap.put("roleId", "");
        reportInfoDataMap.put("roleName", "");
        reportInfoDataMap.put("roleLevel", "");
        reportInfoDataMap.put("areaId", "");
        reportInfoDataMap.put("areaName", "");
        reportInfoDataMap.put("chapter", "");
        reportInfoDataMap.put("combatValue", "");
        reportInfoDataMap.put("pointValue", "");

        ECUnionSDK.reportUserGameInfoData(mGameMainActivity, reportInfoDataMap);

    }

    /**
     * 调用开关客服信息隐藏功能
     */
    public static void getIsShowBlock() {
        // The switch is read from the SDK and passed to the game by calling one of two global
        // script functions on the GL thread. The boolean is not returned to the caller.
        boolean isShow = ECUnionSDK.isShowBlock();
        Log.i(TAG, "客服信息开关：" + isShow);
        if (isShow) {
            Log.i(TAG, "显示客服信息");
            mGameMainActivity.runOnGLThread(new Runnable() {
                                                @Override
                                                public void run()
                                                {
                                                    Cocos2dxJavascriptJavaBridge.evalString("window.showqqtrue()");
                                                }
                                            }
            );

        } else {
            Log.i(TAG, "不显示客服信息");
            mGameMainActivity.runOnGLThread(new Runnable() {
                                                @Override
                                                public void run()
                                                {
                                                    Cocos2dxJavascriptJavaBridge.evalString("window.showqqfalse()");
                                                }
                                            }
            );
        }
    }

    public static void ShowBlock() {
        Log.i(TAG, "显示客服信息");

        // Opens the SDK dialog directly. Unlike getIsShowBlock, it does not check isShowBlock
        // first.
        ECUnionSDK.showClDialog();
    }

    /**
     * 调用游戏数据统计事件接口
     */
    public static void onEvent(String str) {
        Log.i(TAG, "onEvent 事件:" + str);
        // Forwards only the event name. The log line above records each event before it is sent.
        ECUnionSDK.onEvent(mGameMainActivity, str);

    }
    /**
     * 调用游戏数据统计事件接口，发送Map中的属性值
     */
    public static void onEventObject(String str) {
        Log.i(TAG, "onEventObject 事件:" + str);
        // A new empty map is passed, so the event carries its name and no attributes.
        Map<String, Object> reportMap = new HashMap<>();
        ECUnionSDK.onEventObject(mGameMainActivity, str, reportMap);

    }

    /**
     * 调用游戏数据统计事件接口，发送Map中的属性值和value值
     */
    public static void onEventValue(String str, int value) {
        Log.i(TAG, "onEventValue 事件:" + str);
        // A new empty map is passed, so only the name and the integer value are reported.
        Map<String, Object> reportMap = new HashMap<>();
        ECUnionSDK.onEventValue(mGameMainActivity, str, reportMap, value);

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key-down of BACK is intercepted. Its key-up and every other key go to super.
        // Returning true consumes the press whatever the player then picks in the quit dialog, so
        // the default back handling never finishes the activity.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            Log.i(TAG, "调用退出接口---->");
            ECUnionSDK.quit(this, new IECQuitResultListener()
            {
                @Override
                public void onQuit(){
                    // After a confirmed quit, the activity finishes and the process is ended at
                    // once. If the player cancels, nothing happens and the game keeps running.
                    finish();
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(0);
                }
                @Override
                public void onCancel(){
                }
            });
            return true;
        }

        return super.dispatchKeyEvent(event);
	}

    @Override
    protected void onStart(){
        super.onStart();
        // The same pattern repeats in the forwarders below: super first, then the SDK, then each
        // built ad in a fixed order, banner first and infeed last.
        ECUnionSDK.onStart(this);
        if (bannerAd != null) {
            bannerAd.onStart();
        }
        if (interstitialAd != null) {
            interstitialAd.onStart();
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onStart();
        }
        if (fullVideoAd != null) {
            fullVideoAd.onStart();
        }
        if (feedAd != null) {
            feedAd.onStart();
        }
        if (infeedAd != null) {
            infeedAd.onStart();
        }
    }


    @Override
    protected void onRestart(){
        super.onRestart();
        // onRestart comes before onStart when the activity returns from being stopped, and both
        // reach the SDK and the ads.
        ECUnionSDK.onRestart(this);
        if (bannerAd != null) {
            bannerAd.onRestart();
        }
        if (interstitialAd != null) {
            interstitialAd.onRestart();
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onRestart();
        }
        if (fullVideoAd != null) {
            fullVideoAd.onRestart();
        }
        if (feedAd != null) {
            feedAd.onRestart();
        }
        if (infeedAd != null) {
            infeedAd.onRestart();
        }
    }

    @Override
    protected void onResume(){
        super.onResume();
        // Forwarded to the SDK and every built ad after the engine resumes.
        ECUnionSDK.onResume(this);
        if (bannerAd != null) {
            bannerAd.onResume();
        }
        if (interstitialAd != null) {
            interstitialAd.onResume();
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onResume();
        }
        if (fullVideoAd != null) {
            fullVideoAd.onResume();
        }
        if (feedAd != null) {
            feedAd.onResume();
        }
        if (infeedAd != null) {
            infeedAd.onResume();
        }
    }

    @Override
    protected void onPause(){
        super.onPause();
        // Forwarded after super.onPause. The ads receive it in the same order as all other events.
        ECUnionSDK.onPause(this);
        if (bannerAd != null) {
            bannerAd.onPause();
        }
        if (interstitialAd != null) {
            interstitialAd.onPause();
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onPause();
        }
        if (fullVideoAd != null) {
            fullVideoAd.onPause();
        }
        if (feedAd != null) {
            feedAd.onPause();
        }
        if (infeedAd != null) {
            infeedAd.onPause();
        }
    }

    @Override
    protected void onStop(){
        super.onStop();
        // Forwarded after super.onStop, like the other forwarders.
        ECUnionSDK.onStop(this);
        if (bannerAd != null) {
            bannerAd.onStop();
        }
        if (interstitialAd != null) {
            interstitialAd.onStop();
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onStop();
        }
        if (fullVideoAd != null) {
            fullVideoAd.onStop();
        }
        if (feedAd != null) {
            feedAd.onStop();
        }
        if (infeedAd != null) {
            infeedAd.onStop();
        }
    }

    @Override
    protected void onDestroy(){
        // The order is reversed from the other forwarders: the SDK and the ads are torn down
        // first, and super.onDestroy runs last, while the activity is still intact.
        ECUnionSDK.onDestroy(this);

        if (bannerAd != null) {
            bannerAd.onDestroy();
        }
        if (interstitialAd != null) {
            interstitialAd.onDestroy();
        }

        if (rewardVideoAd != null) {
            rewardVideoAd.onDestroy();
        }
        if (fullVideoAd != null) {
            fullVideoAd.onDestroy();
        }
        if (feedAd != null) {
            feedAd.onDestroy();
        }
        if (infeedAd != null) {
            infeedAd.onDestroy();
        }

        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent){
        super.onNewIntent(intent);
        // Forwarded to the SDK and then to each built ad, after super.
        ECUnionSDK.onNewIntent(this, intent);
        if (bannerAd != null) {
            bannerAd.onNewIntent(intent);
        }
        if (interstitialAd != null) {
            interstitialAd.onNewIntent(intent);
        }

        if (rewardVideoAd != null) {
            rewardVideoAd.onNewIntent(intent);
        }
        if (fullVideoAd != null) {
            fullVideoAd.onNewIntent(intent);
        }
        if (feedAd != null) {
            feedAd.onNewIntent(intent);
        }
        if (infeedAd != null) {
            infeedAd.onNewIntent(intent);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState){
        // Only the ads are given the state, not the SDK. All six write into the same Bundle.
        super.onSaveInstanceState(outState);
        if (bannerAd != null) {
            bannerAd.onSaveInstanceState(outState);
        }
        if (interstitialAd != null) {
            interstitialAd.onSaveInstanceState(outState);
        }

        if (rewardVideoAd != null) {
            rewardVideoAd.onSaveInstanceState(outState);
        }
        if (fullVideoAd != null) {
            fullVideoAd.onSaveInstanceState(outState);
        }
        if (feedAd != null) {
            feedAd.onSaveInstanceState(outState);
        }
        if (infeedAd != null) {
            infeedAd.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfiguration){
        // Only the ads receive configuration changes. The SDK is not called here.
        super.onConfigurationChanged(newConfiguration);
        if (bannerAd != null) {
            bannerAd.onConfigurationChanged(newConfiguration);
        }
        if (interstitialAd != null) {
            interstitialAd.onConfigurationChanged(newConfiguration);
        }

        if (rewardVideoAd != null) {
            rewardVideoAd.onConfigurationChanged(newConfiguration);
        }
        if (fullVideoAd != null) {
            fullVideoAd.onConfigurationChanged(newConfiguration);
        }
        if (feedAd != null) {
            feedAd.onConfigurationChanged(newConfiguration);
        }
        if (infeedAd != null) {
            infeedAd.onConfigurationChanged(newConfiguration);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Passing every result on lets the SDK see results from screens started from this
        // activity.
        ECUnionSDK.onActivityResult(this, requestCode, resultCode, data);
    }

    // The following interface is only available on M.
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the permission results to the SDK unchanged.
        ECUnionSDK.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Reads a value from the application's manifest meta-data. A null context or an empty name
     * returns "" rather than defaultValue. A missing key or an empty String value returns
     * defaultValue. A value of another type is turned into text, so an integer 42 gives "42" and a
     * boolean true gives "true". Any exception is printed and "" is returned.
     */
    public static String getMetaDataFromApplication(Context context, String name, String defaultValue) {
        if (context == null || TextUtils.isEmpty(name)) {
            return "";
        }
        String value = "";
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            if (ai != null) {
                // metaData is null when the application declares no meta-data, and that case is
                // handled like a missing key.
                Object obj = ai.metaData == null ? null : ai.metaData.get(name);
                if (obj == null) {
                    return defaultValue;
                }
                if (obj instanceof String) {
                    value = (String) obj;
                    if (value.isEmpty()) {
                        // An empty String falls back to the default, so callers always get
                        // defaultValue instead of "" for a blank entry.
                        value = defaultValue;
                    }
                } else {
                    // String.valueOf turns any non-string meta-data value into text.
                    value = String.valueOf(obj);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Still "" here only if getApplicationInfo returned null or threw, because every lookup
        // result sets value or returns earlier.
        return value;
    }
}
