@file:JvmName("ColorKt")

package brain.reaction.puzzle.packMain.ui.theme

import androidx.compose.ui.graphics.Color

val PurpleLight = Color(0xFFD4A1AB)

val Green = Color(0xFF15A479)
val Background = Color(0xFFF3F3F5)
val BorderBtnColor = Color(0xFFD9D9DB)
val BorderAdsOffColor = Color(0xFFBABBBD)
val PlaceholderColor = Color(0xFFECECEC)

val CardBlackTop = Color(0xFF2A2A2A)
val CardBlackBottom = Color(0xFF0E0E0E)

val EmojiRed = Color(0xFFC72A3B)
val EmojiOrange = Color(0xFFE09343)
val EmojiBlue = Color(0xFF327591)
val EmojiLightGreen = Color(0xFF8CBC32)
val EmojiGreen = Color(0xFF229D81)

val TextLight = Color(0xFFA7A7A7)
val LightBlue = Color(0xFFDCEDF7)
val TextBlue = Color(0xFF4497C1)
val BlackNotFull = Color(0xFF0F0F0F)
val MessageCardColor = Color(0xFFDFF3FE)
/**
 * Same RGB as EmojiLightGreen with alpha 0x9E, 158 of 255, about 62% opacity; keep both in step if
 * that green changes.
 */
val AlphaLightGreen = Color(0x9E8CBC32)
val TextLight38 = Color(0x61A7A7A7) // TextLight at 38% alpha
val ProgressColorIndicatorRed = Color(0xFFF67E6E)
