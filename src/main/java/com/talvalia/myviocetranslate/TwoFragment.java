/*
 * Runs a text translation screen. The user types text, picks source and target labels from a list
 * dialog, and taps a button. textResult then maps both labels to API language codes and sends an
 * asynchronous Retrofit call built by TextTranslate. A successful TextRes response fills the
 * result, phonetic and explanation views and stores three speech URLs, which three click handlers
 * later play through their own MediaPlayer while a matching frame animation runs. A full-screen
 * video ad is requested when the view is created, held by AdLoadListener, and shown when a
 * translation longer than 100 characters arrives. The language fields, speech URLs and ad listener
 * are shared between view callbacks and the network callback, which Retrofit delivers on the main
 * thread by default on Android.
 */
package com.talvalia.myviocetranslate;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.talvalia.myviocetranslate.translate.TextRes;
import com.talvalia.myviocetranslate.translate.TextTranslate;
import com.talvalia.myviocetranslate.util.SwListDialog;
import com.talvalia.myviocetranslate.util.TTAdManagerHolder;
import com.talvalia.myviocetranslate.util.ToastUtils;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Created through newInstance with no arguments, so all state starts from the field initialisers
 * below and the inflated layout, and nothing is restored from a saved instance.
 */
public class TwoFragment extends Fragment {

    private static final String YOUDAO_URL = "https://openapi.youdao.com/api";
    private static final String APP_KEY = "YOUR_APP_KEY";
    private static final String APP_SECRET = "YOUR_APP_SECRET";

    /**
     * Views looked up once in onCreateView and used by every click handler and the network
     * callback; they are valid only while the fragment's view exists, which is why the network
     * callback checks isAdded before touching them.
     */
    private RelativeLayout re_tran,img_uk,img_english,re_read;
    private EditText et_inputword;
    private TextView text_result,text_ex,text_uk,text_english,text_us;
    private LinearLayout expLi,re_us;
    private RelativeLayout re_resulttext;
    private ImageView img_lang,audioImg,audioImg2,audioImg3;
    /**
     * Frame animations taken from the backgrounds of the three audio icons; each one is started by
     * its player's prepared callback and stopped and reset to its first frame on completion.
     */
    private AnimationDrawable drawable1,drawable2,drawable3;
    /**
     * Trimmed input captured at the start of each translation and handed to TextTranslate; it is
     * overwritten on every tap of the translate button.
     */
    private String query;
    /**
     * Message handler for the main thread; only a message with what equal to 10 has an effect,
     * copying src into the result view.
     */
    private Handler handler;
    /**
     * Display label of the current source side; swapped with to by the switch icon and re-read
     * from the selector after each dialog pick, while textResult reads the selector text directly.
     */
    private String from = "\u82f1\u8bed";
    private String to = "\u4e2d\u6587";
    /**
     * API language codes derived from the selector labels; recomputed from scratch on every
     * translation, so these initial values matter only before the first call.
     */
    private String newfrom = "auto";
    private String newto = "auto";
    /**
     * Number of swap taps; only its parity is used, choosing which of the two switch icons is
     * shown.
     */
    private int langcount;
    private String src;
    private String exp;
    private String tran;
    private String pho;
    private String uspho;
    /**
     * Speech URLs from the last successful response; they stay null until then, and each playback
     * handler returns without playing while its URL is null.
     */
    private String srctts;
    private String uktts;
    private String ustts;
    public JSONObject root;
    public JSONArray in;

    /**
     * Ad loader created from the shared manager holder in onCreateView and cleared in onDestroy.
     */
    private TTAdNative mTTAdNative;
    /**
     * Holds the loaded full-screen ad between loading and display; replaced each time loadAd runs.
     */
    private AdLoadListener mAdLoadListener;

    private TextView languageSelectFrom;
    private TextView languageSelectTo;

    /**
     * Body of the most recent response, kept as a field but read only inside the callback that
     * sets it.
     */
    private TextRes tr;

