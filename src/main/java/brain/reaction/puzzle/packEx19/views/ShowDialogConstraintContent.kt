/*
 * Lays out a long information panel inside a ConstraintLayout scope supplied by the caller. The
 * panel holds a centered title, an image, a divider, five pairs of heading and paragraph, a
 * references heading and five underlined entries. Tapping an entry passes the context to one of
 * the dialogClick functions. Every child after the title is linked only by its top edge to the
 * bottom of the one before, so the children form one vertical stack in declaration order. The
 * class keeps no state of its own, and it reports through onHelpersChanged when the scope's helper
 * set changes during a pass.
 */
package brain.reaction.puzzle.packEx19.views

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import brain.reaction.puzzle.R

/**
 * Wraps the caller's ConstraintLayoutScope so that its layout pass can be called as a function.
 * baseModifier starts every child's modifier chain, so anything set on it is repeated on all
 * nineteen children. context is used only by the click handlers of the reference entries.
 */
class ShowDialogConstraintContent(
    private val layoutScope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val baseModifier: Modifier,
    private val context: Context
) {
    /**
     * Each call resets the scope, creates fresh references and emits the children. It must run
     * from the content of the ConstraintLayout that owns layoutScope, because constrainAs only has
     * meaning inside that scope.
     */
    @Composable
    operator fun invoke() {
        // This snapshot is taken before reset and before any constraint is declared. The check at
        // the end uses it to see whether this pass produced a different set of helpers, such as
        // guidelines, barriers or chains.
        val helpersHashCode = layoutScope.helpersHashCode
        // Clears the references left from the previous composition, so createRefs hands them out
        // afresh on every recomposition instead of piling them up.
        layoutScope.reset()
        with(layoutScope) {
            // Destructuring createRefs yields at most sixteen references (component1 to
            // component16). Here that is exactly text1, image, divider and text3 to text15.
            val (text1, image, divider, text3, text4, text5, text6, text7,
                text8, text9, text10, text11, text12, text13, text14, text15
            ) =
                createRefs()
            // The last three references need a second createRefs call because of that
            // sixteen-component limit.
            val (text16, text17, text18) = createRefs()

            // padding is the 24 dp horizontal inset, and it is also the top gap above each section
            // heading. size is the smaller 14 dp gap between a heading and the text under it, and
            // between reference entries.
            val padding = 24.dp
            val size = 14.dp
            Text(
                modifier =
                baseModifier
                    .padding(top = 31.dp)
                    .alpha(0.92f)
                    .padding(start = padding, end = padding)
                    .constrainAs(text1) {
                        // Only the title is tied to parent.top, and every other top edge hangs off
                        // the child before it. Inserting or removing a child therefore means
                        // relinking the child that follows.
                        centerHorizontallyTo(parent)
                        top.linkTo(parent.top)
                    },
                text = stringResource(R.string.n_back_was_introduced_by_psychologist),
                color = colorResource(R.color.text_color),
                fontSize = 21.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 27.sp
            )
            // ContentScale.Inside shrinks the drawable to fit but never enlarges it. padding comes
            // before clip in the chain, so the 8 dp rounded corners cut the area inside the insets
            // rather than the padded box.
            Image(
                painter = painterResource(R.drawable.frame_2_back_schema),
                contentDescription = "",
                contentScale = ContentScale.Inside,
                modifier =
                baseModifier
                    .padding(start = padding, top = 19.dp, end = padding)
                    .clip(RoundedCornerShape(8.dp))
                    .constrainAs(image) {
                        centerHorizontallyTo(parent)
                        top.linkTo(text1.bottom)
                    })
            // padding(top = 15.dp) comes before height(1.dp) and background, so the Spacer takes
            // 16 dp of height and only the lower 1 dp is painted. That line is text_color at 16%
            // alpha. It has no horizontal padding, so fillMaxWidth stretches it across the full
            // width.
            Spacer(
                modifier =
                baseModifier
                    .padding(top = 15.dp)
                    .height(1.dp)
                    .fillMaxWidth()
                    .background(colorResource(R.color.text_color).copy(alpha = 0.16f))
                    .constrainAs(divider) {
                        // The divider and every child after it have no horizontal link.
                        // ConstraintLayout therefore places them at the parent's start edge
                        // instead of centering them like the title and image.
                        top.linkTo(image.bottom)
                    })
            // Section headings use 0.92 alpha, 18 sp bold and the 24 dp top gap. The paragraph
            // under each heading uses 0.72 alpha, 14 sp with a 22 sp line height, the lighter
            // color and the 14 dp gap. This pairing repeats down to text12.
            Text(
                modifier =
                baseModifier
                    .alpha(0.92f)
                    .padding(start = padding, top = padding, end = padding)
                    .constrainAs(text3) {
                        top.linkTo(divider.bottom)
                    },
                text = stringResource(R.string.where_does_this_assignment_apply),
                color = colorResource(R.color.text_color),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            )
            Text(
                modifier =
                baseModifier
                    .alpha(0.72f)
                    .padding(start = padding, top = size, end = padding)
                    .constrainAs(text4) {
                        top.linkTo(text3.bottom)
                    },
                text = stringResource(R.string.also_increase_fluid_intelligence),
                color = colorResource(R.color.text_color_light),
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                lineHeight = 22.sp
            )
            // The second heading links to text4, the paragraph of the first section, which keeps
            // the chain unbroken from the divider downward.
            Text(
                modifier =
                baseModifier
                    .alpha(0.92f)
                    .padding(start = padding, top = padding, end = padding)
                    .constrainAs(text5) {
                        top.linkTo(text4.bottom)
                    },
                text = stringResource(R.string.how_to_accomplish_this_task),
                color = colorResource(R.color.text_color),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            )
            Text(
                modifier =
                baseModifier
                    .alpha(0.72f)
                    .padding(start = padding, top = size, end = padding)
                    .constrainAs(text6) {
                        top.linkTo(text5.bottom)
                    },
                text = stringResource(R.string.text_nback_info_task),
                color = colorResource(R.color.text_color_light),
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                lineHeight = 22.sp
            )
            Text(
                modifier =
                baseModifier
                    .alpha(0.92f)
                    .padding(start = padding, top = padding, end = padding)
                    .constrainAs(text7) {
                        top.linkTo(text6.bottom)
                    },
                text = stringResource(R.string.what_is_a_dual_n_back_task),
                color = colorResource(R.color.text_color),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            )
            Text(
                modifier =
                baseModifier
                    .alpha(0.72f)
                    .padding(start = padding, top = size, end = padding)
                    .constrainAs(text8) {
                        top.linkTo(text7.bottom)
                    },
                text = stringResource(R.string.the_dual_task_n_back_task_is_a_variation),
                color = colorResource(R.color.text_color_light),
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                lineHeight = 22.sp
            )
            Text(
                modifier =
                baseModifier
                    .alpha(0.92f)
                    .padding(start = padding, top = padding, end = padding)
                    .constrainAs(text9) {
                        top.linkTo(text8.bottom)
                    },
                text = stringResource(R.string.history_of_scientific_research_title),
                color = colorResource(R.color.text_color),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            )
            Text(
                modifier =
                baseModifier
                    .alpha(0.72f)
                    .padding(start = padding, top = size, end = padding)
                    .constrainAs(text10) {
                        top.linkTo(text9.bottom)
                    },
                text = stringResource(R.string.history_of_scientific_research),
                color = colorResource(R.color.text_color_light),
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                lineHeight = 22.sp
            )
            Text(
                modifier =
                baseModifier
                    .alpha(0.92f)
                    .padding(start = padding, top = padding, end = padding)
                    .constrainAs(text11) {
                        top.linkTo(text10.bottom)
                    },
                text = stringResource(R.string.neurobiology_of_n_back_task),
                color = colorResource(R.color.text_color),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            )
            Text(
                modifier =
                baseModifier
                    .alpha(0.72f)
                    .padding(start = padding, top = size, end = padding)
                    .constrainAs(text12) {
                        top.linkTo(text11.bottom)
                    },
                text = stringResource(R.string.meta_analysis_of_24_n_back_neuroimaging),
                color = colorResource(R.color.text_color_light),
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                lineHeight = 22.sp
            )
            // This heading has the same style as the section headings, but the entries below it
            // are links rather than paragraphs.
            Text(
                modifier =
                baseModifier
                    .alpha(0.92f)
                    .padding(start = padding, top = padding, end = padding)
                    .constrainAs(text13) {
                        top.linkTo(text12.bottom)
                    },
                text = stringResource(R.string.references),
                color = colorResource(R.color.text_color),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            )
            // Reference entries have no alpha modifier, so they draw at full opacity in msg_blue
            // with an underline. clickable comes after the padding, so only the text's own box
            // reacts to a tap, not its 24 dp margins. A tap forwards context to dialogClick16.
            Text(
                modifier =
                baseModifier
                    .padding(start = padding, top = size, end = padding)
                    .constrainAs(text14) {
                        top.linkTo(text13.bottom)
                    }
                    .clickable { dialogClick16(context) },
                text = stringResource(R.string.n_back_wikipedia),
                color = colorResource(R.color.msg_blue),
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                textDecoration = TextDecoration.Underline,
                lineHeight = 22.sp
            )
            // Each entry calls its own handler: dialogClick18, 20, 22 and 24 follow in stack
            // order. Moving or rewording an entry means checking that its handler still matches
            // the text.
            Text(
                modifier =
                baseModifier
                    .padding(start = padding, top = size, end = padding)
                    .constrainAs(text15) {
                        top.linkTo(text14.bottom)
                    }
                    .clickable { dialogClick18(context) },
                text = stringResource(R.string.dual_n_back_working_memory_training),
                color = colorResource(R.color.msg_blue),
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                textDecoration = TextDecoration.Underline,
                lineHeight = 22.sp
            )
            Text(
                modifier =
                baseModifier
                    .padding(start = padding, top = size, end = padding)
                    .constrainAs(text16) {
                        top.linkTo(text15.bottom)
                    }
                    .clickable { dialogClick20(context) },
                text = stringResource(R.string.dual_n_back_working_memory_training_evinces),
                color = colorResource(R.color.msg_blue),
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                textDecoration = TextDecoration.Underline,
                lineHeight = 22.sp
            )
            Text(
                modifier =
                baseModifier
                    .padding(start = padding, top = size, end = padding)
                    .constrainAs(text17) {
                        top.linkTo(text16.bottom)
                    }
                    .clickable { dialogClick22(context) },
                text = stringResource(R.string.center_for_cognitive_and_brain),
                color = colorResource(R.color.msg_blue),
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                textDecoration = TextDecoration.Underline,
                lineHeight = 22.sp
            )
            // This last child carries the only bottom padding, 92 dp, which leaves empty space
            // after the final entry. Nothing links to text18.bottom, so adding a child below means
            // moving that padding to the new last child.
            Text(
                modifier =
                baseModifier
                    .padding(start = padding, top = size, end = padding, bottom = 92.dp)
                    .constrainAs(text18) {
                        top.linkTo(text17.bottom)
                    }
                    .clickable { dialogClick24(context) },
                text = stringResource(R.string.improving_fluid_intelligence_with_training),
                color = colorResource(R.color.msg_blue),
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                textDecoration = TextDecoration.Underline,
                lineHeight = 22.sp
            )
            // Helpers changed during this pass: ask the layout to re-measure
            if (layoutScope.helpersHashCode != helpersHashCode) {
                // When the hash is unchanged, the callback is skipped, so a pass that declares no
                // new helpers asks for no extra layout work.
                onHelpersChanged()
            }
        }
    }
}
