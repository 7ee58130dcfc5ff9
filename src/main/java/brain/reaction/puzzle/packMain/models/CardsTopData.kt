/*
 * Holds the fixed catalogue behind the advice feature. cards lists the topic tiles, and advices
 * lists the detail text and checkable items for each tile. The two arrays are joined only by id,
 * which AdviceViewModel uses to find the AdviceData for a chosen card before turning each
 * AdviceCheck into a row. Every value here is an Android resource id, so the text is resolved
 * through a Context at display time and follows the device language. Saved tick states are kept
 * elsewhere and matched back to these entries by card id and idCheck.
 */
package brain.reaction.puzzle.packMain.models

import brain.reaction.puzzle.R

/**
 * Kotlin builds both arrays once, on first access, and every caller shares them for the life of
 * the process. Array slots can be replaced and CardTop.text is a var. A change made through any
 * reference is therefore seen by all other readers, because nothing here copies on read.
 */
object CardsTopData {

    /**
     * There are six tiles, and their order is not id order: id 5 comes first, then ids 0 to 4. No
     * entry passes text, so each one starts with the default "0 / 0" until other code assigns it.
     * Each id has a matching AdviceData in advices. An id without one would make setAndInitId
     * return early.
     */
    val cards = arrayOf(
        CardTop(
            5,
            R.string.facts_about_brain,
            icon = R.drawable.ic_body_organ_1
        ),
        CardTop(
            0,
            R.string.tips_improving_reaction,
            icon = R.drawable.speed_radar_1
        ),
        CardTop(
            1,
            R.string.improve_your_concentration,
            icon = R.drawable.lotus_1
        ),
        CardTop(
            2,
            R.string.improving_cognitive_skills,
            icon = R.drawable.concentration_2_1_1
        ),
        CardTop(
            3,
            R.string.develop_logical_thinking,
            icon = R.drawable.bulb_1
        ),
        CardTop(
            4,
            R.string.how_to_train_mindfulness,
            icon = R.drawable.autism_1
        )
    )

