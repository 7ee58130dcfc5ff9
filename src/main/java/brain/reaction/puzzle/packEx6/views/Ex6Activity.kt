/*
 * Runs one nine-block reaction exercise screen: it forwards taps to Ex6Presenter and draws
 * whatever the presenter sends back. onCreate styles the system bars for the current night mode,
 * inflates the layout, attaches the presenter, maps each block to an index from 0 to 8 and then
 * binds the view. The start button waits 300 ms, then shows the grid and starts the presenter's
 * timer. When the presenter reports the end, the rounds, the error count and the exercise id from
 * the launching intent go to FinishGameActivity, and this screen closes.
 */
package brain.reaction.puzzle.packEx6.views

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.get
import brain.reaction.puzzle.R
import brain.reaction.puzzle.base.BaseActivity
import brain.reaction.puzzle.databinding.ActivityEx6Binding
import brain.reaction.puzzle.packEx6.contracts.Ex6Contract
import brain.reaction.puzzle.packEx6.presenters.Ex6Presenter
import brain.reaction.puzzle.packFinish.models.Round
import brain.reaction.puzzle.packFinish.views.FinishGameActivity
import brain.reaction.puzzle.utils.ActivityComponentAdditions
import java.text.DecimalFormat

class Ex6Activity : BaseActivity<Ex6Contract.Presenter>(), Ex6Contract.View {

    companion object {

        private const val EX_ID = "EX_ID"

        /**
         * Builds the launch intent. The id stored under EX_ID is read back in onSetFinish, which
         * falls back to 0 if it is missing.
         */
        fun newInstance(ctx: Context, id: Int): Intent {
            val intent = Intent(ctx, Ex6Activity::class.java)
            intent.putExtra(EX_ID, id)
            return intent
        }

    }

    private lateinit var binding: ActivityEx6Binding

    override fun onCreate(savedInstanceState: Bundle?) {
        // Keeps only the night bits of uiMode. Any value other than NIGHT_NO or NIGHT_YES, such as
        // UI_MODE_NIGHT_UNDEFINED, reaches the else branch and throws, so onCreate does not
        // complete.
        val uiMode = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        val style: SystemBarStyle = when (uiMode) {
            Configuration.UI_MODE_NIGHT_NO -> SystemBarStyle.light(
                Color.Transparent.toArgb(), Color.Transparent.toArgb(),
            )

            Configuration.UI_MODE_NIGHT_YES -> SystemBarStyle.dark(
                Color.Transparent.toArgb()
            )

            else -> {
                error("Illegal State, current mode is $uiMode")
            }
        }
        // The same style is used for both the status bar and the navigation bar.
        enableEdgeToEdge(
            statusBarStyle = style,
            navigationBarStyle = style
        )
        super.onCreate(savedInstanceState)
        binding = ActivityEx6Binding.inflate(layoutInflater)
        setContentView(binding.root)

        // The presenter is attached before the listeners are set. Every listener calls it through
        // presenter?, so a tap made while no presenter is attached does nothing.
        attachPresenter(Ex6Presenter(this))
        binding.btnClose.setOnClickListener { finish() }
        binding.btnStart.setOnClickListener {
            // The button stays visible until showLevelPlay hides it after the 300 ms delay.
            it.postDelayed(
                {
                    showPlay()
                },
                300
            )
        }
        // The blocks map to zero-based indices, cv1 to 0 through cv9 to 8. These are the same
        // positions onSetBlockColor receives.
        binding.cv1.setOnClickListener {
            presenter?.clickBlock(0)
        }
        binding.cv2.setOnClickListener {
            presenter?.clickBlock(1)
        }
        binding.cv3.setOnClickListener {
            presenter?.clickBlock(2)
        }
        binding.cv4.setOnClickListener {
            presenter?.clickBlock(3)
        }
        binding.cv5.setOnClickListener {
            presenter?.clickBlock(4)
        }
        binding.cv6.setOnClickListener {
            presenter?.clickBlock(5)
        }
        binding.cv7.setOnClickListener {
            presenter?.clickBlock(6)
        }
        binding.cv8.setOnClickListener {
            presenter?.clickBlock(7)
        }
        binding.cv9.setOnClickListener {
            presenter?.clickBlock(8)
        }
        // The view is handed to the presenter only after every click listener is in place.
        presenter?.bind(this)

        // Edge-to-edge drawing lets content extend under the system bars. The insets listener
        // below adds padding to keep content clear of them.
        fixSizeScreen()

        ActivityComponentAdditions.reportFullyDrawn(this)
    }

