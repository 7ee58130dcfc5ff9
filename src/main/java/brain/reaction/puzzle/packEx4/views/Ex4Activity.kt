/*
 * Runs the two-number exercise screen: it draws under transparent system bars, inflates its
 * layout, attaches an Ex4Presenter and turns taps into presenter calls. The presenter answers
 * through the View callbacks, which set the timer text, the two numbers and the green or red
 * indicator, and finally hand the rounds and error count to the results screen. The presenter must
 * be attached before bind, the click handlers and the lifecycle forwarding can reach it. onStart
 * and onStop tell the presenter before calling super.
 */
package brain.reaction.puzzle.packEx4.views

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import brain.reaction.puzzle.R
import brain.reaction.puzzle.base.BaseActivity
import brain.reaction.puzzle.databinding.ActivityEx4Binding
import brain.reaction.puzzle.packEx4.contracts.Ex4Contract
import brain.reaction.puzzle.packEx4.presenters.Ex4Presenter
import brain.reaction.puzzle.packFinish.models.Round
import brain.reaction.puzzle.packFinish.views.FinishGameActivity
import brain.reaction.puzzle.utils.ActivityComponentAdditions
import java.text.DecimalFormat

class Ex4Activity : BaseActivity<Ex4Contract.Presenter>(), Ex4Contract.View {
    private lateinit var binding: ActivityEx4Binding

    override fun onCreate(savedInstanceState: Bundle?) {
        // Transparent system bars styled for the current day/night mode
        val nightModeFlag = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        // Only the explicit night-yes and night-no values pick a style; any other uiMode value
        // throws before super.onCreate runs.
        val style = when (nightModeFlag) {
            Configuration.UI_MODE_NIGHT_YES -> {
                SystemBarStyle.dark(Color.Transparent.toArgb())
            }
            Configuration.UI_MODE_NIGHT_NO -> {
                SystemBarStyle.light(Color.Transparent.toArgb(), Color.Transparent.toArgb())
            }
            else -> throw IllegalStateException("Illegal State, current mode is $nightModeFlag")
        }
        // One style object is used for both bars, so the status and navigation bars always match.
        enableEdgeToEdge(statusBarStyle = style, navigationBarStyle = style)
        super.onCreate(savedInstanceState)
        binding = ActivityEx4Binding.inflate(layoutInflater)
        setContentView(binding.root)
        // The presenter is attached before bind(this) and before any click can reach presenter.
        attachPresenter(Ex4Presenter(this))
        binding.apply {
            btnClose.setOnClickListener {
                finish()
            }
            btnStart.setOnClickListener {
                // After a tap on start, the runnable posted on the button waits 300 ms, then shows
                // the play views and starts the timer.
                it.postDelayed({ showPlay() }, 300L)
            }
            vNumRight.setOnClickListener {
                // The right number reports 2 and the left number reports 1, so the presenter tells
                // the sides apart by these codes.
                presenter?.onNumSelect(2)
            }
            vNumLeft.setOnClickListener {
                presenter?.onNumSelect(1)
            }
        }
        presenter?.bind(this)
        fixSizeScreen()
        ActivityComponentAdditions.reportFullyDrawn(this)
    }

    private fun fixSizeScreen() {
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Padding the root by the system bar insets keeps content out from under the
            // transparent bars. Returning CONSUMED stops child views from receiving the same
            // insets again.
            v.setPadding(
                systemBars.left,
                systemBars.top,
                systemBars.right,
                systemBars.bottom
            )
            WindowInsetsCompat.CONSUMED
        }
    }

    private fun showPlay() {
        // The play views become visible before the timer starts, so the first tick already has a
        // visible label.
        showLevelPlay()
        presenter?.startTimer()
    }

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
        binding.numLeft.visibility = View.VISIBLE
        binding.numRight.visibility = View.VISIBLE
        binding.vCenter.visibility = View.VISIBLE
        binding.vNumLeft.visibility = View.VISIBLE
        binding.vNumRight.visibility = View.VISIBLE
    }

    override fun onSetTimerTick(it: Long) {
        // The "00" pattern pads to at least two digits: 7 shows as "00:07", and 125 shows as
        // "00:125".
        val formatter = DecimalFormat("00")
        binding.textTimer.text = "00:${formatter.format(it)}"
    }

    override fun showAnimateGreen() {
        binding.vIndicator.setBackgroundResource(R.drawable.drw_circle_green)
        showAnimIndicator(binding.vIndicator)
    }

    override fun showAnimateRed() {
        binding.vIndicator.setBackgroundResource(R.drawable.drw_circle_red)
        showAnimIndicator(binding.vIndicator)
    }

    override fun onSetNum1(it: Int) {
        binding.numLeft.text = it.toString()
    }

    override fun onSetNum2(it: Int) {
        binding.numRight.text = it.toString()
    }

    override fun onSetFinish(rounds: List<Round>, countErrors: Int) {
        // With no extra, the id falls back to 0. This screen closes after starting the results, so
        // Back does not return to a finished game.
        val exId = intent.getIntExtra(Ex4Activity.EX_ID, 0)
        startActivity(FinishGameActivity.newInstance(this, rounds, exId, countErrors))
        finish()
    }

    companion object {
        /**
         * newInstance and onSetFinish both use this key, so they write and read the same extra.
         */
        private const val EX_ID = "EX_ID"
        fun newInstance(ctx: Context, id: Int): Intent {
            val intent = Intent(ctx, Ex4Activity::class.java)
            intent.putExtra(Ex4Activity.EX_ID, id)
            return intent
        }
    }
}
