/*
 * Runs the startup screen: it shows a rule dialog through PolicyUtil with this activity as its
 * listener, starts the frame animation on audio_img2, and once consent is stored as mstate 6 in
 * the "wujay" preferences it initialises TTAdManagerHolder and requests a splash ad. Acceptance in
 * rule() writes that state and enters initdate(), while later launches that find state 6 enter
 * initdate() straight from onCreate. A load error, a timeout, a skip or the end of the ad's time
 * each calls goToMainActivity(), which opens MainActivity and finishes this screen; declining the
 * dialog only finishes it.
 */
package com.talvalia.myviocetranslate;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.talvalia.myviocetranslate.date.UIUtils;
import com.talvalia.myviocetranslate.util.PolicyUtil;
import com.talvalia.myviocetranslate.util.TTAdManagerHolder;

@SuppressLint("CustomSplashScreen")
public class SplashActivity1 extends AppCompatActivity implements PolicyUtil.RuleListener {
    private static final String TAG = "SplashActivity";
    /**
     * Assigned in onCreate and returned by Inst(), so it holds the most recently created instance.
     */
    private static SplashActivity1 _Instance;
    private FrameLayout mSplashContainer;
    private ImageView audioImg2;
    private TTAdNative mTTAdNative;
    private AnimationDrawable drawable2;
    /**
     * Consent state from "wujay"/"mstate": 0 when never written, 6 once rule(true) has run.
     */
    private int state;




    public static SplashActivity1 Inst() {
        return _Instance;
    }


    /**
     * Passed as the last argument of loadSplashAd as the load timeout; when it runs out, onTimeout
     * sends the user on to MainActivity.
     */
    private static final int AD_TIME_OUT = 3000;
    /**
     * Default slot id, replaced in getExtraInfo only by a non-empty "splash_rit" extra.
     */
    private String mCodeId = "YOUR_SPLASH_CODE_ID";
    /**
     * Both flags default to true and are overwritten from intent extras in getExtraInfo before
     * loadSplashAd reads them.
     */
    private boolean mIsExpress = true;
    private boolean mIsHalfSize = true;
    private boolean mForceGoMain;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _Instance = this;
        // setSystemUiVisibility replaces the whole flag set, so hideBottomUIMenu later drops these
        // flags and keeps only its own.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LOW_PROFILE
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        audioImg2 = findViewById(R.id.audio_img2);
        // The cast requires the background of audio_img2 to be an AnimationDrawable; any other
        // drawable type throws ClassCastException here.
        drawable2 = (AnimationDrawable) audioImg2.getBackground();
        // Runs on every creation, before the state check, with this activity passed as the
        // RuleListener.
        initpolicy();
            playAudio2();

