/*
 * Builds the content of a dismissable score-explanation panel by placing a title, a close button,
 * two hairline dividers, a banner image and two text blocks inside the caller's ConstraintLayout.
 * Each child gets one reference from createRefs and is linked only below the child before it,
 * giving one top-to-bottom chain. The close button is the exception: it aligns to the title's top
 * and the parent's end. The caller supplies the shared modifier, two text colours and the show
 * state, which the close button sets to false.
 */
package brain.reaction.puzzle.packTestResult.views

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope
import brain.reaction.puzzle.R

/**
 * Renders the result-help sheet content inside a ConstraintLayout scope. The one modifier is
 * reused by all eight children, so anything added to it by the caller applies to each of them.
 * ConstraintLayout itself resets the scope before this runs and reports helper changes after.
 */
@Composable
fun ConstraintLayoutScope.ConstraintContent(
    modifier: Modifier,
    textColor: Color,
    show: MutableState<Boolean>,
    textColorLight: Color,
) {
    // The destructuring takes eight references, one per child below, so adding a child means
    // adding a name here as well.
    val (title: ConstrainedLayoutReference,
        closeButton: ConstrainedLayoutReference,
        titleDivider: ConstrainedLayoutReference,
        overviewText: ConstrainedLayoutReference,
        banner: ConstrainedLayoutReference,
        bannerDivider: ConstrainedLayoutReference,
        calculationTitle: ConstrainedLayoutReference,
        calculationText: ConstrainedLayoutReference
    ) = createRefs()

    // Heads the vertical chain, and every other child hangs below it directly or through earlier
    // children; alpha .92 dims the text without changing its layout size.
    Text(
        text = stringResource(id = R.string.reflex_brain_score),
        modifier = modifier
            .alpha(.92f)
            .padding(start = 24.dp, top = 2.dp, end = 24.dp)
            .constrainAs(title) {
                top.linkTo(parent.top)
                // The title is the only child in the chain with a start link; the rest set just
                // their top.
                start.linkTo(parent.start)
            },
        color = textColor,
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold
    )

    // Dismisses by writing false to the caller's shared state; nothing here reads show, so hiding
    // the panel depends on the caller observing it.
    IconButton(
        onClick = { show.value = false },
        modifier = modifier
            .constrainAs(closeButton) {
                // Linking to the title's top rather than the parent's keeps the button level with
                // the title while its end sits against the parent's end.
                top.linkTo(title.top)
                end.linkTo(parent.end)
            }
            .padding(top = 2.dp),
    ) {
        Icon(
            painter = painterResource(id = R.drawable.ic_bottom_sheet_close),
            contentDescription = "",
            tint = textColor
        )
    }

    // Padding comes before height, so the spacer is a 19dp empty gap plus a 1dp line; background
    // comes after both, so it paints only that 1dp line, in textColor with alpha set to 0.16.
    Spacer(
        modifier = modifier
            .padding(top = 19.dp)
            .height(1.dp)
            .fillMaxWidth()
            .background(textColor.copy(alpha = .16f))
            .constrainAs(titleDivider) {
                top.linkTo(title.bottom)
            })

    // The first padding adds 31dp above the text and the later one adds 24dp on each side, so the
    // two stack as separate insets.
    Text(
        text = stringResource(id = R.string.rbs_represents_your_overall_performance_in_reflex),
        modifier = modifier
            .padding(top = 31.dp)
            .alpha(.92f)
            .padding(start = 24.dp, end = 24.dp)
            .constrainAs(overviewText) {
                top.linkTo(titleDivider.bottom)
            },
        color = textColor,
        fontSize = 21.sp,
        fontWeight = FontWeight.Bold,
        lineHeight = 27.sp
    )

    // Height 128dp applies inside the 19dp top and 24dp side padding, and clip comes after both,
    // so only the 128dp image area gets the 8dp rounded corners; Crop fills that box and cuts off
    // overflow.
    Image(
        painter = painterResource(id = R.drawable.brain_banner),
        contentDescription = "",
        modifier = modifier
            .padding(start = 24.dp, top = 19.dp, end = 24.dp)
            .height(128.dp)
            .clip(shape = RoundedCornerShape(8.dp))
            .constrainAs(banner) {
                top.linkTo(overviewText.bottom)
            },
        contentScale = ContentScale.Crop,
    )

    // Built like the divider under the title, but with a 15dp gap above the line.
    Spacer(
        modifier = modifier
            .padding(top = 15.dp)
            .height(1.dp)
            .fillMaxWidth()
            .background(textColor.copy(alpha = .16f))
            .constrainAs(bannerDivider) {
                top.linkTo(banner.bottom)
            })

    Text(
        text = stringResource(id = R.string.how_is_your_rbs_calculated),
        modifier = modifier
            .alpha(.92f)
            .padding(start = 24.dp, top = 24.dp, end = 24.dp)
            .constrainAs(calculationTitle) {
                top.linkTo(bannerDivider.bottom)
            },
        color = textColor,
        fontSize = 18.sp,
        fontWeight = FontWeight.Bold
    )

    // The lighter colour and 72% alpha set this apart as body text; as the last child in the
    // chain, its 96dp bottom padding sets the space after the content ends.
    Text(
        text = stringResource(id = R.string.reflex_brain_score_rbs_is_a_number),
        modifier = modifier
            .alpha(.72f)
            .padding(start = 24.dp, top = 14.dp, end = 24.dp, bottom = 96.dp)
            .constrainAs(calculationText) {
                // Only the top is linked, so this child's bottom is left unlinked.
                top.linkTo(calculationTitle.bottom)
            },
        color = textColorLight,
        fontSize = 14.sp,
        fontWeight = FontWeight.Medium,
        lineHeight = 22.sp
    )
}
