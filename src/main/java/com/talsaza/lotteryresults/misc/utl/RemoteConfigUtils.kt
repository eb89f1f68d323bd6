/*
 * Wraps Firebase Remote Config for the app: every getter reads the shared client and converts the
 * raw value, decoding JSON lists with Gson into Rasi and LotteryName objects and strings, booleans
 * and numbers with the client's typed getters. Values come from whatever config is active at the
 * moment of each call.
 */
package com.talsaza.lotteryresults.misc.utl

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.talsaza.lotteryresults.misc.FirebaseRemoteConfigTask
import com.talsaza.lotteryresults.model.LotteryName
import com.talsaza.lotteryresults.model.Rasi

/**
 * Typed reads of Remote Config values through the app's one client, which holds the R.xml.fb_arrary
 * defaults until a fetch activates newer values.
 */
object RemoteConfigUtils {
    /**
     * A getter, not a stored field, so each read asks FirebaseRemoteConfigTask for the client and
     * sees its currently active values.
     */
    private val remoteConfig: FirebaseRemoteConfig
        get() = FirebaseRemoteConfigTask.firebaseclient()

    /**
     * The star_name_list entries, parsed on every read.
     */
    val starNameObject: List<Rasi>
        get() = Gson().fromJson(remoteConfig.getString("star_name_list"), object : TypeToken<List<Rasi>>() {}.type)

    /**
     * The lottery_name_list entries, parsed on every read.
     */
    val lotteryNameObject: List<LotteryName>
        get() = Gson().fromJson(remoteConfig.getString("lottery_name_list"), object : TypeToken<List<LotteryName>>() {}.type)

    /**
     * An empty string when the key has neither a fetched value nor a default.
     */
    fun alwaysOnlineBottomBannerAdUnitId(): String =
        remoteConfig.getString("always_online_bottom_banner_ad_unit_id")

    /**
     * False when the key has no value or cannot be read as a boolean.
     */
    fun allowCollapsibleBanner(): Boolean = remoteConfig.getBoolean("allow_collapsible_banner")

    /**
     * 0 when the value is missing or not a whole number.
     */
    fun latestVersionOnPlayStore(): Int = remoteConfig.getLong("latest_version_on_play_store").toInt()

    /**
     * Base address of the results API that checks a scanned ticket.
     */
    fun resultsApiUrl(): String = remoteConfig.getString("results_api_url")
}
