package brain.reaction.puzzle.utils

import androidx.activity.ComponentActivity

/**
 * Helpers for ComponentActivity
 */
object ActivityComponentAdditions {
    /**
     * Reports that the activity is fully drawn; a SecurityException
     * thrown by the call is ignored.
     */
    fun reportFullyDrawn(activity: ComponentActivity) {
        // A SecurityException here only skips the fully-drawn report, and the caller continues
        // normally.
        try {
            activity.reportFullyDrawn()
        } catch (e: SecurityException) {

        }
    }
}
