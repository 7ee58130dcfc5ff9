/*
 * Draws StabilityOfAttentionCard as one lazy list item from a stability value, a deviation list
 * and a premium flag. It also gives the card a callback built from the held launcher and context.
 */
package brain.reaction.puzzle.packMain.fragments

import android.content.Context
import android.content.Intent

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

import brain.reaction.puzzle.packMain.compose.StabilityOfAttentionCard

internal class StabilityOfAttentionItem(
    private val stabilityVal: State<Int>,
    private val stabilityListDeviations: State<List<Float>>,
    private val premium: State<Boolean>,
    private val startFor: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val context: Context
) {

    @Composable
    fun LazyItemScope.Content() {
        // A new StabilityOfAttentionLaunch is built on every run of Content. It only stores the
        // launcher and context, so nothing opens until the card invokes it.
        StabilityOfAttentionCard(
            stabilityVal,
            stabilityListDeviations,
            premium,
            StabilityOfAttentionLaunch(
                startFor,
                context
            )
        )
    }

}
