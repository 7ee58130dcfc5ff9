/*
 * Fills a lazy grid with nine equal cards, one for each cell position 0 through 8. The card at the
 * position of the current nBack element turns text_color_mono at once, holds that colour, then
 * fades back to white. Every other card stays white. The colour state and the delayed fade are
 * both keyed on nBack.value, so each new element starts the highlight again. The same modifier and
 * heightBox are applied to every card.
 */
package brain.reaction.puzzle.packEx19.views

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import brain.reaction.puzzle.R
import brain.reaction.puzzle.packEx19.models.NBackElement

import kotlinx.coroutines.delay

class Ex19GridContent(
    private val nBack: State<NBackElement?>?,
    private val modifier: Modifier,
    private val heightBox: Dp,
) : (LazyGridScope) -> Unit {
    override fun invoke(scope: LazyGridScope) {
        // Cells are indexed 0..8, so an element whose position lies outside that range highlights
        // no card.
        scope.items((0..8).toList()) { item ->

            Box(
                modifier = Modifier.padding(vertical = 8.dp)
            ) {
                // A null state holder or a null current value leaves all nine cards white.
                if (nBack?.value != null && item == nBack.value?.position) {
                    val color = colorResource(id = R.color.text_color_mono)
                    // Keying remember on nBack.value resets the colour to text_color_mono whenever
                    // a new element arrives, even if the highlight stays on the same cell.
                    val colorAnim = remember (nBack.value) {
                        mutableStateOf(color)
                    }

                    val colorCurr = animateColorAsState(
                        targetValue = colorAnim.value,
                        animationSpec = tween(if (colorAnim.value == Color.White) 1000 else 0),
                        label = "color"
                    )

                    // A key change cancels a pending delay, so an element replaced within 620 ms
                    // never fades before the next highlight begins.
                    LaunchedEffect(key1 = nBack.value) {
                        delay(620L)
                        colorAnim.value = Color.White
                    }

                    Card(
                        modifier = modifier.align(Alignment.Center).size(width = 78.dp, height = heightBox),
                        elevation = CardDefaults.cardElevation(defaultElevation = 7.dp),
                        border = BorderStroke(1.dp, colorResource(id = R.color.text_color_mono)),
                        colors = CardDefaults.cardColors(
                            containerColor = colorCurr.value
                        )
                    ) { }
                } else {
                    // Cells without the highlight show a plain white container with the same
                    // border and elevation.
                    Card(
                        modifier = modifier.align(Alignment.Center).size(width = 78.dp, height = heightBox),
                        elevation = CardDefaults.cardElevation(defaultElevation = 7.dp),
                        border = BorderStroke(1.dp, colorResource(id = R.color.text_color_mono)),
                        colors = CardDefaults.cardColors(
                            containerColor = Color.White
                        )
                    ) { }
                }
            }

        }
    }

}
