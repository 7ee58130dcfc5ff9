/*
 * Pairs a Compose Rect with a cell object and its row and column.
 */
package brain.reaction.puzzle.packEx23.models

import androidx.compose.ui.geometry.Rect

data class NanogramRectHelper(
    val rect: Rect,
    val nanogramCell: NanogramCell,
    val row: Int,
    val col: Int
)
