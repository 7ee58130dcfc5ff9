/*
 * Builds a horizontally scrolling row of advice cards in Jetpack Compose and wraps it in a classic
 * Android View for screens built with the View system. calcCardsCheck writes progress text into
 * the shared card objects in CardsTopData.cards. ComposeRecommendations shows whatever text those
 * same objects hold when the row is composed. Tapping a card opens AdviceActivity for that card's
 * id and then logs an analytics event.
 */
package brain.reaction.puzzle.packMain.views

import android.content.Context
import android.view.View

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import brain.reaction.puzzle.R
import brain.reaction.puzzle.packMain.models.AdviceSavable
import brain.reaction.puzzle.packMain.models.CardTop
import brain.reaction.puzzle.packMain.models.CardsTopData
import brain.reaction.puzzle.packMain.ui.theme.ReflexTheme
import brain.reaction.puzzle.packMain.ui.theme.cardBlackBottom
import brain.reaction.puzzle.packMain.ui.theme.cardBlackTop
import brain.reaction.puzzle.packMain.ui.theme.textLight
import brain.reaction.puzzle.utils.Cache
import brain.reaction.puzzle.utils.MyAnalytics

/**
 * The returned ComposeView already has its content set, so the caller only needs to add it to a
 * layout; the theme is given false here, while the preview below uses the theme's default.
 */
fun itemViewRecommendations(context: Context): View = ComposeView(context).apply {
    setContent {
        ReflexTheme(false) {
            ComposeRecommendations(modifier = Modifier)
        }
    }
}

// Sets each card's text to "checked tips / all tips" for that card.
fun calcCardsCheck(context: Context, savable: AdviceSavable? = null): Array<CardTop> {
    // The data source is chosen in order: the savable passed in, then the one cached through Cache
    // using the application context, then a new default AdviceSavable, so a missing cache still
    // yields counts instead of a null.
    val mSavable = savable ?: Cache(AdviceSavable::class.java, context.applicationContext).cache ?: AdviceSavable()
    // The denominator counts every list item across all advice entries that share the card's id,
    // so two entries with lists of 3 and 4 items and 2 checked saved items give "2 / 7"; if no
    // entry matches, the denominator is 0.
    CardsTopData.cards.forEach { tl ->
        tl.text = "${mSavable.getListById(tl.id).filter { it.check }.size} / ${CardsTopData.advices.filter { it.id == tl.id }.flatMap { it.list }.size}"
    }
    // The array returned is the same shared CardsTopData.cards that was just mutated in place, so
    // any code holding these card objects sees the new text.
    return CardsTopData.cards
}

@Composable
fun ComposeRecommendations(
    modifier: Modifier = Modifier
) {
    // This context is used both to start the activity and to build the analytics helper on click.
    val context = LocalContext.current
    // remember keeps the same array reference across recompositions, and its elements are the
    // objects whose text calcCardsCheck overwrites.
    val cards = remember { CardsTopData.cards }
    // The leading Spacer pads 10dp on every side of an empty box, giving a 20dp inset before the
    // first card; each 260x158dp card then adds an 18dp gap after itself, and the icon's 16/14dp
    // offset from the top start mirrors the count text's -16/-14dp offset from the bottom end.
    LazyRow(
        content = {
            item { Spacer(modifier = modifier.padding(10.dp)) }
            items(cards) { top ->
                Card(
                    modifier = modifier
                        .padding(end = 18.dp, top = 18.dp, bottom = 18.dp)
                        .size(260.dp, 158.dp),
                    shape = RoundedCornerShape(11.dp),
                    colors = CardDefaults.cardColors(),
                    elevation = CardDefaults.cardElevation(12.dp),
                    content = {
                        Box(
                            modifier = modifier
                                .fillMaxSize()
                                .background(Brush.verticalGradient(listOf(cardBlackTop, cardBlackBottom)))
                                .clickable {
                                    // The activity is launched first and the click is logged
                                    // second, both with the id of the card that was tapped.
                                    context.startActivity(
                                        AdviceActivity.newInstance(context, top.id)
                                    )
                                    // A new MyAnalytics is created on each click instead of one
                                    // being kept across clicks.
                                    MyAnalytics(context).trackClickAdviceCard(top.id)
                                },
                            contentAlignment = Alignment.TopStart,
                            content = {
                                Text(
                                    text = stringResource(top.name),
                                    modifier = modifier
                                        .fillMaxWidth()
                                        .align(Alignment.CenterStart)
                                        .padding(start = 16.dp, end = 16.dp),
                                    color = Color.White,
                                    fontSize = 20.sp,
                                    fontFamily = FontFamily(Font(R.font.helvetica_neue_black)),
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 3
                                )
                                Icon(
                                    painter = painterResource(top.icon),
                                    contentDescription = "",
                                    modifier = modifier
                                        .size(28.dp)
                                        .offset(x = 16.dp, y = 14.dp),
                                    tint = Color.White
                                )
                                Text(
                                    text = top.text,
                                    modifier = modifier
                                        .align(Alignment.BottomEnd)
                                        .offset(x = (-16).dp, y = (-14).dp),
                                    color = textLight,
                                    fontSize = 15.sp,
                                    fontFamily = FontFamily(Font(R.font.helvetica_neue_bold))
                                )
                            }
                        )
                    }
                )
            }
        }
    )
}

/**
 * The preview renders the same row with the theme's default argument, so it can look different
 * from the view built by itemViewRecommendations, which passes false.
 */
@Preview
@Composable
fun RecommendationsPreview() {
    ReflexTheme {
        ComposeRecommendations(modifier = Modifier)
    }
}
