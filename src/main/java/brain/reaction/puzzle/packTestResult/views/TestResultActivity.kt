package brain.reaction.puzzle.packTestResult.views

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge

import brain.reaction.puzzle.utils.ActivityComponentAdditions

import com.google.firebase.perf.FirebasePerformance

class TestResultActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Started before enableEdgeToEdge and super.onCreate so the trace covers the whole of
        // creation.
        val trace = FirebasePerformance.startTrace("TestResultActivity_onCreateTrace")
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setContent {
            themedTestResult()
        }

        // Reported after setContent, and the trace stops last so it includes this call.
        ActivityComponentAdditions.reportFullyDrawn(this)
        trace.stop()
    }

    companion object {

        /**
         * Intent extra keys. Readers must use these same constants.
         */
        const val MEMORY = "memory"
        const val PROBLEM_SOLVING = "problemSolving"
        const val REACTION = "reaction"
        const val MENTAL_AGILITY = "mentalAgility"
        const val FOCUS = "focus"

        fun newInstance(
            context: Context,
            memory: Float,
            problemSolving: Float,
            reaction: Float?,
            mentalAgility: Float,
            focus: Float,
        ): Intent = Intent(context, TestResultActivity::class.java).apply {
            putExtra(MEMORY, memory)
            putExtra(PROBLEM_SOLVING, problemSolving)
            // Only reaction is nullable. A null here stores a null extra, so readers get their
            // default.
            putExtra(REACTION, reaction)
            putExtra(MENTAL_AGILITY, mentalAgility)
            putExtra(FOCUS, focus)
        }
    }
}
