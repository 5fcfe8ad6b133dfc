/*
 * Runs a continuous voice translation loop. A tap on the start view checks the microphone
 * permission and a stored use count, then starts cloud speech recognition, and the final
 * recognized text is sent in a translation request whose reply text and speech URL fill the result
 * views. A successful reply clicks re_read in code, which plays the speech URL with MediaPlayer;
 * when playback ends or is skipped, a message with what 10 reaches the main-thread handler, which
 * clicks the start view again. Use limits come from the MyUse preferences and from the code and
 * time read from MainActivity, and once the free window has passed a dialog offers a task screen
 * or a reward video with a ten-minute countdown reported over EventBus. A permanent permission
 * refusal is stored in MyResult1, so the next tap sends the user to the system settings page
 * instead of asking again.
 */
package com.talvalia.myviocetranslate;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;
import com.talvalia.myviocetranslate.translate.TextRes;
import com.talvalia.myviocetranslate.translate.TextTranslate;
import com.talvalia.myviocetranslate.util.CircleProgressBar;
import com.talvalia.myviocetranslate.util.ComEventdate;
import com.talvalia.myviocetranslate.util.RewardVideoUtil;
import com.talvalia.myviocetranslate.util.ShowDialog;
import com.talvalia.myviocetranslate.util.ShowDialog6;
import com.talvalia.myviocetranslate.util.SwListDialog;
import com.talvalia.myviocetranslate.util.TimeUtil;
import com.talvalia.myviocetranslate.util.ToastUtils;
import com.talvalia.myviocetranslate.voice.JsonParser;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import me.xfans.lib.voicewaveview.VoiceWaveView;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The start, stop and cancel views are routed to this class's onClick; every other view gets its
 * own anonymous listener in onCreateView. The host must be MainActivity, because onResume and
 * onClick cast getActivity() to it.
 */
public class ThreeFragment extends Fragment implements OnClickListener {
    protected Context mContext;
    private ImageView img_listen,img_look,audioImg, img_lang, iat_recognize;
    private LinearLayout re_result_text;
    /**
     * Result format passed to the recognizer in setParam. With "json", onResult goes through
     * printResult; with "plain", raw strings are appended to buffer. Nothing in this class changes
     * the value.
     */
    private String resultType = "json";
    /**
     * Engine type handed to setParam for each new recognizer.
     */
    private String mEngineType = SpeechConstant.TYPE_CLOUD;
    private TextView text_result;
    private TextView languageSelectFrom, languageSelectTo;
    private static String TAG = MainActivity.class.getSimpleName();
    /**
     * Click counters whose parity picks a mode: an odd count means on, an even count means off.
     * Both start at 0, so the first click turns its mode on.
     */
    private int botcount;
    private int lookcount;
    /**
     * Audio source for re_read's MediaPlayer. It starts as this preset request URL and is replaced
     * by the speech URL of each successful translation reply, so a click on re_read plays the
     * latest translation.
     */
    private String srctts = "https://openapi.youdao.com/ttsapi?q=Please+speak+Chinese+or+English.&langType=en&sign=YOUR_SIGN&salt=1675918645612&voice=4&format=mp3&appKey=YOUR_APP_KEY&ttsVoiceStrict=false";
    private TextRes tr;
    private String query;
    private SharedPreferences myResultSharedPref1;
    private AnimationDrawable drawable;
    private VoiceWaveView voiceWaveView5;
    private TextView task_time;
    /**
     * Length of the free window and of the countdown, in milliseconds: 10 * 60 * 1000 = 600000,
     * which is ten minutes. onClick compares the time since successed_time with it, and
     * showlockdialog starts both the timer and the progress ring with it.
     */
    long count = 10*60*1000;
    private LinearLayout re_task_time;
    private Handler handler;
    private SharedPreferences myUseSharedPref;
    private RelativeLayout re_read;
    /**
     * Number of counted recognition starts, mirrored from the use_text key of MyUse. A value of 1
     * or less after incrementing marks the first start, which skips the time check.
     */
    private int usecount;
    private static final String USE_TEXT = "use_text";
    /**
     * Key in MyResult1 under which 30 is stored after a permanent refusal; resultcode1 holds the
     * value loaded from it.
     */
    private static final String Result_TEXT1 = "rusult_text1";
    /**
     * Both values are read from MainActivity in onResume, and the time is read again on each start
     * tap. A code of 100 lifts the time limit; otherwise the time is compared with
     * System.currentTimeMillis(), so it is taken as the window start in epoch milliseconds.
     */
    private int successed_code;
    private long successed_time;
    private String from;
    private CircleProgressBar mCircleProgressbar;
    private CountTimer1 countTimerView;
    /**
     * Source language code for the translation request. Nothing in this class reassigns it, so
     * every request passes auto as the source.
     */
    private String newfrom = "auto";
    private String newto;
    /**
     * Set to 11 when watch mode is on and to 10 when it is off. re_read's prepared callback skips
     * playback only for 11, so the initial 0 behaves like off.
     */
    private int lookcounts;
    /**
     * Counts replies with error code 113 since the fragment was created. It is never reset here,
     * so its parity decides between retrying and ending the loop, not a count of consecutive
     * silences.
     */
    private int listencount;
    /**
     * Loaded from MyResult1 in onCreateView and in onResume. A value of 30 makes the start tap
     * show the settings dialog instead of a permission request.
     */
    private int resultcode1;
    private TextView mResultText;
    private RelativeLayout iat_stop;

    public static ThreeFragment newInstance() {
        return new ThreeFragment();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Preferences and MainActivity values are read again on every resume. A permission
        // refusal, use count or task result recorded while the fragment was in the background is
        // therefore seen by the next tap.
        myResultSharedPref1 = getActivity().getSharedPreferences("MyResult1", Context.MODE_PRIVATE);
        getDateFromPrefshare1();
        refreshPermission();
         // These casts need the host activity to be MainActivity; any other host throws
         // ClassCastException here.
         successed_code = ((MainActivity) getActivity()).getsuccessedcode();
        Log.i("successed_code==",""+successed_code);
         successed_time = ((MainActivity) getActivity()).getsuccessedtime();
        Log.i("successed_time====",""+successed_time);

        myUseSharedPref = getActivity().getSharedPreferences("MyUse", Context.MODE_PRIVATE);
        getDateFromSharedPrefUse();
        // Each branch hides the countdown row, whether successed_time is zero, -1 or any other
        // time.
        if(successed_time != 0){
            if(successed_time != -1){
                re_task_time.setVisibility(View.GONE);
            }else{
                re_task_time.setVisibility(View.GONE);
            }
        }else{
            re_task_time.setVisibility(View.GONE);
        }

    }

