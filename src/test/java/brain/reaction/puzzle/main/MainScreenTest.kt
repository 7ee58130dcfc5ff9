/*
 * Drives MainActivity as the app joins it, under Robolectric. A local HTTP config server starts
 * once per class, and its address goes into the reflex.server system property. Each test instance
 * rewrites the properties file the server reads. After building an activity, each test runs the
 * main looper along real time with settle or await, so coroutines, delays and server replies land
 * before the assertions. Billing is faked by assigning values on the BillingClientLifecycle
 * singleton and cleared after every test. Started activities, dialogs, popups, notifications,
 * scheduled work and cached models are then read back through Robolectric shadows and Cache.
 */
package brain.reaction.puzzle.main

import android.Manifest
import android.app.NotificationManager
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.startup.InitializationProvider
import androidx.work.Data
import androidx.work.WorkManager
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import brain.reaction.puzzle.R
import brain.reaction.puzzle.billing.BillingClientLifecycle
import brain.reaction.puzzle.compose.Screens.nodes
import brain.reaction.puzzle.network.pojos.Config
import brain.reaction.puzzle.packMain.dialogs.RatDialog
import brain.reaction.puzzle.packMain.fragments.CalendarFragment
import brain.reaction.puzzle.packMain.fragments.ExercisesFragment
import brain.reaction.puzzle.packMain.fragments.NotesFragment
import brain.reaction.puzzle.packMain.fragments.StatisticsFragment
import brain.reaction.puzzle.packMain.models.AchievementUtils
import brain.reaction.puzzle.packMain.models.AdviceSavable
import brain.reaction.puzzle.packMain.models.CardsTopData
import brain.reaction.puzzle.packMain.models.CollectionsTrains
import brain.reaction.puzzle.packMain.models.DayChecker
import brain.reaction.puzzle.packMain.models.InterstitialAdMobCache
import brain.reaction.puzzle.packMain.models.MainSingle
import brain.reaction.puzzle.packMain.models.OpenExercises
import brain.reaction.puzzle.packMain.models.PlayTrain
import brain.reaction.puzzle.packMain.models.TwoSeries
import brain.reaction.puzzle.packMain.notify.NotificationReflex
import brain.reaction.puzzle.packMain.notify.NotifyWork
import brain.reaction.puzzle.packMain.views.AdviceActivity
import brain.reaction.puzzle.packMain.views.MainActivity
import brain.reaction.puzzle.subs.views.SubsActivity
import brain.reaction.puzzle.utils.Cache
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.ump.UserMessagingPlatform
import com.ironsource.mediationsdk.IronSource
import com.android.billingclient.api.ProductDetails
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowWindowManagerImpl
import server.ConfigServer
import java.io.File
import java.time.Duration
import java.util.UUID
import java.util.concurrent.Executors

