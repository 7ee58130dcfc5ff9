/*
 * Seven labels, each pairing a dot color with a skin color taken by position from the theme's
 * colorDots and colorSkins lists.
 */
package brain.reaction.puzzle.packEx18.gameplay

import androidx.compose.ui.graphics.Color
import brain.reaction.puzzle.packEx18.ui.theme.colorDots
import brain.reaction.puzzle.packEx18.ui.theme.colorSkins

/**
 * Both lists need at least seven entries; otherwise the enum fails when first loaded.
 */
enum class LabelDot(val color: Color, val colorSkin: Color) {
    WILD(colorDots[0], colorSkins[0]),
    MY(colorDots[1], colorSkins[1]),
    ARMY1(colorDots[2], colorSkins[2]),
    ARMY2(colorDots[3], colorSkins[3]),
    ARMY3(colorDots[4], colorSkins[4]),
    ARMY4(colorDots[5], colorSkins[5]),
    ARMY5(colorDots[6], colorSkins[6])
}
