/*
 * A ViewModel that loads the remote config and the online-user count once each. Successful
 * responses are cached, and failed requests fall back to cached or default values. Notifications
 * are then scheduled from the config's day offsets. Both values are lazy LiveData: the first
 * access launches an IO coroutine and later sets the result on the main thread. Install-referrer
 * checking starts as soon as the ViewModel is constructed.
 */
package brain.reaction.puzzle.packMain.models

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import brain.reaction.puzzle.network.RequestsManager
import brain.reaction.puzzle.network.pojos.Config
import brain.reaction.puzzle.network.pojos.Online
import brain.reaction.puzzle.packMain.notify.NotificationReflex
import brain.reaction.puzzle.utils.Cache
import brain.reaction.puzzle.utils.CheckerInstallReferrer
import brain.reaction.puzzle.utils.MyUtils
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first

class MainActivityViewModel(application: Application) : AndroidViewModel(application) {
    private val notificationReflex = NotificationReflex()
    /**
     * Day offsets used when the config has no notifyDays or cannot be loaded.
     */
    internal val notifyDaysDefault = listOf(2, 5, 7)
    private val checkerInstallReferrer = CheckerInstallReferrer(application, viewModelScope)


    init {
        checkerInstallReferrer.startConnection()
    }

    private val config by lazy {
        val data = MutableLiveData<Config>()
        viewModelScope.launch(Dispatchers.IO) {
            val config =
                try {
                    val config = RequestsManager.getConfig().first()?.body()
                    if (config != null) {
                        Cache(Config::class.java, application).sava(config)
                        config
                    } else
                        Config(101, notifyDaysDefault)
                } catch (e: Exception) {
                    // Any exception falls back to the last cached config, or to the defaults if
                    // nothing is cached.
                    Cache(Config::class.java, application).getCache() ?: Config(
                        101,
                        notifyDaysDefault
                    )
                }
            withContext(Dispatchers.Main) {
                data.value = config
                // Scheduling follows each completed load, and the lazy delegate makes that one
                // load per ViewModel.
                createNotificationChannel(config)
            }
        }
        return@lazy data
    }
    val usersOnline by lazy {
        val data = MutableLiveData<Online>()
        viewModelScope.launch(Dispatchers.IO) {
            // Fallback count, a random value from 2 to 7 inclusive.
            val online = Online((2..7).random())
            val usersOnline =
                try {
                    val usersOnline = RequestsManager.getOnline().first()
                    if (usersOnline != null) {
                        Cache(Online::class.java, application).sava(usersOnline)
                        usersOnline
                    } else
                        online
                } catch (e: Exception) {
                    val usersOnline =
                        Cache(Online::class.java, application).getCache() ?: online
                    // When offline, 0 to 7 is added to the count, so a cached 10 becomes a value
                    // between 10 and 17.
                    usersOnline.copy(realtimeUsers = usersOnline.realtimeUsers + (0..7).random())
                }
            withContext(Dispatchers.Main) {
                data.value = usersOnline
            }
        }
        return@lazy data
    }

    internal fun createNotificationChannel(config: Config) {
        notificationReflex.createNotificationChannel(getApplication())
        val notifyDays = config.notifyDays ?: notifyDaysDefault
        for ((index, day) in notifyDays.withIndex()) {
            val uniqueId = Math.abs(Random(System.currentTimeMillis()).nextInt())
            // The work name pairs index and day, so the defaults give Work_0-2, Work_1-5 and
            // Work_2-7.
            notificationReflex.configWorkerManager(
                getApplication(),
                calcDelay(day),
                uniqueId,
                "Work_$index-$day",
                day
            )
        }
    }

    // Delay until a random moment between 10 and 21 hours after the start of the day `day` days ahead
    private fun calcDelay(day: Int): Long {
        // 86400000 ms is one day. The random part spans 36,000,000 ms (inclusive) to 75,600,000 ms
        // (exclusive). Subtracting now turns the target time into a delay.
        return MyUtils.roundDateDays(System.currentTimeMillis()) + (day * 86400000L) +
                Random.nextLong(36000000L, 75600000L) - System.currentTimeMillis()
    }

    fun initConfig(): Config? {
        // The first call starts the load and returns null, because the value is only set once the
        // coroutine finishes.
        return config.value
    }
}
