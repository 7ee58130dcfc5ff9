@file:JvmName("ColorKt")

package brain.reaction.puzzle.packMain.ui.theme

import androidx.compose.ui.graphics.Color

val purpleLight = Color(0xFFD4A1AB)

val green = Color(0xFF15A479)
val background = Color(0xFFF3F3F5)
val borderBtnColor = Color(0xFFD9D9DB)
val borderAdsOffColor = Color(0xFFBABBBD)
val placeholderColor = Color(0xFFECECEC)

val cardBlackTop = Color(0xFF2A2A2A)
val cardBlackBottom = Color(0xFF0E0E0E)

val emojiRed = Color(0xFFC72A3B)
val emojiOrange = Color(0xFFE09343)
val emojiBlue = Color(0xFF327591)
val emojiLightGreen = Color(0xFF8CBC32)
val emojiGreen = Color(0xFF229D81)

val textLight = Color(0xFFA7A7A7)
val lightBlue = Color(0xFFDCEDF7)
val textBlue = Color(0xFF4497C1)
val blackNotFull = Color(0xFF0F0F0F)
val messageCardColor = Color(0xFFDFF3FE)
/**
 * Same RGB as emojiLightGreen with alpha 0x9E, 158 of 255, about 62% opacity; keep both in step if
 * that green changes.
 */
val alphaLightGreen = Color(0x9E8CBC32)
val textLight38 = Color(0x61A7A7A7) // textLight at 38% alpha
val progressColorIndicatorRed = Color(0xFFF67E6E)
