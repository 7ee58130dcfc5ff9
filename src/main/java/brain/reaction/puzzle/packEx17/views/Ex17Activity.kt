/*
 * Hosts the 2048 board and forwards its events to the presenter. On creation it sets edge-to-edge
 * bars, attaches and binds the presenter, wires the board listener, and only then asks the
 * presenter to restore a running game. Score changes flow to the presenter and come back as
 * setProcessScore, and game completion returns as onSetFinish, which opens the finish screen and
 * closes this one.
 */
package brain.reaction.puzzle.packEx17.views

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
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed

import brain.reaction.puzzle.R
import brain.reaction.puzzle.base.BaseActivity
import brain.reaction.puzzle.databinding.ActivityEx17Binding
import brain.reaction.puzzle.packEx17.contracts.Ex17Contract
import brain.reaction.puzzle.packEx17.g48.Game2048View
import brain.reaction.puzzle.packEx17.g48.GameController
import brain.reaction.puzzle.packEx17.presenters.Ex17Presenter
import brain.reaction.puzzle.packFinish.models.Round
import brain.reaction.puzzle.packFinish.views.FinishGameActivity
import brain.reaction.puzzle.utils.ActivityComponentAdditions

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class Ex17Activity : BaseActivity<Ex17Contract.Presenter>(), Ex17Contract.View, Game2048View.GameListener {
    lateinit var binding: ActivityEx17Binding

    private lateinit var gameController: GameController

    companion object {
        private const val EX_ID = "EX_ID"

        fun newInstance(ctx: Context, id: Int): Intent {
            return Intent(ctx, Ex17Activity::class.java).apply { putExtra(EX_ID, id) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        // Transparent bars pick light or dark icons from the night-mode bits; an undefined mode
        // throws IllegalStateException and stops creation.
        val systemBarStyle: SystemBarStyle = when (this.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_NO -> {
                SystemBarStyle.light(Color.Transparent.toArgb(), Color.Transparent.toArgb())
            }

            Configuration.UI_MODE_NIGHT_YES -> {
                SystemBarStyle.dark(Color.Transparent.toArgb())
            }

            else -> error("Illegal State, current mode is ${this.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK}")
        }
        // Runs before super.onCreate and before any content is set.
        enableEdgeToEdge(systemBarStyle, navigationBarStyle = systemBarStyle)
        super.onCreate(savedInstanceState)
        binding = ActivityEx17Binding.inflate(layoutInflater)
        setContentView(binding.root)

        attachPresenter(Ex17Presenter(this))
        // bind must follow attachPresenter, and presenter.onCreate must follow bind, because the
        // view model is a lateinit that would throw if read first.
        presenter?.bind(this)

        gameController = GameController(applicationContext)
        binding.gameView.setGameConfig(gameController.getDefaultGameConfig())
        // The listener is set before presenter.onCreate, which may start the board right away for
        // a game already under way.
        binding.gameView.setGameListener(this)


        presenter?.onCreate()
        binding.btnClose.setOnClickListener { finish() }
        binding.btnStart.setOnClickListener { presenter?.gameStart() }

        fixSizeScreen()
        ActivityComponentAdditions.reportFullyDrawn(this)
    }

    private fun fixSizeScreen() {
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.updatePadding(left = systemBars.left, top = systemBars.top, right = systemBars.right, bottom = systemBars.bottom)
            // The insets become padding on the root and are consumed so child views do not pad for
            // them again.
            WindowInsetsCompat.CONSUMED
        }
    }

    override fun onScoreChanged(totalScore: Int) {
        presenter?.calcScoreTime(totalScore)
    }

    override fun onGameComplete(win: Boolean) {
        presenter?.gameTheEnd()
    }

    override fun onStartGame2048() {
        binding.cardView.visibility = View.VISIBLE
        binding.btnStart.visibility = View.INVISIBLE
        // tvScore is nullable, so these calls are skipped in layouts that lack the view.
        binding.tvScore?.visibility = View.VISIBLE
        // Only in landscape, where width exceeds height, are the title texts hidden to give the
        // board room.
        if (resources.displayMetrics.widthPixels > resources.displayMetrics.heightPixels) {
            binding.title.visibility = View.INVISIBLE
            binding.textView.visibility = View.INVISIBLE
        }

        binding.tvScore?.text = getString(R.string.text_score, 0)

        // Start the board after a short delay, once the activity is resumed
        lifecycleScope.launch(Dispatchers.IO) {
            delay(124L)
            withResumed { binding.gameView.start() }
        }
    }

    override fun setProcessScore(scoreTime: Long) {
        binding.tvScore?.text = getString(R.string.text_score, scoreTime)
    }

    override fun onSetFinish(rounds: List<Round>, error: Int) {
        // 0 is used when the extra is missing; finishing afterwards keeps back navigation from
        // returning to the ended game.
        val exId = intent.getIntExtra(EX_ID, 0)
        startActivity(FinishGameActivity.newInstance(this, rounds, exId, error))
        finish()
    }
}
