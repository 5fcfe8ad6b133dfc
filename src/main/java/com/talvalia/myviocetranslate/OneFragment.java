/*
 * Records speech through the iFlytek SpeechRecognizer, shows the recognized text, sends it to
 * TextTranslate and shows the translation, then plays the returned speech URL with MediaPlayer. A
 * tap on iat_recognize first checks the microphone permission, then bumps a use count stored in
 * "MyUse": the first use is free, and later ones need successed_code 100 or a successed_time under
 * ten minutes old, otherwise a lock dialog appears. Results go from mRecognizeListener to
 * printResult, which joins pieces by sn and, on the last piece, calls textResult. textResult
 * stores the translation and audio URL in tran and srctts, then clicks re_read so playermedia
 * plays it. The lock dialog can start a ten-minute CountTimer and a circle countdown, and
 * ComEventdate events on EventBus mark when that window starts and ends.
 */
package com.talvalia.myviocetranslate;

import static android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS;
import static android.provider.Settings.EXTRA_APP_PACKAGE;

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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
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
import retrofit2.Response;

public class OneFragment extends Fragment implements View.OnClickListener {
    /**
     * Uses the simple name of MainActivity, so this fragment's logs appear under the same tag as
     * that activity.
     */
    private static String TAG = MainActivity.class.getSimpleName();
    private Toast mToast;
    private TextView text_result;
    private TextView mResultText, task_time;
    private LinearLayout re_task_time;
    private RelativeLayout iat_stop;
    private SharedPreferences myResultSharedPref1;
    /**
     * Key in the "MyResult1" preferences. onRequestPermissionsResult writes 30 under it when the
     * microphone is refused and no rationale is to be shown, and getDateFromPrefshare1 reads it
     * back into resultcode1.
     */
    private static final String Result_TEXT1 = "rusult_text1";
    /**
     * A new recognizer is created on every permitted tap of iat_recognize, and the cancel and stop
     * cases of onClick act on whichever one was made last.
     */
    private SpeechRecognizer mIat;// 语音识别器对象
    private VoiceWaveView voiceWaveView5;
    private String[] permissions = {Manifest.permission.RECORD_AUDIO};
    protected Context mContext;
    /**
     * Filled only when resultType is "plain"; it is emptied before each session starts.
     */
    private StringBuffer buffer = new StringBuffer();// 语音识别所识别出来的汉字存放所用的
    /**
     * A LinkedHashMap keeps the order in which sn keys were first added, so joining its values
     * gives the pieces in arrival order, while a repeated sn replaces its earlier text in place.
     */
    private HashMap<String, String> mIatResult = new LinkedHashMap<String, String>();
    private String mEngineType = SpeechConstant.TYPE_CLOUD;
    /**
     * The same value is passed to the recognizer in setParam and chooses the branch in onResult,
     * so the two stay consistent.
     */
    private String resultType = "json";
    /**
     * resultcode1 caches the Result_TEXT1 flag, and usecount counts permitted recognize taps and
     * is saved under USE_TEXT.
     */
    private int resultcode1, usecount;
    int ret = 0;
    private RelativeLayout re_read;
    private TextRes tr;
    /**
     * These defaults stay in place until a successful translation response overwrites both, and
     * playermedia plays whatever URL srctts holds at the moment of the tap.
     */
    private String tran = "Please speak Chinses or English.", srctts = "https://openapi.youdao.com/ttsapi?q=Please+speak+Chinese+or+English.&langType=en&sign=YOUR_SIGN&salt=1675918645612&voice=4&format=mp3&appKey=YOUR_APP_KEY&ttsVoiceStrict=false";
    private Handler handler;
    private AnimationDrawable drawable, drawable1;
    private ImageView audioImg, iat_recognize, audioImg1, img_lang;
    private TextView languageSelectFrom, languageSelectTo;
    private int successed_code;
    /**
     * newfrom is private and never reassigned in this class, so the source language sent to
     * getCall is "auto", while newto is set by textResult from the target label.
     */
    private String from, to, newfrom = "auto", newto, query;
    private SharedPreferences myUseSharedPref;

    private CountTimer countTimerView;
    private CircleProgressBar mCircleProgressbar;
    /**
     * 60 * 10 * 1000 = 600,000 ms, the ten minutes that timeStart counts down when the lock
     * dialog's negative button is used.
     */
    long count = 60 * 10 * 1000;
    /**
     * A timestamp from MainActivity. onClick lets recognition run while System.currentTimeMillis()
     * minus this value stays under 600,000.
     */
    private long successed_time;

