/*
 * Hosts the Flutter UI and, when the engine is configured, sets up native services in a fixed
 * order: plugin registration, a WebView data-directory suffix on Android P and later, a
 * notification channel, a MethodChannel, then Sensors Analytics tracking. New intents are stored
 * on the activity, and their URI is forwarded to Dart as "schemeChange" over the channel. The
 * channel exists only after configureFlutterEngine runs.
 */
package com.dorrobex.A6995433058179

import android.app.ActivityManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Process
import android.util.Log
import android.webkit.WebView

import com.sensorsdata.analytics.android.sdk.SAConfigOptions
import com.sensorsdata.analytics.android.sdk.SensorsAnalyticsAutoTrackEventType
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI

import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.GeneratedPluginRegistrant

class MainActivity: FlutterActivity() {

    /**
     * Stays null until configureFlutterEngine assigns it, so any call made before then is skipped
     * by the safe call.
     */
    var methodChannel: MethodChannel? = null

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        GeneratedPluginRegistrant.registerWith(flutterEngine)
        webviewSetPath(this)
        notifyChannel()
        // Dart must listen on this same channel name to receive the "schemeChange" calls.
        methodChannel = MethodChannel(flutterEngine.dartExecutor.binaryMessenger, "com.example.platform_channel/scheme")
        initSensorsDataSDK()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent because dealPushResponse reads this.intent rather than its
        // argument. Without this step, the URI of the earlier intent would be sent instead.
        this.intent = intent
        dealPushResponse(intent)
    }

    fun notifyChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel("xhapppush", "xhapp",
                    NotificationManager.IMPORTANCE_HIGH)
        }
    }

    private fun createNotificationChannel(channelId: String, channelName: String, importance: Int) {
        val notificationManager = this.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Creates the channel only when that id is absent, so configuring the engine again keeps
        // the existing channel.
        if (notificationManager.getNotificationChannel(channelId) == null) {
            val channel = NotificationChannel(channelId, channelName, importance)
            channel.setShowBadge(true)
            channel.description = "desc"
            channel.enableLights(true)
            channel.enableVibration(true)
            channel.setShowBadge(true)
            channel.lightColor = Color.GREEN
            notificationManager.createNotificationChannel(channel)
        }
    }

    // Passes the current intent's URI (or null) to the Flutter side
    private fun dealPushResponse(intent: Intent){
        // Sends null as the argument when the intent carries no data URI.
        methodChannel?.invokeMethod("schemeChange",this.intent?.data?.toString())
    }

    private fun initSensorsDataSDK(){
        // Any exception during analytics setup is printed and swallowed, so it does not propagate
        // out of configureFlutterEngine.
        try {
            //配置您的接收服务地址
            val SA_SERVER_URL = "http://data-track.example/handle"

            //开启全埋点并设置想要开启的点击事件类型
            val autoTrackEventType: Int = (SensorsAnalyticsAutoTrackEventType.APP_CLICK
                    or SensorsAnalyticsAutoTrackEventType.APP_START
                    or SensorsAnalyticsAutoTrackEventType.APP_END)

            //初始化配置
            val configOptions = SAConfigOptions(SA_SERVER_URL)
            // The three event types are combined with bitwise or into one flag value, and SDK
            // logging is turned off.
            configOptions.setAutoTrackEventType(autoTrackEventType)
                .enableLog(false)
                .enableTrackAppCrash() // 开启 APP 闪退事件采集
            SensorsDataAPI.startWithConfigOptions(this, configOptions)
        }catch (ex: Exception){
            ex.printStackTrace()
        }

    }

    private fun webviewSetPath(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val processName: String? = getProcessName(context)
            Log.d("测试日志",processName)
            val packageName: String = applicationContext.packageName
            Log.d("测试日志",packageName)
            // The suffix must be set before any WebView is created in this process. The process
            // and package names above are only logged and do not affect the suffix.
            WebView.setDataDirectorySuffix("com.xhj.xhapp")
        }
    }


    /**
     * Finds this process's name by matching its pid among the running app processes. Returns null
     * when context is null or no entry matches.
     */
    private fun getProcessName(context: Context?): String? {
        if (context == null) return null
        val manager: ActivityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        for (processInfo in manager.runningAppProcesses) {
            if (processInfo.pid == Process.myPid()) {
                return processInfo.processName
            }
        }
        return null
    }
}
