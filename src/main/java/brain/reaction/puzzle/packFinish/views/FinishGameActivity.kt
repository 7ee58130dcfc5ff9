/*
 * Shows the end-of-exercise result screen. onCreate reads the exercise id, error count and rounds
 * from the launching Intent and passes them to FinishGamePresenter through bind; the overridden
 * FinishGameContract.View methods then fill in times, the error percent, the smiley and the
 * comparison text. The buttons call the presenter (go to main, retry) and log analytics, or close
 * the screen. An IronSource interstitial listener set in onCreate reloads the ad and restarts the
 * level when an ad closes, and finishScreen removes that listener before finishing. Comparison
 * texts contain an underscore that is widened with spaces, and a percent badge is placed over that
 * gap after layout.
 */
package brain.reaction.puzzle.packFinish.views

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Point
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.doOnPreDraw

import brain.reaction.puzzle.R
import brain.reaction.puzzle.base.BaseActivity
import brain.reaction.puzzle.databinding.ActivityFinishGameBinding
import brain.reaction.puzzle.packFinish.contracts.FinishGameContract
import brain.reaction.puzzle.packFinish.models.Round
import brain.reaction.puzzle.packFinish.presenters.FinishGamePresenter
import brain.reaction.puzzle.utils.ActivityComponentAdditions
import brain.reaction.puzzle.utils.MyAnalytics
import brain.reaction.puzzle.utils.MyUtils

import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener

class FinishGameActivity : BaseActivity<FinishGameContract.Presenter>(), FinishGameContract.View {

    private lateinit var binding: ActivityFinishGameBinding


    companion object {

        /**
         * These keys are shared by newInstance and onCreate; a mismatch makes the int extras fall
         * back to 0.
         */
        private const val ID_EX = "idEx"
        private const val COUNT_ERRORS_KEY = "count_err_key"
        private const val ROUND_KEY = "rounds_key"

        /**
         * The list is turned into an array, which the Intent stores as a Serializable extra;
         * onCreate reads it back as Array<Round>.
         */
        fun newInstance(ctx: Context, rounds: List<Round>, idEx: Int, countErrors: Int): Intent =
            Intent(ctx, FinishGameActivity::class.java).apply {
                putExtra(ID_EX, idEx)
                putExtra(COUNT_ERRORS_KEY, countErrors)
                putExtra(ROUND_KEY, rounds.toTypedArray())
            }

    }

    override fun onCreate(savedInstanceState: Bundle?) {

        // Transparent system bars styled for the current day/night mode
        val barStyle = when (val mode = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            // Only NIGHT_NO and NIGHT_YES are matched; any other night-mode value reaches the else
            // branch and throws inside onCreate.
            Configuration.UI_MODE_NIGHT_NO -> SystemBarStyle.light(Color.Transparent.toArgb(), Color.Transparent.toArgb())
            Configuration.UI_MODE_NIGHT_YES -> SystemBarStyle.dark(Color.Transparent.toArgb())
            else -> error("Illegal State, current mode is $mode")
        }
        // The same style is used for the status and navigation bars. Content then draws behind the
        // bars, which is why fixSizeScreen pads the root.
        enableEdgeToEdge(barStyle, barStyle)
        super.onCreate(savedInstanceState)
        binding = ActivityFinishGameBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The presenter is attached before bind and before any click can reach it; every call goes
        // through presenter?, so it silently does nothing if no presenter is attached.
        attachPresenter(FinishGamePresenter(this@FinishGameActivity))

        val idEx = intent.getIntExtra(ID_EX, 0)
        val countErrors = intent.getIntExtra(COUNT_ERRORS_KEY, 0)
        // The typed getSerializableExtra overload exists only from API 33; older versions use the
        // untyped call with an unchecked cast. When the typed lookup returns null, the elvis
        // operator supplies an empty array.
        val rounds: Array<Round> = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(ROUND_KEY, Array<Round>::class.java)
        } else {
            intent.getSerializableExtra(ROUND_KEY) as Array<Round>
        } ?: arrayOf()

