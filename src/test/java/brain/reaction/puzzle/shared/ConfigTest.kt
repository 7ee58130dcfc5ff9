/*
 * Serves a properties file through ConfigServer and points the app at it with the reflex.server
 * system property, then checks what MainActivityViewModel produces: the fetched Config, the online
 * count, the copy saved in Cache and the unique WorkManager jobs named after the notify days. The
 * second test stops the server before use, so the view model falls back to the cached Config. The
 * fetches run off the main thread, so await alternates main-looper idling with short sleeps until
 * a value appears.
 */
package brain.reaction.puzzle.shared

import androidx.startup.InitializationProvider
import androidx.work.WorkManager
import brain.reaction.puzzle.network.pojos.Config
import brain.reaction.puzzle.network.pojos.Online
import brain.reaction.puzzle.packMain.models.MainActivityViewModel
import brain.reaction.puzzle.utils.Cache
import java.io.File
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import server.ConfigServer

/** MainActivityViewModel's config and users online, from the stand-in server of stubs/server. */
@RunWith(RobolectricTestRunner::class)
class ConfigTest {
    private val app = RuntimeEnvironment.getApplication()

    /** WorkManager starts from the manifest's provider, which Robolectric doesn't run itself. */
    @Before
    fun startWorkManager() {
        if (!WorkManager.isInitialized()) {
            // Runs androidx startup by hand under its authority, which is what initializes
            // WorkManager; the isInitialized check keeps a second test from doing it twice.
            Robolectric.setupContentProvider(InitializationProvider::class.java, "brain.reaction.puzzle.androidx-startup")
        }
    }

    @After
    fun unset() {
        // Cleared so no later test reaches a server that this test has stopped.
        System.clearProperty("reflex.server")
    }

    private fun serve(data: String): com.sun.net.httpserver.HttpServer {
        val file = File.createTempFile("server", ".properties").apply { writeText(data); deleteOnExit() }
        // Port 0 lets the system pick a free port, which is then read back from the server's
        // address.
        return ConfigServer.start(file, 0).also {
            System.setProperty("reflex.server", "http://localhost:${it.address.port}")
        }
    }

    private fun <T> await(read: () -> T?): T {
        // At most 600 tries with a 50 ms sleep each, so about 30 seconds before it gives up.
        repeat(600) {
            ShadowLooper.idleMainLooper()
            read()?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("no value")
    }

    /**
     * Counts the jobs under each unique name; 0 means that name was never enqueued.
     */
    private fun scheduled(vararg names: String) =
        names.map { WorkManager.getInstance(app).getWorkInfosForUniqueWork(it).get().size }

    @Test
    fun fetchedConfigIsCachedAndSchedulesItsDaysAndOnlineCountArrives() {
        val server = serve("rateLevel=7\nnotifyDays=1,4\nrealtimeUsers=33\n")
        try {
            val vm = MainActivityViewModel(app)

            assertEquals(Config(7, listOf(1, 4)), await { vm.initConfig() })
            assertEquals(Online(33), await { vm.usersOnline.value })
            assertEquals(Config(7, listOf(1, 4)), Cache(Config::class.java, app).cache)
            // Names follow a position-day pattern: notifyDays 1,4 give Work_0-1 and Work_1-4, and
            // Work_2-7 stays empty, so rateLevel 7 is not scheduled as a day.
            assertEquals(listOf(1, 1, 0), scheduled("Work_0-1", "Work_1-4", "Work_2-7"))
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun serverDownUsesTheCachedConfig() {
        // Starting and then stopping at once leaves the property pointing at a port where nothing
        // listens.
        serve("").stop(0)
        Cache(Config::class.java, app).sava(Config(5, listOf(9)))
        val vm = MainActivityViewModel(app)

        assertEquals(Config(5, listOf(9)), await { vm.initConfig() })
        // The cached day 9 gives Work_0-9, while Work_0-2 stays empty.
        assertEquals(listOf(1, 0), scheduled("Work_0-9", "Work_0-2"))
    }
}
