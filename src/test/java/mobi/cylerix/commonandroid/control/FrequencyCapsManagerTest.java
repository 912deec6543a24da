/*
 * Exercises FrequencyCapsManager with one cap of two requests a minute on CODE, counting through a
 * Callback which of its two methods each request calls. The first test drives the cap, then an
 * uncapped code, then imported history, then clearing. The second saves the history through
 * FrequencyCapManagerSaver and restores it into a new manager.
 */
package mobi.cylerix.commonandroid.control;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import mobi.cylerix.photoweather.data.loader.FrequencyCapManagerSaver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Caps allow a number of actions per time window; the history that counts survives a save and restore. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FrequencyCapsManagerTest {
    /**
     * CODE gets the cap, and OTHER is never given one.
     */
    private static final int CODE = 7, OTHER = 8;

    /** Counts the allowed and the refused requests. */
    private static class Counter implements FrequencyCapsManager.Callback {
        /**
         * doSomething counts an allowed request, and doSomethingElse counts a refused one.
         */
        int allowed, refused;

        @Override
        public void doSomething() {
            allowed++;
        }

        @Override
        public void doSomethingElse() {
            refused++;
        }
    }

    /**
     * Each call builds a new manager that allows two CODE requests in any 60 000 ms window, so no
     * in-memory history carries over between tests.
     */
    private static FrequencyCapsManager twoPerMinute() {
        FrequencyCapsManager manager = new FrequencyCapsManager();
        manager.addFrequencyCap(CODE, new FrequencyCapsManager.FrequencyCap(2, 60_000L));
        return manager;
    }

    @Test
    public void capRefusesBeyondItsAmount_perCode_andOnlyInsideItsWindow() {
        FrequencyCapsManager manager = twoPerMinute();
        Counter counter = new Counter();
        for (int i = 0; i < 4; i++)
            manager.request(CODE, counter);
        // The first two requests fit the cap of two, and the third and fourth are refused.
        assertEquals(2, counter.allowed);
        assertEquals(2, counter.refused);

        Counter uncapped = new Counter();
        for (int i = 0; i < 4; i++)
            manager.request(OTHER, uncapped);
        assertEquals(4, uncapped.allowed);

        // Requests older than the window no longer count.
        Date twoMinutesAgo = new Date(System.currentTimeMillis() - 120_000L);
        // The import replaces CODE's history. The two requests just allowed would otherwise still
        // cause a refusal, while the two imported dates are 120 000 ms old and so outside the 60
        // 000 ms window.
        manager.importHistory(Collections.<Integer, List<Date>>singletonMap(CODE, Arrays.asList(twoMinutesAgo, twoMinutesAgo)));
        Counter later = new Counter();
        manager.request(CODE, later);
        assertEquals(1, later.allowed);

        // Without the clear, the history would hold one recent request, so only one of the next
        // two would fit. Once cleared, both pass and later.allowed reaches 3.
        manager.clearHistoryOf(CODE);
        manager.request(CODE, later);
        manager.request(CODE, later);
        assertEquals(3, later.allowed);
    }

    @Test
    public void savedHistory_keepsTheCapAfterARestart() {
        // One saver on the application context serves both managers, so what before saves is what
        // after restores.
        FrequencyCapManagerSaver saver = new FrequencyCapManagerSaver(RuntimeEnvironment.getApplication());
        FrequencyCapsManager before = twoPerMinute();
        before.setSaver(saver);
        Counter counter = new Counter();
        before.request(CODE, counter);
        before.request(CODE, counter);
        before.save();

        FrequencyCapsManager after = twoPerMinute();
        after.setSaver(saver);
        // The restored history already holds two requests, so after refuses its first request. The
        // shared counter ends with 2 allowed and 1 refused.
        after.restore();
        after.request(CODE, counter);
        assertEquals(2, counter.allowed);
        assertEquals(1, counter.refused);
    }
}
