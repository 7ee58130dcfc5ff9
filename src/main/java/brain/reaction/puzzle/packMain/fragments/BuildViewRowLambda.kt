/*
 * Draws the top bar of a statistics screen in Compose. The start side holds a premium button and a
 * left arrow, the middle holds an animated one-line date title, and the end side holds a right
 * arrow and a settings button. All state arrives through the constructor, and reading those State
 * values inside invoke makes the row recompose when they change. The arrow clicks get handlers
 * built from the shared speed, transitionX and alpha states, two coroutine scopes and the view
 * model, while the title reads separate animated alpha and offset states.
 */
package brain.reaction.puzzle.packMain.fragments

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import brain.reaction.puzzle.packMain.models.StatisticsViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Keeps every input as a constructor field so the composable body can be called as an object; the
 * nullable enableLeft, enableRight and titleDate states may themselves be absent.
 */
internal class BuildViewRowLambda(
    private val isElevated: State<Boolean>,
    private val enableLeft: State<Boolean?>?,
    private val premium: State<Boolean>,
    private val startFor: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val context: Context,
    private val speed: MutableState<Int>,
    private val timeAnim: Int,
    private val transitionX: MutableState<Dp>,
    private val alpha: MutableState<Float>,
    private val coroutine: CoroutineScope,
    private val coroutineScope: CoroutineScope,
    private val viewModel: StatisticsViewModel,
    private val titleDate: State<String?>?,
    private val textAlphaAnimate: State<Float>,
    private val textXAnimate: State<Dp>,
    private val enableRight: State<Boolean?>?
) {
    /**
     * Must be called from a composable context, and each State read here subscribes this scope to
     * recomposition.
     */
    @Composable
    operator fun invoke() {
        // The background is transparent when isElevated is true and white otherwise. Because
        // padding comes before height, the 58 dp height applies to the content inside the 24 dp
        // top padding, so the row is 82 dp tall in all.
        Row(
            modifier = Modifier
                .background(if (isElevated.value) Color.Transparent else Color.White)
                .padding(top = 24.dp)
                .height(58.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The start group is an 8 dp spacer followed by the premium and left-arrow buttons,
            // top-aligned within this inner row.
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Spacer(modifier = Modifier.width(8.dp))
                // The click handler comes from premiumClick with the premium state, launcher and
                // context, and premiumIcon receives the same premium state.
                IconButton(
                    onClick = premiumClick(
                        premium = premium,
                        startFor = startFor,
                        context = context
                    )
                ) {
                    premiumIcon(
                        premium = premium
                    )
                }

                // Left Arrow
                IconButton(
                    onClick = speedLeftClick(
                        speed = speed,
                        timeAnim = timeAnim,
                        transitionX = transitionX,
                        alpha = alpha,
                        coroutine = coroutine,
                        coroutineScope = coroutineScope,
                        viewModel = viewModel
                    ),
                    enabled = enableLeft?.value ?: false
                ) {
                    // The wrapping button is disabled when enableLeft is null or holds null, and
                    // the icon receives the same nullable state.
                    leftIcon(
                        enableLeft = enableLeft
                    )
                }
            }

            // Date Range Title with Animation
            Box(
                modifier = Modifier.weight(0.01f),
                contentAlignment = Alignment.Center,
            ) {
                // The enclosing Box is the only weighted child of the outer row, so its 0.01f
                // weight still gives it all the width left after the two button groups, and the
                // title is cut to one line with an ellipsis. A null state or null value shows an
                // empty string. The fade and slide come from textAlphaAnimate and textXAnimate,
                // not from the alpha and transitionX states given to the click handlers.
                Text(
                    text = titleDate?.value ?: "",
                    modifier = Modifier
                        .alpha(alpha = textAlphaAnimate.value)
                        .offset(
                            x = textXAnimate.value,
                            y = 0.dp
                        ),
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Medium,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }

            // The end group mirrors the start: right arrow, settings button, then an 8 dp spacer.
            // The right arrow is enabled only when enableRight holds true, and its handler gets
            // the same inputs as the left arrow.
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Right Arrow
                IconButton(
                    onClick = speedRightClick(
                        speed = speed,
                        timeAnim = timeAnim,
                        transitionX = transitionX,
                        alpha = alpha,
                        coroutine = coroutine,
                        coroutineScope = coroutineScope,
                        viewModel = viewModel
                    ),
                    enabled = enableRight?.value ?: false,
                    content = {
                        rightIcon(enableRight = enableRight)
                    }
                )

                // Settings Icon Button
                IconButton(
                    onClick = settingsClick(
                        startFor = startFor,
                        context = context
                    )
                ) {
                    // The settings handler uses the same launcher and context as the premium
                    // button.
                    settingsIcon()
                }
                Spacer(modifier = Modifier.width(8.dp))
            }
        }
    }
}
