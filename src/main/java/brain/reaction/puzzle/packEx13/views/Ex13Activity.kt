/*
 * Hosts a timed color exercise: a 3x3 grid of cards, a label naming a target color, a timer and a
 * round-result indicator, with the game logic kept in the presenter. onCreate sets edge-to-edge
 * bars by night mode, attaches and binds the presenter, and wires each card's click to
 * presenter.clickBlock with its grid index. The start button hides itself and reveals the grid
 * after a short delay, then starts the presenter's timer. The remaining overrides are the view
 * side of the contract: they render timer ticks, the target color name, card colors and green or
 * red feedback, and hand the final rounds to the finish screen.
 */
package brain.reaction.puzzle.packEx13.views

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import brain.reaction.puzzle.R
import brain.reaction.puzzle.base.BaseActivity
import brain.reaction.puzzle.databinding.ActivityEx13Binding
import brain.reaction.puzzle.packEx13.contracts.Ex13Contract
import brain.reaction.puzzle.packEx13.models.Ex13ViewModel
import brain.reaction.puzzle.packEx13.presenters.Ex13Presenter
import brain.reaction.puzzle.packFinish.models.Round
import brain.reaction.puzzle.packFinish.views.FinishGameActivity
import brain.reaction.puzzle.utils.ActivityComponentAdditions
import java.text.DecimalFormat

class Ex13Activity : BaseActivity<Ex13Contract.Presenter>(), Ex13Contract.View {

    private lateinit var binding: ActivityEx13Binding

    override fun onCreate(savedInstanceState: Bundle?) {
        // Only the night bits of uiMode are kept; any value other than NIGHT_NO or NIGHT_YES, such
        // as UI_MODE_NIGHT_UNDEFINED, throws IllegalStateException and aborts creation.
        val mode  = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        val theme = when(mode) {
            Configuration.UI_MODE_NIGHT_NO   -> SystemBarStyle.light(Color.Transparent.toArgb(), Color.Transparent.toArgb())
            Configuration.UI_MODE_NIGHT_YES  -> SystemBarStyle.dark(Color.Transparent.toArgb())
            else -> error("Illegal State, current mode is $mode")
        }

        // The same style is passed for both the status bar and the navigation bar, and it is
        // applied before super.onCreate.
        enableEdgeToEdge(theme, theme)
        super.onCreate(savedInstanceState)
        binding = ActivityEx13Binding.inflate(layoutInflater)
        setContentView(binding.root)
        attachPresenter(Ex13Presenter(this))

        with (binding) {
            btnClose.setOnClickListener { finish() }
            // The post is queued on the button view, so showPlay runs 300 ms after the tap rather
            // than inside the click.
            btnStart.setOnClickListener { it.postDelayed({ showPlay() }, 300) }
            // Click indices 0 to 8 follow cv1 to cv9 in the same order as the list in
            // onSetColorBlocks, so the index sent for a card matches the color painted on it.
            cv1.setOnClickListener { presenter?.clickBlock(0) }
            cv2.setOnClickListener { presenter?.clickBlock(1) }
            cv3.setOnClickListener { presenter?.clickBlock(2) }
            cv4.setOnClickListener { presenter?.clickBlock(3) }
            cv5.setOnClickListener { presenter?.clickBlock(4) }
            cv6.setOnClickListener { presenter?.clickBlock(5) }
            cv7.setOnClickListener { presenter?.clickBlock(6) }
            cv8.setOnClickListener { presenter?.clickBlock(7) }
            cv9.setOnClickListener { presenter?.clickBlock(8) }
        }

        presenter?.bind(this)
        fixSizeScreen()
        ActivityComponentAdditions.reportFullyDrawn(this)
    }

