/*
 * Builds the Material shape set that ReflexTheme applies: small and medium corners round by 4dp,
 * large are square.
 */
@file:JvmName("ShapeKt")

package brain.reaction.puzzle.packMain.ui.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Shapes
import androidx.compose.ui.unit.dp

val Shapes = Shapes(
    small = RoundedCornerShape(4.dp),
    medium = RoundedCornerShape(4.dp),
    large = RoundedCornerShape(0.dp)
)
