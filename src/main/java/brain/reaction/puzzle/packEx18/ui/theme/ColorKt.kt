package brain.reaction.puzzle.packEx18.ui.theme

import androidx.compose.ui.graphics.Color

val Black = Color(0xFF000000)
val PoWhite = Color(0xFF8F8F8F)
val ABlue = Color(0xFF35648A)
val DoneGreen = Color(0xFF3FA243)
val BorderSilver = Color(0xFFC9C9C9)
val BgrYellow = Color(0xFFF9D48B)
val PaperColour = Color(0xFFFBFAF5)
val PoBlack = Color(0xFF242424)
/**
 * Alpha 0x24 is about 14% opacity.
 */
val AlphaBlue = Color(0x240000FF)
val Black2E = Color(0x24000000)
val Silver = Color(0xA3979797)
val BlueBorder = Color(0xFF428DFF)
val BlueText = Color(0xFF3479E0)
val ErrorRedLight = Color(0xFFFFC9DB)
val Orange = Color(0xFFFD5520)

/**
 * Seven entries, as in ColorSkins; adding to one array only makes their sizes differ.
 */
val ColorDots = arrayOf(
    Color(0xFFFFFFFF),
    Color(0xFF176FB4),
    Color(0xFF5C1668),
    Color(0xFF005850),
    Color(0xFF8F6D07),
    Color(0xFF991340),
    Color(0xFF001BB4)
)
/**
 * The first entry matches Silver; the others use alpha 0xC2, about 76% opacity.
 */
val ColorSkins = arrayOf(
    Color(0xA3979797),
    Color(0xC258AFF5),
    Color(0xC2DA62EE),
    Color(0xC241DFD0),
    Color(0xC2F8CD4A)  ,
    Color(0xC2FF5891),
    Color(0xC25F75F3)
)

val ProgressGreen = Color(color = 0xFF4CDA64)

val ProgressBlue = Color(color = 0xFF0051DD)
val ProgressBlueLight = Color(color = 0xFF33A2CA)
val ProgressOrange = Color(color = 0xFFFF9305)
val ProgressPurple = Color(color = 0xFF5855D6)
val ProgressRed = Color(color = 0xFFFF2C55)