    private fun fixSizeScreen() {
        // Without this listener, content would draw under the transparent bars that
        // enableEdgeToEdge sets up.
        with(binding.root) {
            // Pad the root by the system bar insets and consume them
            ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
                val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars()); view.setPadding(bars.left, bars.top, bars.right, bars.bottom); WindowInsetsCompat.CONSUMED
            }
        }
    }

    private fun showPlay() { showLevelPlay(); presenter?.startTimer() }

    /**
     * The presenter is notified before the superclass in onStart, and also in onStop.
     */
    override fun onStart() { presenter?.onStart(); super.onStart() }
    override fun onStop() { presenter?.onStop(); super.onStop() }

    override fun showLevelPlay() {
        binding.btnStart.visibility = View.GONE
        binding.textTimer.visibility = View.VISIBLE
        binding.textColor.visibility = View.VISIBLE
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
        // The "00" pattern pads to two digits: 7 shows as "00:07". The minutes part is a fixed
        // "00", and 125 would show as "00:125".
        val format = DecimalFormat("00")
        binding.textTimer.text = "00:${format.format(it)}"
    }

    override fun onSetCurrent(it: Ex13ViewModel.Color9) {
        when(it) {
            Ex13ViewModel.Color9.RED -> binding.textColor.text = getString(R.string.text_red)
            Ex13ViewModel.Color9.ORANGE -> binding.textColor.text = getString(R.string.text_orange)
            Ex13ViewModel.Color9.GREEN -> binding.textColor.text = getString(R.string.text_green)
            Ex13ViewModel.Color9.BLUE -> binding.textColor.text = getString(R.string.text_blue)
            Ex13ViewModel.Color9.YELLOW -> binding.textColor.text = getString(R.string.text_yellow)
            Ex13ViewModel.Color9.BLACK -> binding.textColor.text = getString(R.string.text_black)
            Ex13ViewModel.Color9.PINK -> binding.textColor.text = getString(R.string.text_pink)
            Ex13ViewModel.Color9.PURPLE -> binding.textColor.text = getString(R.string.text_purple)
            Ex13ViewModel.Color9.SILVER -> binding.textColor.text = getString(R.string.text_silver)
        }
    }

    override fun onSetColorBlocks(it: List<Ex13ViewModel.Color9>) {
        with(binding) {
            // Card i+1 takes it[i].colorRes, so the list needs at least nine entries; a shorter
            // list throws IndexOutOfBoundsException, and entries after the ninth are ignored.
            listOf(cv1, cv2, cv3, cv4, cv5, cv6, cv7, cv8, cv9)
                .forEachIndexed { index, materialCardView ->
                    materialCardView.setCardBackgroundColor(ContextCompat.getColor(this@Ex13Activity, it[index].colorRes))
                }
        }
    }

    /**
     * The indicator drawable is swapped before the animation starts, so each animation shows the
     * color for the current result.
     */
    override fun showAnimateGreen() {
        binding.vIndicator.setBackgroundResource(R.drawable.drw_circle_green)
        showAnimIndicator(binding.vIndicator)
    }

    override fun showAnimateRed() {
        binding.vIndicator.setBackgroundResource(R.drawable.drw_circle_red)
        showAnimIndicator(binding.vIndicator)
    }

    override fun onSetFinish(rounds: MutableList<Round>, countErrors: Int) {
        // The exercise id comes from the launching intent and falls back to 0 when the extra is
        // missing.
        val id = intent.getIntExtra(EX_ID, 0)
        startActivity(FinishGameActivity.newInstance(this, rounds, id, countErrors))
        // finish() removes this screen so that Back from the finish screen does not return to a
        // completed game.
        finish()
    }

    companion object {
        private const val EX_ID = "EX_ID"
        /**
         * newInstance stores the id under EX_ID, the same key that onSetFinish reads to pass it on
         * to FinishGameActivity.
         */
        fun newInstance(ctx: Context, id: Int) : Intent {
            return Intent(ctx, Ex13Activity::class.java).apply { putExtra(EX_ID, id) }
        }
    }

}