    private void refreshPermission() {
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {

        } else {

        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the start, stop and cancel views are routed to this class's onClick; the views
        // below get their own listeners.
        View view = inflater.inflate(R.layout.fragment_same, container, false);

        voiceWaveView5 = view.findViewById(R.id.voiceWaveView5);
        iat_recognize = view.findViewById(R.id.iat_recognize);
        iat_recognize.setOnClickListener(this);
        iat_stop = view.findViewById(R.id.iat_stop);
        iat_stop.setOnClickListener(this);
        view.findViewById(R.id.iat_cancel).setOnClickListener(this);

        mCircleProgressbar = view.findViewById(R.id.tv_red_skip);
        task_time = view.findViewById(R.id.task_time);
        re_task_time = view.findViewById(R.id.re_task_time);

        myUseSharedPref = getActivity().getSharedPreferences("MyUse", Context.MODE_PRIVATE);
        getDateFromSharedPrefUse();

        text_result = view.findViewById(R.id.text_result);
        re_read = view.findViewById(R.id.re_read);
        img_lang = view.findViewById(R.id.img_lang);
        img_listen = view.findViewById(R.id.img_listen);
        re_result_text = view.findViewById(R.id.re_result_text);
        img_look = view.findViewById(R.id.img_look);
        audioImg = view.findViewById(R.id.audio_img);
        // The audio image's background must be an AnimationDrawable or this cast throws. playAudio
        // and the stop case of onClick drive this animation.
        drawable =  (AnimationDrawable)audioImg.getBackground();
        mResultText = view.findViewById(R.id.iat_text);
        languageSelectFrom = view.findViewById(R.id.languageSelectFrom);
        languageSelectFrom.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        languageSelectTo = view.findViewById(R.id.languageSelectTo);
        // Only the target label opens the language picker. textResult later reads the chosen label
        // back from this view.
        languageSelectTo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectLanguage(languageSelectTo);
            }
        });
        // Listen mode. An odd click count hides the text result row and shows the wave view, and
        // an even count restores the row. For example, clicks 1 and 3 turn the mode on, and clicks
        // 2 and 4 turn it off.
        img_listen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                botcount++;
                if (botcount % 2 != 0) {
                    re_result_text.setVisibility(View.GONE);
                    voiceWaveView5.setVisibility(View.VISIBLE);
                    img_listen.setImageResource(R.drawable.draw_listen);
                    Toast.makeText(getContext(), "收听模式已开启", Toast.LENGTH_SHORT).show();
                } else {
                    re_result_text.setVisibility(View.VISIBLE);
                    voiceWaveView5.setVisibility(View.GONE);
                    img_listen.setImageResource(R.drawable.draw_listen1);
                    Toast.makeText(getContext(), "收听模式已关闭", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Watch mode only sets lookcounts. re_read's prepared callback checks that value to decide
        // whether the translated audio is played.
        img_look.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                lookcount++;
                if (lookcount % 2 != 0) {
                    img_look.setImageResource(R.drawable.draw_look);
                    Toast.makeText(getContext(), "收看模式已开启", Toast.LENGTH_SHORT).show();
                    lookcounts = 11;
                } else {
                    img_look.setImageResource(R.drawable.draw_look1);
                    Toast.makeText(getContext(), "收看模式已关闭", Toast.LENGTH_SHORT).show();
                    lookcounts = 10;
                }
                Log.i("lookcounts==",""+lookcounts);
            }
        });
        // Feeds a fixed run of header, body and footer values into the wave view once, before
        // start or stop is ever called on it.
        voiceWaveView5.addHeader(0);
        voiceWaveView5.addHeader(0);
        voiceWaveView5.addHeader(1);
        voiceWaveView5.addHeader(2);
        voiceWaveView5.addHeader(3);
        voiceWaveView5.addHeader(4);
        voiceWaveView5.addHeader(14);

        voiceWaveView5.addBody(27);
        voiceWaveView5.addBody(17);
        voiceWaveView5.addBody(38);

        voiceWaveView5.addBody(91);
        voiceWaveView5.addBody(38);
        voiceWaveView5.addBody(24);
        voiceWaveView5.addBody(8);
        voiceWaveView5.addBody(60);
        voiceWaveView5.addBody(38);

        voiceWaveView5.addBody(14);
        voiceWaveView5.addBody(8);


        voiceWaveView5.addFooter(4);
        voiceWaveView5.addFooter(3);
        voiceWaveView5.addFooter(2);
        voiceWaveView5.addFooter(1);
        voiceWaveView5.addFooter(0);
        voiceWaveView5.addFooter(0);
        // re_read is clicked in code after each successful translation. It builds a new
        // MediaPlayer for srctts on every click and prepares it asynchronously, so the prepared
        // and completion callbacks continue the loop, not this method.
        re_read.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view1) {
                iat_recognize.setVisibility(View.GONE);
                MediaPlayer player = new MediaPlayer();
                //设置播放的音频源
                try {
                    // With no source URL, the player is released at once and nothing is played.
                    if (srctts == null) { player.release(); return; }
                    player.setDataSource(srctts);
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                player.prepareAsync();
                player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // Outside watch mode, the audio plays and its completion later restarts
                        // dictation. In watch mode, the player is released without playing, and a
                        // worker thread waits 1200 ms before sending the what 10 message, so the
                        // loop continues without sound.
                        if (lookcounts != 11) {
                            mp.start();
                        } else {
                            new Thread(new Runnable() {//创建子线程
                                @Override
                                public void run() {
                                    try {
                                        Thread.sleep(1200);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    Message message = new Message();
                                    message.obj = "1111";
                                    message.what = 10;
                                    handler.sendMessage(message);//由子线程向主线程发送消息
                                }
                            }).start();
                            mp.release();
                        }
                        //按钮设置为不可用
                        re_read.setEnabled(false);
                    }
                });
                //设置边缓冲变播放监听
                player.setScreenOnWhilePlaying(true);
                player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                    @Override
                    public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    }
                });
                // After playback ends, a worker thread sends what 10 after 10 ms so the handler
                // restarts dictation on the main thread. The button is enabled again, and the
                // player is released after its single play.
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        new Thread(new Runnable() {//创建子线程
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(10);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                Message message = new Message();
                                message.obj = "1111";
                                message.what = 10;
                                handler.sendMessage(message);//由子线程向主线程发送消息
                            }
                        }).start();
                        re_read.setEnabled(true);
                        mp.release();
                    }
                });
            }
        });
        // Created without an explicit Looper, so it binds to the thread running onCreateView, the
        // main thread, and the worker threads above can send to it. It is assigned after the
        // listeners that use it, which works because those listeners only run later.
        handler = new Handler() {
            @Override
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                // 收到消息后重新开始听写
                String name = String.valueOf(msg.obj);

                // String.valueOf never returns null, so what == 10 decides whether the message is
                // acted on, as long as the fragment is still attached. Every delayed sender in this
                // class uses 10 to start dictation again by clicking iat_recognize, and that is
                // what keeps the continuous loop going.
                if (msg.what == 10 && name != null && isAdded()) {
                    iat_recognize.performClick();
                }
            }
        };


        img_lang.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        //建立本地存储
        myResultSharedPref1 = getActivity().getSharedPreferences("MyResult1", Context.MODE_PRIVATE);
        // Loaded here as well as in onResume, so resultcode1 already holds the stored value before
        // the first resume.
        getDateFromPrefshare1();

        mCircleProgressbar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        return view;
    }

    /**
     * Toggles the speaking animation: a running animation is stopped and reset, and a stopped one
     * starts. It is called once after each successful start of listening, while the stop case of
     * onClick stops and resets the animation directly.
     */
    private void playAudio() {
        if( drawable!=null ){
            if (drawable.isRunning()){
                drawable.stop();
                // stop后必须要回到第一帧
                drawable.selectDrawable(0);
            }else {
                // 开始动画
                drawable.start();
            }
        } else {

            System.out.println("声音播放动画文件无法获取");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
    /**
     * 从sharedpreferences中读取输入的数据
     */
    private void getDateFromPrefshare1(){

        // Defaults to 0 when nothing has been stored, meaning no permanent refusal is on record.
        resultcode1 = myResultSharedPref1.getInt(Result_TEXT1,0);
        Log.i("resultcode1",""+resultcode1);

    }
    /**
     * 从sharedpreferences中读取输入的数据
     */
    private void getDateFromSharedPrefUse(){

        // Defaults to 0 before any start has been counted.
        usecount = myUseSharedPref.getInt(USE_TEXT,0);
        Log.i("usecount",""+usecount);
    }

    // 语音听写对象
    private SpeechRecognizer mIat;

    // 用HashMap存储听写结果
    private HashMap<String, String> mIatResult = new LinkedHashMap<>();

    private Toast mToast;
    /**
     * Collects raw result strings only in plain mode; each start clears it.
     */
    private StringBuffer buffer = new StringBuffer();

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            // All of this case's work sits inside the API 23 version check, so on older devices a
            // tap here has no effect.
            case R.id.iat_recognize:
                // Reloaded from MainActivity on each tap, so the time check below uses the current
                // value rather than the one read in onResume.
                successed_time = ((MainActivity) getActivity()).getsuccessedtime();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    //检查权限
                    if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                        // A value of 30 means a refusal with do-not-ask-again was recorded, and
                        // the platform would not show a request again, so the dialog's positive
                        // button opens the app's settings page instead. Otherwise the explanation
                        // dialog requests the permission with request code 1.
                        if (resultcode1 == 30) {
                            new ShowDialog().show6(getActivity(), "麦克风权限被禁用", "您还没有开启麦克风权限，请前往“设置→权限管理”中开启麦克风权限。", new ShowDialog.OnBottomClickListener() {
                                @Override
                                public void positive() {
                                    //去设置页面
                                    startPermissionSetting(getActivity());
                                }

                                @Override
                                public void negative() {

                                }
                            });
                        } else {
                            new ShowDialog().show6(getActivity(), "权限说明", "为保证您能正常地使用语音翻译功能，需要申请您的麦克风（录音）使用权限。", new ShowDialog.OnBottomClickListener() {
                                @Override
                                public void positive() {
                                    ActivityCompat.requestPermissions(getActivity(), permissions, 1);
                                }

                                @Override
                                public void negative() {

                                }
                            });
                        }
                    } else {
                        if (usecount == 0) {
                            usecount = usecount + 1;
                        }
                        // 点击一次，使用次数，加1次。
                        usecount = myUseSharedPref.getInt(USE_TEXT, 0);
                        usecount = usecount + 1;
                        SharedPreferences.Editor editor = myUseSharedPref.edit();
                        editor.putInt(USE_TEXT, usecount);//使用次数
                        editor.apply();
                        // Only the first counted start skips the limit. Later starts are blocked
                        // when the code is not 100 and at least count ms have passed since
                        // successed_time. With successed_time 0, the elapsed time is the whole
                        // epoch value and the dialog shows. With a start 300000 ms ago, 300000 <
                        // 600000, so dictation starts.
                        if (usecount <= 1) {
                            // 1.创建语音识别对象
                            SpeechUtility.createUtility(getContext(), "appid=YOUR_XFYUN_APPID");
                            mIat = SpeechRecognizer.createRecognizer(getActivity(), mInitListener);
                            // 2.设置听写参数
                            // 初始化Toast
                            mToast = Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT);
                            // 清空参数
                            buffer.setLength(0);
                            // 清空显示内容
                            mResultText.setText(null);
                            mIatResult.clear();
                            // 设置参数
                            setParam();
                            // 3.开始听写
                            ret = mIat.startListening(mRecognizeListener);
                            // A return other than SUCCESS means listening did not start, so only a
                            // tip is shown and the buttons keep their state. On success, both
                            // buttons are hidden while recording, and the wave and animation run
                            // until the stop case.
                            if (ret != ErrorCode.SUCCESS) {
                                showTip("听写失败,错误码：" + ret + ",请点击网址https://www.xfyun.cn/document/error-code查询解决方案");
                            } else {
                                playAudio();
                                iat_recognize.setVisibility(View.GONE);
                                iat_stop.setVisibility(View.GONE);
                                voiceWaveView5.start();
                            }
                        } else if(successed_code!=100 &&(System.currentTimeMillis() - successed_time >= count)) {
                            showlockdialog();
                        } else {
                            // 1.创建语音识别对象
                            SpeechUtility.createUtility(getContext(), "appid=YOUR_XFYUN_APPID");
                            mIat = SpeechRecognizer.createRecognizer(getActivity(), mInitListener);
                            // 2.设置听写参数
                            // 初始化Toast
                            mToast = Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT);
                            // 清空参数
                            buffer.setLength(0);
                            // 清空显示内容
                            mResultText.setText(null);
                            mIatResult.clear();
                            // 设置参数
                            setParam();
                            // 3.开始听写
                            ret = mIat.startListening(mRecognizeListener);
                            if (ret != ErrorCode.SUCCESS) {
                                showTip("听写失败,错误码：" + ret + ",请点击网址https://www.xfyun.cn/document/error-code查询解决方案");
                            } else {
                                playAudio();
                                iat_recognize.setVisibility(View.GONE);
                                iat_stop.setVisibility(View.GONE);
                                voiceWaveView5.start();
                            }
                        }
                    }
                }

                break;
            // Reached by the user and also by performClick from the recognizer callbacks and the
            // reply handling. It uses stopListening, unlike cancel below, hides both buttons, and
            // resets the wave and the animation to its first frame. It expects mIat to exist,
            // which holds once a start has run. Callers that end the loop show the start view
            // themselves afterwards.
            case R.id.iat_stop:
                mIat.stopListening();
                iat_recognize.setVisibility(View.GONE);
                iat_stop.setVisibility(View.GONE);
                voiceWaveView5.stop();
                drawable.stop();
                drawable.selectDrawable(0);
                break;
            // Cancel drops the recognition session without touching the buttons, the wave or the
            // animation.
            case R.id.iat_cancel:
                mIat.cancel();
                break;

            default:
                break;
        }
    }

    /**
     * Posts to the main looper so the CountDownTimer is built on the main thread; its onTick and
     * onFinish then run there and can update views. Ticks come every 1000 ms, and the count
     * parameter, not the field, sets the total length.
     */
    private void timeStart(long count) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                countTimerView = new CountTimer1(count, 1000, getActivity());
                countTimerView.start();
            }
        });
    }
    /**
     * As an inner class it reaches the fragment's views directly. The context passed in is used
     * only for the finish toast.
     */
    public class CountTimer1 extends CountDownTimer {
        private Boolean Timing;
        private Context context;

        //millisInFuture是总时长，countDownInterval是时间间隔(单位均为：毫秒)
        public CountTimer1(long millisInFuture, long countDownInterval, Context context) {
            super(millisInFuture, countDownInterval);
            this.context = context;
        }

        //重写抽象方法，在这是计时结束后会调用此方法
        @Override
        public void onFinish() {
            // When the window runs out, it posts a ComEventdate of -1L on the default EventBus.
            // onResume has a separate branch for a successed_time of -1.
            ToastUtils.showToast(context, "免费时长已用完...");
            re_task_time.setVisibility(View.GONE);
            ComEventdate eventdate = new ComEventdate(-1L);
            EventBus.getDefault().post(eventdate);
        }

        //在这个方法中更新UI
        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds left, truncated; for example, 599999 ms gives 599. The text is updated
            // while the row itself stays hidden.
            int seconds = (int) (millisUntilFinished / 1000);
            Log.i("millisUntilFinished", "onTick → millisUntilFinished = " + millisUntilFinished
                    + ", seconds = " + seconds);
            task_time.setText(TimeUtil.getInstance(getContext()).timeConversion(seconds));
            re_task_time.setVisibility(View.GONE);
        }
    }


    /**
     * Both main buttons show the start view again. The positive button opens TaskActivity. The
     * negative button starts a new free window: the countdown timer, a ComEventdate carrying the
     * current time, a progress ring counting back over count ms with listener id 1, and a reward
     * video.
     */
    private void showlockdialog() {
        new ShowDialog6().show(getActivity(), "限时好礼", "试用次数已使用完毕\n完成任务后将免费使用所有功能！！！！", new ShowDialog6.OnBottomClickListener() {
            @Override
            public void positive() {
                Intent intent = new Intent(getContext(), TaskActivity.class);
                startActivity(intent);
                iat_recognize.setVisibility(View.VISIBLE);
            }

            @Override
            public void negative() {
                //看视频，继续使用
                iat_recognize.setVisibility(View.VISIBLE);
                timeStart(count);
                // The current time is posted as the new window start. successed_time itself is
                // refreshed from MainActivity only on the next tap or resume.
                ComEventdate eventdate = new ComEventdate(System.currentTimeMillis());
                EventBus.getDefault().post(eventdate);

                // Colors, width, type and duration are all set before reStart, so the restarted
                // countdown uses them.
                mCircleProgressbar.setOutLineColor(0);
                mCircleProgressbar.setInCircleColor(Color.parseColor("#11FFFFFF"));
                mCircleProgressbar.setProgressColor(Color.parseColor("#FFFFFF"));
                mCircleProgressbar.setProgressLineWidth(3);
                mCircleProgressbar.setProgressType(CircleProgressBar.ProgressType.COUNT_BACK);
                mCircleProgressbar.setTimeMillis(count);
                mCircleProgressbar.reStart();
                //添加进度监听
                mCircleProgressbar.setCountdownProgressListener(1, progressListener);

                RewardVideoUtil rewardVideoUtil = new RewardVideoUtil();
                rewardVideoUtil.RewardVideoshow(getActivity());
            }

            @Override
            public void back() {

            }
        });
    }
    /**
     * Registered with id 1 in showlockdialog. The id comes back as what, and this listener takes
     * no action on any progress value.
     */
    private CircleProgressBar.OnCountdownProgressListener progressListener = new CircleProgressBar.OnCountdownProgressListener() {
        @Override
        public void onProgress(int what, int progress) {
            switch (what) {
                case 1:
                    break;
            }
        }
    };
    //跳转应用权限设置页面
    public static void startPermissionSetting(Context context) {
        // Opens the app details settings page. The first intent carries the package name and uid
        // as extras under several names. If starting it throws, a second intent names the package
        // through a package URI, and a failure of that one is only printed.
        try {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
            intent.putExtra("android.intent.extra.CHANNEL_ID", context.getApplicationInfo().uid);
            intent.putExtra("app_package", context.getPackageName());
            intent.putExtra("app_uid", context.getApplicationInfo().uid);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            //抛出异常就直接打开设置页面
            try {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                intent.setData(uri);
                context.startActivity(intent);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

    }
    /**
     * Requested with code 1, the code onRequestPermissionsResult checks.
     */
    private String[] permissions = {
            Manifest.permission.RECORD_AUDIO
    };
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For each denied permission where no rationale should be shown, the refusal is treated as
        // permanent and 30 is stored, so later taps open the settings dialog. A denial that still
        // allows a rationale stores nothing, and the next tap asks again.
        if (requestCode == 1) {
            for (int i = 0; i < permissions.length; i++) {
                Log.i("requestCode==",""+requestCode+grantResults[i]);
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[i])) {
                        // 用户拒绝且不再询问时记录，下次引导去设置页面
                        SharedPreferences.Editor editor = myResultSharedPref1.edit();
                        editor.putInt(Result_TEXT1,30);
                        editor.apply();
                    }
                }
            }
        }
    }


    /**
     * The recognizer delivers an utterance in pieces, each carrying an sn read from its JSON. Each
     * piece is stored under its sn and the whole map is joined in order, so the view always shows
     * the text so far. If the JSON cannot be parsed, sn stays null and the piece is stored under
     * the null key, which LinkedHashMap allows.
     */
    private void printResult(RecognizerResult results, boolean isLast) {
        String text = JsonParser.parseIatResult(results.getResultString());

        String sn = null;
        // 读取json结果中的sn字段
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mIatResult.put(sn, text);

        StringBuffer resultBuffer = new StringBuffer();
        // Example: sn 1 gives "Hello" and sn 2 gives " world", so the join is "Hello world". If sn
        // 2 arrived again with " there", it would replace " world" in place, giving "Hello there".
        for (String key : mIatResult.keySet()) {
            resultBuffer.append(mIatResult.get(key));
        }

        mResultText.setText(resultBuffer.toString());
        // Only the last result of an utterance is translated, so one response arrives for it.
        if (isLast) {
            textResult();
        }
    }

    private void textResult() {
        // The query is the trimmed text of the result view, which holds everything printResult
        // joined.
        query = mResultText.getText().toString().trim();
        // Maps the target label to a language code by exact text match, and the first match wins;
        // for example, 英语 gives en. A label without a branch, such as 印度语 from lang, falls to auto
        // in the final else. Duplicated labels in lang map to the same code.
        if(languageSelectTo.getText().equals("自动识别") == true) {
            newto = "auto";
        }else if(languageSelectTo.getText().equals("中文") == true) {
            newto = "zh-CHS";
        }
        else if(languageSelectTo.getText().equals("中文繁体") == true) {
            newto = "zh-CHT";
        }
        else if(languageSelectTo.getText().equals("日语")==true) {
            newto = "ja";
        }
        else if(languageSelectTo.getText().equals("英语")==true) {
            newto = "en";
        }
        else if(languageSelectTo.getText().equals("韩语")==true) {
            newto = "ko";
        }
        else if(languageSelectTo.getText().equals("法语")==true) {
            newto = "fr";
        }else if(languageSelectTo.getText().equals("西班牙语")==true) {
            newto = "es";
        }else if(languageSelectTo.getText().equals("葡萄牙语")==true) {
            newto = "pt";
        }else if(languageSelectTo.getText().equals("意大利语")==true) {
            newto = "it";
        }else if(languageSelectTo.getText().equals("俄语")==true) {
            newto = "ru";
        }else if(languageSelectTo.getText().equals("越南语")==true) {
            newto = "vi";
        }else if(languageSelectTo.getText().equals("德语")==true) {
            newto = "de";
        }else if(languageSelectTo.getText().equals("阿拉伯语")==true) {
            newto = "ar";
        }else if(languageSelectTo.getText().equals("印尼语")==true) {
            newto = "id";
        }else if(languageSelectTo.getText().equals("南非荷兰语")==true) {
            newto = "af";
        }else if(languageSelectTo.getText().equals("波斯尼亚语")==true) {
            newto = "bs";
        }else if(languageSelectTo.getText().equals("保加利亚语")==true) {
            newto = "bg";
        }else if(languageSelectTo.getText().equals("粤语")==true) {
            newto = "yue";
        }else if(languageSelectTo.getText().equals("加泰隆语")==true) {
            newto = "ca";
        }else if(languageSelectTo.getText().equals("克罗地亚语")==true) {
            newto = "hr";
        }else if(languageSelectTo.getText().equals("捷克语")==true) {
            newto = "cs";
        }else if(languageSelectTo.getText().equals("丹麦语")==true) {
            newto = "da";
        }else if(languageSelectTo.getText().equals("荷兰语")==true) {
            newto = "nl";
        }else if(languageSelectTo.getText().equals("爱沙尼亚语")==true) {
            newto = "et";
        }else if(languageSelectTo.getText().equals("斐济语")==true) {
            newto = "fj";
        }else if(languageSelectTo.getText().equals("芬兰语")==true) {
            newto = "fi";
        }else if(languageSelectTo.getText().equals("希腊语")==true) {
            newto = "el";
        }else if(languageSelectTo.getText().equals("海地克里奥尔语")==true) {
            newto = "ht";
        }else if(languageSelectTo.getText().equals("希伯来语")==true) {
            newto = "he";
        }else if(languageSelectTo.getText().equals("印地语")==true) {
            newto = "hi";
        }else if(languageSelectTo.getText().equals("白苗语")==true) {
            newto = "mww";
        }else if(languageSelectTo.getText().equals("匈牙利语")==true) {
            newto = "hu";
        }else if(languageSelectTo.getText().equals("斯瓦希里语")==true) {
            newto = "sw";
        }else if(languageSelectTo.getText().equals("克林贡语")==true) {
            newto = "tlh";
        }else if(languageSelectTo.getText().equals("拉脱维亚语")==true) {
            newto = "lv";
        }else if(languageSelectTo.getText().equals("立陶宛语")==true) {
            newto = "lt";
        }else if(languageSelectTo.getText().equals("马来语")==true) {
            newto = "ms";
        }else if(languageSelectTo.getText().equals("马耳他语")==true) {
            newto = "mt";
        }else if(languageSelectTo.getText().equals("挪威语")==true) {
            newto = "no";
        }else if(languageSelectTo.getText().equals("波斯语")==true) {
            newto = "fa";
        }else if(languageSelectTo.getText().equals("波兰语")==true) {
            newto = "pl";
        }else if(languageSelectTo.getText().equals("克雷塔罗奥托米语")==true) {
            newto = "otq";
        }else if(languageSelectTo.getText().equals("罗马尼亚语")==true) {
            newto = "ro";
        }else if(languageSelectTo.getText().equals("塞尔维亚语(西里尔文)")==true) {
            newto = "sr-Cyrl";
        }else if(languageSelectTo.getText().equals("塞尔维亚语(拉丁文)")==true) {
            newto = "sr-Latn";
        }else if(languageSelectTo.getText().equals("斯洛伐克语")==true) {
            newto = "sk";
        }else if(languageSelectTo.getText().equals("斯洛文尼亚语")==true) {
            newto = "sl";
        }else if(languageSelectTo.getText().equals("瑞典语")==true) {
            newto = "sv";
        }else if(languageSelectTo.getText().equals("塔希提语")==true) {
            newto = "ty";
        }else if(languageSelectTo.getText().equals("泰语")==true) {
            newto = "th";
        }else if(languageSelectTo.getText().equals("汤加语")==true) {
            newto = "to";
        }else if(languageSelectTo.getText().equals("土耳其语")==true) {
            newto = "tr";
        }else if(languageSelectTo.getText().equals("乌克兰语")==true) {
            newto = "uk";
        }else if(languageSelectTo.getText().equals("乌尔都语")==true) {
            newto = "ur";
        }else if(languageSelectTo.getText().equals("威尔士语")==true) {
            newto = "cy";
        }else if(languageSelectTo.getText().equals("尤卡坦玛雅语")==true) {
            newto = "yua";
        }else if(languageSelectTo.getText().equals("阿尔巴尼亚语")==true) {
            newto = "sq";
        }else if(languageSelectTo.getText().equals("阿姆哈拉语")==true) {
            newto = "am";
        }else if(languageSelectTo.getText().equals("亚美尼亚语")==true) {
            newto = "hy";
        }else if(languageSelectTo.getText().equals("阿塞拜疆语")==true) {
            newto = "az";
        }else if(languageSelectTo.getText().equals("孟加拉语")==true) {
            newto = "bn";
        }else if(languageSelectTo.getText().equals("巴斯克语")==true) {
            newto = "eu";
        }else if(languageSelectTo.getText().equals("白俄罗斯语")==true) {
            newto = "be";
        }else if(languageSelectTo.getText().equals("宿务语")==true) {
            newto = "ceb";
        }else if(languageSelectTo.getText().equals("科西嘉语")==true) {
            newto = "co";
        }else if(languageSelectTo.getText().equals("世界语")==true) {
            newto = "eo";
        }else if(languageSelectTo.getText().equals("菲律宾语")==true) {
            newto = "tl";
        }else if(languageSelectTo.getText().equals("弗里西语")==true) {
            newto = "fy";
        }else if(languageSelectTo.getText().equals("加利西亚语")==true) {
            newto = "gl";
        }else if(languageSelectTo.getText().equals("格鲁吉亚语")==true) {
            newto = "ka";
        }else if(languageSelectTo.getText().equals("古吉拉特语")==true) {
            newto = "gu";
        }else if(languageSelectTo.getText().equals("豪萨语")==true) {
            newto = "ha";
        }else if(languageSelectTo.getText().equals("夏威夷语")==true) {
            newto = "haw";
        }else if(languageSelectTo.getText().equals("冰岛语")==true) {
            newto = "is";
        }else if(languageSelectTo.getText().equals("伊博语")==true) {
            newto = "ig";
        }else if(languageSelectTo.getText().equals("爱尔兰语")==true) {
            newto = "ga";
        }else if(languageSelectTo.getText().equals("爪哇语")==true) {
            newto = "jw";
        }else if(languageSelectTo.getText().equals("卡纳达语")==true) {
            newto = "kn";
        }else if(languageSelectTo.getText().equals("哈萨克语")==true) {
            newto = "kk";
        }else if(languageSelectTo.getText().equals("高棉语")==true) {
            newto = "km";
        }else if(languageSelectTo.getText().equals("库尔德语")==true) {
            newto = "ku";
        }else if(languageSelectTo.getText().equals("柯尔克孜语")==true) {
            newto = "ky";
        }else if(languageSelectTo.getText().equals("老挝语")==true) {
            newto = "lo";
        }else if(languageSelectTo.getText().equals("拉丁语")==true) {
            newto = "la";
        }else if(languageSelectTo.getText().equals("卢森堡语")==true) {
            newto = "lb";
        }else if(languageSelectTo.getText().equals("马其顿语")==true) {
            newto = "mk";
        }else if(languageSelectTo.getText().equals("马尔加什语")==true) {
            newto = "mg";
        }else if(languageSelectTo.getText().equals("马拉雅拉姆语")==true) {
            newto = "ml";
        }else if(languageSelectTo.getText().equals("毛利语")==true) {
            newto = "mi";
        }else if(languageSelectTo.getText().equals("马拉地语")==true) {
            newto = "mr";
        }else if(languageSelectTo.getText().equals("蒙古语")==true) {
            newto = "mn";
        }else if(languageSelectTo.getText().equals("缅甸语")==true) {
            newto = "my";
        }else if(languageSelectTo.getText().equals("尼泊尔语")==true) {
            newto = "ne";
        }else if(languageSelectTo.getText().equals("齐切瓦语")==true) {
            newto = "ny";
        }else if(languageSelectTo.getText().equals("普什图语")==true) {
            newto = "ps";
        }else if(languageSelectTo.getText().equals("旁遮普语")==true) {
            newto = "pa";
        }else if(languageSelectTo.getText().equals("萨摩亚语")==true) {
            newto = "sm";
        }else if(languageSelectTo.getText().equals("苏格兰盖尔语")==true) {
            newto = "gd";
        }else if(languageSelectTo.getText().equals("塞索托语")==true) {
            newto = "st";
        }else if(languageSelectTo.getText().equals("修纳语")==true) {
            newto = "sn";
        }else if(languageSelectTo.getText().equals("信德语")==true) {
            newto = "sd";
        }else if(languageSelectTo.getText().equals("僧伽罗语")==true) {
            newto = "si";
        }else if(languageSelectTo.getText().equals("索马里语")==true) {
            newto = "so";
        }else if(languageSelectTo.getText().equals("巽他语")==true) {
            newto = "su";
        }else if(languageSelectTo.getText().equals("塔吉克语")==true) {
            newto = "tg";
        }else if(languageSelectTo.getText().equals("泰米尔语")==true) {
            newto = "ta";
        }else if(languageSelectTo.getText().equals("泰卢固语")==true) {
            newto = "te";
        }else if(languageSelectTo.getText().equals("乌兹别克语")==true) {
            newto = "uz";
        }else if(languageSelectTo.getText().equals("南非科萨语")==true) {
            newto = "xh";
        }else if(languageSelectTo.getText().equals("意第绪语")==true) {
            newto = "yi";
        }else if(languageSelectTo.getText().equals("约鲁巴语")==true) {
            newto = "yo";
        }else if(languageSelectTo.getText().equals("南非祖鲁语")==true) {
            newto = "zu";
        }else {
            newto = "auto";
        }
        Log.i("languageSelectFrom==",""+newfrom+newto);
        // A new TextTranslate is built for each query. The request runs asynchronously, and its
        // callbacks update views directly when they arrive, which may be after the fragment has
        // been detached.
        TextTranslate textTranslate = new TextTranslate(query);
        //获取接口调用通道
        Call<TextRes> call = textTranslate.getCall(newfrom,newto);

        //加入队列，开始网络请求
        call.enqueue(new Callback<TextRes>() {
            @Override
            public void onResponse(@NonNull Call<TextRes> call, @NonNull Response<TextRes> response) {
                // Replies arriving after detach are dropped before any view or toast is touched.
                if (!isAdded()) {
                    return;
                }
                tr = response.body();
                if(tr != null) {
                    int code = tr.getErrorCode();
                    // Code 0 is success. The translation and speech URL are stored, the text is
                    // shown, and re_read is clicked in code even though it is hidden, because
                    // performClick runs the listener regardless of visibility. That click plays
                    // the audio and then restarts dictation. A null translation leaves the loop
                    // without a restart.
                    if(code==0){
                        Log.i("tr==",""+tr.gettSpeakUrl());
                        tran = tr.getTrans();
                        srctts = tr.gettSpeakUrl();
                        if (tran != null) {
                            text_result.setText(tran);
                            re_read.setVisibility(View.GONE);
                            re_read.performClick();
                        }
                    }else if(113 == code){
                        listencount++;
                        if(listencount%2!=0){
                            toaPrint("没有说话...");
                            text_result.setText("No words！");
                            new Thread(new Runnable() {//创建子线程
                                @Override
                                public void run() {
                                    try {
                                        Thread.sleep(2000);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    Message message = new Message();
                                    message.obj = "1111";
                                    message.what = 10;
                                    handler.sendMessage(message);//由子线程向主线程发送消息
                                }
                            }).start();
                        }else{
                            Log.i("listencount==",""+listencount);
                            toaPrint("一直没有说话,同传翻译结束...");
                            text_result.setText("");
                            re_read.setVisibility(View.GONE);
                            iat_stop.performClick();
                            iat_recognize.setVisibility(View.VISIBLE);
                            iat_stop.setVisibility(View.GONE);
                        }

                    } else if (401 == tr.getErrorCode()) {
                        text_result.setText("");
                        re_read.setVisibility(View.GONE);
                        iat_stop.performClick();
                        iat_recognize.setVisibility(View.VISIBLE);
                        iat_stop.setVisibility(View.GONE);
                        ToastUtils.showToast(getContext(),"当前服务繁忙，请稍后再试");
                    }
                }
            }
            @Override
            public void onFailure(@NonNull Call<TextRes> call, @NonNull Throwable t) {
                // A network failure shows a toast and the start button. No retry message is sent,
                // so the continuous loop stops here.
                Log.i("TAG", "onFailure");
                if (!isAdded()) {
                    return;
                }
                toaPrint("请检查网络设置！");
                iat_recognize.setVisibility(View.VISIBLE);
            }
        });
    }
    /**
     * Makes a new toast on each call, unlike showTip, which reuses mToast.
     */
    private void toaPrint(String str) {
        Toast.makeText(getContext(), str, Toast.LENGTH_SHORT).show();
    }

    private void showTip(String str) {
        // mToast is made in each start branch of onClick, before anything here can need it.
        mToast.setText(str);
        mToast.show();
    }

    /**
     * Called by the SDK once a recognizer created in onClick finishes initializing. A code other
     * than SUCCESS only shows a tip.
     */
    private InitListener mInitListener = new InitListener() {

        @Override
        public void onInit(int code) {
            Log.e(TAG, "SpeechRecognizer init() code = " + code);
            if (code != ErrorCode.SUCCESS) {
                showTip("初始化失败，错误码：" + code);
            }
        }
    };

    /**
     * Holds the last startListening result so the failure tip can include the code.
     */
    int ret = 0;// 函数调用返回值

    /**
     * 听写监听器。
     */
    private RecognizerListener mRecognizeListener = new RecognizerListener() {

        @Override
        public void onBeginOfSpeech() {

        }

        // Any recognizer error ends the loop: stop is clicked to reset the views, then the start
        // view is shown so the user can begin again.
        @Override
        public void onError(SpeechError error) {
            iat_stop.performClick();
            iat_recognize.setVisibility(View.VISIBLE);
        }

        // Clicking stop in code here resets the wave and animation. Results then come through
        // onResult, and its last piece triggers the translation.
        @Override
        public void onEndOfSpeech() {
            // 此回调表示：检测到了语音的尾端点，已经进入识别过程，不再接受语音输入
          iat_stop.performClick();
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            Log.i(TAG, results.getResultString());
            // resultType stays json in this class, so printResult is the path taken; the plain
            // branch would append raw strings to buffer.
            if (resultType.equals("json")) {
                printResult(results, isLast);
            } else if (resultType.equals("plain")) {
                buffer.append(results.getResultString());
                mResultText.setText(buffer.toString());
            }

        }

        // Fires repeatedly while audio is captured, so the placeholder texts are rewritten many
        // times and re_read is kept hidden during recording.
        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            mResultText.setText("音频倾听中....");
            text_result.setText("同声翻译中....");
            re_read.setVisibility(View.GONE);
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };
    /**
     * Last translation text, replaced by each successful reply before it is shown.
     */
    private String tran = "Please speak Chinses or English.";
    /**
     * Must run after the recognizer is created and before startListening, because it configures
     * mIat. Clearing PARAMS first removes values set for any earlier session.
     */
    private void setParam() {
        // 清空参数
        mIat.setParameter(SpeechConstant.PARAMS, null);

        // 设置听写引擎
        mIat.setParameter(SpeechConstant.ENGINE_TYPE, mEngineType);
        // 设置返回结果格式
        mIat.setParameter(SpeechConstant.RESULT_TYPE, resultType);

        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        mIat.setParameter(SpeechConstant.VAD_BOS, "2000");

        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        mIat.setParameter(SpeechConstant.VAD_EOS, "600");

        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        mIat.setParameter(SpeechConstant.ASR_PTT, "1");

        // 设置音频保存格式和路径
        mIat.setParameter(SpeechConstant.AUDIO_FORMAT, "wav");

        // Each session writes its audio to a new wav file in the external cache directory, named
        // by the current epoch milliseconds, such as 1234567.wav. Nothing in this class deletes
        // these files.
        mIat.setParameter(SpeechConstant.ASR_AUDIO_PATH, getActivity().getExternalCacheDir() + File.separator + System.currentTimeMillis() + ".wav");
    }
    /**
     * Shows the full lang list, duplicates included, in a list dialog. The chosen label is written
     * to the given view, and from and to record both labels; textResult reads only the target
     * view's text later.
     */
    private void selectLanguage(final TextView languageSelect) {
        List<String> list = new ArrayList<>();
        for (String s : lang) {
            list.add(s);
        }
        SwListDialog swListDialog = new SwListDialog(getContext(), list);
        swListDialog.setItemListener(new SwListDialog.ItemListener() {
            @Override
            public void click(int position, String value) {
                languageSelect.setText(value);
                from = languageSelectFrom.getText().toString();
                to = languageSelectTo.getText().toString();
            }
        });
        swListDialog.show();
    }

    /**
     * Holds the chosen target label; textResult reads the view itself instead of this field.
     */
    private String to;
    /**
     * Labels shown in the picker, in display order. textResult maps each label to a code by its
     * text, so a label added here also needs a branch there, or it is translated with auto.
     */
    String[] lang = {
            "自动识别",
            "中文",
            "日语",
            "英语",
            "韩语",
            "法语",
            "俄语",
            "西班牙语",
            "葡萄牙语",
            "越南语",
            "中文繁体",
            "印地语",
            "德语",
            "阿拉伯语",
            "印尼语",
            "波兰语",
            "丹麦语",
            "挪威语",
            "意大利语",
            "匈牙利语",
            "印度语",
            "泰语",
            "马来语",
            "南非荷兰语",
            "波斯尼亚语",
            "保加利亚语",
            "粤语",
            "加泰隆语",
            "克罗地亚语",
            "捷克语",
            "丹麦语",
            "荷兰语",
            "爱沙尼亚语",
            "斐济语",
            "芬兰语",
            "希腊语",
            "海地克里奥尔语",
            "希伯来语",
            "白苗语",
            "匈牙利语",
            "斯瓦希里语",
            "克林贡语",
            "拉脱维亚语",
            "立陶宛语",
            "马来语",
            "马耳他语",
            "挪威语",
            "波斯语",
            "波兰语",
            "克雷塔罗奥托米语",
            "罗马尼亚语",
            "塞尔维亚语(西里尔文)",
            "塞尔维亚语(拉丁文)",
            "斯洛伐克语",
            "斯洛文尼亚语",
            "瑞典语",
            "塔希提语",
            "泰语",
            "汤加语",
            "土耳其语",
            "乌克兰语",
            "乌尔都语",
            "威尔士语",
            "尤卡坦玛雅语",
            "阿尔巴尼亚语",
            "阿姆哈拉语",
            "亚美尼亚语",
            "阿塞拜疆语",
            "孟加拉语",
            "巴斯克语",
            "白俄罗斯语",
            "宿务语",
            "科西嘉语",
            "世界语",
            "菲律宾语",
            "弗里西语",
            "加利西亚语",
            "格鲁吉亚语",
            "古吉拉特语",
            "豪萨语",
            "夏威夷语",
            "冰岛语",
            "伊博语",
            "爱尔兰语",
            "爪哇语",
            "卡纳达语",
            "哈萨克语",
            "高棉语",
            "库尔德语",
            "柯尔克孜语",
            "老挝语",
            "拉丁语",
            "卢森堡语",
            "马其顿语",
            "马尔加什语",
            "马拉雅拉姆语",
            "毛利语",
            "马拉地语",
            "蒙古语",
            "缅甸语",
            "尼泊尔语",
            "齐切瓦语",
            "普什图语",
            "旁遮普语",
            "萨摩亚语",
            "苏格兰盖尔语",
            "塞索托语",
            "修纳语",
            "信德语",
            "僧伽罗语",
            "索马里语",
            "巽他语",
            "塔吉克语",
            "泰米尔语",
            "泰卢固语",
            "乌兹别克语",
            "南非科萨语",
            "意第绪语",
            "约鲁巴语",
            "南非祖鲁语",

    };

}
