package com.talvalia.myviocetranslate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.talvalia.myviocetranslate.date.RewardBundleModel;
import com.talvalia.myviocetranslate.util.BannerUtil;
import com.talvalia.myviocetranslate.util.ComEvent;
import com.talvalia.myviocetranslate.util.NativeExpressActivityUtil;
import com.talvalia.myviocetranslate.util.TTAdManagerHolder;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TaskActivity extends AppCompatActivity {
    /**
     * Each task has a pair of rows: the plain one (e.g. to_share) shows while the task is open,
     * the one ending in 1 once its count is at least 1. to_get, to_get1 and to_get2 are the claim
     * row's not-ready, claimed and ready states.
     */
    private RelativeLayout to_share,to_share1,to_praise,to_praise1,to_watch,to_watch1,no_back,to_get,to_get1,to_get2;
    private ImageView img_get;
    private TextView tv_share,tv_praise,tv_watch,text_prasice,sharesuccesedtip,praisetexttip,text_taskmatter;
    /**
     * One preferences file per task plus MySuccessed for the claim flag; each stores a single int
     * under the matching key constant below.
     */
    private SharedPreferences myshareSharedPref1;
    private SharedPreferences myPraiseSharedPref2;
    private SharedPreferences myWatchSharedPref3;
    private SharedPreferences myPraiseSharedPref10;
    /**
     * In-memory copies of the stored counts. They are re-read from preferences before each
     * visibility update, so between updates they can lag storage by up to one polling period.
     */
    private int sharecount;
    private int praisecount;
    private int watchcount;
    /**
     * Holds 100 once the reward has been claimed, 0 otherwise.
     */
    private int successed_code;

    private static final String SHARE_TEXT = "share_text";
    private static final String PRAISE_TEXT = "praise_text";
    private static final String WATCH_TEXT = "watch_text";
    private static final String SUCCESSED_TEXT = "successed_text";
    /**
     * Created during construction on the main thread, so the runnables it posts run there and may
     * touch views.
     */
    private Handler handler = new Handler();
    private int shareid;

    private int succseecode;


    /**
     * Created in onCreate from the SDK holder; it must be set before loadAd runs.
     */
    private TTAdNative mTTAdNative;
    /**
     * Holds the reward video between loadAd and the claim click; null until loadAd runs.
     */
    private AdLoadListener mAdLoadListener;


    //设置状态栏文字颜色（android7.0以上支持）
    private void StatusColor(boolean isFutureDeviceDark){
        // SDK_INT above M means API 24 or later. setSystemUiVisibility replaces the whole flag
        // set, so the false branch with SYSTEM_UI_FLAG_VISIBLE also clears the light-status-bar
        // flag and gives light icons.
        if (Build.VERSION.SDK_INT>Build.VERSION_CODES.M){
            if (isFutureDeviceDark){
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
        }
    }

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
          // Each get/show pair re-reads one count and updates its rows, so counts written after
          // onCreate appear within three seconds.
          getDateFromSharedPrefshare();
          showvisibilityshare();
          getDateFromSharedPrefpraise();
          showvisibilitypraise();
          getDateFromSharedPrefwatch();
          showvisibilitywatch();
          // The claim refresh comes last so that, once claimed, its forced done state overrides
          // the per-task visibility set just before it.
          getDateFromSharedPrefSucceed();
          showvisibilityfinsh();
          // Re-posting from inside run keeps the loop alive; it stops only when onDestroy removes
          // the pending callback.
          handler.postDelayed(this,3000);//每三秒执行一次runnable.

        }
    };


    @Override
    public void onResume() {
        super.onResume();
        // Copies shareid into succseecode and logs it; neither value affects the task rows.
        succseecode = shareid;
        Log.i("comEventBus", "======== " + succseecode);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because requestWindowFeature throws once content has
        // been added.
        settingActionBar();//设置ActionBar
        StatusColor(true);//设置24状态栏颜色
        setContentView(R.layout.activity_task);
        // Events posted from other threads reach comEventBus through the main looper, so they run
        // after onCreate has fetched the preferences below.
        EventBus.getDefault().register(this);//订阅


        //三秒后开始执行runnable
        handler.postDelayed(runnable, 3000);//每三秒执行一次runnable.

         myshareSharedPref1= getSharedPreferences("MyShare", MODE_PRIVATE);
         myPraiseSharedPref2= getSharedPreferences("MyPraise", MODE_PRIVATE);
         myWatchSharedPref3= getSharedPreferences("MyWatch", MODE_PRIVATE);
         // 0 is the value of MODE_PRIVATE, so this opens the file like the three above.
         myPraiseSharedPref10 = getSharedPreferences("MySuccessed", 0);


        //adview展示
        FrameLayout adcontain = findViewById(R.id.express_container);
        BannerUtil bannerUtil = new BannerUtil();
        //banner广告
        bannerUtil.Bannershow(this, "YOUR_BANNER_CODE_ID", adcontain, 360, 0);

        //加载信息流广告
        FrameLayout nativeAdContainer = findViewById(R.id.native_express_container);
        NativeExpressActivityUtil nativeExpressActivityUtil = new NativeExpressActivityUtil();
        nativeExpressActivityUtil.NativeExpressActivityshow(this, nativeAdContainer, "YOUR_NATIVE_CODE_ID", 360, 0);

        //激励视频
          /*
          请求广告，对请求回调的广告作渲染处理
           */
        mTTAdNative = TTAdManagerHolder.get().createAdNative(getApplicationContext());
        // loadAd starts an asynchronous request whose result arrives later in AdLoadListener, so
        // the ad may not be ready when the user claims.
        loadAd("YOUR_REWARD_CODE_ID");

        // getview must come first: the init* methods attach listeners to the views it finds, and
        // the show* methods change their visibility.
        getview();
        initdateshare();//点击分享
        getDateFromSharedPrefshare();
        showvisibilityshare();

        initdatepraise();//点击好评
        getDateFromSharedPrefpraise();
        showvisibilitypraise();

        initdatewatch();//点击观看
        getDateFromSharedPrefwatch();
        showvisibilitywatch();

        // Claim state is evaluated last so that a stored claim overrides the task rows set just
        // above.
        initdatefinsh();
        getDateFromSharedPrefSucceed();
        showvisibilityfinsh();
    }


    private void settingActionBar(){
        // Removing the title and hiding the support action bar gives a bare screen; translucent
        // status and navigation bars let content draw behind them on KitKat and later.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getSupportActionBar().hide();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    private void getview(){
        no_back = findViewById(R.id.no_back);
        to_share = findViewById(R.id.task_to_share);
        to_share1 = findViewById(R.id.task_to_share1);
        to_praise = findViewById(R.id.task_to_praise);
        to_praise1 = findViewById(R.id.task_to_praise1);
        to_watch = findViewById(R.id.task_to_watch);
        to_watch1 = findViewById(R.id.task_to_watch1);
        to_get = findViewById(R.id.to_get);
        to_get1 = findViewById(R.id.to_get1);
        to_get2 = findViewById(R.id.to_get2);
        tv_share = findViewById(R.id.tv_share);
        tv_praise = findViewById(R.id.tv_praise);
        tv_watch = findViewById(R.id.tv_watch);
        sharesuccesedtip = findViewById(R.id.sharesuccesedtip);
        text_prasice = findViewById(R.id.text_prasice);
        praisetexttip = findViewById(R.id.praisetexttip);
        text_taskmatter = findViewById(R.id.text_taskmatter);
        img_get = findViewById(R.id.img_get);

        // Starts the pulsing on the claim icon as soon as it is found.
        animScaleIn(img_get);

        no_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        text_taskmatter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent taskmatter = new Intent(TaskActivity.this, TaskMatterActivity.class);
                startActivity(taskmatter);
            }
        });

    }

    /**
     * Pulses a view: scales 1.0 to 1.2 around its centre while fading to 0.8 alpha, each over 300
     * ms, then reverses, with 10000 repeats. Both parts sit in one AnimationSet that shares its
     * interpolator. A null view is ignored, so callers need not check.
     */
    public static void animScaleIn (View view){
        //从完全的大小伸缩， 以自身的中心点
        ScaleAnimation sa = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        //播放时间 300毫秒
        sa.setDuration(300);
        /**
         * 如果fillAfter 是false，那么在动画播放完一规定的时间结束后，会恢复之前状态
         * 如果fillAfter 是true，这个时候，图片会一直保持动画结束后的状态
         * 反复循环
         */
        sa.setFillAfter(true);
        // REVERSE makes every second repeat run from 1.2 back to 1.0, so the size swings back and
        // forth instead of snapping back.
        sa.setRepeatMode(Animation.REVERSE);
        sa.setRepeatCount(10000);

        AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.8f);
        alpha.setDuration(300);
        alpha.setRepeatCount(10000);
        alpha.setRepeatMode(Animation.REVERSE);
        alpha.setFillAfter(true);
        //组合动画
        AnimationSet as = new AnimationSet(true);
        as.addAnimation(sa);
        as.addAnimation(alpha);
        //ImageView
        if (view != null) {
            view.startAnimation(as);
        }
    }

    private void initdateshare(){
        //点击分享
        to_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-reads storage first because the field may be up to three seconds old; a share
                // recorded since then only refreshes the rows instead of opening the share screen
                // again.
                getDateFromSharedPrefshare();
                if(sharecount >= 1){
                    showvisibilityshare();
                }else {
                    // The share count is not written here; it arrives later through comEventBus.
                    Intent sharejump = new Intent(TaskActivity.this, ShareImageActivity.class);
                    startActivity(sharejump);

                }
            }
        });
    }

    private void getDateFromSharedPrefshare() {
        // A missing key yields 0, meaning the task has not been done.
        sharecount = myshareSharedPref1.getInt(SHARE_TEXT, 0);
    }

    private void showvisibilityshare(){
        // Counts of 1 and of 2 or more give the same done row; a negative count matches no branch
        // and leaves visibility unchanged. E.g. 0 shows to_share, 3 shows to_share1.
        if (sharecount == 0){
            to_share.setVisibility(View.VISIBLE);
            to_share1.setVisibility(View.GONE);
        }else if (sharecount == 1){
            to_share.setVisibility(View.GONE);
            to_share1.setVisibility(View.VISIBLE);
        }else if (sharecount >= 2){
            to_share.setVisibility(View.GONE);
            to_share1.setVisibility(View.VISIBLE);
        }
    }

    private void initdatepraise(){
        //点击好评
        to_praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(praisecount == 0){
                    praisecount += 1;
                }
                //**get dadan when data ture of the key,if not it will use the default value------
                praisecount = myPraiseSharedPref2.getInt(PRAISE_TEXT,0);
                praisecount ++;
                SharedPreferences.Editor editor = myPraiseSharedPref2.edit();
                editor.putInt(PRAISE_TEXT, praisecount);
                // apply writes asynchronously, but the field already holds the new value, so the
                // claim check can use it at once.
                editor.apply();
                // The count is saved before this call, so it rises even when no store app is
                // found.
                goToMarket();

            }
        });

    }

    private void getDateFromSharedPrefpraise() {
        praisecount = myPraiseSharedPref2.getInt(PRAISE_TEXT, 0);
    }

    private void showvisibilitypraise(){

        // Same mapping as the share rows: 0 shows to_praise, anything from 1 up shows to_praise1.
        if (praisecount == 0){
            to_praise.setVisibility(View.VISIBLE);
            to_praise1.setVisibility(View.GONE);
        }else if (praisecount == 1){
            to_praise.setVisibility(View.GONE);
            to_praise1.setVisibility(View.VISIBLE);
        }else if (praisecount >= 2){
            to_praise.setVisibility(View.GONE);
            to_praise1.setVisibility(View.VISIBLE);
        }
    }

    private void initdatewatch(){
        //点击观看
        to_watch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(watchcount == 0){
                    watchcount += 1;
                }
                //**get dadan when data ture of the key,if not it will use the default value------
                watchcount = myWatchSharedPref3.getInt(WATCH_TEXT,0);
                watchcount ++;
                SharedPreferences.Editor editor = myWatchSharedPref3.edit();
                editor.putInt(WATCH_TEXT, watchcount);
                editor.apply();
                goToWatch();
            }
        });
    }

    private void getDateFromSharedPrefwatch() {
        watchcount = myWatchSharedPref3.getInt(WATCH_TEXT, 0);
    }

    private void showvisibilitywatch(){

        // Same mapping again: 0 shows to_watch, anything from 1 up shows to_watch1.
        if (watchcount == 0){
            to_watch.setVisibility(View.VISIBLE);
            to_watch1.setVisibility(View.GONE);
        }else if (watchcount == 1){
            to_watch.setVisibility(View.GONE);
            to_watch1.setVisibility(View.VISIBLE);
        }else if (watchcount >= 2){
            to_watch.setVisibility(View.GONE);
            to_watch1.setVisibility(View.VISIBLE);
        }
    }

    private void initdatefinsh(){

            //点击领取
            to_get.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any one finished task is enough. to_get is only shown while the share and
                    // praise counts are both below 1, so this branch passes there only when the
                    // watch count is at least 1 or a count changed since the last refresh.
                    if(praisecount >= 1 || sharecount >= 1 || watchcount >= 1){
                        to_get.setVisibility(View.GONE);
                        to_get1.setVisibility(View.VISIBLE);
                        to_get2.setVisibility(View.GONE);
                        SharedPreferences.Editor editor_text = myPraiseSharedPref10.edit();
                        // 100 is the claimed marker read by showvisibilityfinsh; later refreshes,
                        // here or on a new instance, show every row as done.
                        editor_text.putInt(SUCCESSED_TEXT, 100);
                        editor_text.apply();
                        // showAd runs before finish so the video starts from this activity; if no
                        // ad has loaded yet it does nothing and the screen just closes.
                        showAd();
                        Toast.makeText(TaskActivity.this, "奖励已领取！", Toast.LENGTH_SHORT).show();
                        finish();
                    }else{
                        Toast.makeText(TaskActivity.this, "请先完成任务再来领取吧！", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        // Same claim logic as to_get, shown instead of it once share or praise is done; here the
        // toast comes before the ad.
        to_get2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(praisecount >= 1 || sharecount >= 1 || watchcount >= 1){
                    to_get.setVisibility(View.GONE);
                    to_get1.setVisibility(View.VISIBLE);
                    to_get2.setVisibility(View.GONE);
                    SharedPreferences.Editor editor_text = myPraiseSharedPref10.edit();
                    editor_text.putInt(SUCCESSED_TEXT, 100);
                    editor_text.apply();
                    Toast.makeText(TaskActivity.this, "奖励已领取！", Toast.LENGTH_SHORT).show();
                    showAd();
                    finish();
                }else{
                    Toast.makeText(TaskActivity.this, "请先完成任务再来领取吧！", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void getDateFromSharedPrefSucceed() {
        successed_code = myPraiseSharedPref10.getInt(SUCCESSED_TEXT, 0);
    }

    private void showvisibilityfinsh() {
        // A stored 100 overrides everything: all task rows switch to their done state and their
        // labels read claimed.
        if (successed_code == 100){
            to_get.setVisibility(View.GONE);
            to_get2.setVisibility(View.GONE);
            to_get1.setVisibility(View.VISIBLE);
            to_share.setVisibility(View.GONE);
            to_share1.setVisibility(View.VISIBLE);
            to_praise.setVisibility(View.GONE);
            to_praise1.setVisibility(View.VISIBLE);
            to_watch.setVisibility(View.GONE);
            to_watch1.setVisibility(View.VISIBLE);
            tv_share.setText("已领取");
            tv_praise.setText("已领取");
            tv_watch.setText("已领取");
        }else{
            // Without a claim, the claim row is chosen from the share and praise counts alone;
            // e.g. share 0 and praise 1 gives to_get2, both 0 gives to_get.
            if(sharecount < 1 && praisecount < 1){
                to_get.setVisibility(View.VISIBLE);
                to_get1.setVisibility(View.GONE);
                to_get2.setVisibility(View.GONE);
            }else {
                to_get.setVisibility(View.GONE);
                to_get1.setVisibility(View.GONE);
                to_get2.setVisibility(View.VISIBLE);
            }
        }
    }





    private void goToWatch() {
    }


    private void goToMarket() {

        // Checked up front so a phone with no store gets a message instead of nothing happening.
        if (!isMarketInstalled(getApplicationContext())) {
            Toast.makeText(getApplicationContext(), "您的手机没有安装应用市场", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // Opens this app's own store listing, using getPackageName as the id.
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // resolveActivity checks that something handles this particular URI, since
            // startActivity throws when nothing does.
            if (intent.resolveActivity(getApplicationContext().getPackageManager()) != null) {
                startActivity(intent);
            }
        } catch (Exception e) {
            // Any failure while building or starting the intent ends in the same toast.
            Toast.makeText(getApplicationContext(), "手机没有安装应用市场", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 判断手机是否安装应用商店
     */
    public static boolean isMarketInstalled(Context context) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("market://details?id=android.browser"));
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (resolveInfoList.size() == 0) {
            return false;
        } else {
            return true;
        }
    }


    //获取接受到EventBus传递过来的值
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void comEventBus(ComEvent event) {
        // Runs on the main thread (ThreadMode.MAIN), so it may touch views directly. The event id
        // becomes the stored share count; e.g. id 2 stores 2 and shows to_share1. Ids of 0 or
        // below are ignored, so this path never resets the count.
        Log.i("comEventBus", "comEventBus = " + event.id);
        if (event.id >= 1) {
            sharecount = event.id;
            SharedPreferences.Editor editor = myshareSharedPref1.edit();
            editor.putInt(SHARE_TEXT, sharecount);
            editor.apply();

            if (sharecount == 0){
                to_share.setVisibility(View.VISIBLE);
                to_share1.setVisibility(View.GONE);
            }else if (sharecount == 1){
                to_share.setVisibility(View.GONE);
                to_share1.setVisibility(View.VISIBLE);
            }else if (sharecount >= 2){
                to_share.setVisibility(View.GONE);
                to_share1.setVisibility(View.VISIBLE);
            }
        }
    }



    private void loadAd(String codeId){

        // The request carries reward amount 0, an empty reward name and the LOAD type; only the
        // code id varies per call.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setAdLoadType(TTAdLoadType.LOAD)
                .setRewardAmount(0)    //设置奖励数量
                .setRewardName("") //设置奖励名称
                .build();

        /*
        请求广告，调用激励视频异步请求接口
         */
        mAdLoadListener = new AdLoadListener(this);
        // The listener is kept in a field because it also holds the loaded ad that showAd later
        // displays.
        mTTAdNative.loadRewardVideoAd(adSlot, mAdLoadListener);

    }

    /*
        展示广告
         */
    private void showAd() {
        // Null only if loadAd never ran; a listener whose ad has not arrived yet returns early
        // inside its own showAd.
        if (mAdLoadListener == null) {
            return;
        }
        mAdLoadListener.showAd();
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from keeping a reference to the destroyed activity and
        // calling comEventBus on its views.
        EventBus.getDefault().unregister(this);//取消订阅
        // Without this the self-reposting runnable would keep running every three seconds after
        // the screen closes and keep the activity referenced.
        handler.removeCallbacks(runnable);//退出时移除循环
    }

    /**
     * Maps an ad type code to a log label: 0 to 3 get names, anything else, e.g. 7, gets the
     * unknown-type label with the number appended.
     */
    private static String getAdType(int type) {
        switch (type) {
            case 0:
                return "普通激励视频，type=" + type;
            case 1:
                return "Playable激励视频，type=" + type;
            case 2:
                return "纯Playable，type=" + type;
            case 3:
                return "直播流，type=" + type;
            default:
                return "未知类型+type=" + type;
        }
    }


    /**
     * Receives the asynchronous reward-video result and holds at most one ad until showAd consumes
     * it. As a static class it has no implicit link to TaskActivity; the activity passed in is
     * held strongly and used to show the ad.
     */
    private static class AdLoadListener implements TTAdNative.RewardVideoAdListener {
        private TTRewardVideoAd mAd;
        private final Activity mActivity;

        public AdLoadListener(Activity activity) {
            mActivity = activity;
        }

        /**
         * 错误信息
         * @param code 错误码
         * @param message 错误信息
         */
        @Override
        public void onError(int code, String message) {
            // Load failures are only logged; mAd stays null, so a later claim shows nothing.
            Log.e("TAG", "Callback --> onError: " + code + ", " + message);
        }

        @Override
        public void onRewardVideoCached() {
            //可选，视频缓存成功

        }

        /*
        广告加载回调
     */
        @Override
        public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
            Log.e("TAG", "Callback --> " + "onRewardVideoAdLoad");
            // Both the load and the cache callback hand their ad to handleAd.
            handleAd(ad);
        }

        /*
        广告缓存完成回调
         */
        @Override
        public void onRewardVideoCached(TTRewardVideoAd ad) {
            Log.e("TAG", "Callback --> " + "onRewardVideoCached");
            handleAd(ad);
        }

         /*
         设置广告交互监听
         为广告设置广告交互的回调监听，这样当用户点击广告之后我们就可以通过以下回调进行预期处理
          */
        public void handleAd(TTRewardVideoAd ad) {
            // Both callbacks deliver an ad; this guard wires only the first one, so listeners are
            // not attached twice.
            if (mAd != null) {
                return;
            }
            mAd = ad;
            //设置广告生命周期回调
            mAd.setRewardAdInteractionListener(new AdLifeListener(mActivity));

            /*
        设置再看一个等行为的监听器（可选）
         */
            PlayAgainAdLifeListener playAgainAdLifeListener = new PlayAgainAdLifeListener(mActivity);
            //再看一个回调
            mAd.setRewardPlayAgainInteractionListener(playAgainAdLifeListener);
            //控制再看一个弹框触发策略
            PlayAgainController playAgainController = new PlayAgainController();
            // The controller and the interaction listener share one PlayAgainAdLifeListener, so
            // the count chosen for a play-again prompt reaches that ad's logs.
            playAgainController.setPlayAgainAdLifeListener(playAgainAdLifeListener);
            mAd.setRewardPlayAgainController(playAgainController);

            //设置下载监听
            mAd.setDownloadListener(new DownloadStatusListener());
        }

        /*
    展示广告
     */
        public void showAd() {
            // Null when nothing has loaded yet or the ad has already been shown.
            if (mAd == null) {
                return;
            }
            //调用广告展示方法
            mAd.showRewardVideoAd(mActivity);
            // Clearing after showing means each loaded ad is shown at most once; a later cache
            // callback can store a new one.
            mAd = null;
        }

    }

    /*
  设置广告交互监听
  为广告设置广告交互的回调监听，这样当用户点击广告之后我们就可以通过以下回调进行预期处理
   */
    private static class AdLifeListener implements TTRewardVideoAd.RewardAdInteractionListener {
        private final WeakReference<Context> mContextRef;

        public AdLifeListener(Context context) {
            mContextRef = new WeakReference<>(context);
        }

        /**
         * 广告展示的回调
         */
        @Override
        public void onAdShow() {
            Log.d("TAG", "Callback --> " + "rewardVideoAd show");
        }

        /**
         * 广告条目的点击回调
         */
        @Override
        public void onAdVideoBarClick() {
            Log.d("TAG", "Callback --> " + "rewardVideoAd bar click");
        }

        /**
         * 广告消失的回调
         */
        @Override
        public void onAdClose() {
            Log.d("TAG", "Callback --> " + "rewardVideoAd close");
        }

        /**
         * 广告播放完成的回调
         */
        @Override
        public void onVideoComplete() {
            Log.d("TAG", "Callback --> " + "rewardVideoAd complete");
        }

        /**
         * 广告播放过程中出错的回调
         */
        @Override
        public void onVideoError() {
            Log.e("TAG", "Callback --> " + "rewardVideoAd error");
        }

        /**
         * 视频播放完成后奖励的回调
         *
         * @param isValid    奖励是否有效
         * @param rewardType 奖励类型，0为普通奖励
         * @param bundle     奖励信息
         */
        @Override
        public void onRewardArrived(boolean isValid, int rewardType, Bundle bundle) {
            // The bundle is wrapped only to read reward name, amount, suggested percentage and
            // server error fields for logging; no app state changes here, since the claim was
            // stored before the ad was shown.
            RewardBundleModel rewardBundleModel = new RewardBundleModel(bundle);
            Log.e("ControlsProviderService", "Callback --> " + "rewardVideoAd has onRewardArrived " + "\n" + "奖励是否有效：" + isValid + "\n" + "奖励类型：" + rewardType + "\n" + "奖励名称：" + rewardBundleModel.getRewardName() + "\n" + "奖励数量：" + rewardBundleModel.getRewardAmount() + "\n" + "建议奖励百分比：" + rewardBundleModel.getRewardPropose());

            // An invalid reward logs the server's error code and message and stops before the type
            // check.
            if (!isValid) {
                Log.d("ControlsProviderService", "发送奖励失败 code：" + rewardBundleModel.getServerErrorCode() + "\n" + " msg：" + rewardBundleModel.getServerErrorMsg());
                return;
            }
            // Type 0 is the plain reward; other types are only logged above.
            if (rewardType == 0) {//普通发放
                Log.d("ControlsProviderService", "普通奖励发放，name:" + rewardBundleModel.getRewardName() + "\n" + "amount:" + rewardBundleModel.getRewardAmount());
            }

        }

        @Override
        public void onSkippedVideo() {
            Log.e("ControlsProviderService", "Callback --> " + "rewardVideoAd has onSkippedVideo");
        }

        @Override
        public void onRewardVerify(boolean rewardVerify, int rewardAmount,
                                   String rewardName,int errorCode,String errorMsg){
        }
    }


    /**
     * 再看一个广告的交互监听
     */
    private static class PlayAgainAdLifeListener implements TTRewardVideoAd.RewardAdInteractionListener {
        private final WeakReference<Context> mContextRef;
        /**
         * PlayAgainController sets the next count before a play-again ad shows and onAdShow copies
         * it into the current count used by all later logs. E.g. controller called with 2, next
         * becomes 2, show copies 2, logs read 第 2 次.
         */
        private int mNowPlayAgainCount = 0;
        private int mNextPlayAgainCount = 1;

        public PlayAgainAdLifeListener(Context context) {
            mContextRef = new WeakReference<>(context);
        }

        /**
         * 广告展示的回调
         */
        @Override
        public void onAdShow() {
            mNowPlayAgainCount = mNextPlayAgainCount;
            Log.d("ControlsProviderService","Callback --> " + "第 " + this.mNowPlayAgainCount + " 次再看 rewardPlayAgain show");
        }

        /**
         * 广告条目的点击回调
         */
        @Override
        public void onAdVideoBarClick() {
            Log.d("ControlsProviderService","Callback --> " + "第 " + this.mNowPlayAgainCount + " 次再看 rewardPlayAgain bar click");
        }

        /**
         * 广告消失的回调
         */
        @Override
        public void onAdClose() {

        }

        /**
         * 广告播放完成的回调
         */
        @Override
        public void onVideoComplete() {
            Log.d("ControlsProviderService","Callback --> " + "第 " + this.mNowPlayAgainCount + " 次再看 rewardPlayAgain complete");
        }

        /**
         * 广告播放过程中出错的回调
         */
        @Override
        public void onVideoError() {
            Log.e("ControlsProviderService","Callback --> " + "第 " + this.mNowPlayAgainCount + " 次再看 rewardPlayAgain error");
        }

        /**
         * 视频播放完成后奖励的回调
         *
         * @param isValid    奖励是否有效
         * @param rewardType 奖励类型，0为普通奖励
         * @param bundle     奖励信息
         */
        @Override
        public void onRewardArrived(boolean isValid, int rewardType, Bundle bundle) {
            RewardBundleModel rewardBundleModel = new RewardBundleModel(bundle);
            Log.e("ControlsProviderService","Callback --> " + "第 " + this.mNowPlayAgainCount + " 次再看 rewardPlayAgain has onRewardArrived "
                    + "\n" + "奖励是否有效：" + isValid + "\n" + "奖励类型：" + rewardType + "\n" + "奖励名称：" + rewardBundleModel.getRewardName() + "\n" + "奖励数量：" + rewardBundleModel.getRewardAmount() + "\n" + "建议奖励百分比：" + rewardBundleModel.getRewardPropose());
            if (rewardType == 0) {//普通发放
                Log.d("ControlsProviderService","再看一个普通奖励发放，name:" + rewardBundleModel.getRewardName() + "\n" + "amount:" + rewardBundleModel.getRewardAmount());
            }
        }

        @Override
        public void onSkippedVideo() {
            Log.e("ControlsProviderService","Callback --> " + "第 " + this.mNowPlayAgainCount + " 次再看 rewardPlayAgain has onSkippedVideo");
        }

        /**
         * Called only by PlayAgainController, before its callback answers.
         */
        public void setNextPlayAgainCount(int nextPlayAgainCount) {
            this.mNextPlayAgainCount = nextPlayAgainCount;
        }

        @Override
        public void onRewardVerify(boolean rewardVerify, int rewardAmount,
                                   String rewardName,int errorCode,String errorMsg){
        }
    }



    /**
     * 再看一个，控制弹框逻辑
     */
    private static class PlayAgainController implements TTRewardVideoAd.RewardAdPlayAgainController {
        private PlayAgainAdLifeListener mPlayAgainAdLifeListener;

        public void setPlayAgainAdLifeListener(PlayAgainAdLifeListener playAgainAdLifeListener) {
            this.mPlayAgainAdLifeListener = playAgainAdLifeListener;
        }

        @Override
        public void getPlayAgainCondition(int playAgainCount, Callback callback) {
            //回调条件
            Bundle bundle = new Bundle();
            // Always allows the play-again prompt with a fixed reward name; the amount is the
            // prompt count with 个 appended, e.g. 3 gives 3个.
            bundle.putBoolean("play_again_allow", true);  //弹框是否弹出，true-弹出提示框；false-不在弹出提示框
            bundle.putString("play_again_reward_name", "金币");   //奖励名
            bundle.putString("play_again_reward_amount", (playAgainCount) + "个");   //奖励量
            // The listener is updated before the callback answers, so its next onAdShow sees this
            // count; a controller without a listener still answers.
            if (null != mPlayAgainAdLifeListener) {
                mPlayAgainAdLifeListener.setNextPlayAgainCount(playAgainCount);
            }
            callback.onConditionReturn(bundle);
        }
    }


    /*
   为广告设置下载状态监听，来监听app的下载状态
    */
    private static class DownloadStatusListener implements TTAppDownloadListener {

        @Override
        public void onIdle() {
        }

        @Override
        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
            // Download callbacks only log byte counts and names; none of them changes the task
            // state.
            Log.d("DML", "onDownloadActive==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);

        }

        @Override
        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            Log.d("DML", "onDownloadPaused===totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);

        }

        @Override
        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            Log.d("DML", "onDownloadFailed==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);

        }

        @Override
        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            Log.d("DML", "onDownloadFinished==totalBytes=" + totalBytes + ",fileName=" + fileName + ",appName=" + appName);

        }

        @Override
        public void onInstalled(String fileName, String appName) {
            Log.d("DML", "onInstalled==" + ",fileName=" + fileName + ",appName=" + appName);

        }
    }


}