/**
 * The main screen as the app joins it: MainActivity, its ExercisesFragment with the presenter and
 * adapter, against the stand-in config server.
 */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {

    companion object {
        /**
         * A temporary properties file that the server reads. The test class's init block and the
         * rating test rewrite it.
         */
        private val data: File = File.createTempFile("server", ".properties")
        /**
         * Set once in serve() and stopped once in stop().
         */
        private lateinit var server: HttpServer

        /**
         * Passing port 0 leaves the choice of port to ConfigServer. The bound port is then read
         * back from server.address.
         */
        @JvmStatic @BeforeClass fun serve() {
            server = ConfigServer.start(data, 0)
            // Set before any test builds an activity, so the address is in place on the first
            // start.
            System.setProperty("reflex.server", "http://localhost:${server.address.port}")
        }

        /**
         * A delay of 0 stops the server without waiting for open exchanges.
         */
        @JvmStatic @AfterClass fun stop() = server.stop(0)
    }

    /**
     * One application object per test, since Robolectric gives each test its own.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each use asks getInstance for the instance tied to this test's application.
     */
    private val billing get() = BillingClientLifecycle.getInstance(app)

    /**
     * JUnit builds a new instance for every test, so the served values reset before each one.
     * rateLevel 101, notify days 1, 3 and 6, and 12 users online are the values the later tests
     * expect.
     */
    init { data.writeText("rateLevel=101\nnotifyDays=1,3,6\nrealtimeUsers=12\n") }

    /** WorkManager starts from the manifest's provider, which Robolectric doesn't run itself. */
    @Before fun startWorkManager() {
        // The check stops a second setup of the provider once WorkManager is already set up in
        // this process.
        if (!WorkManager.isInitialized()) Robolectric.setupContentProvider(InitializationProvider::class.java, "brain.reaction.puzzle.androidx-startup")
        // The default ViewModel factory keeps the first Application it met; each test has its own.
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
    }

    /**
     * The billing instance outlives a single test. Clearing its purchases and product details
     * stops premium state leaking into the next test.
     */
    @After fun unpaid() { billing.purchases.value = emptyList(); billing.skusWithSkuDetails.value = emptyMap() }

    /** Runs the main looper along real time, so IO coroutines and delays come through. */
    private fun settle(ms: Long = 700) {
        // Works in 10 ms slices: the looper clock advances 10 ms, then the thread sleeps 10 ms of
        // real time so work on other threads can finish. The default 700 ms makes about 70 slices.
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10)); Thread.sleep(10)
        }
    }

    /** Runs the main looper until [done] holds, for at most 10 s, and asserts it. */
    private fun await(done: () -> Boolean) {
        // Checks done before each 50 ms settle and gives up after 10 s. The final assertTrue
        // checks once more, so a timeout fails the test.
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) settle(50)
        assertTrue(done())
    }

    private fun start(intent: Intent = Intent(app, MainActivity::class.java)) =
        Robolectric.buildActivity(MainActivity::class.java, intent).setup().get().also { settle() }

    /**
     * The exercise list on the main screen. Row positions follow the layout noted above pos().
     */
    private val MainActivity.list get() = findViewById<RecyclerView>(R.id.mainList)
    /**
     * Whichever fragment the container holds now. The bottom tabs swap it.
     */
    private fun MainActivity.shown(): Fragment? = supportFragmentManager.findFragmentById(R.id.container)
    /**
     * Scrolls first, because the RecyclerView only has holders for rows that are laid out. The !!
     * fails the test if the row is still not bound after 100 ms.
     */
    private fun MainActivity.row(pos: Int): View {
        list.scrollToPosition(pos); settle(100)
        return list.findViewHolderForAdapterPosition(pos)!!.itemView
    }
    /**
     * Reads a TextView's text by id inside a row or dialog.
     */
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    /**
     * Takes the next started activity off the shadow's queue. So each call consumes it, and
     * returns null when nothing was started.
     */
    private fun MainActivity.started(): String? = shadowOf(this).nextStartedActivity?.component?.className
    /**
     * Looks the DialogFragment up by tag. The casts and !! fail the test when the dialog is not
     * showing.
     */
    private fun dialogView(tag: String, a: MainActivity) =
        (a.supportFragmentManager.findFragmentByTag(tag) as androidx.fragment.app.DialogFragment).dialog!!.window!!.decorView
    /**
     * Replaces the whole purchase list, so an earlier product stops counting.
     */
    private fun premium(vararg product: String) {
        // Each purchase is built from JSON with the product id and a token "t" plus that id, with
        // an empty signature.
        billing.purchases.value = product.map { Purchase("""{"productId":"$it","purchaseToken":"t$it"}""", "") }
        settle(200)
    }

    // Rows: 0 recommendations, 1 header, 2..24 the exercises in MainSingle order, 25 the footer.
    private fun pos(id: Int) = MainSingle.listExercise.indexOfFirst { it.id == id } + 2

    /**
     * A fresh start shows ExercisesFragment. Each tab item then puts its own fragment into the
     * container, and going back to exercises restores the list.
     */
    @Test fun freshStartShowsTheListAndTheTabsSwapFragments() {
        val a = start()
        assertTrue(a.shown() is ExercisesFragment)
        val nav = a.findViewById<BottomNavigationView>(R.id.bottomNavigationView)
        for ((item, cls) in listOf(R.id.notes to NotesFragment::class.java, R.id.statistics to StatisticsFragment::class.java,
            R.id.calendar to CalendarFragment::class.java, R.id.exercises to ExercisesFragment::class.java)) {
            nav.selectedItemId = item; settle(200)
            assertTrue(cls.isInstance(a.shown()))
        }
    }

    @Test fun notificationPermissionThenConsentThenAds() {
        // Clears any stored consent, so the consent flow starts from scratch.
        UserMessagingPlatform.getConsentInformation(app).reset()
        val a = start()
        // On start the only permission asked for is POST_NOTIFICATIONS. Until it is answered, ads
        // may not be requested.
        val asked = shadowOf(a).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), asked.requestedPermissions.toList())
        assertFalse(a.googleConsentManager.canRequestAds)
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // Robolectric does not deliver the permission answer itself, so the callback is called
        // with the grant.
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        // All three must hold: the consent manager allows ads, the interstitial cache is filled,
        // and IronSource's private static consent field, read by reflection, is true.
        await { a.googleConsentManager.canRequestAds && InterstitialAdMobCache.isNotNull()
            && IronSource::class.java.getDeclaredField("consent").apply { isAccessible = true }.get(null) == true }
        assertFalse(a.isPrivacyOptionsRequired())
    }

    @Test fun listShowsTheRowsWithTimeProgressAndLock() {
        // Cached stats for id 19 with progress 80 and time 1234. The first exercise row shows
        // them, so id 19 comes first in MainSingle order.
        Cache(MainSingle.Data::class.java, app).sava(MainSingle.Data().apply { lst.add(MainSingle.Stats(19, 80, 1234, 1.0)) })
        val a = start()
        // 26 rows: recommendations, header, 23 exercises and footer.
        assertEquals(26, a.list.adapter!!.itemCount)
        assertTrue(a.row(0) is androidx.compose.ui.platform.ComposeView)
        val first = a.row(2)
        assertEquals("1.", first.text(R.id.tvNum))
        assertEquals(a.getString(R.string.exerciseName20), first.text(R.id.tvName))
        assertEquals(a.getString(R.string.exerciseDesc20), first.text(R.id.tvDesc))
        assertEquals("1234", first.text(R.id.tvTime))
        val bar = first.findViewById<com.google.android.material.progressindicator.LinearProgressIndicator>(R.id.linearProgressIndicator)
        assertEquals(80, bar.progress)
        assertEquals(a.getColor(R.color.progress_color_indicator), bar.indicatorColor[0])
        // An open row hides the lock and uses the normal bar colour. Id 5, locked by default,
        // shows the lock and the red colour.
        assertEquals(View.GONE, first.findViewById<View>(R.id.vLock).visibility)
        val locked = a.row(pos(5))
        assertEquals(View.VISIBLE, locked.findViewById<View>(R.id.vLock).visibility)
        assertEquals(a.getColor(R.color.progress_color_indicator_red),
            locked.findViewById<com.google.android.material.progressindicator.LinearProgressIndicator>(R.id.linearProgressIndicator).indicatorColor[0])
    }

    @Test fun openRowStartsItsExercise() {
        val a = start()
        // Id 0 is open by default, so a click starts its exercise activity.
        a.row(pos(0)).performClick()
        assertEquals("brain.reaction.puzzle.packEx1.views.Ex1Activity", a.started())
    }

    @Test fun lockedRowOffersAdsOpenAllOrOk() {
        val a = start()
        // A click on a locked row opens the EnclosedDialog. OK closes it and starts nothing.
        a.row(pos(5)).performClick(); settle(200)
        dialogView("EnclosedDialog", a).findViewById<View>(R.id.btnOpenOk).performClick(); settle(200)
        assertNull(a.supportFragmentManager.findFragmentByTag("EnclosedDialog"))
        assertNull(a.started())

        a.row(pos(5)).performClick(); settle(200)
        // The ads button starts exercise 5's activity and keeps id 5 open in OpenExercises
        // afterwards.
        dialogView("EnclosedDialog", a).findViewById<View>(R.id.btnAds).performClick(); settle(300)
        assertEquals("brain.reaction.puzzle.packEx6.views.Ex6Activity", a.started())
        assertTrue(OpenExercises(app).check(5))

        a.row(pos(7)).performClick(); settle(200)
        // Open all goes to SubsActivity with finish set to true, and id 7 stays locked.
        dialogView("EnclosedDialog", a).findViewById<View>(R.id.btnOpenAll).performClick(); settle(200)
        val subs = shadowOf(a).nextStartedActivity
        assertEquals(SubsActivity::class.java.name, subs.component!!.className)
        assertTrue(subs.getBooleanExtra("finish", false))
        assertFalse(OpenExercises(app).check(7))
    }

    @Test fun purchaseOfEachPremiumProductMakesPremium() {
        val a = start()
        // Each of the three product ids alone counts as premium. Replacing it with another id
        // removes premium, so checkOpenAll follows the current purchase list.
        for (product in listOf("open_all", "sub_m", "sub_y_nofree")) {
            premium(product); assertTrue(product, OpenExercises(app).checkOpenAll())
            premium("other_sku"); assertFalse(OpenExercises(app).checkOpenAll())
        }
        // A purchase reported through onPurchasesUpdated with OK also gives premium. The footer
        // then shows the recommendation text and the lock on id 5 is gone.
        billing.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
            mutableListOf(Purchase("""{"productId":"open_all","purchaseToken":"bought"}""", "")))
        settle()
        assertTrue(OpenExercises(app).checkOpenAll())
        assertEquals(a.getString(R.string.recommendation_for_you), a.row(25).text(R.id.tvUnlock))
        assertEquals(View.GONE, a.row(pos(5)).findViewById<View>(R.id.vLock).visibility)
    }

    @Test fun footerShowsUsersOnlineAndItsButtonFollowsPremium() {
        val a = start()
        // 12 is the realtimeUsers value the server serves.
        await { a.row(25).text(R.id.tvOnline) == "12" }
        // Without premium the unlock button opens SubsActivity. With premium it starts one of the
        // exercise activities instead, matched here by pattern only.
        a.row(25).findViewById<View>(R.id.btnUnlock).performClick()
        val subs = shadowOf(a).nextStartedActivity
        assertEquals(SubsActivity::class.java.name, subs.component!!.className)
        premium("sub_y_nofree")
        a.row(25).findViewById<View>(R.id.btnUnlock).performClick()
        assertTrue(a.started()!!.matches(Regex("brain.reaction.puzzle.packEx\\d+.views.Ex\\d+Activity")))
    }

    @Test fun seriesMarksAndTheReminderTextInThePopup() {
        // A single series played now, with only its first slot filled.
        val done = PlayTrain(0, 0, 500, MainSingle.Stats(0), System.currentTimeMillis())
        Cache(TwoSeries::class.java, app).sava(TwoSeries(one = done))
        // The NOTIFICATION_TEXT extra is the text shown in the popup. The longer settle gives the
        // marks and the popup time to appear.
        val a = start(Intent(app, MainActivity::class.java).putExtra(NotificationReflex.NOTIFICATION_TEXT, "Time to train"))
        settle(1500)
        val marks = listOf(R.id.topChecked1, R.id.topChecked2).map { shadowOf(a.findViewById<android.widget.ImageView>(it).drawable).createdFromResId }
        // The first slot is played, so its mark is checked and the second is empty.
        assertEquals(listOf(R.drawable.ic_checked_m, R.drawable.ic_chek_m_empty), marks)
        val popup = shadowOf(app).latestPopupWindow
        assertEquals("Time to train", popup.contentView.findViewById<TextView>(R.id.materialTextView).text.toString())
        // The popup's start button starts an exercise and closes the popup.
        popup.contentView.findViewById<View>(R.id.startButtonPersonalized).performClick()
        assertTrue(a.started()!!.contains(".packEx"))
        assertFalse(popup.isShowing)
    }

    @Test fun overflowMenuItems() {
        val a = start()
        a.findViewById<View>(R.id.overflowMenu).performClick()
        // The windows' views, not the latest popup: the marker's tip may show at random after the menu.
        val windows = { (shadowOf(a.windowManager) as ShadowWindowManagerImpl).views }
        // Waits until some window holds a ListView, the opened menu.
        await { windows().any { findList(it) != null } }
        val list = windows().firstNotNullOf(::findList)
        // The menu offers five items in this order.
        val titles = (0 until list.adapter.count).map { list.adapter.getItem(it).toString() }
        assertEquals(listOf(R.string.text_share, R.string.write_to_us, R.string.terms_of_use, R.string.privacy_policy,
            R.string.subscription_management).map(a::getString), titles)
        // The first item, share, opens a chooser.
        list.performItemClick(null, 0, 0); settle(100)
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(a).nextStartedActivity.action)
    }

    /**
     * Depth-first: the view itself if it is a ListView, or else the first ListView among its
     * children, or null.
     */
    private fun findList(v: View): ListView? = v as? ListView
        ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { findList(g.getChildAt(it)) } }

    @Test fun adviceCardOpensItsChecklistAndACheckIsCountedOnTheCardAfterBack() {
        // The controller is kept so the activity can be paused and resumed later.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().also { settle() }
        val a = main.get()
        // The card's text is "checked / total", where total counts every item in the advice lists
        // with this card's id.
        val card = CardsTopData.cards.first()
        val total = CardsTopData.advices.filter { it.id == card.id }.flatMap { it.list }.size
        assertEquals("0 / $total", card.text)
        // Clicks the last clickable Compose node in row 0 whose texts include the card's name.
        // That opens AdviceActivity with the card's id.
        assertTrue(nodes(a.row(0)).last { it.info.isClickable && a.getString(card.name) in it.texts }.click())
        val intent = shadowOf(a).nextStartedActivity
        assertEquals(card.id, intent.getIntExtra(AdviceActivity.ADV_ID, -1))
        val advice = Robolectric.buildActivity(AdviceActivity::class.java, intent).setup().get()
        // The checklist is Compose and appears after loading, so the test waits for its first
        // checkable node.
        await { nodes(advice.window.decorView).any { it.info.isCheckable } }
        assertTrue(nodes(advice.window.decorView).first { it.info.isCheckable }.click()); settle()
        // One check is stored in AdviceSavable, and the card object's text updates at once.
        assertEquals(1, Cache(AdviceSavable::class.java, app).cache!!.getListById(card.id).count { it.check })
        assertEquals("1 / $total", card.text)
        // Pause, finish, then resume, as when returning from the checklist. Row 0 then shows the
        // new count.
        main.pause(); advice.finish(); main.resume(); settle()
        assertTrue("1 / $total" in nodes(a.row(0)).flatMap { it.texts })
    }

    @Test fun configIsCachedAndRemindersAreScheduledAndPosted() {
        start()
        val nm = app.getSystemService(NotificationManager::class.java)
        // The test waits for this channel, which proves the start-up config and notification work
        // has run.
        await { nm.getNotificationChannel("NotificationReflex10") != null }
        // The cached Config holds the served rateLevel and notify days.
        assertEquals(Config(101, listOf(1, 3, 6)), Cache(Config::class.java, app).cache)
        val work = WorkManager.getInstance(app)
        // Each notify day gets one unique work item, named by its index and the day.
        for (name in listOf("Work_0-1", "Work_1-3", "Work_2-6")) assertEquals(1, work.getWorkInfosForUniqueWork(name).get().size)

        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // One thread serves both as the background executor and, wrapped, as the task executor of
        // the parameters.
        val ex = Executors.newSingleThreadExecutor()
        // Notification id 7 for day 3. The posted notification is looked up by that id.
        val input = Data.Builder().putInt(NotificationReflex.NOTIFICATION_ID, 7).putInt(NotificationReflex.NOTIFICATION_DAY, 3).build()
        // The two updaters are unused by doWork; Java takes the nulls that Kotlin refuses.
        val params = WorkerParameters::class.java.constructors.first { it.parameterCount == 11 }.newInstance(
            UUID.randomUUID(), input, emptyList<String>(), WorkerParameters.RuntimeExtras(), 1, 0, ex,
            WorkManagerTaskExecutor(ex), WorkerFactory.getDefaultWorkerFactory(), null, null) as WorkerParameters
        // Runs the worker directly and waits for it, with no scheduling involved.
        runBlocking { NotifyWork(app, params).doWork() }
        val posted = shadowOf(nm).getNotification(7)
        // Tapping the notification opens MainActivity with text_popup_top_1 as the popup text.
        val tap = shadowOf(posted.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, tap.component!!.className)
        assertEquals(app.getString(R.string.text_popup_top_1), tap.getStringExtra(NotificationReflex.NOTIFICATION_TEXT))
    }

    @Test fun installReferrerIsAskedAndTheFlagStaysOrganic() {
        // Registers a package holding the referrer service, so the referrer client on start has a
        // service to bind to.
        val service = android.content.pm.ServiceInfo().apply { packageName = "com.android.vending"; name = "com.google.android.finsky.externalreferrer.GetInstallReferrerService" }
        shadowOf(app.packageManager).installPackage(android.content.pm.PackageInfo().apply {
            packageName = service.packageName; longVersionCode = 80837300; services = arrayOf(service) })
        start()
        // The connection to the service may already be unbound, so both lists are searched for a
        // connection from the installreferrer library.
        await { (shadowOf(app).boundServiceConnections + shadowOf(app).unboundServiceConnections).any { it.javaClass.name.startsWith("com.android.installreferrer") } }
        // The cpc flag stays false, that is, organic.
        assertFalse(app.getSharedPreferences("app_preferences_refer", 0).getBoolean("cpc", false))
    }

    @Test fun newAchievementIsStoredAndShown() {
        // One stored series is enough to earn achievement 0. It is saved and a dialog shows the
        // newbie title.
        Cache(CollectionsTrains::class.java, app).sava(CollectionsTrains(listOf(TwoSeries())))
        start()
        await { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue(Cache(AchievementUtils.IdsAchieved::class.java, app).cache!!.containsById(0))
        assertTrue(nodes(ShadowDialog.getLatestDialog().window!!.decorView).any { it.info.text?.toString() == app.getString(R.string.newbie) })
    }

    @Test fun ratingDialogShowsOnceAtTheConfiguredLevelAndFiveStarsOpenTheStore() {
        // rateLevel 1 is both served and cached. Together with the stored stats, the rating dialog
        // shows on this start.
        data.writeText("rateLevel=1\nnotifyDays=1\nrealtimeUsers=3\n")
        Cache(Config::class.java, app).sava(Config(1, listOf(1)))
        Cache(MainSingle.Data::class.java, app).sava(MainSingle.Data().apply { lst.add(MainSingle.Stats(0, 60, 500, 1.0)) })
        val a = start()
        val rat = a.supportFragmentManager.findFragmentByTag("rateDialog") as RatDialog
        // Five stars, then the first button, opens the store's app page.
        rat.binding.appCompatRatingBar.rating = 5f
        rat.binding.btn.performClick()
        assertTrue(shadowOf(a).nextStartedActivity.dataString!!.contains("play.google.com/store/apps/details"))
        // The second button closes the dialog. A later start no longer shows it.
        rat.binding.btn2.performClick(); settle(200)
        val again = start()
        assertNull(again.supportFragmentManager.findFragmentByTag("rateDialog"))
    }

    @Test fun dailyPaywallAfterADay() {
        // The last check is set one day and one second ago, so this start shows the paywall.
        app.getSharedPreferences(DayChecker.NAME, 0).edit().putLong(DayChecker.TIME, System.currentTimeMillis() - DayChecker.DAY - 1000).commit()
        val a = start()
        val subs = shadowOf(a).nextStartedActivity
        assertEquals(SubsActivity::class.java.name, subs.component!!.className)
        // commit records the check now, so the next start opens nothing.
        DayChecker(app).commit()
        assertNull(start().started())
    }

    // The rules the jobs rest on.

    private fun product(id: String, micros: Long?) = ProductDetails::class.java.getDeclaredConstructor(String::class.java)
        .apply { isAccessible = true }.newInstance("""{"productId":"$id","type":"subs","title":"t","name":"n","description":"d",
            "subscriptionOfferDetails":[${micros?.let { """{"basePlanId":"b","offerIdToken":"o","offerTags":[],"pricingPhases":
            [{"priceAmountMicros":$it,"priceCurrencyCode":"USD","formattedPrice":"x","billingPeriod":"P1M","recurrenceMode":1}]}""" } ?: ""}]}""")

    @Test fun discountOfTheYearlyPlanAndNoneWithoutAMonthlyPrice() {
        val a = start()
        // With no monthly price the offer shows 0. With 1,000,000 micros a month against 9,000,000
        // a year, 12 months cost 12,000,000, and (12,000,000 − 9,000,000) / 12,000,000 gives 25.
        for ((monthly, saving) in listOf(null to 0, 1_000_000L to 25)) {
            // The product with no monthly price has an empty offer list, built by product().
            billing.skusWithSkuDetails.value = mapOf("sub_m" to product("sub_m", monthly), "sub_y_nofree" to product("sub_y_nofree", 9_000_000))
            settle(200)
            assertEquals(a.getString(R.string.here_is_a_special_offer_for_you_become, saving), a.row(25).text(R.id.tvUnlockDesc))
        }
    }
}
