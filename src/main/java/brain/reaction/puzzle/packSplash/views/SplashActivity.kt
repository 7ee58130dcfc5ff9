/*
 * Launch screen that decides where the user goes first. onCreate styles the system bars from the
 * night mode, then reads the stored policy flag off the main thread. If the flag is set, gotoNext
 * picks the tutorial, main or testing screen; otherwise a non-cancelable dialog asks for
 * acceptance. Accepting applies the ad SDK privacy settings, navigates through gotoNext and saves
 * the flag, so later launches skip the dialog. Every navigation branch ends with finish(), so this
 * activity leaves the back stack.
 */
package brain.reaction.puzzle.packSplash.views

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.lifecycleScope

import brain.reaction.puzzle.R
import brain.reaction.puzzle.packMain.views.MainActivity
import brain.reaction.puzzle.packSplash.models.FirstOpen
import brain.reaction.puzzle.packSplash.models.PolicyAccept
import brain.reaction.puzzle.skillTesting.models.SharedTesting
import brain.reaction.puzzle.skillTesting.views.TestingActivity
import brain.reaction.puzzle.utils.MyUtils

import com.applovin.sdk.AppLovinPrivacySettings
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.ironsource.mediationsdk.IronSource

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SplashActivity : ComponentActivity() {

    /**
     * The preference wrappers are built lazily on first use, which here happens inside an IO
     * coroutine rather than on the main thread.
     */
    private val firstOpen by lazy { FirstOpen(this) }
    private val policyAccept by lazy { PolicyAccept(this) }
    private val sharedTesting by lazy { SharedTesting(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The splash screen must be installed before super.onCreate for the launch theme to be
        // handled.
        installSplashScreen()
        // Masking keeps only the night bits, and the transparent bar colors let content draw
        // behind the bars. Any value other than yes or no, such as UI_MODE_NIGHT_UNDEFINED,
        // reaches the throwing branch.
        val style = when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_YES -> {
                SystemBarStyle.dark(Color.Transparent.toArgb())
            }

            Configuration.UI_MODE_NIGHT_NO -> {
                SystemBarStyle.light(Color.Transparent.toArgb(),
                    Color.Transparent.toArgb())
            }

            else -> {
                throw IllegalStateException("Illegal State, current mode is ${
                    resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
                }")
            }
        }

        // Only the navigation bar style is overridden; the status bar keeps the library default.
        enableEdgeToEdge(
            navigationBarStyle = style
        )
        super.onCreate(savedInstanceState)
        // Preferences are read on Dispatchers.IO because a first read may load the file from disk.
        // The dialog has to be built on the main thread, hence the withContext switch.
        lifecycleScope.launch(Dispatchers.IO) {
            if (policyAccept.accepted()) {
                gotoNext()
            } else {
                withContext(Dispatchers.Main) {
                    showDialogPolicy()
                }
            }
        }
    }

//to accept privacy policy and Terms & Conditions
    private fun showDialogPolicy() {
        val v = View.inflate(this, R.layout.layout_policy_dialog, null)
        v.apply {
            val tvMsg2: TextView = findViewById(R.id.tvMsg2)
            val tvMsg3: TextView = findViewById(R.id.tvMsg3)
            val btnAccept: MaterialButton = findViewById(R.id.btnAccept)
            MyUtils.underline(tvMsg2, R.string.privacy_policy_link,start = 2)
            MyUtils.underline(tvMsg3, R.string.terms_conditions_link,start = 2)

            tvMsg2.setOnClickListener {
                MyUtils.showChromeTab(this@SplashActivity,"https://app.example/policy")
            }

            tvMsg3.setOnClickListener {
                MyUtils.showChromeTab(this@SplashActivity,"https://app.example/ToS")
            }

            // The dialog is created before the accept listener is attached because that listener
            // must dismiss this exact instance.
            val d = MaterialAlertDialogBuilder(this@SplashActivity)
                .setView(v)
                .create()

            btnAccept.setOnClickListener {
                policyAccept()
                d.dismiss()
            }
            // Because it is not cancelable, back presses and outside taps cannot close it, so the
            // accept button is the only way to dismiss it.
            d.setCancelable(false)
            d.show()
        }
    }

    /**
     * This is called from IO coroutines, so each branch posts startActivity and finish through
     * runOnUiThread, and nothing in the body suspends. Branches are checked in order, so a first
     * open shows the tutorial whatever the testing state is.
     */
    private suspend fun gotoNext(){
        when {
            firstOpen.checkFirst() -> {
                runOnUiThread {
                    startActivity(TutorialActivity.newInstance(this))
                    finish()
                }
            }
            sharedTesting.check() -> {
                runOnUiThread {
                    startActivity(MainActivity.newInstance(this))
                    finish()
                }
            }
            else -> {
                // The stored testing values are read on the calling IO thread, then passed by name
                // to TestingActivity.newInstance on the UI thread.
                val screen = sharedTesting.screen
                val readTimeTarget = sharedTesting.readTimeTarget1
                val readTimeMemory = sharedTesting.readTimeMemory2
                val readTimeReact = sharedTesting.readTimeReaction3
                val errTarget = sharedTesting.errorTargetCount
                val speedTarget = sharedTesting.speedTargetAvr
                val errMemory = sharedTesting.errorMemoryCount
                val speedMemory = sharedTesting.speedMemory
                val errReact = sharedTesting.errorReactionCount
                val speedReact = sharedTesting.speedReaction

                runOnUiThread {
                    startActivity(
                        TestingActivity.newInstance(
                            this,
                            screen,
                            readTimeTarget1 = readTimeTarget,
                            readTimeMemory2 = readTimeMemory,
                            readTimeReaction3 = readTimeReact,
                            errorTargetCount = errTarget,
                            speedTargetAvr = speedTarget,
                            errorMemoryCount = errMemory,
                            speedMemory = speedMemory,
                            errorReactionCount = errReact,
                            speedReaction = speedReact
                        )
                    )
                    finish()
                }
            }
        }
    }
    /**
     * The ad SDK privacy calls run off the main thread before navigating. gotoNext only posts the
     * navigation, so callAccept still runs afterwards in the same coroutine.
     */
    private fun policyAccept(){
        lifecycleScope.launch(Dispatchers.IO) {
            // The user is marked as not age-restricted for AppLovin; the ironSource metadata below
            // uses string values, not booleans.
            AppLovinPrivacySettings.setIsAgeRestrictedUser(false, this@SplashActivity)

            // Opt the user out of the sale of personal data
            IronSource.setMetaData("do_not_sell", "true")

            IronSource.setMetaData("UnityAds_coppa", "false")

            // To set a flag in ironSource's caching mechanism for Facebook Audience Network to always cache the image assets
            IronSource.setMetaData("Facebook_IS_CacheFlag", "IMAGE")

            // To set your users’ age group with ironSource.
            IronSource.setMetaData("META_Mixed_Audience", "true")
            gotoNext()
            policyAccept.callAccept()
        }
    }
}
