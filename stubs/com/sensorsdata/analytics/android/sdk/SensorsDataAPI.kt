// Stand-in for the SensorsData analytics SDK: keeps the options it starts with, sends nothing.
package com.sensorsdata.analytics.android.sdk

import android.content.Context

object SensorsAnalyticsAutoTrackEventType {
    const val APP_START = 1
    const val APP_END = 2
    const val APP_CLICK = 4
}

data class SAConfigOptions(val serverUrl: String, var autoTrack: Int = 0, var log: Boolean = false, var trackAppCrash: Boolean = false) {
    fun setAutoTrackEventType(type: Int) = apply { autoTrack = type }
    fun enableLog(enabled: Boolean) = apply { log = enabled }
    fun enableTrackAppCrash() = apply { trackAppCrash = true }
}

object SensorsDataAPI {
    val started = mutableListOf<SAConfigOptions>()

    /**
     * The real SDK starts collecting and reporting events; this only records the options.
     */
    fun startWithConfigOptions(context: Context, options: SAConfigOptions) {
        started.add(options)
    }
}