        SharedPreferences vt_sp = getSharedPreferences("wujay", Activity.MODE_PRIVATE);
        state = vt_sp.getInt("mstate", 0);
        Log.i("TAG==", state + "");
        // On a first launch state is 0, so no ad work starts until rule(true) stores 6 and calls
        // initdate itself.
        if (state == 6) {
            initdate();
        }
    }

    private void initdate() {
        Context context = getApplicationContext();
        SharedPreferences myGetPrefspn = PreferenceManager.getDefaultSharedPreferences(context);
        // Defaults to true when the key has never been written, so personalised ads are requested.
        Boolean switchPref = myGetPrefspn.getBoolean("taskopen1", true);
        Log.i("OPEN==", switchPref + "");


        if (switchPref) {
            // The personal_ads_type value is 1 when the switch is on and 0 when it is off.
            TTAdManagerHolder.init(SplashActivity1.this, "[{\"name\" :\" personal_ads_type\" ,\" value\" :\" 1\" }]");
        } else {
            TTAdManagerHolder.init(SplashActivity1.this, "[{\"name\" :\" personal_ads_type\" ,\" value\" :\" 0\" }]");
        }
        // Must be looked up before loadSplashAd, because onSplashAdLoad adds the ad view to it and
        // falls back to MainActivity when it is null.
        mSplashContainer = findViewById(R.id.splash_container_half_size);
        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);

        hideBottomUIMenu();
        // Runs before loadSplashAd so the slot id and both size flags are already in place when
        // the AdSlot is built.
        getExtraInfo();

        loadSplashAd();
    }

    private void initpolicy() {
        String update_content = "\u611f\u8c22\u60a8\u4e0b\u8f7d\u4f7f\u7528" + getText(R.string.app_name) + "!\n\n" +
                "\u6211\u4eec\u975e\u5e38\u91cd\u89c6\u60a8\u7684\u4e2a\u4eba\u4fe1\u606f\u548c\u9690\u79c1\u4fdd\u62a4\u3002\u5728\u60a8\u4f7f\u7528\u672c\u4ea7\u54c1\u524d\uff0c\u8bf7\u60a8\u4ed4\u7ec6\u9605\u8bfb\u300a\u7528\u6237\u534f\u8bae\u300b\u548c\u300a\u9690\u79c1\u653f\u7b56\u300b\u7684\u5168\u90e8\u5185\u5bb9\uff0c" +
                "\u5e76\u786e\u5b9a\u5b8c\u5168\u4e86\u89e3\u6211\u4eec\u5bf9\u60a8\u4e2a\u4eba\u4fe1\u606f\u7684\u5904\u7406\u89c4\u5219\uff0c\u4ee5\u53ca\u60a8\u4eab\u6709\u7684\u76f8\u5173\u6743\u5229\u3002";
        PolicyUtil.getInstance().showRuleDialog(this, "\u7528\u6237\u534f\u8bae\u4e0e\u9690\u79c1\u653f\u7b56", update_content, R.color.pravacy, this);
    }

    private void getExtraInfo() {
        Intent intent = getIntent();
        // With no intent, the field defaults stay as they are.
        if (intent == null) {
            return;
        }
        String splashRit = intent.getStringExtra("splash_rit");
        if (!TextUtils.isEmpty(splashRit)) {
            mCodeId = splashRit;
        }
        mIsExpress = intent.getBooleanExtra("is_express", true);
        mIsHalfSize = intent.getBooleanExtra("is_half_size", true);

    }


    public void loadSplashAd() {
        // Express sizes are in dp and image sizes in px; on a 1080x2000 px screen at density 2.5,
        // width is 432 dp and height 800 dp.
        float expressViewWidth = UIUtils.getScreenWidthDp(this);
        int imgSizeWidth = UIUtils.getScreenWidthInPx(this);
        int imgSizeHeight = UIUtils.getScreenHeight(this);
        float expressViewHeight = UIUtils.px2dip(this, imgSizeHeight);

        // Half size keeps four fifths of the height, for example 2000 px becomes 1600 px and 800
        // dp becomes 640 dp, and leaves the width unchanged.
        if (mIsHalfSize) {
            expressViewHeight = expressViewHeight * 4f / 5f;
            imgSizeHeight = (int) (imgSizeHeight * 4f / 5f);
        }

        AdSlot adSlot;
        // Only the express slot also receives the dp view size; the other slot carries only the
        // pixel image size.
        if (mIsExpress) {
            adSlot = new AdSlot.Builder()
                    .setCodeId(mCodeId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(imgSizeWidth, imgSizeHeight)
                    .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                    .build();
        } else {

            adSlot = new AdSlot.Builder()
                    .setCodeId(mCodeId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(imgSizeWidth, imgSizeHeight)
                    .build();
        }

        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d(TAG, "loadSplashAd OnError" + message + " code:" + code);
                goToMainActivity();
            }

            @Override
            public void onTimeout() {
                Log.d(TAG, "loadSplashAd onTimeout");

                goToMainActivity();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                Log.d(TAG, "loadSplashAd success");
                Log.d(TAG, "\u5f00\u5c4f\u5e7f\u544a\u8bf7\u6c42\u6210\u529f");
                if (ad == null) {
                    return;
                }
                View view = ad.getSplashView();
                // If there is no view, no container, or the activity is already finishing, the ad
                // is not shown and the user goes straight on.
                if (view != null && mSplashContainer != null && !SplashActivity1.this.isFinishing()) {
                    mSplashContainer.removeAllViews();
                    mSplashContainer.addView(view);
                } else {
                    goToMainActivity();
                }
                // Skip and time-over both lead to MainActivity; clicks and shows are only logged.
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.d(TAG, "onAdClicked");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d(TAG, "onAdShow");
                    }

                    @Override
                    public void onAdSkip() {
                        Log.d(TAG, "onAdSkip");

                        goToMainActivity();
                    }

                    @Override
                    public void onAdTimeOver() {
                        Log.d(TAG, "onAdTimeOver");
                        goToMainActivity();
                    }
                });
                // 4: ad whose interaction is an app download
                if (ad.getInteractionType() == 4) {
                    ad.setDownloadListener(new TTAppDownloadListener() {
                        boolean hasShow = false;

                        @Override
                        public void onIdle() {

                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if (!hasShow) {

                                hasShow = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {

                        }
                    });
                }
            }
        }, AD_TIME_OUT);
    }

    /**
     * Reached from onError, onTimeout, onAdSkip, onAdTimeOver, and when the ad view cannot be
     * placed.
     */
    private void goToMainActivity() {
        Intent intent = new Intent(SplashActivity1.this, MainActivity.class);
        startActivity(intent);
        // The container is null when initdate never ran.
        if (mSplashContainer != null) {
            mSplashContainer.removeAllViews();
        }
        // Finishing removes the splash from the back stack, so Back in MainActivity does not
        // return here.
        this.finish();
    }

    protected void hideBottomUIMenu() {
        // From just above Honeycomb up to below KitKat only the navigation bar is hidden; from
        // KitKat on, fullscreen and sticky immersive are added.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    private void showToast(String msg) {
    }



    /**
     * Toggles the animation: from onCreate it is not yet running and starts, while a second call
     * would stop it and reset it to frame 0.
     */
    private void playAudio2() {
        if (drawable2 != null) {
            if (drawable2.isRunning()) {
                drawable2.stop();
                drawable2.selectDrawable(0);
            } else {
                drawable2.start();
            }
        } else {
            System.out.println("\u58f0\u97f3\u64ad\u653e\u52a8\u753b\u6587\u4ef6\u65e0\u6cd5\u83b7\u53d6");
        }
    }

    @Override
    public void rule(boolean submit) {
        // On acceptance the SDK is initialised with the personalisation choice, state 6 is saved
        // and the ad flow starts; on refusal the activity just finishes.
        if (submit == true) {
            Context context = getApplicationContext();
            SharedPreferences myGetPrefspn = PreferenceManager.getDefaultSharedPreferences(context);
            Boolean switchPref = myGetPrefspn.getBoolean("taskopen1", true);
            Log.i("OPEN==", switchPref + "");
            if (switchPref) {
                TTAdManagerHolder.init(SplashActivity1.this, "[{\"name\" :\" personal_ads_type\" ,\" value\" :\" 1\" }]");
            } else {
                TTAdManagerHolder.init(SplashActivity1.this, "[{\"name\" :\" personal_ads_type\" ,\" value\" :\" 0\" }]");
            }
            SharedPreferences vt_sp = getSharedPreferences("wujay", Activity.MODE_PRIVATE);
            SharedPreferences.Editor editor = vt_sp.edit();
            editor.putInt("mstate", 6);
            // commit writes synchronously, so state 6 is stored before initdate starts the ad
            // flow.
            editor.commit();
            initdate();
        } else {
            finish();
        }
    }

    @Override
    public void oneClick() {
        // Opens the user agreement asset page with privateRule set to false.
        Intent intent = new Intent(SplashActivity1.this, WebPolicyActivity.class);
        intent.putExtra("privateRule", false);
        intent.putExtra("url", "file:////android_asset/userRule.html");
        startActivity(intent);
    }

    @Override
    public void twoClick() {
        // Opens the private rule asset page with privateRule set to true.
        Intent intent = new Intent(SplashActivity1.this, WebPolicyActivity.class);
        intent.putExtra("privateRule", true);
        intent.putExtra("url", "file:////android_asset/privateRule.html");
        startActivity(intent);
    }
}
