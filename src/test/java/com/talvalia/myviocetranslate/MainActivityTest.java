/*
 * Drives MainActivity through Robolectric and the shared test helpers. It checks that each tab
 * shows only its own fragment, that the reward code follows stored preferences, and that the
 * free-period time follows posted ComEventdate events.
 */
package com.talvalia.myviocetranslate;

import static com.talvalia.myviocetranslate.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.talvalia.myviocetranslate.util.ComEventdate;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void theTabsSwitchBetweenTheThreeScreens() {
        MainActivity main = startMain().get();
        OneFragment one = fragment(main, OneFragment.class);
        TwoFragment two = fragment(main, TwoFragment.class);
        ThreeFragment three = fragment(main, ThreeFragment.class);
        assertTrue(one.isVisible() && !two.isVisible() && !three.isVisible());
        // The tabs are clicked out of order, so the checks do not rely on stepping through them in
        // sequence.
        main.findViewById(R.id.tab_same).performClick();
        assertTrue(!one.isVisible() && !two.isVisible() && three.isVisible());
        main.findViewById(R.id.tab_text).performClick();
        assertTrue(!one.isVisible() && two.isVisible() && !three.isVisible());
        main.findViewById(R.id.tab_voice).performClick();
        assertTrue(one.isVisible() && !two.isVisible() && !three.isVisible());
    }

    @Test
    public void rewardStateAndFreePeriodComeFromStorageAndEvents() {
        MainActivity main = startMain().get();
        // On a fresh start both values are 0: the preference is empty and no event has been
        // posted.
        assertEquals(0, main.getsuccessedcode());
        assertEquals(0, main.getsuccessedtime());
        store("MySuccessed", "successed_text", 100);
        // Read from preferences on each call, so a value stored after start is seen without a
        // restart.
        assertEquals(100, main.getsuccessedcode());
        // The subscriber runs on the main thread and the test posts from it, so the value is set
        // by the time post returns.
        EventBus.getDefault().post(new ComEventdate(1234L));
        assertEquals(1234L, main.getsuccessedtime());
        EventBus.getDefault().post(new ComEventdate(-1L));
        assertEquals(-1L, main.getsuccessedtime());
    }
}
