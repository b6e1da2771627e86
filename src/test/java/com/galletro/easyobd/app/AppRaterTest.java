/*
 * Counts launches through AppPreferences, and counts review requests through the log line the
 * review library writes when it finds no Play Store. Each launch runs MainActivity through its
 * whole lifecycle, so it counts once. The policy is accepted before each test and the event bus
 * reset after.
 */
package com.galletro.easyobd.app;

import static org.junit.Assert.assertEquals;

import com.galletro.easyobd.AppTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppRaterTest {

    @Before
    public void acceptPolicy() {
        AppPreferences.setPrivacyPolicyAccepted();
    }

    @After
    public void cleanUp() {
        AppTestSupport.resetEventBus();
    }

    /** How many times the Play review flow was asked for: under Robolectric it finds no Play Store. */
    private static long reviewRequests() {
        return ShadowLog.getLogs().stream()
                .filter(log -> log.msg != null && log.msg.contains("Play Store app is either not installed")).count();
    }

    private static void launchAndClose() {
        AppTestSupport.launch().pause().stop().destroy();
    }

    @Test
    public void reviewFlowIsAskedForAtTheSeventhLaunchAndTheCountStartsAgain() {
        // Launches 1 to 6 only raise the count; the seventh asks for a review once and sets the
        // count to 0, and the eighth counts 1 again.
        for (int launch = 1; launch < 7; launch++) {
            launchAndClose();
            assertEquals(launch, AppPreferences.getLaunchCount());
            assertEquals(0, reviewRequests());
        }
        launchAndClose();
        assertEquals(1, reviewRequests());
        assertEquals(0, AppPreferences.getLaunchCount());
        launchAndClose();
        assertEquals(1, AppPreferences.getLaunchCount());
        assertEquals(1, reviewRequests());
    }

    @Test
    public void optedOutUserIsNeverAsked() {
        AppPreferences.setAppRateNotShow(true);
        for (int launch = 0; launch < 7; launch++) {
            launchAndClose();
        }
        // An opted-out user's launches are not counted, so after seven the count is still 0.
        assertEquals(0, AppPreferences.getLaunchCount());
        assertEquals(0, reviewRequests());
    }
}
