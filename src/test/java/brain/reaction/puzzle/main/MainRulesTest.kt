/*
 * Checks two rules on the models directly under Robolectric. One is which exercise ids start
 * locked in OpenExercises, and how setOpn and setOpenAll change that. The other is when
 * AchievementUtils reports a new achievement, given the earned ids in Cache and a list of played
 * series.
 */
package brain.reaction.puzzle.main

import brain.reaction.puzzle.packMain.models.AchievementUtils
import brain.reaction.puzzle.packMain.models.MainSingle
import brain.reaction.puzzle.packMain.models.OpenExercises
import brain.reaction.puzzle.packMain.models.PlayTrain
import brain.reaction.puzzle.packMain.models.TwoSeries
import brain.reaction.puzzle.utils.Cache
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The rules the main screen's jobs rest on: the locks and the achievement rules. */
@RunWith(RobolectricTestRunner::class)
class MainRulesTest {
    /**
     * One application context, used for the stores and the Cache.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Test fun lockAndUnlock() {
        val open = OpenExercises(app)
        // With nothing stored, exactly these ten of ids 0..22 start locked.
        assertEquals(listOf(5, 7, 8, 9, 11, 12, 13, 14, 15, 18), (0..22).filterNot(open::check))
        // setOpn(5, true) opens a locked id and setOpn(3, false) locks an open one.
        // setOpenAll(true) then opens every id.
        open.setOpn(5, true); open.setOpn(3, false)
        assertTrue(open.check(5)); assertFalse(open.check(3))
        open.setOpenAll(true)
        assertTrue((0..22).all(open::check))
    }

    @Test fun achievementRuleMetOnlyAtItsThreshold() {
        // Every achievement id 0..41 except 1 is stored as earned, so 1 is the only one that can
        // be new.
        val ids = AchievementUtils.IdsAchieved((0..41).filter { it != 1 }.map { 0L to it }.toMutableList())
        Cache(AchievementUtils.IdsAchieved::class.java, app).sava(ids)
        // Nine series fall short and give -1. Ten series give 1. A repeat of the ten gives -1,
        // because 1 is now stored.
        assertEquals(-1, AchievementUtils().checkNewAchievement(List(9) { TwoSeries() }, app))
        assertEquals(1, AchievementUtils().checkNewAchievement(List(10) { TwoSeries() }, app))
        assertEquals(-1, AchievementUtils().checkNewAchievement(List(10) { TwoSeries() }, app))
        assertTrue(Cache(AchievementUtils.IdsAchieved::class.java, app).cache!!.containsById(1))
        // An empty second slot is no exercise of its own for 'opened all trainings'.
        Cache(AchievementUtils.IdsAchieved::class.java, app)
            .sava(AchievementUtils.IdsAchieved((0..41).filter { it != 9 }.map { 0L to it }.toMutableList()))
        // One series per exercise in MainSingle order, each holding only a first slot. With the
        // first one dropped, achievement 9 is not met. With all of them played, it is.
        val played = MainSingle.listExercise.map { TwoSeries(PlayTrain(it.id, 0, 0, MainSingle.Stats(it.id), 0)) }
        assertEquals(-1, AchievementUtils().checkNewAchievement(played.drop(1), app))
        assertEquals(9, AchievementUtils().checkNewAchievement(played, app))
    }
}
