/*
 * Queries the Play install referrer on an IO coroutine and records whether the install came from
 * an advertising source. startConnection builds the client and preferences; on a successful setup
 * it reads the referrer string, parses its key=value pairs and saves the result both in memory and
 * under the cpc key. onAdvertisingSource later reports that value on the main thread, preferring
 * the in-memory result and falling back to the stored flag, which defaults to false. Asking before
 * the check finishes returns whatever an earlier run stored.
 */
package brain.reaction.puzzle.utils

import android.content.Context
import android.content.SharedPreferences

import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Класс для проверки рекламного источника
 */
class CheckerInstallReferrer(
    val context: Context,
    private val scope: CoroutineScope
) {
    private var referrerClient: InstallReferrerClient? = null
    private var preferences: SharedPreferences? = null

    /**
     * Null until a referrer has been parsed by this instance; while it is null, answers come from
     * preferences.
     */
    private var isAdvertisingSource: Boolean? = null

    companion object {
        const val CPC = "cpc"
    }

    /**
     * Начать проверку
     */
    fun startConnection() {
        scope.launch(Dispatchers.IO) {
            startConnectionIO()
        }
    }

    private fun startConnectionIO() {
        referrerClient =
            InstallReferrerClient.newBuilder(context).build()
        preferences =
            context.getSharedPreferences("app_preferences_refer", Context.MODE_PRIVATE)

        referrerClient?.startConnection(object : InstallReferrerStateListener {
            override fun onInstallReferrerSetupFinished(responseCode: Int) {
                if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                    // Успешно подключились источнику установки
                    scope.launch(Dispatchers.IO) {
                        var referrer: ReferrerDetails? = null
                        try {
                            // Reading the referrer can throw; any exception leaves referrer null,
                            // so nothing is stored, but the connection is still ended below.
                            referrer = referrerClient?.installReferrer
                        } catch (ignored: Exception) {
                        }

                        if (referrer != null) {
                            val installReferrer =
                                referrer.installReferrer

                            if (installReferrer != null) {
                                isAdvertisingSource = parseUtm(installReferrer)

                                preferences?.edit()?.putBoolean(
                                    CPC,
                                    isAdvertisingSource!!
                                )?.apply()
                            }
                        }
                        referrerClient?.endConnection()
                    }
                }
            }

            override fun onInstallReferrerServiceDisconnected() {}
        })
    }

    private fun parseUtm(rawParams: String): Boolean {
        val params: Map<String, String>

        params = LinkedHashMap()

        val tokens = rawParams.split("&")
        for (token in tokens) {
            // Tokens without exactly one '=' are skipped, so "a=b=c" or "flag" add nothing; a
            // repeated key keeps its last value.
            val values = token.split("=")
            if (values.size == 2) {
                params[values[0]] = values[1]
            }
        }
        return parseParams(params)
    }

    private fun parseParams(params: Map<String, String>): Boolean {
        // Anything other than exactly "organic" counts as advertising, including a missing
        // utm_medium: "utm_source=google&utm_medium=cpc" gives true, "utm_medium=organic" gives
        // false.
        return params["utm_medium"] != "organic"
    }

    /**
     * Рекламный ли источник
     */
    private fun onAdvertisingSourceIO(): Boolean {
        val preferences = preferences
            ?: context.getSharedPreferences("app_preferences_refer", Context.MODE_PRIVATE)
        return isAdvertisingSource
            ?: preferences.getBoolean(CPC, false)
    }

    /**
     * Рекламный ли источник
     */
    fun onAdvertisingSource(function: (Boolean) -> Unit) {
        scope.launch(Dispatchers.IO) {
            val source = onAdvertisingSourceIO()
            withContext(Dispatchers.Main) {
                function(source)
            }
        }
    }


}
