/*
 * Click handler that opens the subscription screen for users who are not premium and shows a short
 * toast otherwise.
 */
package brain.reaction.puzzle.packMain.fragments

import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.State
import brain.reaction.puzzle.R
import brain.reaction.puzzle.subs.views.SubsActivity

internal class PremiumClick(
  private val premium: State<Boolean>?,
  private val startFor: ManagedActivityResultLauncher<Intent, ActivityResult>,
  private val context: Context,
) : () -> Unit {

  override fun invoke() {
    // Only an explicit false opens the screen, while a true value or a null state falls through to
    // the toast.
    if (premium?.value == false) {
      startFor.launch(SubsActivity.newInstance(context, true))
    } else {
      Toast.makeText(
        context, R.string.using_the_full_version, Toast.LENGTH_SHORT
      ).show()
    }
  }
}
