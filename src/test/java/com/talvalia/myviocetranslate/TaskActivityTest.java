/*
 * Exercises the reward-task screens: TaskActivity, reached from the voice screen's lock dialog,
 * then ShareImageActivity for the share task, and TaskMatterActivity with its task switch. Task
 * progress is read back from the MyShare, MyPraise, MyWatch and MyUse preference files. The
 * claimed reward lives in MySuccessed under CLAIMED. Tests advance the main looper through
 * idleFor, and the 3000 ms waits give the screen time to show its markers for tasks already
 * counted.
 */
package com.talvalia.myviocetranslate;

import static com.talvalia.myviocetranslate.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import androidx.appcompat.app.AlertDialog;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class TaskActivityTest {
    /**
     * Key in MySuccessed holding the reward: 0 before any claim, 100 after a claim, and 100 or 150
     * after the switch test's toggling.
     */
    private static final String CLAIMED = "successed_text";

    /** Opens the tasks the way the app does: the voice screen's lock dialog. */
    private TaskActivity openTasks(ActivityController<MainActivity> main) {
        // Microphone permission plus a MyUse count of 1 make the voice button raise the lock
        // dialog instead of recognising; its positive button starts TaskActivity from
        // MainActivity.
        grantMicrophone();
        store("MyUse", "use_text", 1);
        view(fragment(main.get(), OneFragment.class), R.id.iat_recognize).performClick();
        press(AlertDialog.BUTTON_POSITIVE);
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        TaskActivity tasks = Robolectric.buildActivity(TaskActivity.class, intent).setup().get();
        // Runs whatever setup posted to the main looper before the test inspects the screen.
        idleFor(0);
        return tasks;
    }

    @Test
    public void claimingNeedsATaskAndASharedTaskUnlocksTheVoiceScreen() {
        ActivityController<MainActivity> main = startMain();
        TaskActivity tasks = openTasks(main);
        // Each ad container holds exactly one view once the screen is set up.
        assertEquals(1, ((ViewGroup) tasks.findViewById(R.id.express_container)).getChildCount());
        assertEquals(1, ((ViewGroup) tasks.findViewById(R.id.native_express_container)).getChildCount());
        // Claiming with no task done only toasts a prompt and leaves the reward at 0.
        tasks.findViewById(R.id.to_get).performClick();
        assertEquals("请先完成任务再来领取吧！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, stored("MySuccessed", CLAIMED));

        tasks.findViewById(R.id.task_to_share).performClick();
        // The share task opens ShareImageActivity, whose button sends an ACTION_SEND with a Uri
        // stream wrapped in a chooser and then finishes.
        Intent intent = shadowOf(tasks).getNextStartedActivity();
        ShareImageActivity share = Robolectric.buildActivity(ShareImageActivity.class, intent).setup().get();
        share.findViewById(R.id.btn_share).performClick();
        idleFor(0);
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM) instanceof Uri);
        assertTrue(share.isFinishing());
        // Back on the tasks screen the share marker shows and MyShare counts 1.
        assertEquals(View.VISIBLE, tasks.findViewById(R.id.task_to_share1).getVisibility());
        assertEquals(1, stored("MyShare", "share_text"));

        // After 3000 ms of looper time the second claim button appears. Claiming stores 100,
        // toasts, logs the reward-video callback under ControlsProviderService and finishes the
        // screen.
        idleFor(3000);
        assertEquals(View.VISIBLE, tasks.findViewById(R.id.to_get2).getVisibility());
        tasks.findViewById(R.id.to_get2).performClick();
        assertEquals(100, stored("MySuccessed", CLAIMED));
        assertEquals("奖励已领取！", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowLog.getLogsForTag("ControlsProviderService").stream().anyMatch(log -> log.msg.contains("rewardVideoAd has onRewardArrived")));
        assertTrue(tasks.isFinishing());

        // After a pause and resume the voice button starts recognising. No new dialog appears,
        // which is why latestDialog must still be the same object, and the stop button shows.
        main.pause().resume();
        AlertDialog lock = latestDialog();
        view(fragment(main.get(), OneFragment.class), R.id.iat_recognize).performClick();
        assertTrue(latestDialog() == lock);
        assertEquals(View.VISIBLE, view(fragment(main.get(), OneFragment.class), R.id.iat_stop).getVisibility());
    }

    @Test
    public void praiseAndWatchAreCountedAndPraiseOpensTheStoreWhenThereIsOne() {
        TaskActivity tasks = openTasks(startMain());
        // With no store app installed, praise still counts but only toasts; watch counts too, and
        // after 3000 ms both markers show.
        tasks.findViewById(R.id.task_to_praise).performClick();
        assertEquals(1, stored("MyPraise", "praise_text"));
        assertEquals("您的手机没有安装应用市场", ShadowToast.getTextOfLatestToast());
        tasks.findViewById(R.id.task_to_watch).performClick();
        assertEquals(1, stored("MyWatch", "watch_text"));
        idleFor(3000);
        assertEquals(View.VISIBLE, tasks.findViewById(R.id.task_to_praise1).getVisibility());
        assertEquals(View.VISIBLE, tasks.findViewById(R.id.task_to_watch1).getVisibility());

        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + tasks.getPackageName()));
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new android.content.pm.ActivityInfo();
        store.activityInfo.packageName = "store";
        store.activityInfo.name = "Store";
        // Two market intents are made resolvable, one naming android.browser and one for this
        // app's package, so the second praise finds a store and opens it.
        shadowOf(tasks.getPackageManager()).addResolveInfoForIntent(new Intent().setData(Uri.parse("market://details?id=android.browser")), store);
        shadowOf(tasks.getPackageManager()).addResolveInfoForIntent(market, store);
        tasks.findViewById(R.id.task_to_praise).performClick();
        assertEquals(2, stored("MyPraise", "praise_text"));
        // The store is started from the application context, so the check reads the application's
        // shadow, not the activity's.
        assertEquals(market.getData(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData());

        // The task-matter text opens TaskMatterActivity, which the next test drives directly.
        tasks.findViewById(R.id.text_taskmatter).performClick();
        assertEquals(TaskMatterActivity.class.getName(), shadowOf(tasks).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theTaskSwitchStoresTheRewardStateAndClearsTheCache() throws Exception {
        // A file under the cache's CacheUtils folder shows whether switching the task back on
        // clears the cache.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "CacheUtils/entry");
        assertTrue(cached.getParentFile().mkdirs() && cached.createNewFile());
        TaskMatterActivity settings = Robolectric.buildActivity(TaskMatterActivity.class).setup().get();
        Switch taskSwitch = settings.findViewById(R.id.switch_task);
        // The switch starts checked. Turning it off stores 100 and keeps the cache; turning it
        // back on stores 150 and deletes the cached file.
        assertTrue(taskSwitch.isChecked());
        taskSwitch.setChecked(false);
        assertEquals(100, stored("MySuccessed", CLAIMED));
        assertTrue(cached.exists());
        taskSwitch.setChecked(true);
        assertEquals(150, stored("MySuccessed", CLAIMED));
        assertTrue(!cached.exists());

        // With the share task counted, the same off-then-on sequence on a fresh screen leaves 100
        // rather than 150.
        store("MyShare", "share_text", 1);
        taskSwitch = Robolectric.buildActivity(TaskMatterActivity.class).setup().get().findViewById(R.id.switch_task);
        taskSwitch.setChecked(false);
        taskSwitch.setChecked(true);
        assertEquals(100, stored("MySuccessed", CLAIMED));
    }
}
