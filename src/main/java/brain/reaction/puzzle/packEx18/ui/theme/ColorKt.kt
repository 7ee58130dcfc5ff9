package brain.reaction.puzzle.packEx18.ui.theme

import androidx.compose.ui.graphics.Color

val black = Color(0xFF000000)
val poWhite = Color(0xFF8F8F8F)
val aBlue = Color(0xFF35648A)
val doneGreen = Color(0xFF3FA243)
val borderSilver = Color(0xFFC9C9C9)
val bgrYellow = Color(0xFFF9D48B)
val paperColour = Color(0xFFFBFAF5)
val poBlack = Color(0xFF242424)
/**
 * Alpha 0x24 is about 14% opacity.
 */
val alphaBlue = Color(0x240000FF)
val black2E = Color(0x24000000)
val silver = Color(0xA3979797)
val blueBorder = Color(0xFF428DFF)
val blueText = Color(0xFF3479E0)
val errorRedLight = Color(0xFFFFC9DB)
val orange = Color(0xFFFD5520)

/**
 * Seven entries, as in colorSkins; adding to one array only makes their sizes differ.
 */
val colorDots = arrayOf(
    Color(0xFFFFFFFF),
    Color(0xFF176FB4),
    Color(0xFF5C1668),
    Color(0xFF005850),
    Color(0xFF8F6D07),
    Color(0xFF991340),
    Color(0xFF001BB4)
)
/**
 * The first entry matches silver; the others use alpha 0xC2, about 76% opacity.
 */
val colorSkins = arrayOf(
    Color(0xA3979797),
    Color(0xC258AFF5),
    Color(0xC2DA62EE),
    Color(0xC241DFD0),
    Color(0xC2F8CD4A)  ,
    Color(0xC2FF5891),
    Color(0xC25F75F3)
)

val progressGreen = Color(color = 0xFF4CDA64)

val progressBlue = Color(color = 0xFF0051DD)
val progressBlueLight = Color(color = 0xFF33A2CA)
val progressOrange = Color(color = 0xFFFF9305)
val progressPurple = Color(color = 0xFF5855D6)
val progressRed = Color(color = 0xFFFF2C55)
