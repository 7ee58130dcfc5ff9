/*
 * Implements the no-argument function type, so an instance can be passed wherever a () -> Unit
 * callback is expected, as the stability card does.
 */
package brain.reaction.puzzle.packMain.fragments

import android.content.Context
import android.content.Intent

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult

import brain.reaction.puzzle.subs.views.SubsActivity

// Opens the subscription screen through the given launcher.
internal class StabilityOfAttentionLaunch(
    private val startFor: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val context: Context
) : () -> Unit {

    override fun invoke() {
        // Each call builds a fresh Intent from SubsActivity.newInstance with the stored context
        // and true, then starts it through the launcher.
        startFor.launch(
            SubsActivity.newInstance(
                context,
                true
            )
        )
    }

}
