package brain.reaction.puzzle.packEx23.views

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext

class Ex23Activity : ComponentActivity() {

    companion object {
        const val EX_ID = "EX_ID"

        /**
         * Builds the launch intent; only id 0 is accepted later, so any other id makes the
         * activity throw once its content is composed.
         */
        fun newInstance(ctx: Context, id: Int): Intent{
            val intent = Intent(ctx, Ex23Activity::class.java)
            intent.putExtra(EX_ID, id)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only YES and NO are handled; any other masked value, such as UNDEFINED, makes onCreate
        // throw IllegalStateException.
        val style =
            when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
                Configuration.UI_MODE_NIGHT_YES ->
                    SystemBarStyle.dark(
                        scrim = Color.Transparent.toArgb(),
                    )
                Configuration.UI_MODE_NIGHT_NO ->
                    SystemBarStyle.light(
                        scrim = Color.Transparent.toArgb(),
                        darkScrim = Color.Transparent.toArgb(),
                    )
                else -> error("Illegal State, current mode is ${resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK}")
            }

        enableEdgeToEdge(
            statusBarStyle = style,
            navigationBarStyle = style,
        )

        setContent {
            // A missing extra reads as -1, which falls into the error branch below.
            val id = intent.getIntExtra(EX_ID, -1)

            val context = LocalContext.current

            brain.reaction.design.ui.theme.AppTheme {

                // After recreation the state comes back through the saver, so this block and the
                // Ex23VM construction run only when nothing was saved.
                val uiState by rememberSaveable(
                    saver = Ex23VM.ViewState.ViewStateSaver()
                ) {
                    mutableStateOf(
                        when (id) {
                            0 -> Ex23VM(context).viewState()
                            else -> error("error in ${this::class.java.name}")
                        }
                    )
                }

                Ex23Screen(
                    onBackPress = {
                        finish()
                    },
                    uiState = uiState
                )
            }
        }
    }
}
