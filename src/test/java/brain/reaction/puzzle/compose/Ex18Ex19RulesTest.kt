/*
 * The tests drive the Ex18 battle pieces and the Ex18 and Ex19 view models directly. They reach
 * private methods and fields through the call and field helpers. Asynchronous results are awaited
 * with settle. Saved state goes through Cache and OpenExercises, so the assertions read the
 * persisted values back.
 */
package brain.reaction.puzzle.compose

import android.os.Looper
import brain.reaction.puzzle.packEx18.gameplay.Battlefield
import brain.reaction.puzzle.packEx18.gameplay.Dot
import brain.reaction.puzzle.packEx18.gameplay.LabelDot
import brain.reaction.puzzle.packEx18.gameplay.LevelState
import brain.reaction.puzzle.packEx18.gameplay.PlayerStep
import brain.reaction.puzzle.packEx18.gameplay.Soldier
import brain.reaction.puzzle.packEx18.models.Ex18ViewModel
import brain.reaction.puzzle.packEx19.models.Ex19ViewModel
import brain.reaction.puzzle.packEx19.models.NBackElement
import brain.reaction.puzzle.packEx19.models.TypeStatusBtn
import brain.reaction.puzzle.packMain.models.OpenExercises
import brain.reaction.puzzle.utils.Cache
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The rules that exercises 18 and 19 rest on, checked on their game pieces and view models. */
@RunWith(RobolectricTestRunner::class)
class Ex18Ex19RulesTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Takes the first declared method with that name and ignores parameter types, so overloads
     * would be ambiguous.
     */
    private fun Any.call(name: String, vararg args: Any): Any? =
        javaClass.declaredMethods.first { it.name == name }.apply { isAccessible = true }.invoke(this, *args)

    @Suppress("UNCHECKED_CAST")
    private fun <T> Any.field(name: String): T =
        javaClass.getDeclaredField(name).apply { isAccessible = true }.get(this) as T

    private fun settle(until: () -> Boolean) {
        // Polls up to 300 times, 10 ms apart, for about 3 s in all. On timeout it returns quietly,
        // leaving the next assertion to fail.
        repeat(300) { if (until()) return; Thread.sleep(10); shadowOf(Looper.getMainLooper()).idle() }
    }

    /**
     * Builds a dot holding the given number of soldiers with its own label. Only MY dots get a
     * recovery speed of 500, which the capture check relies on.
     */
    private fun dot(x: Float, label: LabelDot, soldiers: Int) = Dot(
        x, 0f, MutableList(soldiers) { Soldier(x, 0f, labelDot = label) }, labelDot = label, maxCount = 10f,
        recoverySpeed = if (label == LabelDot.MY) 500L else 1000L
    ).apply { calcCountSoldier() }

    @Test fun ex18SoldiersCollideAndAnEmptyDotIsCaptured() {
        val vm = Ex18ViewModel(app)
        val my = dot(0f, LabelDot.MY, 1)
        val enemy = dot(1000f, LabelDot.ARMY1, 1)
        vm.battlefield.value = Battlefield(listOf(my, enemy))
        val steps: MutableList<PlayerStep> = vm.field("playerSteps")
        steps += PlayerStep(0f, my, enemy)
        steps += PlayerStep(0f, enemy, my)
        my.soldiers[0].apply { x = 500f; inFlight = true }
        // Two units apart and both in flight, the pair is close enough for renderCollision to kill
        // both soldiers.
        enemy.soldiers[0].apply { x = 502f; inFlight = true }
        vm.call("renderCollision")
        assertTrue(my.soldiers[0].killed && enemy.soldiers[0].killed)
        assertEquals(1, vm.battlefield.value!!.collisions.size)

        // One soldier reaching a dot with none left takes it, with the attacker's speed.
        val wild = dot(100f, LabelDot.WILD, 0)
        val attacker = dot(0f, LabelDot.MY, 1)
        val step = PlayerStep(0f, attacker, wild)
        var t = 0f
        // Advances time in steps of 0.5, at most 200 of them, until the step removes itself.
        while (!step.remove && t < 100f) { t += 0.5f; step.renderAttack(t) }
        assertEquals(LabelDot.MY, wild.labelDot)
        // A captured dot takes the attacker's recovery speed: 500 from the MY dot, not the wild
        // dot's 1000.
        assertEquals(500L, wild.recoverySpeed)
    }

    @Test fun ex18WonLevelRaisesLevelAndCoinsLostOneGivesConsolation() {
        val cache = Cache(LevelState::class.java, app)
        // Saved before the view model is built, so the model starts from level 3 with no coins.
        cache.sava(LevelState(coins = 0, level = 3))
        val vm = Ex18ViewModel(app)
        settle { vm.levelState.value?.level == 3 }
        vm.call("commitLevelState", true)
        settle { cache.getCache()!!.level == 4 }
        // A win from level 3 with 0 coins is expected to give level 4 and 4 × 124 = 496 coins.
        assertEquals(LevelState(coins = 4 * 124L, level = 4).let { it.level to it.coins }, cache.getCache()!!.let { it.level to it.coins })
        vm.call("commitLevelState", false)
        // A loss keeps level 4 and adds 100 coins, giving 596.
        settle { cache.getCache()!!.coins == 4 * 124L + 100 }
        assertEquals(4 to 4 * 124L + 100, cache.getCache()!!.let { it.level to it.coins })
    }

    private fun ex19(vararg elements: NBackElement): Ex19ViewModel {
        val vm = Ex19ViewModel(app)
        // Waits for openExercises. With coefficient 1, each element is then compared with the one
        // right before it.
        settle { vm.field<Any?>("openExercises") != null }
        vm.nBackCoefficient.value = 1
        vm.setId(18)
        vm.field<MutableList<NBackElement>>("listNBack") += elements
        return vm
    }

    @Test fun ex19MatchIsRightPressWithoutMatchAndMissedMatchAreErrors() {
        val vm = ex19(NBackElement(1, "A"), NBackElement(1, "B"))
        vm.clickPosition()
        assertEquals(TypeStatusBtn.GREEN, vm.positionError.value)
        vm.clickSound()
        // Pressing the letter button without a letter match shows ORANGE and counts one error.
        assertEquals(TypeStatusBtn.ORANGE, vm.letterError.value)
        assertEquals(1, vm.getCountErrors())
        // The position matched one back and was pressed; a matched letter nobody pressed is missed.
        vm.field<MutableList<NBackElement>>("listNBack") += NBackElement(2, "B")
        // The B added after B matches one back. Since no one pressed for it, it is reported RED
        // and counted as an error.
        vm.call("checkExecutionErrors")
        assertEquals(TypeStatusBtn.RED, vm.letterError.value)
        assertEquals(2, vm.getCountErrors())
    }

    @Test fun ex19NRisesOnlyWhileErrorsStayUnderItsLimit() {
        val elements = Array(10) { NBackElement(it % 9, "A$it") }
        val open = OpenExercises(app)
        // Starting N is persisted, and a fresh OpenExercises reads it back after each run.
        open.nBack = 2
        // 2 errors in 20 answers are 9 %, under Ex19's 11 %: N goes up.
        ex19(*elements).apply { nBackCoefficient.value = 2; repeat(2) { clickSound() }; timerFinish() }
        assertEquals(3, OpenExercises(app).nBack)
        // 3 errors are 13 %: N stays.
        ex19(*elements).apply { nBackCoefficient.value = 3; repeat(3) { clickSound() }; assertTrue(finished.value == false); timerFinish() }
        assertEquals(3, OpenExercises(app).nBack)
    }
}
