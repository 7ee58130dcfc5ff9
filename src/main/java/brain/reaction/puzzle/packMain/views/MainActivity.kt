/*
 * Hosts the main screen: a bottom navigation bar swaps four fragments in R.id.container, and the
 * activity also sets up consent and ads. onCreate sets the edge-to-edge bar styles, inflates the
 * binding and attaches MainPresenter. Once the activity is resumed, a fresh start shows
 * ExercisesFragment and asks for notification permission, which leads into consent gathering and
 * AdMob setup. openWithAds stores the exercise id to open in the exercises presenter and in the
 * intent, and the IronSource listener's onAdClosed reads it back to open that level.
 * isInitializeConsent is shared by both consent paths in gdprPermission.
 */
package brain.reaction.puzzle.packMain.views

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.widget.Toast
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.core.app.ActivityCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import brain.reaction.puzzle.R
import brain.reaction.puzzle.base.BaseActivity
import brain.reaction.puzzle.databinding.ActivityMainBinding
import brain.reaction.puzzle.packMain.contracts.MainContract
import brain.reaction.puzzle.packMain.dialogs.RatDialog
import brain.reaction.puzzle.packMain.dialogs.showAchievementDialog2
import brain.reaction.puzzle.packMain.fragments.CalendarFragment
import brain.reaction.puzzle.packMain.fragments.ExercisesFragment
import brain.reaction.puzzle.packMain.fragments.NotesFragment
import brain.reaction.puzzle.packMain.fragments.StatisticsFragment
import brain.reaction.puzzle.packMain.models.AchievementUtils
import brain.reaction.puzzle.packMain.models.InterstitialAdMobCache
import brain.reaction.puzzle.packMain.models.OpenExercises
import brain.reaction.puzzle.packMain.presenters.MainPresenter
import brain.reaction.puzzle.subs.views.SubsActivity
import brain.reaction.puzzle.utils.GoogleConsentManager
import brain.reaction.puzzle.utils.MyAnalytics
import brain.reaction.puzzle.utils.MyUtils
import com.facebook.ads.AdSettings
import com.google.android.gms.ads.MobileAds
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.Pair

class MainActivity : BaseActivity<MainContract.MainPresenter>(), MainContract.MainView, RatDialog.Callback {

    companion object {
        /**
         * Intent extra key for the exercise id to open after an interstitial closes; readers treat
         * -1 as "none".
         */
        const val ADS_ID_EXERCISES = "AdsIdExercises"

        fun newInstance(context: Context) = Intent(context, MainActivity::class.java)
    }

    lateinit var binding: ActivityMainBinding
    internal lateinit var googleConsentManager: GoogleConsentManager
    /**
     * Only the immediate path in gdprPermission sets this; the consent callback only reads it and
     * does nothing once it is true.
     */
    internal val isInitializeConsent = AtomicBoolean(false)

