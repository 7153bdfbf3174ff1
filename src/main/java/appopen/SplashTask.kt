/*
 * Coroutine body of the splash screen. It suspends for SPLASH_MILLIS, reads a first-run flag from
 * the "app_start" preferences and starts LanguageActivity or SaverBrowserActivity, then finishes
 * the splash activity. The flag defaults to true, so a fresh install reaches the language screen.
 */
package appopen

import android.content.Context
import android.content.Intent
import com.drasavik.hd.videodownloader.all.video.downloader.SplashActivity
import com.drasavik.hd.videodownloader.all.video.downloader.browser.SaverBrowserActivity
import com.drasavik.hd.videodownloader.all.video.downloader.language.LanguageActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation

/**
 * The splash screen's block: after a short pause it leads on. The first run goes to the language
 * choice (then the intro); later runs go straight to the browser.
 */
class SplashTask(private val activity: SplashActivity, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(SPLASH_MILLIS)
        val prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        val firstRun = prefs.getBoolean(KEY_FIRST_RUN, true)
        if (firstRun) {
            // Cleared before leaving, so every later launch reads false and opens the browser.
            prefs.edit().putBoolean(KEY_FIRST_RUN, false).apply()
        }
        val next = if (firstRun) LanguageActivity::class.java else SaverBrowserActivity::class.java
        activity.startActivity(Intent(activity, next))
        activity.finish()
    }

    companion object {
        const val SPLASH_MILLIS = 2000L
        const val PREFS = "app_start"
        const val KEY_FIRST_RUN = "firstRun"
    }
}