        binding.btnClose.setOnClickListener { finishScreen() }
        // The presenter acts first, and the analytics event with the same idEx is logged
        // afterwards.
        binding.btnToMain.setOnClickListener {
            presenter?.toMain()
            MyAnalytics(this@FinishGameActivity).trackToMain(idEx)
        }
        binding.btnRepeat.setOnClickListener {
            presenter?.restartLevel(idEx)
            MyAnalytics(this@FinishGameActivity).trackRetryExercise(idEx)
        }

        presenter?.bind(activity = this@FinishGameActivity, idEx, rounds, countErrors)
        fixSizeScreen()
        setAdsListener(idEx)
        ActivityComponentAdditions.reportFullyDrawn(this)

    }

    private fun setAdsListener(idEx: Int) {


        // A single global interstitial listener is registered on IronSource. Setting it here
        // replaces whatever was set before, and finishScreen clears it again.
        IronSource.setLevelPlayInterstitialListener(object : LevelPlayInterstitialListener {
            override fun onAdReady(adInfo: AdInfo?) {

            }

            override fun onAdLoadFailed(ironSourceError: IronSourceError?) {

            }

            override fun onAdOpened(adInfo: AdInfo?) {

            }

            override fun onAdShowSucceeded(adInfo: AdInfo?) {
                // The analytics call is posted to the UI thread, and the tracked value is the
                // app's install date.
                this@FinishGameActivity.runOnUiThread {
                    MyAnalytics(this@FinishGameActivity).trackAdShow(MyUtils.installDate(this@FinishGameActivity))
                }
            }

            override fun onAdShowFailed(ironSourceError: IronSourceError?, adInfo: AdInfo?) {

            }

            override fun onAdClicked(adInfo: AdInfo?) {

            }

            // After the ad is dismissed, the next interstitial is preloaded. The level restarts
            // through showRepeat and this screen then finishes.
            override fun onAdClosed(adInfo: AdInfo?) {
                this@FinishGameActivity.runOnUiThread {
                    IronSource.loadInterstitial()
                    onRestartLevel(idEx)
                }
            }
        })

    }


    override fun onRestartLevel(idEx: Int) {
        showRepeat(idEx)
        finishScreen()
    }


    override fun finishScreen() {
        // The listener is removed before finish so that later ad callbacks no longer reach this
        // finished activity.
        IronSource.removeInterstitialListener()
        finish()
    }

    private fun fixSizeScreen() {
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, windowInsets ->
            val systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            // The system-bar insets become root padding so the content stays clear of the bars;
            // returning CONSUMED stops child views from applying them again.
            view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            WindowInsetsCompat.CONSUMED
        }
    }

    override fun onSetSubTextAvrTime(minAvrTime: Long) = with(binding) {
        textLimit.text = getString(R.string.subtext_AvrTime, minAvrTime)
    }

    override fun onSetSubTextMinError(minPercentErrors: Long) = with(binding) {
        textLimitErrors.text = getString(R.string.subtext_errorsMin, minPercentErrors)
    }

    override fun onSetPercentErrors(percent: Double) = with(binding) {
        // percent is a fraction, so 0.256 is shown as "25%" because toInt truncates.
        textErrors.text = "${(percent * 100).toInt()}%"
    }

    override fun onSetSmiley(passed: Boolean) = with(binding) {
        if (passed) {
            vSmiley.setImageResource(R.drawable.ic_excited)
            textResult.text = getString(R.string.text_win)
        } else {
            vSmiley.setImageResource(R.drawable.ic_sad)
            textResult.text = getString(R.string.test_failed)
        }
    }

    override fun onSetSubSmiley() = with(binding) {
        textSubSmiley.text = getString(R.string.text_manyMistakes)
    }

    /**
     * This method, onSetNoChange, onSetSubSmiley and the result methods all write textSubSmiley,
     * so whichever is called last decides the text.
     */
    override fun onSetFirstPerformance() {
        binding.textSubSmiley.text = getString(R.string.have_good_first_time)
    }

    override fun onSetNoChange() {
        binding.textSubSmiley.text = getString(R.string.almost_beat_last_record)
    }

    /**
     * The badge position depends on textSubSmiley's laid-out text, which exists only after layout,
     * so it is computed once before the next draw rather than right away. A listener kept for
     * every layout would set textVol again each time and so lay the screen out without end.
     */
    override fun onSetResultImproved(ofChange: Long) {
        // The callback is registered before the text change below, so it runs once that new text
        // has been laid out.
        binding.textSubSmiley.doOnPreDraw {
            val textResultImproved = getString(R.string.text_ResultImproved)
            val point = charLocation(textResultImproved)

            binding.textVol.visibility = View.VISIBLE
            binding.textVol.x = (point?.x ?: 0).toFloat()
            // A null point, when there is no layout yet, puts the badge at 0. The y value is
            // lifted by a ninth of the badge's own height.
            binding.textVol.y = (point?.y ?: 0).toFloat() - binding.textVol.height / 9f
            binding.textVol.text = "↗$ofChange%"
            binding.textVol.setTextColor(ContextCompat.getColor(this, R.color.green))
        }
        // The single "_" becomes sixteen spaces, so its index in the raw resource string is also
        // where the blank gap starts in the shown text. charLocation relies on this to find the
        // badge spot.
        binding.textSubSmiley.text = getString(R.string.text_ResultImproved).replace("_", "                ")
    }

    /**
     * This works like onSetResultImproved, but uses a down arrow and the crimson colour.
     */
    override fun onSetResultWorsened(ofChange: Long) {
        binding.textSubSmiley.doOnPreDraw {
            val textResultWorsened = getString(R.string.text_resultWorsened)
            val point = charLocation(textResultWorsened)

            binding.textVol.visibility = View.VISIBLE
            binding.textVol.x = (point?.x ?: 0).toFloat()
            binding.textVol.y = (point?.y ?: 0).toFloat() - binding.textVol.height / 9f
            binding.textVol.text = "↘$ofChange%"
            binding.textVol.setTextColor(ContextCompat.getColor(this, R.color.crimson))
        }
        binding.textSubSmiley.text = getString(R.string.text_resultWorsened).replace("_", "                ")
    }


    private fun showRepeat(idEx: Int) {
        showLevel(idEx)
    }

    override fun onSetSubText(name: String?) = with(binding) {
        textView.text = name
    }

    override fun onSetAverageTime(value: Long) = with(binding) {
        // The value -1 is a sentinel; it shows the R.string.k30 text instead of a number.
        if (value == -1L) textAvrTime.text = getString(R.string.k30) else textAvrTime.text = value.toString()
    }

    /**
     * The underscore's index is looked up in the raw resource text. The glyph position is then
     * shifted by textSubSmiley's offset and then by lCenter's offset, which gives the coordinates
     * used for textVol.
     */
    private fun charLocation(text: String): Point? {
        val indexUL = text.indexOf("_")
        val pointCharUL: Point? = charLocation(binding.textSubSmiley, indexUL)

        val pointFromCenterUL: Point? = pointCharUL?.let {
            val x = (binding.textSubSmiley.x + pointCharUL.x).toInt()
            val y = (binding.textSubSmiley.y + pointCharUL.y).toInt()
            Point(x, y)
        }

        return pointFromCenterUL?.let {
            val x = (binding.lCenter.x + it.x).toInt()
            val y = (binding.lCenter.y + it.y).toInt()
            Point(x, y)
        }
    }


    private fun charLocation(textView: TextView, offset: Int): Point? {
        // The layout is null until the view has been measured and laid out, and in that case the
        // method returns null.
        textView.layout
                ?.run {
                    val line = getLineForOffset(offset)
                    val locX = getPrimaryHorizontal(offset)
                    // x is the horizontal position of the character at offset, and y is the top of
                    // its line, both measured in the TextView's own text layout.
                    val locY = getLineTop(line)

                    return Point(locX.toInt(), locY)
                }
        return null
    }


    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }


}
