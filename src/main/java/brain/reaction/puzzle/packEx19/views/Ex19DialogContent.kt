/*
 * Lays out the body of an information dialog inside a caller's ConstraintLayout: a bold heading, a
 * diagram image and a thin divider come first. Five heading-and-paragraph sections follow, then a
 * references heading with five underlined links that each run a handler built from the given
 * Context. Each element is anchored below the one before it and takes that element's start and
 * end, so the whole set forms one vertical chain hanging from the parent's top. Calling the
 * instance from composable code renders everything, and it must be called inside the
 * ConstraintLayout content that owns the scope, because invoke resets that scope and creates all
 * references itself.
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
 * Holds what rendering needs: the scope to place into, a base Modifier and a Context for the link
 * handlers. Every element starts its own modifier chain from the same base Modifier, so anything
 * the caller sets on it applies to each element separately rather than to the group.
 */
class Ex19DialogContent(
    private val constraintScope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val modifier: Modifier,
    private val context: Context
) {
    /**
     * Declared as operator invoke so a caller can write content() inside the ConstraintLayout
     * body; createRefs and constrainAs only take effect against that live scope.
     */
    @Composable
    operator fun invoke() {
        // Clears the references and constraints the scope already holds, so each composition
        // starts empty and the createRefs calls below do not add to those from an earlier pass.
        constraintScope.reset()
        with(constraintScope) {
            // createRefs() destructures at most 16 references, so the rest come from a second call
            val (title1,
                image,
                line1,
                title2,
                text2,
                title3,
                text3,
                title4,
                text4,
                title5,
                text5,
                title6,
                text6,
                title7,
                text7,
                title8) = createRefs()
            // These three references continue the chain after title8; they come from the same
            // scope, so linking text8 to title8 across the two destructurings works like any other
            // pair.
            val (text8,
                text9,
                text10) = createRefs()
            // Padding placed before constrainAs is still part of the measured element. The 31dp
            // top padding therefore shows as the gap above this heading, and the 24dp side padding
            // keeps the text off the edges.
            Text(
                text = stringResource(R.string.n_back_was_introduced_by_psychologist),
                modifier = modifier
                    .padding(top = 31.dp)
                    .alpha(.92f)
                    .padding(start = 24.dp, end = 24.dp)
                    .constrainAs(title1) {
                        // This is the only element tied to the parent. With start and end both
                        // linked to the parent it is centered horizontally, and every later
                        // element copies its horizontal pair from its predecessor, so all of them
                        // share this centered column.
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    },
                color = colorResource(R.color.text_color),
                fontSize = 21.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 27.sp
            )
            // ContentScale.Inside shrinks the drawable only when it is larger than the space left
            // after the 24dp side padding, and never enlarges it. The 8dp rounded clip comes after
            // the padding, so it trims the picture, not the empty margin.
            Image(
                painter = painterResource(R.drawable.frame_2_back_schema),
                contentDescription = "",
                modifier
                    .padding(start = 24.dp, top = 19.dp, end = 24.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .constrainAs(image) {
                        top.linkTo(title1.bottom)
                        start.linkTo(title1.start)
                        end.linkTo(title1.end)
                    },
                contentScale = ContentScale.Inside
            )
            // A 1dp rule in the text color at 16% opacity. The top padding comes before height and
            // background, so the 15dp gap stays transparent and only the 1dp strip is painted,
            // giving 16dp in total.
            Spacer(
                modifier = modifier
                    .padding(top = 15.dp)
                    .height(1.dp)
                    .fillMaxWidth()
                    .background(color = colorResource(R.color.text_color).copy(0.16f))
                    .constrainAs(line1) {
                        top.linkTo(image.bottom)
                        start.linkTo(image.start)
                        end.linkTo(image.end)
                    }
            )
            // Section headings use alpha 0.92, 18sp bold and 24dp top padding. Each paragraph uses
            // the lighter color at alpha 0.72, 14sp medium with a 22sp line height and 14dp top
            // padding, so the gap before a new section is 10dp larger than the gap between a
            // heading and its text.
            Text(
                text = stringResource(R.string.where_does_this_assignment_apply),
                modifier = modifier
                    .alpha(.92f)
                    .padding(start = 24.dp, top = 24.dp, end = 24.dp)
                    .constrainAs(title2) {
                        // This heading is anchored to the divider rather than the image, so moving
                        // or removing the divider means relinking it.
                        top.linkTo(line1.bottom)
                        start.linkTo(line1.start)
                        end.linkTo(line1.end)
                    },
                color = colorResource(R.color.text_color),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            )
            Text(
                text = stringResource(R.string.also_increase_fluid_intelligence),
                modifier = modifier
                    .alpha(.72f)
                    .padding(start = 24.dp, top = 14.dp, end = 24.dp)
                    .constrainAs(text2) {
                        top.linkTo(title2.bottom)
                        start.linkTo(title2.start)
                        end.linkTo(title2.end)
                    },
                color = colorResource(R.color.text_color_light),
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                lineHeight = 22.sp
            )
            Text(
                text = stringResource(R.string.how_to_accomplish_this_task),
                modifier = modifier
                    .alpha(.92f)
                    .padding(start = 24.dp, top = 24.dp, end = 24.dp)
                    .constrainAs(title3) {
                        // Each heading hangs from the bottom of the previous paragraph. When
                        // sections are reordered or removed, this top link must be updated, or two
                        // elements end up on the same anchor and overlap.
                        top.linkTo(text2.bottom)
                        start.linkTo(text2.start)
                        end.linkTo(text2.end)
                    },
                color = colorResource(R.color.text_color),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            )
            Text(
                text = stringResource(R.string.text_nback_info_task),
                modifier = modifier
                    .alpha(.72f)
                    .padding(start = 24.dp, top = 14.dp, end = 24.dp)
                    .constrainAs(text3) {
                        top.linkTo(title3.bottom)
                        start.linkTo(title3.start)
                        end.linkTo(title3.end)
                    },
                color = colorResource(R.color.text_color_light),
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                lineHeight = 22.sp
            )
            // Same heading style and chaining as the sections above, continuing from text3.
            Text(
                text = stringResource(R.string.what_is_a_dual_n_back_task),
                modifier = modifier
                    .alpha(.92f)
                    .padding(start = 24.dp, top = 24.dp, end = 24.dp)
                    .constrainAs(title4) {
                        top.linkTo(text3.bottom)
                        start.linkTo(text3.start)
                        end.linkTo(text3.end)
                    },
                color = colorResource(R.color.text_color),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            )
            Text(
                text = stringResource(R.string.the_dual_task_n_back_task_is_a_variation),
                modifier = modifier
                    .alpha(.72f)
                    .padding(start = 24.dp, top = 14.dp, end = 24.dp)
                    .constrainAs(text4) {
                        top.linkTo(title4.bottom)
                        start.linkTo(title4.start)
                        end.linkTo(title4.end)
                    },
                color = colorResource(R.color.text_color_light),
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                lineHeight = 22.sp
            )
            // Continues the chain from text4 with the same heading style.
            Text(
                text = stringResource(R.string.history_of_scientific_research_title),
                modifier = modifier
                    .alpha(.92f)
                    .padding(start = 24.dp, top = 24.dp, end = 24.dp)
                    .constrainAs(title5) {
                        top.linkTo(text4.bottom)
                        start.linkTo(text4.start)
                        end.linkTo(text4.end)
                    },
                color = colorResource(R.color.text_color),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            )
            Text(
                text = stringResource(R.string.history_of_scientific_research),
                modifier = modifier
                    .alpha(.72f)
                    .padding(start = 24.dp, top = 14.dp, end = 24.dp)
                    .constrainAs(text5) {
                        top.linkTo(title5.bottom)
                        start.linkTo(title5.start)
                        end.linkTo(title5.end)
                    },
                color = colorResource(R.color.text_color_light),
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                lineHeight = 22.sp
            )
            // Continues the chain from text5; the paragraph below it is the last one before the
            // references.
            Text(
                text = stringResource(R.string.neurobiology_of_n_back_task),
                modifier = modifier
                    .alpha(.92f)
                    .padding(start = 24.dp, top = 24.dp, end = 24.dp)
                    .constrainAs(title6) {
                        top.linkTo(text5.bottom)
                        start.linkTo(text5.start)
                        end.linkTo(text5.end)
                    },
                color = colorResource(R.color.text_color),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            )
            Text(
                text = stringResource(R.string.meta_analysis_of_24_n_back_neuroimaging),
                modifier = modifier
                    .alpha(.72f)
                    .padding(start = 24.dp, top = 14.dp, end = 24.dp)
                    .constrainAs(text6) {
                        top.linkTo(title6.bottom)
                        start.linkTo(title6.start)
                        end.linkTo(title6.end)
                    },
                color = colorResource(R.color.text_color_light),
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                lineHeight = 22.sp
            )
            // Starts the link list. No paragraph follows it, so the first link attaches directly
            // to this heading.
            Text(
                text = stringResource(R.string.references),
                modifier = modifier
                    .alpha(.92f)
                    .padding(start = 24.dp, top = 24.dp, end = 24.dp)
                    .constrainAs(title7) {
                        top.linkTo(text6.bottom)
                        start.linkTo(text6.start)
                        end.linkTo(text6.end)
                    },
                color = colorResource(R.color.text_color),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            )
            // Links drop the alpha and use msg_blue with an underline. Because clickable comes
            // after the padding, only the area inside the 24dp sides and 14dp top responds to
            // taps, not the padding itself.
            Text(
                text = stringResource(R.string.n_back_wikipedia),
                modifier = modifier
                    .padding(start = 24.dp, top = 14.dp, end = 24.dp)
                    .constrainAs(text7) {
                        // All five links chain one below another from here, each taking the
                        // previous link's start and end.
                        top.linkTo(title7.bottom)
                        start.linkTo(title7.start)
                        end.linkTo(title7.end)
                    }
                    .clickable(
                        onClick = OpenNBackWiki(context)
                    ),
                color = colorResource(R.color.msg_blue),
                fontWeight = FontWeight.Medium,
                textDecoration = TextDecoration.Underline,
                fontSize = 14.sp,
                lineHeight = 22.sp,
            )
            // The ref named title8 is used for this link, not for a heading; its place between
            // text7 and text8 keeps the list in order.
            Text(
                text = stringResource(R.string.dual_n_back_working_memory_training),
                modifier = modifier
                    .padding(start = 24.dp, top = 14.dp, end = 24.dp)
                    .constrainAs(title8) {
                        top.linkTo(text7.bottom)
                        start.linkTo(text7.start)
                        end.linkTo(text7.end)
                    }
                    .clickable(
                        onClick = OpenNBackPmcArticle(context)
                    ),
                color = colorResource(R.color.msg_blue),
                fontWeight = FontWeight.Medium,
                textDecoration = TextDecoration.Underline,
                fontSize = 14.sp,
                lineHeight = 22.sp,
            )
            // This is the first element built from the second createRefs call, chained under
            // title8.
            Text(
                text = stringResource(R.string.dual_n_back_working_memory_training_evinces),
                modifier = modifier
                    .padding(start = 24.dp, top = 14.dp, end = 24.dp)
                    .constrainAs(text8) {
                        top.linkTo(title8.bottom)
                        start.linkTo(title8.start)
                        end.linkTo(title8.end)
                    }
                    .clickable(
                        onClick = OpenPmcArticle7862396(context)
                    ),
                color = colorResource(R.color.msg_blue),
                fontWeight = FontWeight.Medium,
                textDecoration = TextDecoration.Underline,
                fontSize = 14.sp,
                lineHeight = 22.sp,
            )
            // Same link styling; OpenScholarProfile(context) is created here and invoked only on
            // tap.
            Text(
                text = stringResource(R.string.center_for_cognitive_and_brain),
                modifier = modifier
                    .padding(start = 24.dp, top = 14.dp, end = 24.dp)
                    .constrainAs(text9) {
                        top.linkTo(text8.bottom)
                        start.linkTo(text8.start)
                        end.linkTo(text8.end)
                    }
                    .clickable(
                        onClick = OpenScholarProfile(context)
                    ),
                color = colorResource(R.color.msg_blue),
                fontWeight = FontWeight.Medium,
                textDecoration = TextDecoration.Underline,
                fontSize = 14.sp,
                lineHeight = 22.sp,
            )
            // The 92dp bottom padding is part of this element's size, so it leaves empty space
            // below the final link. It is the only bottom spacing in the layout, since nothing is
            // linked to the parent's bottom.
            Text(
                text = stringResource(R.string.improving_fluid_intelligence_with_training),
                modifier = modifier
                    .padding(start = 24.dp, top = 14.dp, end = 24.dp, bottom = 92.dp)
                    .constrainAs(text10) {
                        // This is the end of the chain. Any element added after it must link its
                        // top to text10's bottom and take over the 92dp bottom padding.
                        top.linkTo(text9.bottom)
                        start.linkTo(text9.start)
                        end.linkTo(text9.end)
                    }
                    .clickable(
                        onClick = OpenPnasArticle(context)
                    ),
                color = colorResource(R.color.msg_blue),
                fontWeight = FontWeight.Medium,
                textDecoration = TextDecoration.Underline,
                fontSize = 14.sp,
                lineHeight = 22.sp,
            )
        }
    }
}