    private fun fixSizeScreen() {
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, windowInsets ->
            val insets = windowInsets.getInsets(
                WindowInsetsCompat.Type.systemBars()
            )
            // Pads the root by the system bar insets. Returning CONSUMED stops those insets from
            // being passed on to child views.
            view.setPadding(insets.left, insets.top, insets.right, insets.bottom)
            WindowInsetsCompat.CONSUMED
        }
    }

    private fun showPlay() {
        showLevelPlay()
        presenter?.startTimer()
    }

    /**
     * The presenter is notified before super in both onStart and onStop.
     */
    override fun onStart() {
        presenter?.onStart()
        super.onStart()
    }

    override fun onStop() {
        presenter?.onStop()
        super.onStop()
    }

    override fun showLevelPlay() {
        binding.btnStart.visibility = View.GONE
        binding.textTimer.visibility = View.VISIBLE

        binding.cv1.visibility = View.VISIBLE
        binding.cv2.visibility = View.VISIBLE
        binding.cv3.visibility = View.VISIBLE

        binding.cv4.visibility = View.VISIBLE
        binding.cv5.visibility = View.VISIBLE
        binding.cv6.visibility = View.VISIBLE

        binding.cv7.visibility = View.VISIBLE

        binding.cv8.visibility = View.VISIBLE

        binding.cv9.visibility = View.VISIBLE
    }

    override fun onSetTimerTick(it: Long) {
        // The value is padded to at least two digits, so 7 shows as "00:07". A value of 120 would
        // show as "00:120", because the minutes part is always the literal "00".
        val time = DecimalFormat("00").format(it)
        binding.textTimer.text = "00:$time"
    }

    override fun showAnimateGreen() {
        binding.vIndicator.setBackgroundResource(R.drawable.drw_circle_green)
        showAnimIndicator(binding.vIndicator)
    }

    override fun showAnimateRed() {
        binding.vIndicator.setBackgroundResource(R.drawable.drw_circle_red)
        showAnimIndicator(binding.vIndicator)
    }

    /**
     * Paints the first child of the block at the given position. If the position is outside 0 to
     * 8, or that child is not a FrameLayout, layout is null and nothing changes.
     */
    override fun onSetBlockColor(position: Int, inxColor: Int) {
        val layout: FrameLayout? = when (position) {
            0 -> binding.cv1[0] as? FrameLayout
            1 -> binding.cv2[0] as? FrameLayout
            2 -> binding.cv3[0] as? FrameLayout
            3 -> binding.cv4[0] as? FrameLayout
            4 -> binding.cv5[0] as? FrameLayout
            5 -> binding.cv6[0] as? FrameLayout
            6 -> binding.cv7[0] as? FrameLayout
            7 -> binding.cv8[0] as? FrameLayout
            8 -> binding.cv9[0] as? FrameLayout
            else -> null
        }

        // Color index 0 means empty, 1 green and 2 red. Any other value leaves the background as
        // it was.
        when (inxColor) {
            0 -> {
                layout?.setBackgroundResource(R.drawable.drw_rect_empty_thin)
            }

            1 -> {
                layout?.setBackgroundResource(R.drawable.drw_rect_green_thin)
            }

            2 -> {
                layout?.setBackgroundResource(R.drawable.drw_rect_red_thin)
            }
        }
    }

    override fun onSetFinish(rounds: List<Round>, countErrors: Int) {
        // Reads the id before the local val intent shadows the activity's intent property.
        val exId = intent.getIntExtra(EX_ID, 0)
        val intent = FinishGameActivity.newInstance(this, rounds, exId, countErrors)
        startActivity(intent)
        // Finishing here means that going back from the results screen does not return to this
        // completed exercise.
        finish()
    }

}
