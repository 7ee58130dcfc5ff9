package brain.reaction.puzzle.packMain.dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Surface
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import brain.reaction.puzzle.R
import brain.reaction.puzzle.packMain.ui.theme.ReflexTheme

class AchievementDialog : DialogFragment() {

    companion object{
        const val ACHIEVEMENT_ID = "Achievement_id"

        /**
         * Passes the id through arguments, which the fragment keeps when it is recreated.
         */
        fun newInstance(id: Int): AchievementDialog {
            return AchievementDialog().apply {
                arguments = bundleOf(ACHIEVEMENT_ID to id)
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext(), R.style.WhiteDialog)
        // Without arguments or the key, the id falls back to 0.
        val achievementId = arguments?.getInt(ACHIEVEMENT_ID, 0) ?:0
        val composeView = ComposeView(requireContext()).apply {
            setContent {
                ReflexTheme {
                    // Transparent so the WhiteDialog style background shows through.
                    Surface(modifier = Modifier.fillMaxWidth(), color = Color.Transparent) {
                        // Remembered so recompositions pass the same dismiss callback instead of a
                        // new lambda.
                        val onDismissClick = remember { { dismiss() } }
                        BuildViewModel(achievementId,onDismissClick)
                    }
                }
            }
        }

        builder.setView(composeView)

        return builder.create()
    }



}
