/*
 * Shows a settings screen with a banner ad and a native express ad, and a switch stored under the
 * default-preferences key "taskopen" (true when unset). Share and praise counts are read once from
 * their own preference files in onCreate; turning the switch on writes 150 to "MySuccessed" when
 * both counts are zero, otherwise 100, and clears the CacheUtils cache. Turning it off writes 100
 * and leaves the cache alone.
 */
package com.talvalia.myviocetranslate;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatActivity;

import com.talvalia.myviocetranslate.util.BannerUtil;
import com.talvalia.myviocetranslate.util.CacheUtils;
import com.talvalia.myviocetranslate.util.NativeExpressActivityUtil;

public class TaskMatterActivity extends AppCompatActivity {
    private ImageView img_back;
    private CacheUtils cacheUtils;
    private Switch switch_task;
    /**
     * Loaded once in onCreate, so changes made elsewhere while this screen is open are not seen by
     * the switch listener.
     */
    private int praisecount;
    private int sharecount;
    private SharedPreferences myPraiseSharedPref10;
    private SharedPreferences myshareSharedPref1;
    private SharedPreferences myPraiseSharedPref2;

    /**
     * Key in "MySuccessed" that the switch listener sets to 150 or 100.
     */
    private static final String SUCCESSED_TEXT = "successed_text";
    private static final String SHARE_TEXT = "share_text";
    private static final String PRAISE_TEXT = "praise_text";


    //机身颜色状态栏
    private void StatusColor(boolean bDark) {
        // Applies only above Marshmallow; bDark set to true asks for dark status bar icons, and
        // false clears every system UI flag.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            if (bDark) {
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_VISIBLE);
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();//隐藏标题栏
        }
        StatusColor(true);
        setContentView(R.layout.activity_taskmatter);
        FrameLayout expressContainer = this.findViewById(R.id.express_container);
        BannerUtil mBanner = new BannerUtil();
        mBanner.Bannershow(this, "YOUR_BANNER_CODE_ID", expressContainer, 360, 0);
        //展示banner广告

        FrameLayout nativeExpressContainer = this.findViewById(R.id.native_express_container);
        NativeExpressActivityUtil mNativeExpressAd = new NativeExpressActivityUtil();
        mNativeExpressAd.NativeExpressActivityshow(this, nativeExpressContainer, "YOUR_NATIVE_EXPRESS_CODE_ID",360, 0);
//分享次数
        myPraiseSharedPref10 = getSharedPreferences("MySuccessed", MODE_PRIVATE);
        myshareSharedPref1 = getSharedPreferences("MyShare", MODE_PRIVATE);
        myPraiseSharedPref2 = getSharedPreferences("MyPraise", MODE_PRIVATE);

        // Both counts must be loaded before getviewdate attaches the listener that compares them.
        getDateFromSharedPrefshare();

        getDateFromSharedPrefpraise();

        startdata();
        // Must be set before the listener is attached, since turning the switch on calls
        // cacheUtils.clear().
        cacheUtils = CacheUtils.get(this);
        Context context = TaskMatterActivity.this;
        SharedPreferences myGetPrefspn = PreferenceManager.getDefaultSharedPreferences(context);
        Boolean switchPref = myGetPrefspn.getBoolean("taskopen", true);
        Log.i("OPEN===", switchPref + "");
        // The saved value is restored before the listener exists, so this call writes nothing and
        // does not clear the cache.
        switch_task.setChecked(switchPref);
        getviewdate();
    }
    private void startdata() {
        img_back = findViewById(R.id.img_back);
        switch_task = findViewById(R.id.switch_task);

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    //分享次数（硬盘缓存）
    private void getDateFromSharedPrefshare() {
        sharecount = myshareSharedPref1.getInt(SHARE_TEXT, 0);
    }

    //点赞次数
    private void getDateFromSharedPrefpraise() {
        praisecount = myPraiseSharedPref2.getInt(PRAISE_TEXT, 0);
    }

    private void getviewdate() {
        switch_task.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
                editor.putBoolean("taskopen", isChecked);
                // apply() writes in the background; the AbstractMethodError catch falls back to a
                // synchronous commit().
                try {
                    editor.apply();;
                } catch(AbstractMethodError unused) {
                    editor.commit();
                }

                if (isChecked) {
                    // With praise 0 and share 0 the value is 150; with praise 2 and share 0, or
                    // any nonzero count, it is 100.
                    if (praisecount < 1 && sharecount < 1) {
                        SharedPreferences.Editor editor2 = myPraiseSharedPref10.edit();
                        editor2.putInt(SUCCESSED_TEXT, 150);
                        editor2.apply();
                        //缓存数据初始化清除
                    } else {
                        SharedPreferences.Editor editor2 = myPraiseSharedPref10.edit();
                        editor2.putInt(SUCCESSED_TEXT, 100);
                        editor2.apply();
                        //缓存数据初始化清除
                    }
                    // The cache is cleared only when the switch is turned on.
                    cacheUtils.clear();
                } else {
                    SharedPreferences.Editor editor2 = myPraiseSharedPref10.edit();
                    editor2.putInt(SUCCESSED_TEXT, 100);
                    editor2.apply();
                }

            }
        });
    }

}