    public static TwoFragment newInstance() {
        return new TwoFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the Fragment adds the returned view to the container
        // itself; attaching here as well would add it twice.
        View view = inflater.inflate(R.layout.fragment_text, container, false);
        re_tran = view.findViewById(R.id.re_tran);
        et_inputword = view.findViewById(R.id.et_inputword);
        text_result = view.findViewById(R.id.text_result);
        text_ex = view.findViewById(R.id.text_ex);
        expLi = view.findViewById(R.id.exp_l);
        re_resulttext = view.findViewById(R.id.re_resulttext);
        img_lang = view.findViewById(R.id.img_lang);
        text_uk = view.findViewById(R.id.text_uk);
        text_english = view.findViewById(R.id.text_english);
        img_uk = view.findViewById(R.id.img_uk);
        img_english = view.findViewById(R.id.img_english);
        text_us = view.findViewById(R.id.text_us);
        re_us = view.findViewById(R.id.re_us);


        re_read = view.findViewById(R.id.re_read);
        audioImg =  view.findViewById(R.id.audio_img);
        // The cast requires the icon's background to be an AnimationDrawable; any other background
        // makes view creation fail with a ClassCastException.
        drawable1 = (AnimationDrawable) audioImg.getBackground();
        audioImg2 =  view.findViewById(R.id.audio_img2);
        drawable2 = (AnimationDrawable) audioImg2.getBackground();
        audioImg3 =  view.findViewById(R.id.audio_img3);
        drawable3 = (AnimationDrawable) audioImg3.getBackground();

        // Loading starts as soon as the view exists, so an ad may already be held by the listener
        // when a long translation comes back and showAd is called.
        mTTAdNative = TTAdManagerHolder.get().createAdNative(getContext());
        loadAd("YOUR_AD_CODE_ID");

        languageSelectFrom = view.findViewById(R.id.languageSelectFrom);
        // Both selectors open the same dialog and differ only in which TextView receives the
        // chosen label.
        languageSelectFrom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectLanguage(languageSelectFrom);
            }
        });

        languageSelectTo = view.findViewById(R.id.languageSelectTo);
        languageSelectTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectLanguage(languageSelectTo);
            }
        });

        // The translate button is hidden after a successful result and shown again when the text
        // changes or a language is picked, so a tap always works on the current input and labels.
        re_tran.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textResult();
            }
        });

        // The no-argument Handler binds to the looper of the creating thread, the main thread
        // here, so handleMessage may touch views directly.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                String info = String.valueOf(msg.obj);

                // Only code 10 is acted on; a message with any other what value is ignored after
                // the superclass call.
                if (msg.what == 10 && info != null) {
                    text_result.setText(src);
                }
            }
        };

        et_inputword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Hide the previous result once the input is cleared
                if (s.length() == 0) {
                    // Both result panels are hidden only when the field becomes empty; editing to
                    // non-empty text leaves the old result visible until the next translation
                    // replaces it.
                    re_resulttext.setVisibility(View.GONE);
                    expLi.setVisibility(View.GONE);
                }
                // Any change to the text, including clearing it, shows the translate button again
                // so the edited text can be sent.
                re_tran.setVisibility(View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Swap source and target language
        img_lang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Parity decides the icon: the first tap makes langcount 1, which is odd, so
                // draw_new_switch is shown; the second makes it 2 and draw_switch returns.
                langcount++;
                // The swap goes through a temporary so neither label is lost, then both selectors
                // are rewritten so textResult sees the swapped labels.
                String temp = from;
                from = to;
                to = temp;
                languageSelectFrom.setText(from);
                languageSelectTo.setText(to);
                Log.i("languageSelectFrom==", from + "===" + to+langcount);
                if (langcount % 2 != 0) {
                    img_lang.setImageResource(R.drawable.draw_new_switch);

                } else {
                    img_lang.setImageResource(R.drawable.draw_switch);
                }
            }
        });

        // Plays the general speech URL from the last successful response. Nothing plays until a
        // translation has set srctts. The player is released on completion.
        re_read.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new player is made on every tap; each player is released either on the early
                // return below or in its completion callback, and no reference to it is kept
                // outside these listeners.
                final MediaPlayer player = new MediaPlayer();
                try {
                    // Releasing before returning frees the native player that was already
                    // allocated even though nothing will be played.
                    if (srctts == null) {
                        player.release();
                        return;
                    }
                    // setDataSource on a URL string makes the player stream the audio when it is
                    // prepared.
                    player.setDataSource(srctts);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // prepareAsync returns at once; the prepared event is posted later through the
                // main looper, so the listeners registered just after this call are in place
                // before it fires.
                player.prepareAsync();
                player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // In the flow shown the animation is stopped when playback starts, so
                        // playAudio starts it, and disabling the button keeps a second tap from
                        // starting an overlapping player.
                        player.start();
                        playAudio();
                        re_read.setEnabled(false);
                    }
                });
                player.setScreenOnWhilePlaying(true);
                player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                    @Override
                    public void onBufferingUpdate(MediaPlayer mp, int percent) {

                    }
                });
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // Completion undoes the prepared step in reverse: the animation stops and
                        // returns to frame 0, the button is re-enabled, and the player is released
                        // so it cannot be reused.
                        drawable1.stop();
                        drawable1.selectDrawable(0);
                        re_read.setEnabled(true);
                        player.release();
                    }
                });
            }
        });

        // Same playback sequence as the general speech button, but for the UK speech URL, driving
        // drawable2 and disabling img_uk while the clip plays.
        img_uk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final MediaPlayer player = new MediaPlayer();
                try {
                    if (uktts == null) {
                        player.release();
                        return;
                    }
                    player.setDataSource(uktts);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                player.prepareAsync();
                player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        player.start();
                        playAudio2();
                        img_uk.setEnabled(false);
                    }
                });
                player.setScreenOnWhilePlaying(true);
                player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                    @Override
                    public void onBufferingUpdate(MediaPlayer mp, int percent) {

                    }
                });
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        drawable2.stop();
                        drawable2.selectDrawable(0);
                        img_uk.setEnabled(true);
                        player.release();
                    }
                });
            }
        });

        // Same playback sequence again for the US speech URL; its phonetic text is shown in
        // text_english, and drawable3 animates while img_english is disabled.
        img_english.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final MediaPlayer player = new MediaPlayer();
                try {
                    if (ustts == null) {
                        player.release();
                        return;
                    }
                    player.setDataSource(ustts);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                player.prepareAsync();
                player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        player.start();
                        playAudio3();
                        img_english.setEnabled(false);
                    }
                });
                player.setScreenOnWhilePlaying(true);
                player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                    @Override
                    public void onBufferingUpdate(MediaPlayer mp, int percent) {

                    }
                });
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        drawable3.stop();
                        drawable3.selectDrawable(0);
                        img_english.setEnabled(true);
                        player.release();
                    }
                });
            }
        });
        return view;
    }

    /**
     * Toggles the first speaker animation: a running animation is stopped and put back on frame 0,
     * a stopped one is started. Called from the prepared callback, where the previous completion
     * has already stopped it, so it normally starts.
     */
    private void playAudio() {
        if (drawable1 != null) {
            if (drawable1.isRunning()) {
                drawable1.stop();
                drawable1.selectDrawable(0);
            } else {
                drawable1.start();
            }
        } else {
            // Reached only if the icon had no background drawable; the message goes to standard
            // output rather than the Android log.
            System.out.println("\u58f0\u97f3\u64ad\u653e\u52a8\u753b\u6587\u4ef6\u65e0\u6cd5\u83b7\u53d6");
        }
    }
    /**
     * Same toggle as playAudio for the UK speaker animation.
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
    /**
     * Same toggle as playAudio for the US speaker animation.
     */
    private void playAudio3() {
        if (drawable3 != null) {
            if (drawable3.isRunning()) {
                drawable3.stop();
                drawable3.selectDrawable(0);
            } else {
                drawable3.start();
            }
        } else {
            System.out.println("\u58f0\u97f3\u64ad\u653e\u52a8\u753b\u6587\u4ef6\u65e0\u6cd5\u83b7\u53d6");
        }
    }


    /**
     * Builds and sends one translation request from the current input and the two selector labels,
     * then fills the result views from the answer; the request is asynchronous, so the method
     * returns before any view changes.
     */
    private void textResult() {
        // Trimming means input made only of spaces is sent as an empty query; the callback treats
        // the service's code 113 reply with a short toast.
        query = et_inputword.getText().toString().trim();

        // Map the displayed language names to the translation API codes
        if (languageSelectFrom.getText().equals("\u81ea\u52a8\u8bc6\u522b")){
            newfrom = "auto";
        } else if (languageSelectFrom.getText().equals("\u4e2d\u6587")) {
            newfrom = "zh-CHS";
        } else if (languageSelectFrom.getText().equals("\u4e2d\u6587\u7e41\u4f53")) {
            newfrom = "zh-CHT";
        } else if (languageSelectFrom.getText().equals("\u65e5\u8bed")) {
            newfrom = "ja";
        } else if (languageSelectFrom.getText().equals("\u82f1\u8bed")) {
            newfrom = "en";
        } else if (languageSelectFrom.getText().equals("\u97e9\u8bed")) {
            newfrom = "ko";
        } else if (languageSelectFrom.getText().equals("\u6cd5\u8bed")) {
            newfrom = "fr";
        } else if (languageSelectFrom.getText().equals("\u897f\u73ed\u7259\u8bed")) {
            newfrom = "es";
        } else if (languageSelectFrom.getText().equals("\u8461\u8404\u7259\u8bed")) {
            newfrom = "pt";
        } else if (languageSelectFrom.getText().equals("\u610f\u5927\u5229\u8bed")) {
            newfrom = "it";
        } else if (languageSelectFrom.getText().equals("\u4fc4\u8bed")) {
            newfrom = "ru";
        } else if (languageSelectFrom.getText().equals("\u8d8a\u5357\u8bed")) {
            newfrom = "vi";
        } else if (languageSelectFrom.getText().equals("\u5fb7\u8bed")) {
            newfrom = "de";
        } else if (languageSelectFrom.getText().equals("\u963f\u62c9\u4f2f\u8bed")) {
            newfrom = "ar";
        } else if (languageSelectFrom.getText().equals("\u5370\u5c3c\u8bed")) {
            newfrom = "id";
        }  else if (languageSelectFrom.getText().equals("\u5357\u975e\u8377\u5170\u8bed")) {
            newfrom = "af";
        } else if (languageSelectFrom.getText().equals("\u6ce2\u65af\u5c3c\u4e9a\u8bed")) {
            newfrom = "bs";
        } else if (languageSelectFrom.getText().equals("\u4fdd\u52a0\u5229\u4e9a\u8bed")) {
            newfrom = "bg";
        } else if (languageSelectFrom.getText().equals("\u7ca4\u8bed")) {
            newfrom = "yue";
        } else if (languageSelectFrom.getText().equals("\u52a0\u6cf0\u9686\u8bed")) {
            newfrom = "ca";
        } else if (languageSelectFrom.getText().equals("\u514b\u7f57\u5730\u4e9a\u8bed")) {
            newfrom = "hr";
        } else if (languageSelectFrom.getText().equals("\u6377\u514b\u8bed")) {
            newfrom = "cs";
        } else if (languageSelectFrom.getText().equals("\u4e39\u9ea6\u8bed")) {
            newfrom = "da";
        } else if (languageSelectFrom.getText().equals("\u8377\u5170\u8bed")) {
            newfrom = "nl";
        }  else if (languageSelectFrom.getText().equals("\u7231\u6c99\u5c3c\u4e9a\u8bed")) {
            newfrom = "et";
        } else if (languageSelectFrom.getText().equals("\u6590\u6d4e\u8bed")) {
            newfrom = "fj";
        } else if (languageSelectFrom.getText().equals("\u82ac\u5170\u8bed")) {
            newfrom = "fi";
        } else if (languageSelectFrom.getText().equals("\u5e0c\u814a\u8bed")) {
            newfrom = "el";
        } else if (languageSelectFrom.getText().equals("\u6d77\u5730\u514b\u91cc\u5965\u5c14\u8bed")) {
            newfrom = "ht";
        } else if (languageSelectFrom.getText().equals("\u5e0c\u4f2f\u6765\u8bed")) {
            newfrom = "he";
        } else if (languageSelectFrom.getText().equals("\u5370\u5730\u8bed")) {
            newfrom = "hi";
        } else if (languageSelectFrom.getText().equals("\u767d\u82d7\u8bed")) {
            newfrom = "mww";
        }  else if (languageSelectFrom.getText().equals("\u5308\u7259\u5229\u8bed")) {
            newfrom = "hu";
        } else if (languageSelectFrom.getText().equals("\u65af\u74e6\u5e0c\u91cc\u8bed")) {
            newfrom = "sw";
        } else if (languageSelectFrom.getText().equals("\u514b\u6797\u8d21\u8bed")) {
            newfrom = "tlh";
        } else if (languageSelectFrom.getText().equals("\u62c9\u8131\u7ef4\u4e9a\u8bed")) {
            newfrom = "lv";
        } else if (languageSelectFrom.getText().equals("\u7acb\u9676\u5b9b\u8bed")) {
            newfrom = "lt";
        } else if (languageSelectFrom.getText().equals("\u9a6c\u6765\u8bed")) {
            newfrom = "ms";
        } else if (languageSelectFrom.getText().equals("\u9a6c\u8033\u4ed6\u8bed")) {
            newfrom = "mt";
        } else if (languageSelectFrom.getText().equals("\u632a\u5a01\u8bed")) {
            newfrom = "no";
        }  else if (languageSelectFrom.getText().equals("\u6ce2\u65af\u8bed")) {
            newfrom = "fa";
        } else if (languageSelectFrom.getText().equals("\u6ce2\u5170\u8bed")) {
            newfrom = "pl";
        } else if (languageSelectFrom.getText().equals("\u514b\u96f7\u5854\u7f57\u5965\u6258\u7c73\u8bed")) {
            newfrom = "otq";
        } else if (languageSelectFrom.getText().equals("\u7f57\u9a6c\u5c3c\u4e9a\u8bed")) {
            newfrom = "ro";
        } else if (languageSelectFrom.getText().equals("\u585e\u5c14\u7ef4\u4e9a\u8bed(\u897f\u91cc\u5c14\u6587)")) {
            newfrom = "sr-Cyrl";
        } else if (languageSelectFrom.getText().equals("\u585e\u5c14\u7ef4\u4e9a\u8bed(\u62c9\u4e01\u6587)")) {
            newfrom = "sr-Latn";
        } else if (languageSelectFrom.getText().equals("\u65af\u6d1b\u4f10\u514b\u8bed")) {
            newfrom = "sk";
        } else if (languageSelectFrom.getText().equals("\u65af\u6d1b\u6587\u5c3c\u4e9a\u8bed")) {
            newfrom = "sl";
        } else if (languageSelectFrom.getText().equals("\u745e\u5178\u8bed")) {
            newfrom = "sv";
        } else if (languageSelectFrom.getText().equals("\u5854\u5e0c\u63d0\u8bed")) {
            newfrom = "ty";
        } else if (languageSelectFrom.getText().equals("\u6cf0\u8bed")) {
            newfrom = "th";
        } else if (languageSelectFrom.getText().equals("\u6c64\u52a0\u8bed")) {
            newfrom = "to";
        } else if (languageSelectFrom.getText().equals("\u571f\u8033\u5176\u8bed")) {
            newfrom = "tr";
        }   else if (languageSelectFrom.getText().equals("\u4e4c\u514b\u5170\u8bed")) {
            newfrom = "uk";
        } else if (languageSelectFrom.getText().equals("\u4e4c\u5c14\u90fd\u8bed")) {
            newfrom = "ur";
        } else if (languageSelectFrom.getText().equals("\u5a01\u5c14\u58eb\u8bed")) {
            newfrom = "cy";
        } else if (languageSelectFrom.getText().equals("\u5c24\u5361\u5766\u739b\u96c5\u8bed")) {
            newfrom = "yua";
        } else if (languageSelectFrom.getText().equals("\u963f\u5c14\u5df4\u5c3c\u4e9a\u8bed")) {
            newfrom = "sq";
        } else if (languageSelectFrom.getText().equals("\u963f\u59c6\u54c8\u62c9\u8bed")) {
            newfrom = "am";
        } else if (languageSelectFrom.getText().equals("\u4e9a\u7f8e\u5c3c\u4e9a\u8bed")) {
            newfrom = "hy";
        }  else if (languageSelectFrom.getText().equals("\u963f\u585e\u62dc\u7586\u8bed")) {
            newfrom = "az";
        } else if (languageSelectFrom.getText().equals("\u5b5f\u52a0\u62c9\u8bed")) {
            newfrom = "bn";
        } else if (languageSelectFrom.getText().equals("\u5df4\u65af\u514b\u8bed")) {
            newfrom = "eu";
        } else if (languageSelectFrom.getText().equals("\u767d\u4fc4\u7f57\u65af\u8bed")) {
            newfrom = "be";
        } else if (languageSelectFrom.getText().equals("\u5bbf\u52a1\u8bed")) {
            newfrom = "ceb";
        } else if (languageSelectFrom.getText().equals("\u79d1\u897f\u5609\u8bed")) {
            newfrom = "co";
        } else if (languageSelectFrom.getText().equals("\u4e16\u754c\u8bed")) {
            newfrom = "eo";
        } else if (languageSelectFrom.getText().equals("\u83f2\u5f8b\u5bbe\u8bed")) {
            newfrom = "tl";
        }  else if (languageSelectFrom.getText().equals("\u5f17\u91cc\u897f\u8bed")) {
            newfrom = "fy";
        } else if (languageSelectFrom.getText().equals("\u52a0\u5229\u897f\u4e9a\u8bed")) {
            newfrom = "gl";
        } else if (languageSelectFrom.getText().equals("\u683c\u9c81\u5409\u4e9a\u8bed")) {
            newfrom = "ka";
        } else if (languageSelectFrom.getText().equals("\u53e4\u5409\u62c9\u7279\u8bed")) {
            newfrom = "gu";
        } else if (languageSelectFrom.getText().equals("\u8c6a\u8428\u8bed")) {
            newfrom = "ha";
        } else if (languageSelectFrom.getText().equals("\u590f\u5a01\u5937\u8bed")) {
            newfrom = "haw";
        } else if (languageSelectFrom.getText().equals("\u51b0\u5c9b\u8bed")) {
            newfrom = "is";
        } else if (languageSelectFrom.getText().equals("\u4f0a\u535a\u8bed")) {
            newfrom = "ig";
        }
        else if (languageSelectFrom.getText().equals("\u7231\u5c14\u5170\u8bed")) {
            newfrom = "ga";
        } else if (languageSelectFrom.getText().equals("\u722a\u54c7\u8bed")) {
            newfrom = "jw";
        } else if (languageSelectFrom.getText().equals("\u5361\u7eb3\u8fbe\u8bed")) {
            newfrom = "kn";
        }  else if (languageSelectFrom.getText().equals("\u54c8\u8428\u514b\u8bed")) {
            newfrom = "kk";
        } else if (languageSelectFrom.getText().equals("\u9ad8\u68c9\u8bed")) {
            newfrom = "km";
        } else if (languageSelectFrom.getText().equals("\u5e93\u5c14\u5fb7\u8bed")) {
            newfrom = "ku";
        } else if (languageSelectFrom.getText().equals("\u67ef\u5c14\u514b\u5b5c\u8bed")) {
            newfrom = "ky";
        } else if (languageSelectFrom.getText().equals("\u8001\u631d\u8bed")) {
            newfrom = "lo";
        } else if (languageSelectFrom.getText().equals("\u62c9\u4e01\u8bed")) {
            newfrom = "la";
        } else if (languageSelectFrom.getText().equals("\u5362\u68ee\u5821\u8bed")) {
            newfrom = "lb";
        }
        else if (languageSelectFrom.getText().equals("\u9a6c\u5176\u987f\u8bed")) {
            newfrom = "mk";
        } else if (languageSelectFrom.getText().equals("\u9a6c\u5c14\u52a0\u4ec0\u8bed")) {
            newfrom = "mg";
        } else if (languageSelectFrom.getText().equals("\u9a6c\u62c9\u96c5\u62c9\u59c6\u8bed")) {
            newfrom = "ml";
        } else if (languageSelectFrom.getText().equals("\u6bdb\u5229\u8bed")) {
            newfrom = "mi";
        } else if (languageSelectFrom.getText().equals("\u9a6c\u62c9\u5730\u8bed")) {
            newfrom = "mr";
        } else if (languageSelectFrom.getText().equals("\u8499\u53e4\u8bed")) {
            newfrom = "mn";
        } else if (languageSelectFrom.getText().equals("\u7f05\u7538\u8bed")) {
            newfrom = "my";
        }   else if (languageSelectFrom.getText().equals("\u5c3c\u6cca\u5c14\u8bed")) {
            newfrom = "ne";
        } else if (languageSelectFrom.getText().equals("\u9f50\u5207\u74e6\u8bed")) {
            newfrom = "ny";
        } else if (languageSelectFrom.getText().equals("\u666e\u4ec0\u56fe\u8bed")) {
            newfrom = "ps";
        } else if (languageSelectFrom.getText().equals("\u65c1\u906e\u666e\u8bed")) {
            newfrom = "pa";
        } else if (languageSelectFrom.getText().equals("\u8428\u6469\u4e9a\u8bed")) {
            newfrom = "sm";
        } else if (languageSelectFrom.getText().equals("\u82cf\u683c\u5170\u76d6\u5c14\u8bed")) {
            newfrom = "gd";
        } else if (languageSelectFrom.getText().equals("\u585e\u7d22\u6258\u8bed")) {
            newfrom = "st";
        } else if (languageSelectFrom.getText().equals("\u4fee\u7eb3\u8bed")) {
            newfrom = "sn";
        }
        else if (languageSelectFrom.getText().equals("\u4fe1\u5fb7\u8bed")) {
            newfrom = "sd";
        } else if (languageSelectFrom.getText().equals("\u50e7\u4f3d\u7f57\u8bed")) {
            newfrom = "si";
        } else if (languageSelectFrom.getText().equals("\u7d22\u9a6c\u91cc\u8bed")) {
            newfrom = "so";
        } else if (languageSelectFrom.getText().equals("\u5dfd\u4ed6\u8bed")) {
            newfrom = "su";
        } else if (languageSelectFrom.getText().equals("\u5854\u5409\u514b\u8bed")) {
            newfrom = "tg";
        } else if (languageSelectFrom.getText().equals("\u6cf0\u7c73\u5c14\u8bed")) {
            newfrom = "ta";
        } else if (languageSelectFrom.getText().equals("\u6cf0\u5362\u56fa\u8bed")) {
            newfrom = "te";
        }   else if (languageSelectFrom.getText().equals("\u4e4c\u5179\u522b\u514b\u8bed")) {
            newfrom = "uz";
        } else if (languageSelectFrom.getText().equals("\u5357\u975e\u79d1\u8428\u8bed")) {
            newfrom = "xh";
        } else if (languageSelectFrom.getText().equals("\u610f\u7b2c\u7eea\u8bed")) {
            newfrom = "yi";
        } else if (languageSelectFrom.getText().equals("\u7ea6\u9c81\u5df4\u8bed")) {
            newfrom = "yo";
        } else if (languageSelectFrom.getText().equals("\u5357\u975e\u7956\u9c81\u8bed")) {
            newfrom = "zu";
        } else {
            newfrom = "auto";
        }
        // The target chain repeats the source chain label for label, so the same label gives the
        // same code on both sides; a label added or changed in one chain must be mirrored in the
        // other.
        if (languageSelectTo.getText().equals("\u81ea\u52a8\u8bc6\u522b")){
            newto = "auto";
        } else if (languageSelectTo.getText().equals("\u4e2d\u6587")) {
            newto = "zh-CHS";
        } else if (languageSelectTo.getText().equals("\u4e2d\u6587\u7e41\u4f53")) {
            newto = "zh-CHT";
        } else if (languageSelectTo.getText().equals("\u65e5\u8bed")) {
            newto = "ja";
        } else if (languageSelectTo.getText().equals("\u82f1\u8bed")) {
            newto = "en";
        } else if (languageSelectTo.getText().equals("\u97e9\u8bed")) {
            newto = "ko";
        } else if (languageSelectTo.getText().equals("\u6cd5\u8bed")) {
            newto = "fr";
        } else if (languageSelectTo.getText().equals("\u897f\u73ed\u7259\u8bed")) {
            newto = "es";
        } else if (languageSelectTo.getText().equals("\u8461\u8404\u7259\u8bed")) {
            newto = "pt";
        } else if (languageSelectTo.getText().equals("\u610f\u5927\u5229\u8bed")) {
            newto = "it";
        } else if (languageSelectTo.getText().equals("\u4fc4\u8bed")) {
            newto = "ru";
        } else if (languageSelectTo.getText().equals("\u8d8a\u5357\u8bed")) {
            newto = "vi";
        } else if (languageSelectTo.getText().equals("\u5fb7\u8bed")) {
            newto = "de";
        } else if (languageSelectTo.getText().equals("\u963f\u62c9\u4f2f\u8bed")) {
            newto = "ar";
        } else if (languageSelectTo.getText().equals("\u5370\u5c3c\u8bed")) {
            newto = "id";
        }  else if (languageSelectTo.getText().equals("\u5357\u975e\u8377\u5170\u8bed")) {
            newto = "af";
        } else if (languageSelectTo.getText().equals("\u6ce2\u65af\u5c3c\u4e9a\u8bed")) {
            newto = "bs";
        } else if (languageSelectTo.getText().equals("\u4fdd\u52a0\u5229\u4e9a\u8bed")) {
            newto = "bg";
        } else if (languageSelectTo.getText().equals("\u7ca4\u8bed")) {
            newto = "yue";
        } else if (languageSelectTo.getText().equals("\u52a0\u6cf0\u9686\u8bed")) {
            newto = "ca";
        } else if (languageSelectTo.getText().equals("\u514b\u7f57\u5730\u4e9a\u8bed")) {
            newto = "hr";
        } else if (languageSelectTo.getText().equals("\u6377\u514b\u8bed")) {
            newto = "cs";
        } else if (languageSelectTo.getText().equals("\u4e39\u9ea6\u8bed")) {
            newto = "da";
        } else if (languageSelectTo.getText().equals("\u8377\u5170\u8bed")) {
            newto = "nl";
        }  else if (languageSelectTo.getText().equals("\u7231\u6c99\u5c3c\u4e9a\u8bed")) {
            newto = "et";
        } else if (languageSelectTo.getText().equals("\u6590\u6d4e\u8bed")) {
            newto = "fj";
        } else if (languageSelectTo.getText().equals("\u82ac\u5170\u8bed")) {
            newto = "fi";
        } else if (languageSelectTo.getText().equals("\u5e0c\u814a\u8bed")) {
            newto = "el";
        } else if (languageSelectTo.getText().equals("\u6d77\u5730\u514b\u91cc\u5965\u5c14\u8bed")) {
            newto = "ht";
        } else if (languageSelectTo.getText().equals("\u5e0c\u4f2f\u6765\u8bed")) {
            newto = "he";
        } else if (languageSelectTo.getText().equals("\u5370\u5730\u8bed")) {
            newto = "hi";
        } else if (languageSelectTo.getText().equals("\u767d\u82d7\u8bed")) {
            newto = "mww";
        }  else if (languageSelectTo.getText().equals("\u5308\u7259\u5229\u8bed")) {
            newto = "hu";
        } else if (languageSelectTo.getText().equals("\u65af\u74e6\u5e0c\u91cc\u8bed")) {
            newto = "sw";
        } else if (languageSelectTo.getText().equals("\u514b\u6797\u8d21\u8bed")) {
            newto = "tlh";
        } else if (languageSelectTo.getText().equals("\u62c9\u8131\u7ef4\u4e9a\u8bed")) {
            newto = "lv";
        } else if (languageSelectTo.getText().equals("\u7acb\u9676\u5b9b\u8bed")) {
            newto = "lt";
        } else if (languageSelectTo.getText().equals("\u9a6c\u6765\u8bed")) {
            newto = "ms";
        } else if (languageSelectTo.getText().equals("\u9a6c\u8033\u4ed6\u8bed")) {
            newto = "mt";
        } else if (languageSelectTo.getText().equals("\u632a\u5a01\u8bed")) {
            newto = "no";
        }  else if (languageSelectTo.getText().equals("\u6ce2\u65af\u8bed")) {
            newto = "fa";
        } else if (languageSelectTo.getText().equals("\u6ce2\u5170\u8bed")) {
            newto = "pl";
        } else if (languageSelectTo.getText().equals("\u514b\u96f7\u5854\u7f57\u5965\u6258\u7c73\u8bed")) {
            newto = "otq";
        } else if (languageSelectTo.getText().equals("\u7f57\u9a6c\u5c3c\u4e9a\u8bed")) {
            newto = "ro";
        } else if (languageSelectTo.getText().equals("\u585e\u5c14\u7ef4\u4e9a\u8bed(\u897f\u91cc\u5c14\u6587)")) {
            newto = "sr-Cyrl";
        } else if (languageSelectTo.getText().equals("\u585e\u5c14\u7ef4\u4e9a\u8bed(\u62c9\u4e01\u6587)")) {
            newto = "sr-Latn";
        } else if (languageSelectTo.getText().equals("\u65af\u6d1b\u4f10\u514b\u8bed")) {
            newto = "sk";
        } else if (languageSelectTo.getText().equals("\u65af\u6d1b\u6587\u5c3c\u4e9a\u8bed")) {
            newto = "sl";
        } else if (languageSelectTo.getText().equals("\u745e\u5178\u8bed")) {
            newto = "sv";
        } else if (languageSelectTo.getText().equals("\u5854\u5e0c\u63d0\u8bed")) {
            newto = "ty";
        } else if (languageSelectTo.getText().equals("\u6cf0\u8bed")) {
            newto = "th";
        } else if (languageSelectTo.getText().equals("\u6c64\u52a0\u8bed")) {
            newto = "to";
        } else if (languageSelectTo.getText().equals("\u571f\u8033\u5176\u8bed")) {
            newto = "tr";
        }   else if (languageSelectTo.getText().equals("\u4e4c\u514b\u5170\u8bed")) {
            newto = "uk";
        } else if (languageSelectTo.getText().equals("\u4e4c\u5c14\u90fd\u8bed")) {
            newto = "ur";
        } else if (languageSelectTo.getText().equals("\u5a01\u5c14\u58eb\u8bed")) {
            newto = "cy";
        } else if (languageSelectTo.getText().equals("\u5c24\u5361\u5766\u739b\u96c5\u8bed")) {
            newto = "yua";
        } else if (languageSelectTo.getText().equals("\u963f\u5c14\u5df4\u5c3c\u4e9a\u8bed")) {
            newto = "sq";
        } else if (languageSelectTo.getText().equals("\u963f\u59c6\u54c8\u62c9\u8bed")) {
            newto = "am";
        } else if (languageSelectTo.getText().equals("\u4e9a\u7f8e\u5c3c\u4e9a\u8bed")) {
            newto = "hy";
        }  else if (languageSelectTo.getText().equals("\u963f\u585e\u62dc\u7586\u8bed")) {
            newto = "az";
        } else if (languageSelectTo.getText().equals("\u5b5f\u52a0\u62c9\u8bed")) {
            newto = "bn";
        } else if (languageSelectTo.getText().equals("\u5df4\u65af\u514b\u8bed")) {
            newto = "eu";
        } else if (languageSelectTo.getText().equals("\u767d\u4fc4\u7f57\u65af\u8bed")) {
            newto = "be";
        } else if (languageSelectTo.getText().equals("\u5bbf\u52a1\u8bed")) {
            newto = "ceb";
        } else if (languageSelectTo.getText().equals("\u79d1\u897f\u5609\u8bed")) {
            newto = "co";
        } else if (languageSelectTo.getText().equals("\u4e16\u754c\u8bed")) {
            newto = "eo";
        } else if (languageSelectTo.getText().equals("\u83f2\u5f8b\u5bbe\u8bed")) {
            newto = "tl";
        }  else if (languageSelectTo.getText().equals("\u5f17\u91cc\u897f\u8bed")) {
            newto = "fy";
        } else if (languageSelectTo.getText().equals("\u52a0\u5229\u897f\u4e9a\u8bed")) {
            newto = "gl";
        } else if (languageSelectTo.getText().equals("\u683c\u9c81\u5409\u4e9a\u8bed")) {
            newto = "ka";
        } else if (languageSelectTo.getText().equals("\u53e4\u5409\u62c9\u7279\u8bed")) {
            newto = "gu";
        } else if (languageSelectTo.getText().equals("\u8c6a\u8428\u8bed")) {
            newto = "ha";
        } else if (languageSelectTo.getText().equals("\u590f\u5a01\u5937\u8bed")) {
            newto = "haw";
        } else if (languageSelectTo.getText().equals("\u51b0\u5c9b\u8bed")) {
            newto = "is";
        } else if (languageSelectTo.getText().equals("\u4f0a\u535a\u8bed")) {
            newto = "ig";
        }
        else if (languageSelectTo.getText().equals("\u7231\u5c14\u5170\u8bed")) {
            newto = "ga";
        } else if (languageSelectTo.getText().equals("\u722a\u54c7\u8bed")) {
            newto = "jw";
        } else if (languageSelectTo.getText().equals("\u5361\u7eb3\u8fbe\u8bed")) {
            newto = "kn";
        }  else if (languageSelectTo.getText().equals("\u54c8\u8428\u514b\u8bed")) {
            newto = "kk";
        } else if (languageSelectTo.getText().equals("\u9ad8\u68c9\u8bed")) {
            newto = "km";
        } else if (languageSelectTo.getText().equals("\u5e93\u5c14\u5fb7\u8bed")) {
            newto = "ku";
        } else if (languageSelectTo.getText().equals("\u67ef\u5c14\u514b\u5b5c\u8bed")) {
            newto = "ky";
        } else if (languageSelectTo.getText().equals("\u8001\u631d\u8bed")) {
            newto = "lo";
        } else if (languageSelectTo.getText().equals("\u62c9\u4e01\u8bed")) {
            newto = "la";
        } else if (languageSelectTo.getText().equals("\u5362\u68ee\u5821\u8bed")) {
            newto = "lb";
        }
        else if (languageSelectTo.getText().equals("\u9a6c\u5176\u987f\u8bed")) {
            newto = "mk";
        } else if (languageSelectTo.getText().equals("\u9a6c\u5c14\u52a0\u4ec0\u8bed")) {
            newto = "mg";
        } else if (languageSelectTo.getText().equals("\u9a6c\u62c9\u96c5\u62c9\u59c6\u8bed")) {
            newto = "ml";
        } else if (languageSelectTo.getText().equals("\u6bdb\u5229\u8bed")) {
            newto = "mi";
        } else if (languageSelectTo.getText().equals("\u9a6c\u62c9\u5730\u8bed")) {
            newto = "mr";
        } else if (languageSelectTo.getText().equals("\u8499\u53e4\u8bed")) {
            newto = "mn";
        } else if (languageSelectTo.getText().equals("\u7f05\u7538\u8bed")) {
            newto = "my";
        }   else if (languageSelectTo.getText().equals("\u5c3c\u6cca\u5c14\u8bed")) {
            newto = "ne";
        } else if (languageSelectTo.getText().equals("\u9f50\u5207\u74e6\u8bed")) {
            newto = "ny";
        } else if (languageSelectTo.getText().equals("\u666e\u4ec0\u56fe\u8bed")) {
            newto = "ps";
        } else if (languageSelectTo.getText().equals("\u65c1\u906e\u666e\u8bed")) {
            newto = "pa";
        } else if (languageSelectTo.getText().equals("\u8428\u6469\u4e9a\u8bed")) {
            newto = "sm";
        } else if (languageSelectTo.getText().equals("\u82cf\u683c\u5170\u76d6\u5c14\u8bed")) {
            newto = "gd";
        } else if (languageSelectTo.getText().equals("\u585e\u7d22\u6258\u8bed")) {
            newto = "st";
        } else if (languageSelectTo.getText().equals("\u4fee\u7eb3\u8bed")) {
            newto = "sn";
        }
        else if (languageSelectTo.getText().equals("\u4fe1\u5fb7\u8bed")) {
            newto = "sd";
        } else if (languageSelectTo.getText().equals("\u50e7\u4f3d\u7f57\u8bed")) {
            newto = "si";
        } else if (languageSelectTo.getText().equals("\u7d22\u9a6c\u91cc\u8bed")) {
            newto = "so";
        } else if (languageSelectTo.getText().equals("\u5dfd\u4ed6\u8bed")) {
            newto = "su";
        } else if (languageSelectTo.getText().equals("\u5854\u5409\u514b\u8bed")) {
            newto = "tg";
        } else if (languageSelectTo.getText().equals("\u6cf0\u7c73\u5c14\u8bed")) {
            newto = "ta";
        } else if (languageSelectTo.getText().equals("\u6cf0\u5362\u56fa\u8bed")) {
            newto = "te";
        }   else if (languageSelectTo.getText().equals("\u4e4c\u5179\u522b\u514b\u8bed")) {
            newto = "uz";
        } else if (languageSelectTo.getText().equals("\u5357\u975e\u79d1\u8428\u8bed")) {
            newto = "xh";
        } else if (languageSelectTo.getText().equals("\u610f\u7b2c\u7eea\u8bed")) {
            newto = "yi";
        } else if (languageSelectTo.getText().equals("\u7ea6\u9c81\u5df4\u8bed")) {
            newto = "yo";
        } else if (languageSelectTo.getText().equals("\u5357\u975e\u7956\u9c81\u8bed")) {
            newto = "zu";
        } else {
            newto = "auto";
        }

        Log.i("languageSelectFrom==", newfrom + newto);


        // TextTranslate takes the query and getCall turns the two codes into a Retrofit call;
        // enqueue runs the request off the main thread and posts both callbacks back to it.
        TextTranslate textTranslate = new TextTranslate(query);
        Call<TextRes> call= textTranslate.getCall(newfrom,newto);

        call.enqueue(new retrofit2.Callback<TextRes>() {
            @Override
            public void onResponse(@NonNull Call<TextRes> call, @NonNull Response<TextRes> response) {
                // The response can arrive after the fragment has left its activity; returning here
                // keeps the callback away from views and from getContext, which returns null once
                // the fragment is detached.
                if (!isAdded()) {
                    return;
                }
                // Retrofit gives a null body for a non-success HTTP status, and in that case
                // nothing on screen changes.
                tr = response.body();
                if (tr != null) {
                    int code = tr.getErrorCode();
                    // Error code 0 is the success case; only then are the stored texts and speech
                    // URLs replaced.
                    if (code == 0) {
                        Log.i("tr==", tr.getUkPho() + "");

                        // Every field is overwritten, including with null, so a reply without a
                        // speech URL disables playback for that button until a later reply
                        // supplies one.
                        exp = tr.getExplains();
                        tran = tr.getTrans();
                        pho = tr.getUkPho();
                        uspho = tr.getUsPho();
                        srctts = tr.gettSpeakUrl();
                        uktts = tr.getUkSpeech();
                        ustts = tr.getUsSpeech();

                        if (tran != null) {
                            // Setting a null text on a TextView shows an empty string, so both
                            // branches give the same visible result when tran is null.
                            text_result.setText(tran);
                            // Long translations trigger a full-screen video ad
                            if(text_result.getText().length()>100){
                                showAd();
                            }
                        } else {
                            text_result.setText(tran);
                        }
                        // Phonetics rows are only shown when both UK and US forms exist
                        if (pho != null && uspho != null) {
                            text_us.setVisibility(View.VISIBLE);
                            re_us.setVisibility(View.VISIBLE);
                            text_uk.setText(pho);
                            text_english.setText(uspho);
                        } else {
                            text_us.setVisibility(View.GONE);
                            re_us.setVisibility(View.GONE);
                            text_uk.setText(pho);
                            text_english.setText(uspho);
                        }
                        // The result panel is shown and the translate button hidden until the
                        // input or a language label changes again.
                        re_resulttext.setVisibility(View.VISIBLE);
                        re_tran.setVisibility(View.GONE);
                        // The explanation is shown only when it adds something beyond the
                        // translation. Otherwise the explanation row is hidden.
                        if (exp != null && !exp.equals(tran)) {
                            text_ex.setText(exp);
                            expLi.setVisibility(View.VISIBLE);
                        } else {
                            expLi.setVisibility(View.GONE);
                        }
                    } else if (113 == code) {
                        toaPrint("\u8bf7\u8f93\u5165\u7ffb\u8bd1\u5185\u5bb9");
                    } else if (401 == tr.getErrorCode()) {
                        ToastUtils.showToast(getContext(), "\u5f53\u524d\u670d\u52a1\u7e41\u5fd9\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<TextRes> call, @NonNull Throwable t) {
                Log.i("TAG", "onFailure");
                if (!isAdded()) {
                    return;
                }
                toaPrint("\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e\uff01");
            }
        });
    }

    /**
     * Builds an ad slot for the given code id with the LOAD type and hands a fresh listener to the
     * loader; the listener keeps the activity reference that is current at this moment.
     */
    private void loadAd(String codeId) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setAdLoadType(TTAdLoadType.LOAD)
                .build();
        // Replacing the listener drops any ad held by an earlier one, because showAd only consults
        // the field's current listener.
        mAdLoadListener = new AdLoadListener(getActivity());
        mTTAdNative.loadFullScreenVideoAd(adSlot, mAdLoadListener);

    }

    /**
     * Shows the held ad if there is one; before loadAd has run the listener field is null and
     * nothing happens, and the listener itself does nothing until an ad has been delivered.
     */
    private void showAd() {
        if (mAdLoadListener == null) {
            return;
        }
        mAdLoadListener.showAd(TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the loader reference is cleared here; the view-bound fields are left alone.
        if (mTTAdNative != null) {
            mTTAdNative = null;
        }
    }

    /**
     * Short toast in the fragment's context; the callers in the network callback check isAdded
     * first, since getContext is null after detachment.
     */
    private void toaPrint(String text) {
        Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns false when the context is null or no network is active; otherwise it reports whether
     * the active network is available. It is static and touches no fragment state.
     */
    public static boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    /**
     * Only delegates to the superclass; all setup happens in onCreateView.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Labels offered by the language dialog, in display order; textResult turns a picked label
     * into an API code only by exact text match, and any label without a match becomes auto.
     */
    String[] lang={"\u81ea\u52a8\u8bc6\u522b", "\u4e2d\u6587", "\u65e5\u8bed", "\u82f1\u8bed", "\u97e9\u8bed",
            "\u6cd5\u8bed", "\u4fc4\u8bed", "\u897f\u73ed\u7259\u8bed", "\u8461\u8404\u7259\u8bed",
            "\u8d8a\u5357\u8bed", "\u4e2d\u6587\u7e41\u4f53", "\u5370\u5730\u8bed", "\u5fb7\u8bed",
            "\u963f\u62c9\u4f2f\u8bed", "\u5370\u5c3c\u8bed", "\u6ce2\u5170\u8bed", "\u4e39\u9ea6\u8bed",
            "\u632a\u5a01\u8bed", "\u610f\u5927\u5229\u8bed", "\u5308\u7259\u5229\u8bed", "\u5370\u5ea6\u8bed",
            "\u6cf0\u8bed", "\u9a6c\u6765\u8bed", "\u5357\u975e\u8377\u5170\u8bed", "\u6ce2\u65af\u5c3c\u4e9a\u8bed",
            "\u4fdd\u52a0\u5229\u4e9a\u8bed", "\u7ca4\u8bed", "\u52a0\u6cf0\u9686\u8bed",
            "\u514b\u7f57\u5730\u4e9a\u8bed", "\u6377\u514b\u8bed", "\u4e39\u9ea6\u8bed", "\u8377\u5170\u8bed",
            "\u7231\u6c99\u5c3c\u4e9a\u8bed", "\u6590\u6d4e\u8bed", "\u82ac\u5170\u8bed", "\u5e0c\u814a\u8bed",
            "\u6d77\u5730\u514b\u91cc\u5965\u5c14\u8bed", "\u5e0c\u4f2f\u6765\u8bed", "\u767d\u82d7\u8bed",
            "\u5308\u7259\u5229\u8bed", "\u65af\u74e6\u5e0c\u91cc\u8bed", "\u514b\u6797\u8d21\u8bed",
            "\u62c9\u8131\u7ef4\u4e9a\u8bed", "\u7acb\u9676\u5b9b\u8bed", "\u9a6c\u6765\u8bed",
            "\u9a6c\u8033\u4ed6\u8bed", "\u632a\u5a01\u8bed", "\u6ce2\u65af\u8bed", "\u6ce2\u5170\u8bed",
            "\u514b\u96f7\u5854\u7f57\u5965\u6258\u7c73\u8bed", "\u7f57\u9a6c\u5c3c\u4e9a\u8bed",
            "\u585e\u5c14\u7ef4\u4e9a\u8bed(\u897f\u91cc\u5c14\u6587)",
            "\u585e\u5c14\u7ef4\u4e9a\u8bed(\u62c9\u4e01\u6587)", "\u65af\u6d1b\u4f10\u514b\u8bed",
            "\u65af\u6d1b\u6587\u5c3c\u4e9a\u8bed", "\u745e\u5178\u8bed", "\u5854\u5e0c\u63d0\u8bed", "\u6cf0\u8bed",
            "\u6c64\u52a0\u8bed", "\u571f\u8033\u5176\u8bed", "\u4e4c\u514b\u5170\u8bed", "\u4e4c\u5c14\u90fd\u8bed",
            "\u5a01\u5c14\u58eb\u8bed", "\u5c24\u5361\u5766\u739b\u96c5\u8bed", "\u963f\u5c14\u5df4\u5c3c\u4e9a\u8bed",
            "\u963f\u59c6\u54c8\u62c9\u8bed", "\u4e9a\u7f8e\u5c3c\u4e9a\u8bed", "\u963f\u585e\u62dc\u7586\u8bed",
            "\u5b5f\u52a0\u62c9\u8bed", "\u5df4\u65af\u514b\u8bed", "\u767d\u4fc4\u7f57\u65af\u8bed",
            "\u5bbf\u52a1\u8bed", "\u79d1\u897f\u5609\u8bed", "\u4e16\u754c\u8bed", "\u83f2\u5f8b\u5bbe\u8bed",
            "\u5f17\u91cc\u897f\u8bed", "\u52a0\u5229\u897f\u4e9a\u8bed", "\u683c\u9c81\u5409\u4e9a\u8bed",
            "\u53e4\u5409\u62c9\u7279\u8bed", "\u8c6a\u8428\u8bed", "\u590f\u5a01\u5937\u8bed", "\u51b0\u5c9b\u8bed",
            "\u4f0a\u535a\u8bed", "\u7231\u5c14\u5170\u8bed", "\u722a\u54c7\u8bed", "\u5361\u7eb3\u8fbe\u8bed",
            "\u54c8\u8428\u514b\u8bed", "\u9ad8\u68c9\u8bed", "\u5e93\u5c14\u5fb7\u8bed",
            "\u67ef\u5c14\u514b\u5b5c\u8bed", "\u8001\u631d\u8bed", "\u62c9\u4e01\u8bed", "\u5362\u68ee\u5821\u8bed",
            "\u9a6c\u5176\u987f\u8bed", "\u9a6c\u5c14\u52a0\u4ec0\u8bed", "\u9a6c\u62c9\u96c5\u62c9\u59c6\u8bed",
            "\u6bdb\u5229\u8bed", "\u9a6c\u62c9\u5730\u8bed", "\u8499\u53e4\u8bed", "\u7f05\u7538\u8bed",
            "\u5c3c\u6cca\u5c14\u8bed", "\u9f50\u5207\u74e6\u8bed", "\u666e\u4ec0\u56fe\u8bed",
            "\u65c1\u906e\u666e\u8bed", "\u8428\u6469\u4e9a\u8bed", "\u82cf\u683c\u5170\u76d6\u5c14\u8bed",
            "\u585e\u7d22\u6258\u8bed", "\u4fee\u7eb3\u8bed", "\u4fe1\u5fb7\u8bed", "\u50e7\u4f3d\u7f57\u8bed",
            "\u7d22\u9a6c\u91cc\u8bed", "\u5dfd\u4ed6\u8bed", "\u5854\u5409\u514b\u8bed", "\u6cf0\u7c73\u5c14\u8bed",
            "\u6cf0\u5362\u56fa\u8bed", "\u4e4c\u5179\u522b\u514b\u8bed", "\u5357\u975e\u79d1\u8428\u8bed",
            "\u610f\u7b2c\u7eea\u8bed", "\u7ea6\u9c81\u5df4\u8bed", "\u5357\u975e\u7956\u9c81\u8bed"};

    /**
     * Opens a list dialog of every label and writes the picked one into the given selector. A new
     * list and dialog are built on each call, so nothing carries over between openings.
     */
    private  void  selectLanguage(final TextView languageSelect){

        List<String> langList = new ArrayList<>();
        for (String language : lang) {
            langList.add(language);
        }
        final SwListDialog listDialog = new SwListDialog(getContext(),langList);


        listDialog.setItemListener(new SwListDialog.ItemListener() {
            @Override
            public void click( int position,  String value) {
                // Only the picked text is used; the position is ignored, so the order of lang
                // matters only for display.
                languageSelect.setText(value);
                // Both fields are refreshed from the selectors, not just the changed one, so a
                // later swap starts from exactly what is on screen.
                from = languageSelectFrom.getText().toString();
                to = languageSelectTo.getText().toString();
                // Showing the button again lets the user re-translate the same input with the new
                // language pair.
                re_tran.setVisibility(View.VISIBLE);
            }
        });
        listDialog.show();
    }

    /**
     * Static nested class, so it holds no reference to the fragment; it keeps at most one loaded
     * ad at a time and shows it on the activity given at construction.
     */
    private static class AdLoadListener implements TTAdNative.FullScreenVideoAdListener {

        /**
         * Null until the SDK delivers an ad and set back to null once it has been shown.
         */
        private TTFullScreenVideoAd mAd;
        private final Activity mActivity;

        public AdLoadListener(Activity activity) {
            mActivity = activity;
        }

        @Override
        public void onError(int code, String message) {
            // Load errors are only logged; mAd stays null, so later showAd calls do nothing.
            Log.e("TAG==", "Callback --> onError: " + code + ", " + message);
        }

        @Override
        public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
            Log.e("TAG==", "Callback --> onFullScreenVideoAdLoad");
            // Both the loaded and the cached callbacks go through handleAd, which keeps whichever
            // ad arrives first while mAd is empty.
            handleAd(ad);
        }

        @Override
        public void onFullScreenVideoCached() {
        }

        @Override
        public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
            Log.e("TAG==", "Callback --> onFullScreenVideoCached");
            handleAd(ad);
        }

        /**
         * Ignores a new ad while one is held, so a second delivery of the same or another ad does
         * not replace listeners already attached.
         */
        public void handleAd(TTFullScreenVideoAd ad) {
            if (mAd != null) {
                return;
            }

            mAd = ad;
            // The interaction listener gets the activity passed to this listener, and the download
            // listener only logs progress.
            mAd.setFullScreenVideoAdInteractionListener(new AdLifeListener(mActivity));
            mAd.setDownloadListener(new DownloadStatusListener());
        }

        /**
         * Shows the held ad on the stored activity with the given scene and tag, then clears it so
         * the same ad object is not shown twice.
         */
        public void showAd(TTAdConstant.RitScenes scene, String scenesTest) {
            if (mAd == null) {
                return;
            }
            mAd.showFullScreenVideoAd(mActivity, scene, scenesTest);
            mAd = null;
        }
    }


    /**
     * Receives full-screen ad lifecycle events and logs each one; the context is kept only through
     * a weak reference, so a retained ad object does not keep the activity reachable.
     */
    private static class AdLifeListener implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {

        private final WeakReference<Context> mContextRef;

        public AdLifeListener(Context context) {
            mContextRef = new WeakReference<Context>(context);
        }

        @Override
        public void onAdShow() {
            Log.d("TAG", "Callback --> FullVideoAd show");
        }

        @Override
        public void onAdVideoBarClick() {
            Log.d("TAG", "Callback --> FullVideoAd bar click");
        }

        @Override
        public void onAdClose() {
            Log.d("TAG", "Callback --> FullVideoAd close");
        }

        @Override
        public void onVideoComplete() {
            Log.d("TAG", "Callback --> FullVideoAd complete");
        }

        @Override
        public void onSkippedVideo() {
            Log.d("TAG", "Callback --> FullVideoAd skipped");
        }
    }

    /**
     * Logs download progress for ads that install an app, each line carrying the byte counts and
     * the file and app names; the idle callback does nothing.
     */
    private static class DownloadStatusListener implements TTAppDownloadListener {

        @Override
        public void onIdle() {

        }

        @Override
        public void onDownloadActive(long totalBytes, long currBytes, String fileName,
                                     String appName) {
            // totalBytes and currBytes are logged raw; for example 2048 of 8192 bytes would show a
            // quarter of the download done.
            Log.d("DML", "onDownloadActive==totalBytes=" + totalBytes + ",currBytes=" + currBytes
                    + ",fileName=" + fileName + ",appName=" + appName);

        }

        @Override
        public void onDownloadPaused(long totalBytes, long currBytes, String fileName,
                                     String appName) {
            Log.d("DML", "onDownloadPaused===totalBytes=" + totalBytes + ",currBytes=" + currBytes
                    + ",fileName=" + fileName + ",appName=" + appName);
        }

        @Override
        public void onDownloadFailed(long totalBytes, long currBytes, String fileName,
                                     String appName) {
            Log.d("DML", "onDownloadFailed==totalBytes=" + totalBytes + ",currBytes=" + currBytes
                    + ",fileName=" + fileName + ",appName=" + appName);
        }

        @Override
        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            Log.d("DML", "onDownloadFinished==totalBytes=" + totalBytes + ",fileName=" + fileName
                    + ",appName=" + appName);
        }

        @Override
        public void onInstalled(String fileName, String appName) {
            Log.d("DML", "onInstalled==" + ",fileName=" + fileName + ",appName=" + appName);
        }
    }

}