    /**
     * Labels offered by selectLanguage. textResult turns the chosen label into a language code
     * with an if-else chain, and a label with no branch there is sent as "auto".
     */
    String[] lang = {"自动识别", "中文", "日语", "英语", "韩语", "法语",
            "俄语", "西班牙语", "葡萄牙语", "越南语", "中文繁体",
            "印地语", "德语", "阿拉伯语", "印尼语", "波兰语", "丹麦语",
            "挪威语", "意大利语", "匈牙利语", "印度语", "泰语", "马来语",
            "南非荷兰语", "波斯尼亚语", "保加利亚语", "粤语", "加泰隆语",
            "克罗地亚语", "捷克语", "丹麦语", "荷兰语", "爱沙尼亚语", "斐济语",
            "芬兰语", "希腊语", "海地克里奥尔语", "希伯来语", "白苗语", "匈牙利语",
            "斯瓦希里语", "克林贡语", "拉脱维亚语", "立陶宛语", "马来语", "马耳他语",
            "挪威语", "波斯语", "波兰语", "克雷塔罗奥托米语", "罗马尼亚语", "塞尔维亚语(西里尔文)",
            "塞尔维亚语(拉丁文)", "斯洛伐克语", "斯洛文尼亚语", "瑞典语", "塔希提语",
            "泰语", "汤加语", "土耳其语", "乌克兰语", "乌尔都语", "威尔士语", "尤卡坦玛雅语",
            "阿尔巴尼亚语", "阿姆哈拉语", "亚美尼亚语", "阿塞拜疆语", "孟加拉语", "巴斯克语",
            "白俄罗斯语", "宿务语", "科西嘉语", "世界语", "菲律宾语", "弗里西语", "加利西亚语",
            "格鲁吉亚语", "古吉拉特语", "豪萨语", "夏威夷语", "冰岛语", "伊博语", "爱尔兰语",
            "爪哇语", "卡纳达语", "哈萨克语", "高棉语", "库尔德语", "柯尔克孜语", "老挝语", "拉丁语",
            "卢森堡语", "马其顿语", "马尔加什语", "马拉雅拉姆语", "毛利语", "马拉地语",
            "蒙古语", "缅甸语", "尼泊尔语", "齐切瓦语", "普什图语", "旁遮普语", "萨摩亚语",
            "苏格兰盖尔语", "塞索托语", "修纳语", "信德语", "僧伽罗语", "索马里语",
            "巽他语", "塔吉克语", "泰米尔语", "泰卢固语",
            "乌兹别克语", "南非科萨语", "意第绪语", "约鲁巴语", "南非祖鲁语"};
    private int langcount;
    /**
     * Receives recognizer callbacks for the session started in onClick; they drive the status
     * texts, the stop button and the path into printResult.
     */
    private RecognizerListener mRecognizeListener = new RecognizerListener() {
        @Override
        public void onVolumeChanged(int i, byte[] bytes) {
            // Called repeatedly while audio is captured, so the status texts are reset and the
            // playback button stays hidden for as long as the user is talking.
            mResultText.setText("正在说话中....");
            text_result.setText("等待翻译中....");
            re_read.setVisibility(View.GONE);
        }

        @Override
        public void onBeginOfSpeech() {
        }

        @Override
        public void onEndOfSpeech() {
            // 此回调表示：检测到了语音的尾端点，已经进入识别过程，不再接受语音输入
            iat_stop.performClick();
            // A worker thread waits 300 ms and then sends a message with what = 10 to handler,
            // which handles it on the thread that created it in onCreateView.
            new Thread(new Runnable() { //开启线程
                @Override
                public void run() {
                    try {
                        Thread.sleep(300); //延迟时间
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    Message message = new Message();
                    message.obj = "1111";
                    message.what = 10;
                    handler.sendMessage(message);
                }
            }).start();
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            // 在此处理回调数据并展示语音识别结果
            Log.i(TAG, results.getResultString());
            // Only the json branch reaches printResult and from there the translation. The plain
            // branch shows the raw text and does not translate.
            if (resultType.equals("json")) {
                printResult(results, isLast);
            } else if (resultType.equals("plain")) {
                buffer.append(results.getResultString());
                mResultText.setText(buffer.toString());
            }
        }

        @Override
        public void onError(SpeechError speechError) {
            // 当出现错误的时候回调。
        }

        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {
        }
    };
    private InitListener mInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            // A non-success init code is shown through showTip, which uses the shared mToast.
            Log.e(TAG, "SpeechRecognizer init() code = " + code);
            if (code != ErrorCode.SUCCESS) {
                showTip("初始化失败，错误码：" + code);
            }
        }
    };

    public static OneFragment newInstance() {
        return new OneFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        myResultSharedPref1 = getActivity().getSharedPreferences("MyResult1", Context.MODE_PRIVATE);
        getDateFromPrefshare1();
        refreshPermission();
        successed_code = ((MainActivity) getActivity()).getsuccessedcode();
        Log.i("successed_code==", successed_code + "");
        successed_time = ((MainActivity) getActivity()).getsuccessedtime();
        Log.i("successed_time====", successed_time + "");
        myUseSharedPref = getActivity().getSharedPreferences("MyUse", Context.MODE_PRIVATE);
        getDateFromSharedPrefUse();
        Log.i("usecount====", usecount + "");
        if (successed_time != 0) {
            if (successed_time != -1) {
                re_task_time.setVisibility(View.GONE);
            } else {
                re_task_time.setVisibility(View.GONE);
            }
        } else {
            re_task_time.setVisibility(View.GONE);
        }
    }

    private void refreshPermission() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflates the layout, finds the views, attaches the listeners and loads both preference
        // values, so that a tap made before onResume already sees valid state.
        View view = inflater.inflate(R.layout.fragment_voice, container, false);
        mCircleProgressbar = view.findViewById(R.id.tv_red_skip);
        mResultText = view.findViewById(R.id.iat_text);
        iat_recognize = view.findViewById(R.id.iat_recognize);
        iat_recognize.setOnClickListener(this);
        iat_stop = view.findViewById(R.id.iat_stop);
        iat_stop.setOnClickListener(this);//停止录音
        View iat_cancel = view.findViewById(R.id.iat_cancel);
        iat_cancel.setOnClickListener(this);
        task_time = view.findViewById(R.id.task_time);
        re_task_time = view.findViewById(R.id.re_task_time);//限时建布局
        myUseSharedPref = getActivity().getSharedPreferences("MyUse", Context.MODE_PRIVATE);
        getDateFromSharedPrefUse();
        text_result = view.findViewById(R.id.text_result);//翻译内容
        re_read = view.findViewById(R.id.re_read);//翻译播报
        img_lang = view.findViewById(R.id.img_lang);
        audioImg = view.findViewById(R.id.audio_img);
        // The cast requires audio_img to have an AnimationDrawable background; otherwise a
        // ClassCastException is thrown here. The same holds for audio_img1 below.
        drawable = (AnimationDrawable) audioImg.getBackground();//翻译语音
        audioImg1 = view.findViewById(R.id.audio_img1);
        drawable1 = (AnimationDrawable) audioImg1.getBackground();//原语音
        languageSelectFrom = view.findViewById(R.id.languageSelectFrom);
        languageSelectFrom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        languageSelectTo = view.findViewById(R.id.languageSelectTo);
        languageSelectTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Of the two language labels, only the target one opens the list dialog, and the
                // label it shows is what textResult later reads.
                selectLanguage(languageSelectTo);
            }
        });
        re_read.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playermedia();
            }
        });
        // The no-argument Handler binds to the looper of the creating thread, which for
        // onCreateView is the main thread, so handleMessage runs there.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 10) {
                }
            }
        };
        img_lang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // Loaded here as well as in onResume, so resultcode1 is current for a tap made before
        // onResume runs.
        myResultSharedPref1 = getActivity().getSharedPreferences("MyResult1", Context.MODE_PRIVATE);
        getDateFromPrefshare1();
        mCircleProgressbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        return view;
    }

    /**
     * Posts to the main looper so the CountDownTimer is built and started on a thread with a
     * Looper, which it needs to deliver its ticks.
     */
    private void timeStart(long count) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                countTimerView = new CountTimer(count, 1000, getActivity());
                countTimerView.start();
            }
        });
    }

    /**
     * Attached to the circle bar in showlockdialog; it reacts to no progress event.
     */
    private CircleProgressBar.OnCountdownProgressListener progressListener = new CircleProgressBar.OnCountdownProgressListener() {
        @Override
        public void onProgress(int what, int progress) {

        }
    };


    /**
     * Shown when the free use is spent and neither unlock condition holds. Positive opens
     * TaskActivity. Negative starts a 600,000 ms CountTimer, posts the start time, runs the circle
     * bar counting down from the same length, and shows a reward video.
     */
    private void showlockdialog() {
        ShowDialog6 showDialog6 = new ShowDialog6();
        showDialog6.show(getActivity(), "限时好礼", "试用次数已使用完毕\n完成任务后将免费使用所有功能！！", new ShowDialog6.OnBottomClickListener() {
            @Override
            public void positive() {
                Intent intent = new Intent(getContext(), TaskActivity.class);
                startActivity(intent);

            }

            @Override
            public void negative() {
                //设置时间
                timeStart(count);
                // Posts the current time as the start of the free window. CountTimer.onFinish
                // later posts -1L, so subscribers receive a start time and then -1 when the window
                // closes.
                ComEventdate comEventdate = new ComEventdate(System.currentTimeMillis());
                EventBus.getDefault().post(comEventdate);
                mCircleProgressbar.setOutLineColor(0x00000000);//外圆心颜色
                mCircleProgressbar.setInCircleColor(Color.parseColor("#11ffffff"));//整个圆
                mCircleProgressbar.setProgressColor(Color.parseColor("#ffffff"));//圆圈颜色
                mCircleProgressbar.setProgressLineWidth(3);
                mCircleProgressbar.setProgressType(CircleProgressBar.ProgressType.COUNT_BACK);//设置减1操作(COUNT_BACK)
                // 600 * 1000 equals count, so the circle and the CountTimer both cover the same
                // ten minutes.
                mCircleProgressbar.setTimeMillis(600 * 1000);//开始的数值
                mCircleProgressbar.reStart();//开始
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
     * A new MediaPlayer is built on each tap and prepared asynchronously. The button is disabled
     * once playback starts and enabled again on completion, which blocks overlapping playback. The
     * player is released on completion, or at once when srctts is null.
     */
    private void playermedia() {
        MediaPlayer player = new MediaPlayer();
        try {
            if (srctts == null) {
                player.release();
                return;
            }
            player.setDataSource(srctts);
        } catch (IOException e) {
            e.printStackTrace();
        }
        player.prepareAsync();
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer player) {
                player.start();
                playAudio();
                re_read.setEnabled(false);
            }
        });
        player.setScreenOnWhilePlaying(true);
        player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer player, int percent) {

            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                // Stopping and then selecting frame 0 puts the playback icon back on its first
                // frame, so the next playAudio toggle starts the animation again.
                drawable.stop();
                drawable.selectDrawable(0);
                re_read.setEnabled(true);
                player.release();
            }
        });
    }

    /**
     * Toggles the translation animation: a running animation is stopped and reset to frame 0,
     * otherwise it is started. onPrepared calls it as playback begins.
     */
    private void playAudio() {
        if (drawable != null) {
            if (drawable.isRunning()) {
                drawable.stop();
                drawable.selectDrawable(0);
            } else {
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
     * Reads the permission flag with a default of 0 when the key is absent. myResultSharedPref1
     * must be assigned before this is called.
     */
    private void getDateFromPrefshare1() {
        resultcode1 = myResultSharedPref1.getInt(Result_TEXT1, 0);
        Log.i("resultcode1", resultcode1 + "");

    }

    /**
     * The same string appears as a literal in onClick's editor call, so both must be changed
     * together or the read and the write will use different keys.
     */
    private static final String USE_TEXT = "use_text";

    /**
     * Defaults to 0 when nothing has been saved yet, which makes the next permitted tap the free
     * first use.
     */
    private void getDateFromSharedPrefUse() {
        usecount = myUseSharedPref.getInt(USE_TEXT, 0);
        Log.i("usecount", usecount + "");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iat_cancel: { // 取消识别
                // Drops the current session and its pending results.
                mIat.cancel();
                break;
            }
            case R.id.iat_recognize: {
                // Re-read on every tap so that the ten-minute check below uses the latest value;
                // successed_code keeps the value from the last onResume.
                successed_time = ((MainActivity) getActivity()).getsuccessedtime();
                Log.i("successed_time====", successed_time + "");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                        // A flag of 30 means an earlier refusal was made without a rationale to
                        // show, so a new request would be denied at once. The dialog sends the
                        // user to the app settings instead.
                        if (resultcode1 == 30) {
                            ShowDialog showDialog1 = new ShowDialog();
                            showDialog1.show6(getActivity(), "麦克风权限被禁用", "您还没有开启麦克风权限，请前往“设置→权限管理”中开启麦克风权限。", new ShowDialog.OnBottomClickListener() {
                                @Override
                                public void positive() {
                                    startPermissionSetting(getActivity());
                                }

                                @Override
                                public void negative() {

                                }
                            });
                            return;
                        }
                        ShowDialog showDialog = new ShowDialog();
                        showDialog.show6(getActivity(), "权限说明", "为保证您能正常地使用语音翻译功能，需要申请您的麦克风（录音）使用权限。", new ShowDialog.OnBottomClickListener() {
                            @Override
                            public void positive() {
                                // Request code 1 is the value onRequestPermissionsResult checks
                                // before it writes the refusal flag.
                                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.RECORD_AUDIO}, 1);
                            }

                            @Override
                            public void negative() {

                            }
                        });
                        return;
                    } else {
                        if (usecount == 0) {
                            usecount = usecount + 1;

                        }
                        // Whatever the branch above did, usecount is reloaded from storage and
                        // incremented, so the saved count goes up by one on each permitted tap.
                        // For example, a stored 0 becomes 1 and is saved.
                        usecount = myUseSharedPref.getInt(USE_TEXT, 0);
                        usecount = usecount + 1;
                        SharedPreferences.Editor editorUse = myUseSharedPref.edit();
                        editorUse.putInt("use_text", usecount);
                        editorUse.apply();
                        // A count of 1 after the increment is the first permitted tap ever, which
                        // starts recognition without checking the unlock conditions.
                        if (usecount <= 1) {
                            // Sets up the engine and creates a fresh recognizer. mToast is also
                            // created here, and showTip depends on it.
                            SpeechUtility.createUtility(getContext(), "appid=YOUR_APP_ID");
                            mIat = SpeechRecognizer.createRecognizer(getActivity(), mInitListener);
                            mToast = Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT);
                            // Clears the previous session's text and pieces so that printResult
                            // joins only this utterance.
                            buffer.setLength(0);
                            mResultText.setText(null);
                            mIatResult.clear();
                            //设置参数
                            setParam();
                            // startListening returns a code. On success the record button is
                            // swapped for the stop button and the microphone animation starts; on
                            // failure the code is shown.
                            ret = mIat.startListening(mRecognizeListener);
                            if (ret != ErrorCode.SUCCESS) {
                                showTip("听写失败,错误码：" + ret + "," + "请点击网址https://www.xfyun.cn/document/error-code查询解决方案");
                            } else {
                                audioImg1.setVisibility(View.VISIBLE);
                                iat_recognize.setVisibility(View.GONE);
                                iat_stop.setVisibility(View.VISIBLE);
                                playAudio1();

                            }
                            return;
                        }
                        // 已解锁或仍在10分钟免费时长内则继续识别，否则弹出解锁提示
                        else if (successed_code == 100 || System.currentTimeMillis() - successed_time < 600 * 1000) {

                            SpeechUtility.createUtility(getContext(), "appid=YOUR_APP_ID");
                            mIat = SpeechRecognizer.createRecognizer(getActivity(), mInitListener);
                            mToast = Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT);
                            buffer.setLength(0);
                            mResultText.setText(null);
                            mIatResult.clear();
                            //设置参数
                            setParam();
                            ret = mIat.startListening(mRecognizeListener);
                            if (ret != ErrorCode.SUCCESS) {
                                showTip("听写失败,错误码：" + ret + "," + "请点击网址https://www.xfyun.cn/document/error-code查询解决方案");
                            } else {
                                audioImg1.setVisibility(View.VISIBLE);
                                iat_recognize.setVisibility(View.GONE);
                                iat_stop.setVisibility(View.VISIBLE);
                                playAudio1();

                            }
                        } else {
                            showlockdialog();
                        }
                        break;
                    }
                }
                break;
            }

            case R.id.iat_stop: { //停止录音
                // Ends audio capture, after which the recognizer's results still come in through
                // mRecognizeListener. onEndOfSpeech also reaches this case through performClick.
                mIat.stopListening();
                audioImg1.setVisibility(View.GONE);
                iat_recognize.setVisibility(View.VISIBLE);
                iat_stop.setVisibility(View.GONE);
                // The animation is stopped and reset directly rather than toggled through
                // playAudio1, so it ends idle whatever state it was in.
                drawable1.stop();
                drawable1.selectDrawable(0);
                break;
            }
        }
    }

    /**
     * Toggles the source-speech animation the same way playAudio does for the translation: if
     * running, stop and reset to frame 0, otherwise start.
     */
    private void playAudio1() {
        if (drawable1 != null) {
            if (drawable1.isRunning()) {
                drawable1.stop();
                drawable1.selectDrawable(0);
            } else {
                drawable1.start();
            }
        } else {
            System.out.println("声音播放动画文件无法获取");
        }
    }

    /**
     * 跳转到应用设置界面，手动开启权限
     */
    public static void startPermissionSetting(Context context) {

        // First tries the app details screen with the package name and uid placed in several
        // extras. If starting it throws, the catch builds a plain details intent instead, and a
        // second failure is only logged.
        try {
            Intent intent = new Intent();
            intent.setAction(ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.putExtra(EXTRA_APP_PACKAGE, context.getPackageName());
            intent.putExtra("android.intent.extra.CHANNEL_ID", context.getApplicationInfo().uid);
            intent.putExtra("app_package", context.getPackageName());
            intent.putExtra("app_uid", context.getApplicationInfo().uid);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Intent intent = new Intent();
            //下面这种方案是直接跳转到当前应用的设置界面。
            intent.setAction(ACTION_APPLICATION_DETAILS_SETTINGS);
            // The "package:" URI with this app's name tells the details screen which app to show.
            Uri uri = Uri.fromParts("package", context.getPackageName(), null);
            intent.setData(uri);
            try {
                context.startActivity(intent);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only request code 1, the code used in onClick, is handled.
        if (requestCode == 1) {
            for (int i = 0; i < permissions.length; i++) {
                Log.i("requestCode==", requestCode + "" + grantResults[i]);
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    // A refusal with no rationale to show is saved as 30, and the next time
                    // resultcode1 is reloaded the recognize tap offers the settings dialog instead
                    // of a new request.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[i])) {
                        // 用户彻底拒绝授权时记录标志，下次点击时提示前往设置开启权限
                        SharedPreferences.Editor editor = myResultSharedPref1.edit();
                        editor.putInt(Result_TEXT1, 30);
                        editor.apply();
                    }
                }
            }
        }
    }

    /**
     * Joins the partial recognition results into the source text shown in mResultText.
     */
    private void printResult(RecognizerResult results, boolean isLast) {
        // JsonParser extracts the words, while the raw JSON is parsed separately to get sn. If
        // parsing fails, sn stays null, which the LinkedHashMap accepts as a key; a missing sn
        // gives "" from optString.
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
        // Rebuilds the whole text on every piece. For example, pieces with sn 1 "你好" and sn 2 "世界"
        // show as "你好世界", and a later piece with sn 2 replaces "世界" in place.
        for (String key : mIatResult.keySet()) {
            resultBuffer.append(mIatResult.get(key));
        }
        mResultText.setText(resultBuffer.toString());//原语音
        // Only the last result of an utterance is translated, with the whole text joined so far.
        if (isLast) {
            textResult();
        }
    }

    private void textResult() {
        // The text to translate is taken from the view, so it equals what printResult last
        // displayed, trimmed.
        query = mResultText.getText().toString().trim();
        // Compares the target label against each known label and keeps the first match; the final
        // else sends "auto" for anything unmatched.
        if (languageSelectTo.getText().equals("自动识别")) {
            newto = "auto";
        } else if (languageSelectTo.getText().equals("中文")) {
            newto = "zh-CHS";
        } else if (languageSelectTo.getText().equals("中文繁体")) {
            newto = "zh-CHT";
        } else if (languageSelectTo.getText().equals("日语")) {
            newto = "ja";
        } else if (languageSelectTo.getText().equals("英语")) {
            newto = "en";
        } else if (languageSelectTo.getText().equals("韩语")) {
            newto = "ko";
        } else if (languageSelectTo.getText().equals("法语")) {
            newto = "fr";
        } else if (languageSelectTo.getText().equals("西班牙语")) {
            newto = "es";
        } else if (languageSelectTo.getText().equals("葡萄牙语")) {
            newto = "pt";
        } else if (languageSelectTo.getText().equals("意大利语")) {
            newto = "it";
        } else if (languageSelectTo.getText().equals("俄语")) {
            newto = "ru";
        } else if (languageSelectTo.getText().equals("越南语")) {
            newto = "vi";
        } else if (languageSelectTo.getText().equals("德语")) {
            newto = "de";
        } else if (languageSelectTo.getText().equals("阿拉伯语")) {
            newto = "ar";
        } else if (languageSelectTo.getText().equals("印尼语")) {
            newto = "id";
        } else if (languageSelectTo.getText().equals("南非荷兰语")) {
            newto = "af";
        } else if (languageSelectTo.getText().equals("波斯尼亚语")) {
            newto = "bs";
        } else if (languageSelectTo.getText().equals("保加利亚语")) {
            newto = "bg";
        } else if (languageSelectTo.getText().equals("粤语")) {
            newto = "yue";
        } else if (languageSelectTo.getText().equals("加泰隆语")) {
            newto = "ca";
        } else if (languageSelectTo.getText().equals("克罗地亚语")) {
            newto = "hr";
        } else if (languageSelectTo.getText().equals("捷克语")) {
            newto = "cs";
        } else if (languageSelectTo.getText().equals("丹麦语")) {
            newto = "da";
        } else if (languageSelectTo.getText().equals("荷兰语")) {
            newto = "nl";
        } else if (languageSelectTo.getText().equals("爱沙尼亚语")) {
            newto = "et";
        } else if (languageSelectTo.getText().equals("斐济语")) {
            newto = "fj";
        } else if (languageSelectTo.getText().equals("芬兰语")) {
            newto = "fi";
        } else if (languageSelectTo.getText().equals("希腊语")) {
            newto = "el";
        } else if (languageSelectTo.getText().equals("海地克里奥尔语")) {
            newto = "ht";
        } else if (languageSelectTo.getText().equals("希伯来语")) {
            newto = "he";
        } else if (languageSelectTo.getText().equals("印地语")) {
            newto = "hi";
        } else if (languageSelectTo.getText().equals("白苗语")) {
            newto = "mww";
        } else if (languageSelectTo.getText().equals("匈牙利语")) {
            newto = "hu";
        } else if (languageSelectTo.getText().equals("斯瓦希里语")) {
            newto = "sw";
        } else if (languageSelectTo.getText().equals("克林贡语")) {
            newto = "tlh";
        } else if (languageSelectTo.getText().equals("拉脱维亚语")) {
            newto = "lv";
        } else if (languageSelectTo.getText().equals("立陶宛语")) {
            newto = "lt";
        } else if (languageSelectTo.getText().equals("马来语")) {
            newto = "ms";
        } else if (languageSelectTo.getText().equals("马耳他语")) {
            newto = "mt";
        } else if (languageSelectTo.getText().equals("挪威语")) {
            newto = "no";
        } else if (languageSelectTo.getText().equals("波斯语")) {
            newto = "fa";
        } else if (languageSelectTo.getText().equals("波兰语")) {
            newto = "pl";
        } else if (languageSelectTo.getText().equals("克雷塔罗奥托米语")) {
            newto = "otq";
        } else if (languageSelectTo.getText().equals("罗马尼亚语")) {
            newto = "ro";
        } else if (languageSelectTo.getText().equals("塞尔维亚语(西里尔文)")) {
            newto = "sr-Cyrl";
        } else if (languageSelectTo.getText().equals("塞尔维亚语(拉丁文)")) {
            newto = "sr-Latn";
        } else if (languageSelectTo.getText().equals("斯洛伐克语")) {
            newto = "sk";
        } else if (languageSelectTo.getText().equals("斯洛文尼亚语")) {
            newto = "sl";
        } else if (languageSelectTo.getText().equals("瑞典语")) {
            newto = "sv";
        } else if (languageSelectTo.getText().equals("塔希提语")) {
            newto = "ty";
        } else if (languageSelectTo.getText().equals("泰语")) {
            newto = "th";
        } else if (languageSelectTo.getText().equals("汤加语")) {
            newto = "to";
        } else if (languageSelectTo.getText().equals("土耳其语")) {
            newto = "tr";
        } else if (languageSelectTo.getText().equals("乌克兰语")) {
            newto = "uk";
        } else if (languageSelectTo.getText().equals("乌尔都语")) {
            newto = "ur";
        } else if (languageSelectTo.getText().equals("威尔士语")) {
            newto = "cy";
        } else if (languageSelectTo.getText().equals("尤卡坦玛雅语")) {
            newto = "yua";
        } else if (languageSelectTo.getText().equals("阿尔巴尼亚语")) {
            newto = "sq";
        } else if (languageSelectTo.getText().equals("阿姆哈拉语")) {
            newto = "am";
        } else if (languageSelectTo.getText().equals("亚美尼亚语")) {
            newto = "hy";
        } else if (languageSelectTo.getText().equals("阿塞拜疆语")) {
            newto = "az";
        } else if (languageSelectTo.getText().equals("孟加拉语")) {
            newto = "bn";
        } else if (languageSelectTo.getText().equals("巴斯克语")) {
            newto = "eu";
        } else if (languageSelectTo.getText().equals("白俄罗斯语")) {
            newto = "be";
        } else if (languageSelectTo.getText().equals("宿务语")) {
            newto = "ceb";
        } else if (languageSelectTo.getText().equals("科西嘉语")) {
            newto = "co";
        } else if (languageSelectTo.getText().equals("世界语")) {
            newto = "eo";
        } else if (languageSelectTo.getText().equals("菲律宾语")) {
            newto = "tl";
        } else if (languageSelectTo.getText().equals("弗里西语")) {
            newto = "fy";
        } else if (languageSelectTo.getText().equals("加利西亚语")) {
            newto = "gl";
        } else if (languageSelectTo.getText().equals("格鲁吉亚语")) {
            newto = "ka";
        } else if (languageSelectTo.getText().equals("古吉拉特语")) {
            newto = "gu";
        } else if (languageSelectTo.getText().equals("豪萨语")) {
            newto = "ha";
        } else if (languageSelectTo.getText().equals("夏威夷语")) {
            newto = "haw";
        } else if (languageSelectTo.getText().equals("冰岛语")) {
            newto = "is";
        } else if (languageSelectTo.getText().equals("伊博语")) {
            newto = "ig";
        } else if (languageSelectTo.getText().equals("爱尔兰语")) {
            newto = "ga";
        } else if (languageSelectTo.getText().equals("爪哇语")) {
            newto = "jw";
        } else if (languageSelectTo.getText().equals("卡纳达语")) {
            newto = "kn";
        } else if (languageSelectTo.getText().equals("哈萨克语")) {
            newto = "kk";
        } else if (languageSelectTo.getText().equals("高棉语")) {
            newto = "km";
        } else if (languageSelectTo.getText().equals("库尔德语")) {
            newto = "ku";
        } else if (languageSelectTo.getText().equals("柯尔克孜语")) {
            newto = "ky";
        } else if (languageSelectTo.getText().equals("老挝语")) {
            newto = "lo";
        } else if (languageSelectTo.getText().equals("拉丁语")) {
            newto = "la";
        } else if (languageSelectTo.getText().equals("卢森堡语")) {
            newto = "lb";
        } else if (languageSelectTo.getText().equals("马其顿语")) {
            newto = "mk";
        } else if (languageSelectTo.getText().equals("马尔加什语")) {
            newto = "mg";
        } else if (languageSelectTo.getText().equals("马拉雅拉姆语")) {
            newto = "ml";
        } else if (languageSelectTo.getText().equals("毛利语")) {
            newto = "mi";
        } else if (languageSelectTo.getText().equals("马拉地语")) {
            newto = "mr";
        } else if (languageSelectTo.getText().equals("蒙古语")) {
            newto = "mn";
        } else if (languageSelectTo.getText().equals("缅甸语")) {
            newto = "my";
        } else if (languageSelectTo.getText().equals("尼泊尔语")) {
            newto = "ne";
        } else if (languageSelectTo.getText().equals("齐切瓦语")) {
            newto = "ny";
        } else if (languageSelectTo.getText().equals("普什图语")) {
            newto = "ps";
        } else if (languageSelectTo.getText().equals("旁遮普语")) {
            newto = "pa";
        } else if (languageSelectTo.getText().equals("萨摩亚语")) {
            newto = "sm";
        } else if (languageSelectTo.getText().equals("苏格兰盖尔语")) {
            newto = "gd";
        } else if (languageSelectTo.getText().equals("塞索托语")) {
            newto = "st";
        } else if (languageSelectTo.getText().equals("修纳语")) {
            newto = "sn";
        } else if (languageSelectTo.getText().equals("信德语")) {
            newto = "sd";
        } else if (languageSelectTo.getText().equals("僧伽罗语")) {
            newto = "si";
        } else if (languageSelectTo.getText().equals("索马里语")) {
            newto = "so";
        } else if (languageSelectTo.getText().equals("巽他语")) {
            newto = "su";
        } else if (languageSelectTo.getText().equals("塔吉克语")) {
            newto = "tg";
        } else if (languageSelectTo.getText().equals("泰米尔语")) {
            newto = "ta";
        } else if (languageSelectTo.getText().equals("泰卢固语")) {
            newto = "te";
        } else if (languageSelectTo.getText().equals("乌兹别克语")) {
            newto = "uz";
        } else if (languageSelectTo.getText().equals("南非科萨语")) {
            newto = "xh";
        } else if (languageSelectTo.getText().equals("意第绪语")) {
            newto = "yi";
        } else if (languageSelectTo.getText().equals("约鲁巴语")) {
            newto = "yo";
        } else if (languageSelectTo.getText().equals("南非祖鲁语")) {
            newto = "zu";
        } else {
            newto = "auto";
        }
        Log.i("languageSelectFrom==", newfrom + newto);
        TextTranslate textTranslate = new TextTranslate(query);
        // enqueue runs the request asynchronously, and Retrofit on Android delivers the callbacks
        // on the main thread, so views can be updated in them directly.
        Call<TextRes> trCall = textTranslate.getCall(newfrom, newto);
        trCall.enqueue(new retrofit2.Callback<TextRes>() {
            @Override
            public void onResponse(@NonNull Call<TextRes> call, @NonNull Response<TextRes> response) {
                // After the fragment is detached, getContext and view updates are no longer valid,
                // so the response is ignored.
                if (!isAdded()) {
                    return;
                }
                tr = response.body();
                if (tr != null) {
                    int errorCode = tr.getErrorCode();
                    // On error code 0, the translation and speech URL are stored, the text is
                    // shown, and re_read is clicked, so playermedia plays the new audio straight
                    // away.
                    if (errorCode == 0) {
                        Log.i("tr==", tr.gettSpeakUrl() + "");
                        tran = tr.getTrans();
                        srctts = tr.gettSpeakUrl();
                        if (tran != null) {
                            text_result.setText(tran);//翻译语音
                            re_read.setVisibility(View.VISIBLE);
                            re_read.performClick();
                        }
                    } else if (113 == errorCode) {
                        ToastUtils.showToast(getContext(), "好像没有说话...");
                        text_result.setText("Please speak Chinese or English.");//翻译语音
                        re_read.setVisibility(View.GONE);
                    } else if (401 == tr.getErrorCode()) {
                        mResultText.setText("");
                        text_result.setText("Please speak Chinese or English.");//翻译语音
                        re_read.setVisibility(View.GONE);
                        ToastUtils.showToast(getContext(), "当前服务繁忙，请稍后再试");
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<TextRes> call, @NonNull Throwable t) {
                Log.i("TAG", "onFailure");
                if (!isAdded()) {
                    return;
                }
                ToastUtils.showToast(getContext(), "请检查网络设置！");
            }
        });
    }

    private void toaPrint(String tran) {
        Toast.makeText(getContext(), tran, Toast.LENGTH_SHORT).show();
    }

    /**
     * Clearing PARAMS with null first resets earlier settings before the cloud engine and json
     * results are chosen. VAD_BOS and VAD_EOS are the leading and trailing silence limits in
     * milliseconds, so 600 ms of silence after speech ends input and triggers onEndOfSpeech.
     * ASR_PTT "1" keeps punctuation, and the audio is saved as a wav file named by the current
     * time in the external cache directory.
     */
    private void setParam() {
        mIat.setParameter(SpeechConstant.PARAMS, null);
        mIat.setParameter(SpeechConstant.ENGINE_TYPE, mEngineType);
        mIat.setParameter(SpeechConstant.RESULT_TYPE, resultType);
        mIat.setParameter(SpeechConstant.VAD_BOS, "2000");
        mIat.setParameter(SpeechConstant.VAD_EOS, "600");
        mIat.setParameter(SpeechConstant.ASR_PTT, "1");
        mIat.setParameter(SpeechConstant.AUDIO_FORMAT, "wav");
        mIat.setParameter(SpeechConstant.ASR_AUDIO_PATH, getActivity().getExternalCacheDir() + File.separator + System.currentTimeMillis() + ".wav");
    }

    //当前语言
    private void selectLanguage(TextView languageSelect) {
        // Copies the labels into a list for SwListDialog. A pick writes the label into the given
        // TextView, and from and to keep copies of both labels, although textResult reads
        // languageSelectTo directly.
        List<String> stringList = new ArrayList<>();
        for (String string : lang) {
            stringList.add(string);
        }
        final SwListDialog dialog = new SwListDialog(getContext(), stringList);
        dialog.setItemListener(new SwListDialog.ItemListener() {
            @Override
            public void click(int pos, String item) {
                languageSelect.setText(item);
                from = languageSelectFrom.getText().toString();
                to = languageSelectTo.getText().toString();

            }
        });
        dialog.show();
    }

    private void showTip(final String str) {
        // Reuses the single mToast, so a new tip replaces the text of the one on screen instead of
        // stacking. mToast must have been created in onClick first.
        mToast.setText(str);
        mToast.show();
    }

    /**
     * Drives the ten-minute free window started from the lock dialog and posts the end marker when
     * it runs out.
     */
    public class CountTimer extends CountDownTimer {
        private Boolean Timing;
        private Context context;

        /**
         * @param millisInFuture The number of millis in the future from the call
         *                       to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                       is called.
         * @param countDownInterval   The interval along the way to receive
         *                         {@link #onTick(long)} callbacks.
         */
        public CountTimer(long millisInFuture, long countDownInterval, Context context) {
            super(millisInFuture, countDownInterval);
            this.context = context;
        }


        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates to whole seconds; 599,400 ms becomes 599, which TimeUtil
            // formats for task_time.
            long ss = millisUntilFinished / 1000;
            Log.i("millisUntilFinished", "onTick → millisUntilFinished = " + millisUntilFinished + ", seconds = " + ss);
            String time = TimeUtil.getInstance(getContext()).timeConversion((int) ss);
            task_time.setText(time);
            re_task_time.setVisibility(View.GONE);

        }

        @Override
        public void onFinish() {
            ToastUtils.showToast(context, "免费时长已用完...");
            re_task_time.setVisibility(View.GONE);
            // -1L marks the end of the window, the same value whose branch onResume checks on
            // successed_time.
            ComEventdate comEventdate = new ComEventdate(-1L);
            EventBus.getDefault().post(comEventdate);
        }
    }
}
