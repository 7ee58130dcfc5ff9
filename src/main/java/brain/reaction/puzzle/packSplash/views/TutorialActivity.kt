/*
 * Shows a three-page onboarding pager with a Next button and three indicator views, and chooses a
 * tablet or phone layout when the activity is created. onCreate picks a navigation-bar style from
 * the night mode and inflates the layout. It copies that layout's views into the shared lateinit
 * fields, then wires the page-change and click listeners. The adapter is attached only on the
 * first onResume. Selecting a page rescales the indicators and relabels the button, and the last
 * click hands off to commitTutorial, which reads storage on the IO dispatcher and returns to Main
 * to start the next screen and finish.
 */
package brain.reaction.puzzle.packSplash.views

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import brain.reaction.puzzle.R
import brain.reaction.puzzle.databinding.ActivityTutorialBinding
import brain.reaction.puzzle.databinding.ActivityTutorialTabletBinding
import brain.reaction.puzzle.packMain.views.MainActivity
import brain.reaction.puzzle.packSplash.adapters.TutorialAdapter
import brain.reaction.puzzle.packSplash.models.FirstOpen
import brain.reaction.puzzle.skillTesting.models.SharedTesting
import brain.reaction.puzzle.skillTesting.views.TestingActivity
import brain.reaction.puzzle.utils.ActivityComponentAdditions
import brain.reaction.puzzle.utils.MyUtils
import com.google.android.material.button.MaterialButton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TutorialActivity : AppCompatActivity() {

    /**
     * Both stores are created on first use, which happens inside commitTutorial on an IO thread.
     */
    private val firstOpen by lazy { FirstOpen(this) }
    private val sharedTesting by lazy { SharedTesting(this) }

    /**
     * These are assigned by initTablet or initPhone in onCreate; reading any of them earlier
     * throws, which is why the listeners and insets are set up only after the layout branch.
     */
    lateinit var indicator1: View
    lateinit var indicator2: View
    lateinit var indicator3: View
    lateinit var rootView: View
    lateinit var btnNext: MaterialButton
    lateinit var viewPager: ViewPager2
    /**
     * Prevents a later resume from replacing the adapter, which would send the pager back to page
     * 0.
     */
    private var isInit = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // Masking uiMode keeps only the night bits; an undefined night mode reaches the else
        // branch and throws, so the activity fails to start.
        val mode = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        val barStyle = when (mode) {
            Configuration.UI_MODE_NIGHT_YES -> SystemBarStyle.dark(Color.Transparent.toArgb())
            Configuration.UI_MODE_NIGHT_NO -> SystemBarStyle.light(
                Color.Transparent.toArgb(),
                Color.Transparent.toArgb()
            )

            else -> error("Illegal State, current mode is $mode")
        }
        // Only the navigation bar gets the chosen style; the status bar keeps the default that
        // enableEdgeToEdge applies.
        enableEdgeToEdge(navigationBarStyle = barStyle)
        super.onCreate(savedInstanceState)

        // Both bindings expose the same view names, so after this branch the rest of the activity
        // does not depend on which layout was inflated.
        if (MyUtils.isTablet(this)) {
            val binding = ActivityTutorialTabletBinding.inflate(layoutInflater)
            setContentView(binding.root)
            initTablet(binding)
        } else {
            val binding = ActivityTutorialBinding.inflate(layoutInflater)
            setContentView(binding.root)
            initPhone(binding)
        }

        // Only positions 0 to 2 are handled; any other position leaves the indicators and the
        // button label unchanged.
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> page1()
                    1 -> page2()
                    2 -> page3()
                }
            }
        })

        btnNext.setOnClickListener {
            when (viewPager.currentItem) {
                // On pages 0 and 1 the button advances one page, which fires onPageSelected and
                // updates the indicators; on page 2 it finishes the tutorial.
                0, 1 -> viewPager.currentItem += 1
                2 -> commitTutorial()
            }
        }

        fixSizeScreen()

        ActivityComponentAdditions.reportFullyDrawn(this)
    }

    private fun fixSizeScreen() {
        // Every system-bar inset becomes padding on the root, so content stays clear of the bars
        // drawn over it in edge-to-edge mode; returning CONSUMED keeps the insets from reaching
        // child views.
        ViewCompat.setOnApplyWindowInsetsListener(rootView) { view, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.updatePadding(
                left = insets.left,
                top = insets.top,
                right = insets.right,
                bottom = insets.bottom
            )
            WindowInsetsCompat.CONSUMED
        }
    }

    override fun onResume() {
        super.onResume()
        // The adapter is attached only on the first resume
        if (isInit.not()) {
            isInit = true
            viewPager.adapter = TutorialAdapter(this)
        }
    }

    private fun initTablet(binding: ActivityTutorialTabletBinding) {
        btnNext = binding.btnNext
        viewPager = binding.viewPager
        indicator1 = binding.indicator1
        indicator2 = binding.indicator2
        indicator3 = binding.indicator3
        rootView = binding.root
    }

    private fun initPhone(binding: ActivityTutorialBinding) {
        btnNext = binding.btnNext
        viewPager = binding.viewPager
        indicator1 = binding.indicator1
        indicator2 = binding.indicator2
        indicator3 = binding.indicator3
        rootView = binding.root
    }

    /**
     * firstOpen.opened() runs before the branch, so the first open is recorded on either route.
     */
    private fun commitTutorial() {
        lifecycleScope.launch(Dispatchers.IO) {
            firstOpen.opened()

            // When check() returns true the user goes to MainActivity; otherwise the saved test
            // values are read here on IO and passed to TestingActivity.
            if (sharedTesting.check()) {
                // Starting an activity and calling finish are UI calls, so each branch switches
                // back to the main dispatcher for them.
                withContext(Dispatchers.Main) {
                    startActivity(MainActivity.newInstance(this@TutorialActivity))
                    finish()
                }
            } else {
                val screen = sharedTesting.screen

                val readTimeTarget1 = sharedTesting.readTimeTarget1
                val readTimeMemory2 = sharedTesting.readTimeMemory2
                val readTimeReaction3 = sharedTesting.readTimeReaction3

                val errorTargetCount = sharedTesting.errorTargetCount
                val speedTargetAvr = sharedTesting.speedTargetAvr

                val errorMemoryCount = sharedTesting.errorMemoryCount
                val speedMemory = sharedTesting.speedMemory

                val errorReactionCount = sharedTesting.errorReactionCount
                val speedReaction = sharedTesting.speedReaction

                withContext(Dispatchers.Main) {
                    startActivity(
                        TestingActivity.newInstance(
                            this@TutorialActivity,
                            screen,
                            readTimeTarget1,
                            readTimeMemory2,
                            readTimeReaction3,
                            errorTargetCount,
                            speedTargetAvr,
                            errorMemoryCount,
                            speedMemory,
                            errorReactionCount,
                            speedReaction
                        )
                    )
                    finish()
                }
            }
        }
    }

    /**
     * The selected page's indicator is drawn at 1.25 times normal size and the other two are reset
     * to 1; this last page also changes the label to all_clear.
     */
    private fun page3() {
        indicator1.scaleX = 1f
        indicator1.scaleY = 1f
        indicator2.scaleX = 1f
        indicator2.scaleY = 1f
        indicator3.scaleX = 1.25f
        indicator3.scaleY = 1.25f
        btnNext.setText(R.string.all_clear)
    }

    private fun page2() {
        indicator1.scaleX = 1f
        indicator1.scaleY = 1f
        indicator2.scaleX = 1.25f
        indicator2.scaleY = 1.25f
        indicator3.scaleX = 1f
        indicator3.scaleY = 1f
        btnNext.setText(R.string.next)
    }

    private fun page1() {
        indicator1.scaleX = 1.25f
        indicator1.scaleY = 1.25f
        indicator2.scaleX = 1f
        indicator2.scaleY = 1f
        indicator3.scaleX = 1f
        indicator3.scaleY = 1f
        btnNext.setText(R.string.next)
    }

    companion object {
        /**
         * This only builds an explicit Intent for this activity; the caller has to start it.
         */
        fun newInstance(context: Context): Intent {
            return Intent(context, TutorialActivity::class.java)
        }
    }
}