    /**
     * This array holds the detail content for each card id, listed in the same order as cards.
     * find returns the first match, so a duplicate id would never be reached. Within each entry,
     * idCheck counts up from 0 with no gaps: 15 items for id 5, 10 for id 0, 9 for id 1, 10 for id
     * 2, 12 for id 3 and 11 for id 4. Saved ticks are matched by card id and idCheck, so
     * renumbering items moves stored ticks onto other rows. Only id 5 uses the interesting_facts
     * title.
     */
    val advices = arrayOf(
        AdviceData(
            id = 5,
            description = R.string.these_facts_demonstrate_how_complex,
            activity_title = R.string.interesting_facts,
            list = listOf(
                AdviceCheck(
                    idCheck = 0,
                    text = R.string.facts_brain_item_1
                ),
                AdviceCheck(
                    idCheck = 1,
                    text = R.string.facts_brain_item_2
                ),
                AdviceCheck(
                    idCheck = 2,
                    text = R.string.facts_brain_item_3
                ),
                AdviceCheck(
                    idCheck = 3,
                    text = R.string.facts_brain_item_4
                ),
                AdviceCheck(
                    idCheck = 4,
                    text = R.string.facts_brain_item_5
                ),
                AdviceCheck(
                    idCheck = 5,
                    text = R.string.facts_brain_item_6
                ),
                AdviceCheck(
                    idCheck = 6,
                    text = R.string.facts_brain_item_7
                ),
                AdviceCheck(
                    idCheck = 7,
                    text = R.string.facts_brain_item_8
                ),
                AdviceCheck(
                    idCheck = 8,
                    text = R.string.facts_brain_item_9
                ),
                AdviceCheck(
                    idCheck = 9,
                    text = R.string.facts_brain_item_10
                ),
                AdviceCheck(
                    idCheck = 10,
                    text = R.string.facts_brain_item_11
                ),
                AdviceCheck(
                    idCheck = 11,
                    text = R.string.facts_brain_item_12
                ),
                AdviceCheck(
                    idCheck = 12,
                    text = R.string.facts_brain_item_13
                ),
                AdviceCheck(
                    idCheck = 13,
                    text = R.string.facts_brain_item_14
                ),
                AdviceCheck(
                    idCheck = 14,
                    text = R.string.facts_brain_item_15
                ),
            )
        ),
        AdviceData(
            id = 0,
            description = R.string.reaction_is_the_ability_of_the_body_to_respond,
            activity_title = R.string.useful_tips,
            list = listOf(
                AdviceCheck(
                    idCheck = 0,
                    text = R.string.reaction_item_1
                ),
                AdviceCheck(
                    idCheck = 1,
                    text = R.string.reaction_item_2
                ),
                AdviceCheck(
                    idCheck = 2,
                    text = R.string.reaction_item_3
                ),
                AdviceCheck(
                    idCheck = 3,
                    text = R.string.reaction_item_4
                ),
                AdviceCheck(
                    idCheck = 4,
                    text = R.string.reaction_item_5
                ),
                AdviceCheck(
                    idCheck = 5,
                    text = R.string.reaction_item_6
                ),
                AdviceCheck(
                    idCheck = 6,
                    text = R.string.reaction_item_7
                ),
                AdviceCheck(
                    idCheck = 7,
                    text = R.string.reaction_item_8
                ),
                AdviceCheck(
                    idCheck = 8,
                    text = R.string.reaction_item_9
                ),
                AdviceCheck(
                    idCheck = 9,
                    text = R.string.reaction_item_10
                ),

            )
        ),
        AdviceData(
            id = 1,
            description = R.string.concentration_is_the_ability_to_focus,
            activity_title = R.string.useful_tips,
            list = listOf(
                AdviceCheck(
                    idCheck = 0,
                    text = R.string.concentration_item_1
                ),
                AdviceCheck(
                    idCheck = 1,
                    text = R.string.concentration_item_2
                ),
                AdviceCheck(
                    idCheck = 2,
                    text = R.string.concentration_item_3
                ),
                AdviceCheck(
                    idCheck = 3,
                    text = R.string.concentration_item_4
                ),
                AdviceCheck(
                    idCheck = 4,
                    text = R.string.concentration_item_5
                ),
                AdviceCheck(
                    idCheck = 5,
                    text = R.string.concentration_item_6
                ),
                AdviceCheck(
                    idCheck = 6,
                    text = R.string.concentration_item_7
                ),
                AdviceCheck(
                    idCheck = 7,
                    text = R.string.concentration_item_8
                ),
                AdviceCheck(
                    idCheck = 8,
                    text = R.string.concentration_item_9
                ),
            )
        ),
        AdviceData(
            id = 2,
            description = R.string.cognitive_skills_are_abilities_related,
            activity_title = R.string.useful_tips,
            list = listOf(
                AdviceCheck(
                    idCheck = 0,
                    text = R.string.cognitive_skills_item_1
                ),
                AdviceCheck(
                    idCheck = 1,
                    text = R.string.cognitive_skills_item_2
                ),
                AdviceCheck(
                    idCheck = 2,
                    text = R.string.cognitive_skills_item_3
                ),
                AdviceCheck(
                    idCheck = 3,
                    text = R.string.cognitive_skills_item_4
                ),
                AdviceCheck(
                    idCheck = 4,
                    text = R.string.cognitive_skills_item_5
                ),
                AdviceCheck(
                    idCheck = 5,
                    text = R.string.cognitive_skills_item_6
                ),
                AdviceCheck(
                    idCheck = 6,
                    text = R.string.cognitive_skills_item_7
                ),
                AdviceCheck(
                    idCheck = 7,
                    text = R.string.cognitive_skills_item_8
                ),
                AdviceCheck(
                    idCheck = 8,
                    text = R.string.cognitive_skills_item_9
                ),
                AdviceCheck(
                    idCheck = 9,
                    text = R.string.cognitive_skills_item_10
                )
            )
        ),
        AdviceData(
            id = 3,
            description = R.string.logical_thinking_the_ability_to_analyze,
            activity_title = R.string.useful_tips,
            list = listOf(
                AdviceCheck(
                    idCheck = 0,
                    text = R.string.logical_thinking_item_1
                ),
                AdviceCheck(
                    idCheck = 1,
                    text = R.string.logical_thinking_item_2
                ),
                AdviceCheck(
                    idCheck = 2,
                    text = R.string.logical_thinking_item_3
                ),
                AdviceCheck(
                    idCheck = 3,
                    text = R.string.logical_thinking_item_4
                ),
                AdviceCheck(
                    idCheck = 4,
                    text = R.string.logical_thinking_item_5
                ),
                AdviceCheck(
                    idCheck = 5,
                    text = R.string.logical_thinking_item_6
                ),
                AdviceCheck(
                    idCheck = 6,
                    text = R.string.logical_thinking_item_7
                ),
                AdviceCheck(
                    idCheck = 7,
                    text = R.string.logical_thinking_item_8
                ),
                AdviceCheck(
                    idCheck = 8,
                    text = R.string.logical_thinking_item_9
                ),
                AdviceCheck(
                    idCheck = 9,
                    text = R.string.logical_thinking_item_10
                ),
                AdviceCheck(
                    idCheck = 10,
                    text = R.string.logical_thinking_item_11
                ),
                AdviceCheck(
                    idCheck = 11,
                    text = R.string.logical_thinking_item_12
                ),

            )
        ),
        AdviceData(
            id = 4,
            description = R.string.mindfulness_the_practice_of_focusing,
            activity_title =  R.string.useful_tips,
            list = listOf(
                AdviceCheck(
                    idCheck = 0,
                    text = R.string.mindfulness_item_1
                ),
                AdviceCheck(
                    idCheck = 1,
                    text = R.string.mindfulness_item_2
                ),
                AdviceCheck(
                    idCheck = 2,
                    text = R.string.mindfulness_item_3
                ),
                AdviceCheck(
                    idCheck = 3,
                    text = R.string.mindfulness_item_4
                ),
                AdviceCheck(
                    idCheck = 4,
                    text = R.string.mindfulness_item_5
                ),
                AdviceCheck(
                    idCheck = 5,
                    text = R.string.mindfulness_item_6
                ),
                AdviceCheck(
                    idCheck = 6,
                    text = R.string.mindfulness_item_7
                ),
                AdviceCheck(
                    idCheck = 7,
                    text = R.string.mindfulness_item_8
                ),
                AdviceCheck(
                    idCheck = 8,
                    text = R.string.mindfulness_item_9
                ),
                AdviceCheck(
                    idCheck = 9,
                    text = R.string.mindfulness_item_10
                ),
                AdviceCheck(
                    idCheck = 10,
                    text = R.string.mindfulness_item_11
                ),
            )
        ),
    )
}
