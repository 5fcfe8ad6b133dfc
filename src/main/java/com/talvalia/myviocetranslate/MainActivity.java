/*
 * Hosts three fragments in one container and switches between them by showing one and hiding the
 * rest; it also relays permission results to them and keeps the latest free-period time from
 * EventBus. onCreate adds the fragments only on a fresh start and then wires each tab to
 * showFragment with its position in TABS. The two getters expose the stored reward state and that
 * free-period time. Registering in onCreate and unregistering in onDestroy bound the span in which
 * events reach this activity.
 */
package com.talvalia.myviocetranslate;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.talvalia.myviocetranslate.util.ComEventdate;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * Main screen: voice, text and simultaneous translation, one shown at a time by the tabs below.
 */
public class MainActivity extends AppCompatActivity {
    private static final String SUCCESSED_TEXT = "successed_text";
    /**
     * Tab ids in the same order as the fragments are added, because a tab's position here is the
     * index that showFragment uses.
     */
    private static final int[] TABS = {R.id.tab_voice, R.id.tab_text, R.id.tab_same};
    /**
     * Start of the free period from the last ComEventdate, -1 once it ended, 0 before any.
     */
    private long successedtime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        EventBus.getDefault().register(this);
        // After recreation the fragment manager restores the fragments it already had, and adding
        // them again would stack duplicates in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.main_container, OneFragment.newInstance())
                    .add(R.id.main_container, TwoFragment.newInstance())
                    .add(R.id.main_container, ThreeFragment.newInstance())
                    .commitNow();
            // Runs after commitNow, so getFragments already returns the three fragments just
            // added; index 0 shows OneFragment.
            showFragment(0);
        }
        for (int i = 0; i < TABS.length; i++) {
            // A final copy of the loop index for the lambda to capture.
            final int index = i;
            findViewById(TABS[i]).setOnClickListener(v -> showFragment(index));
        }
    }

    private void showFragment(int index) {
        // Indices follow the order of the adds in onCreate, so tab_text at index 1 shows
        // TwoFragment and hides the first and third.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            if (i == index) {
                transaction.show(fragments.get(i));
            } else {
                transaction.hide(fragments.get(i));
            }
        }
        // commitNow applies the change at once, so visibility is already updated when the click
        // handler returns.
        transaction.commitNow();
    }

    /**
     * The fragments ask for the microphone through this activity, so the answer is handed on to
     * them.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every fragment receives the result, hidden ones included, so each must check the request
        // code itself.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onComEventdate(ComEventdate event) {
        // The latest event wins with no check on its value, so -1 replaces a start time.
        successedtime = event.date;
    }

    /**
     * The stored reward state: 100 once the reward is claimed, 0 when unset.
     */
    public int getsuccessedcode() {
        return getSharedPreferences("MySuccessed", MODE_PRIVATE).getInt(SUCCESSED_TEXT, 0);
    }

    public long getsuccessedtime() {
        return successedtime;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from keeping a reference to this activity and delivering
        // events to it after it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
