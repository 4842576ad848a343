/*
 * Drives MainActivity under Robolectric, with stubbed Flutter and analytics SDKs, and checks what
 * its start leaves behind: the WebView data-directory suffix, two log lines, the push notification
 * channel, the analytics options and the scheme messages sent to Flutter. The stubs record what
 * reaches them in lists that the tests read after launch returns. SensorsDataAPI.started lives in
 * an object, so a test clears it before launching and counts only its own entries.
 */
package com.dorrobex.A6995433058179

import android.app.*
import android.app.NotificationManager.*
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import com.sensorsdata.analytics.android.sdk.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric.*
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import org.robolectric.util.ReflectionHelpers

// Launches MainActivity as the home screen does, then hands it each URI as a tapped link or push does
private fun launch(vararg uris: String?) = buildActivity(MainActivity::class.java).setup()
    .apply { uris.forEach { newIntent(Intent(Intent.ACTION_VIEW, it?.let(Uri::parse))) } }.get()

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun startConfiguresTheEngine() {
        // The suffix is reset to null first, so the later check proves that this launch set it and
        // no earlier one did.
        val webViewFactory = Class.forName("android.webkit.WebViewFactory")
        ReflectionHelpers.setStaticField(webViewFactory, "sDataDirectorySuffix", null)
        val activity = launch()
        assertEquals("com.xhj.xhapp", ReflectionHelpers.getStaticField(webViewFactory, "sDataDirectorySuffix"))
        // Exactly two entries are expected under this tag, and both must be the package name.
        assertEquals(List(2) { activity.packageName }, ShadowLog.getLogsForTag("测试日志").map { it.msg })
        assertNotNull(activity.methodChannel)
    }

    @Test
    fun newIntentHandsItsOwnUriToFlutter() {
        // A null entry gives an intent with no data, so the third recorded call carries a null
        // argument.
        val uris = listOf("xhapp://a", "xhapp://b", null)
        // Each recorded call is a list of channel name, method and argument, and the calls are
        // kept in delivery order.
        assertEquals(uris.map { listOf("com.example.platform_channel/scheme", "schemeChange", it) },
            launch(*uris.toTypedArray()).flutterEngine.dartExecutor.binaryMessenger.calls)
    }

    @Test
    fun startCreatesThePushChannelOnlyWhenMissing() {
        val notifications = launch().getSystemService(NotificationManager::class.java)
        assertEquals(listOf("xhapp", IMPORTANCE_HIGH, true, true, true, Color.GREEN), with(notifications.getNotificationChannel("xhapppush")) {
            listOf(name, importance, canShowBadge(), shouldShowLights(), shouldVibrate(), lightColor) })
        // The app's channel is replaced by one with a different name and importance, so the second
        // launch must leave an existing channel untouched.
        notifications.deleteNotificationChannel("xhapppush")
        notifications.createNotificationChannel(NotificationChannel("xhapppush", "own", IMPORTANCE_LOW))
        launch()
        assertEquals("own", notifications.getNotificationChannel("xhapppush").name)
    }

    @Test
    fun startStartsTheAnalytics() {
        SensorsDataAPI.started.clear()
        launch()
        // With the stub's flags this is 4 or 1 or 2, which is 7.
        val tracked = with(SensorsAnalyticsAutoTrackEventType) { APP_CLICK or APP_START or APP_END }
        // Data class equality compares the URL, the flags, logging (expected off) and crash
        // tracking (expected on).
        assertEquals(listOf(SAConfigOptions("http://data-track.example/handle", tracked, false, true)), SensorsDataAPI.started)
    }
}

// The start, which plain `mvn test` leaves out: mvn -q test -Dtest=Launch [-Duri=<link>]
@RunWith(RobolectricTestRunner::class)
class Launch {

    @Test
    fun start() {
        // Given -Duri, the activity receives that one link. Without it, no view intent is sent.
        val activity = System.getProperty("uri")?.let { launch(it) } ?: launch()
        println(activity.getSystemService(NotificationManager::class.java).getNotificationChannel("xhapppush"))
        println("analytics: ${SensorsDataAPI.started}")
        activity.flutterEngine.dartExecutor.binaryMessenger.calls.forEach { println("to Flutter: $it") }
    }
}
