/*
 * Click handler that launches the search screen through the given result launcher, so any result
 * goes to that launcher's registered callback.
 */
package brain.reaction.puzzle.packMain.fragments

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import brain.reaction.puzzle.packMain.views.SearchActivity

internal class SearchClick(
  private val startFor: ManagedActivityResultLauncher<Intent, ActivityResult>,
  private val context: Context,
) : () -> Unit {

  override fun invoke() {
    startFor.launch(SearchActivity.newInstance(context))
  }
}
