/*
 * Drives the app's start-up under Robolectric: the Application's own set-up, the splash screen's
 * timed hand-off, the language list and the intro pager. Each test builds an activity, advances
 * the main looper's simulated clock wherever the code waits, and reads the activity it asked for
 * through nextStarted(). State left by a first splash run decides where a second run in the same
 * test goes, which is how both splash routes are checked.
 */
package com.drasavik.hd.videodownloader.all.video.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.drasavik.hd.videodownloader.all.video.downloader.activities.IntroActivity;
import com.drasavik.hd.videodownloader.all.video.downloader.browser.SaverBrowserActivity;
import com.drasavik.hd.videodownloader.all.video.downloader.language.LanguageActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start of the app, from the Application through splash, language and intro. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Pops the oldest start request recorded by the application's shadow, so each call returns the
     * next activity started, and null once none are left.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void applicationPreparesChannelAndAppOpenAds() {
        VideoDownloaderApplication app = (VideoDownloaderApplication) RuntimeEnvironment.getApplication();
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        // The lookup returns null unless a channel with exactly this id was registered during the
        // Application's start-up.
        assertNotNull(nm.getNotificationChannel("downloadServiceIDsynca"));
        // The manager is built during the Application's own start-up, before any activity exists.
        assertNotNull(app.appOpenAdManager);
    }

    @Test
    public void splashLeadsToLanguageOnFirstRunAndToBrowserLater() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Three seconds of simulated time let any delayed start that the splash posted within that
        // window run; no real time passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(LanguageActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Second run of the same splash in the same test: what the first run left behind now sends
        // it to the browser instead of the language list.
        Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(SaverBrowserActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** The process lifecycle is the library's (shared by every test of the JVM): its events are driven here. */
    @Test
    public void appOpenAdRunsTheNotReadyPathOnEachReturnToTheForeground() {
        VideoDownloaderApplication app = (VideoDownloaderApplication) RuntimeEnvironment.getApplication();
        // The cast works because the process owner's lifecycle is a LifecycleRegistry, so stop and
        // start can be pushed by hand instead of by activities.
        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        // An activity is set up first so one is in the foreground while the process events are
        // driven.
        Robolectric.buildActivity(IntroActivity.class).setup();
        // Two rounds show the flag is cleared each time, so a second return to the foreground is
        // not blocked by a load left pending.
        for (int i = 0; i < 2; i++) {
            process.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
            process.handleLifecycleEvent(Lifecycle.Event.ON_START);
            // Read before idling: the load has only been started, and its result reaches the
            // manager through the main looper.
            assertTrue("back in the foreground, an ad load starts", app.appOpenAdManager.isLoadingAd);
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse("no fill clears the loading flag", app.appOpenAdManager.isLoadingAd);
            assertNull(app.appOpenAdManager.appOpenAd);
        }
    }

    @Test
    public void languageChoiceIsStoredAndLeadsToIntro() {
        LanguageActivity activity = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.languageList);
        // Robolectric does not lay out the ListView on its own; populateItems creates the rows so
        // performItemClick finds a child at position 1.
        shadowOf(list).populateItems();
        shadowOf(list).performItemClick(1);
        assertEquals("es", activity.getSharedPreferences("app_start", 0).getString("language", null));
        assertEquals(IntroActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void introDotsFollowThePageAndTheLastPageLeadsToTheBrowser() {
        IntroActivity activity = Robolectric.buildActivity(IntroActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        int red = activity.getResources().getColor(R.color.red);

        // Skip moves the pager from page 0 to page 1, and the dot at that index is recolored red.
        activity.skipButton.performClick();
        assertEquals(1, activity.currentPage);
        assertEquals(red, activity.dots[1].getCurrentTextColor());
        activity.nextButton.performClick();
        // Nothing was started while page 1 of 3 is shown, so nextStarted() yields null.
        assertNull("next does nothing before the last page", nextStarted());

        // Index 2 is the last of the three pages, so next now starts the browser and finishes the
        // intro.
        pager.setCurrentItem(2);
        assertEquals(red, ((TextView) activity.dotsLayout.getChildAt(2)).getCurrentTextColor());
        activity.nextButton.performClick();
        assertEquals(SaverBrowserActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
