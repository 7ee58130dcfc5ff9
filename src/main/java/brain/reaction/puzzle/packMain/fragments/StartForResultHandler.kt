package brain.reaction.puzzle.packMain.fragments

import androidx.activity.result.ActivityResult

/**
 * A single shared callback for the result launcher.
 */
internal object StartForResultHandler : (ActivityResult) -> Unit {

    override fun invoke(it: ActivityResult) {
        // The activity result is not used.
    }

}