    /**
     * Both outcomes go on into gdprPermission, so consent is gathered whether or not notifications
     * are allowed; only the analytics event differs.
     */
    private val requestPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                gdprPermission()
                MyAnalytics(this).trackPermissionNotificationTrue()
            } else {
                gdprPermission()
                MyAnalytics(this).trackPermissionNotificationFalse()
            }
        }

    private val adsListener = object : LevelPlayInterstitialListener {

        override fun onAdReady(p0: AdInfo?) {}

        override fun onAdLoadFailed(p0: IronSourceError?) {}

        override fun onAdOpened(p0: AdInfo?) {}

        // The SDK may call back off the main thread, so tracking is posted to the UI thread.
        override fun onAdShowSucceeded(p0: AdInfo?) {
            runOnUiThread {
                MyAnalytics(this@MainActivity).trackAdShow(MyUtils.installDate(this@MainActivity))
            }
        }

        override fun onAdShowFailed(p0: IronSourceError?, p1: AdInfo?) {}

        override fun onAdClicked(p0: AdInfo?) {}

        // The id comes from the visible ExercisesFragment's presenter, falling back to the intent
        // extra when that fragment or its value is absent. Example: openWithAds(7) stores 7 in
        // both places, so closing the ad calls showLevel(7) and marks exercise 7 as opened. -1
        // means nothing to open. The next interstitial is loaded in every case.
        override fun onAdClosed(p0: AdInfo?) {
            val ex =
                (supportFragmentManager.findFragmentById(R.id.container) as? ExercisesFragment)?.presenter?.adsIdExercises
            val id = ex ?: intent.getIntExtra(ADS_ID_EXERCISES, -1)
            if (id != -1) {
                runOnUiThread {
                    showLevel(id)
                    OpenExercises(applicationContext).setOpn(id, true)
                }
            }
            runOnUiThread {
                IronSource.loadInterstitial()
            }
        }

    }


    override fun onCreate(savedInstanceState: Bundle?) {

        // Keeps only the night bits; any value other than NO or YES, such as
        // UI_MODE_NIGHT_UNDEFINED, throws and ends onCreate.
        val uiMode = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK

        val systemBarStyle = when (uiMode) {
            Configuration.UI_MODE_NIGHT_NO -> SystemBarStyle.light(
                getColor(R.color.white),
                getColor(R.color.white),
            )

            Configuration.UI_MODE_NIGHT_YES -> SystemBarStyle.dark(getColor(R.color.color_nav_dark))
            else -> throw IllegalStateException("Illegal State, current mode is $uiMode")
        }

        val navigationBar = when (uiMode) {
            Configuration.UI_MODE_NIGHT_NO -> SystemBarStyle.light(
                Color.Transparent.toArgb(),
                Color.Transparent.toArgb(),
            )

            Configuration.UI_MODE_NIGHT_YES -> SystemBarStyle.light(
                Color.Transparent.toArgb(),
                Color.Transparent.toArgb(),
            )

            else -> throw IllegalStateException("Illegal State, current mode is $uiMode")
        }

        // The transparent style is passed for the status bar, and the white or dark coloured style
        // for the navigation bar.
        enableEdgeToEdge(statusBarStyle = navigationBar, navigationBarStyle = systemBarStyle)


        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)


        googleConsentManager = GoogleConsentManager(applicationContext)
        // The presenter must be attached before bind; presenter is nullable, hence the safe calls
        // here and in onResume.
        attachPresenter(MainPresenter(this))
        presenter?.bind()

        // Each tap builds a new fragment instance, so a tab's fragment state is not kept when
        // switching. Returning true marks the item as selected, even for ids not matched below.
        binding.bottomNavigationView.setOnItemSelectedListener {

            when (it.itemId) {

                R.id.exercises -> {
                    setCurrentFragment(ExercisesFragment.newInstance())
                }

                R.id.notes -> {
                    setCurrentFragment(NotesFragment.newInstance())
                }

                R.id.statistics -> {
                    setCurrentFragment(StatisticsFragment.newInstance())
                }

                R.id.calendar -> {
                    setCurrentFragment(CalendarFragment.newInstance())
                }

            }

            true
        }

        // withResumed runs the block once the activity is resumed. The empty check is true only on
        // a fresh start, because a recreated activity gets its fragment back from the fragment
        // manager, so permission is asked only then. initAds runs on IO on every creation.
        lifecycleScope.launch {
            lifecycle.withResumed {
                if (supportFragmentManager.fragments.isEmpty()) {
                    supportFragmentManager.beginTransaction()
                        .replace(R.id.container, ExercisesFragment.newInstance())
                        .commitAllowingStateLoss()
                    requestNotificationPermission()
                }

                lifecycleScope.launch(Dispatchers.IO) {
                    initAds()
                }

            }
        }

        fixSizeScreen()

    }


    /**
     * Only the fragment present when insets are dispatched gets padded. An ExercisesFragment takes
     * the top inset, while the root takes the left, right and bottom insets and keeps its own top
     * padding. Returning CONSUMED stops the insets from reaching child views.
     */
    private fun fixSizeScreen() {
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, insets ->
            val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())

            supportFragmentManager.findFragmentById(R.id.container)?.let { fragment ->
                if (fragment is ExercisesFragment) {
                    fragment.view?.setPadding(
                        fragment.requireView().paddingLeft,
                        systemBarsInsets.top,
                        fragment.requireView().paddingRight,
                        fragment.requireView().paddingBottom
                    )
                }
            }

            view.setPadding(
                systemBarsInsets.left,
                view.paddingTop,
                systemBarsInsets.right,
                systemBarsInsets.bottom
            )

            WindowInsetsCompat.CONSUMED
        }
    }

    internal fun requestNotificationPermission() {
        // Below API 33 notifications need no runtime permission, so the flow goes straight to
        // consent.
        if (Build.VERSION.SDK_INT >= 33) {
            if (ActivityCompat.checkSelfPermission(
                    this,
                    Manifest.permission.POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            } else {

                gdprPermission()

            }
        } else {
            gdprPermission()
        }
    }

    fun isPrivacyOptionsRequired(): Boolean =
        googleConsentManager.isPrivacyOptionsRequired

    /**
     * Two paths can start AdMob. The callback runs after gathering ends. The block below runs at
     * once, because canRequestAds may already be true from consent stored earlier.
     */
    private fun gdprPermission() {
        // Once consent gathering finishes, apply the result unless ads were already initialized
        googleConsentManager.gatherConsent(this) { error ->
            lifecycleScope.launch(Dispatchers.IO) {
                if (isInitializeConsent.get() == false) {
                    IronSource.setConsent(googleConsentManager.canRequestAds)
                    if (googleConsentManager.canRequestAds) {
                        initAdmobSdk()
                    }
                }
            }
        }

        lifecycleScope.launch(Dispatchers.IO) {
            // getAndSet lets this path pass only once per activity instance, and once it has
            // passed, the callback above skips.
            if (googleConsentManager.canRequestAds && isInitializeConsent.getAndSet(true).not()) {
                IronSource.setConsent(true)
                initAdmobSdk()
            }
        }
    }

    fun showPrivacyOptionsForm() {
        // A toast appears only when the form reports an error; success shows nothing.
        googleConsentManager.showPrivacyOptionsForm(this) { formError ->
            if (formError != null) {
                Toast.makeText(this, formError.message, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * The completion listener may run off the main thread, so both branches make the cache calls
     * on the main thread.
     */
    internal fun initAdmobSdk() {
        MobileAds.initialize(applicationContext) {
            if (mainLooper.isCurrentThread.not()) {
                runOnUiThread {
                    InterstitialAdMobCache.initializeDone()
                    InterstitialAdMobCache.loadAdMobInterstitial(application)
                }
            } else {
                InterstitialAdMobCache.initializeDone()
                InterstitialAdMobCache.loadAdMobInterstitial(application)
            }
        }
    }

    /**
     * Replaces whatever the container holds with a plain commit.
     */
    private fun setCurrentFragment(fragment: Fragment) =
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.container, fragment)
            commit()
        }

    /**
     * Called on the IO dispatcher from onCreate. The listener is registered before init, and then
     * the first interstitial is requested, so isInterstitialReady in openWithAds stays false until
     * a load succeeds.
     */
    internal fun initAds() {
        val testDeviceId = "YOUR_TEST_DEVICE_ID"
        AdSettings.addTestDevice(testDeviceId)
        IronSource.setLevelPlayInterstitialListener(adsListener)
        IronSource.init(this.applicationContext, "YOUR_IRONSOURCE_APP_KEY")
        IronSource.loadInterstitial()
    }


    override fun onResume() {
        super.onResume()
        // The listener is set again on each resume. onResume and onPause forward the activity
        // lifecycle to the IronSource SDK.
        IronSource.setLevelPlayInterstitialListener(adsListener)
        IronSource.onResume(this)
        presenter?.onResume()
    }

    override fun onPause() {
        super.onPause()
        IronSource.onPause(this)
    }


    override fun ok() {
    }

    override fun showDialogAchievement(id: Pair<AchievementUtils.Achievement, AchievementUtils.Achievement?>) {

        // When the activity is not resumed, the dialog is dropped rather than queued.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            showAchievementDialog2(this, id)
        }

    }

    override fun openAllLevels() {
        this.startActivity(SubsActivity.newInstance(this, true))
    }

    override fun lifecycleScopeActivity(): LifecycleCoroutineScope = lifecycleScope

    /**
     * The id is kept in both the presenter and the intent so onAdClosed can find it even if the
     * fragment has been replaced; setIntent makes the changed intent the one that getIntent
     * returns.
     */
    override fun openWithAds(idEx: Int) {
        val fragment =
            supportFragmentManager.findFragmentById(R.id.container) as? ExercisesFragment
        fragment?.presenter?.setAdsIdExercises(idEx)

        intent.putExtra(MainActivity.ADS_ID_EXERCISES, idEx)
        setIntent(intent)

        // With no interstitial ready, a toast is shown and the level is not opened, though the id
        // stays stored for a later close event.
        if (IronSource.isInterstitialReady()) {
            IronSource.showInterstitial()
        } else {
            Toast.makeText(this, getString(R.string.field_video), Toast.LENGTH_LONG).show()
        }
    }

    override fun onRatNext() {

    }

}
