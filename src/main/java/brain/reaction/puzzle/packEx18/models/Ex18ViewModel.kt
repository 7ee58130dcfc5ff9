/*
 * Runs a dot-capture battle: it lays dots out on screen, then two background threads drive play
 * until one side has no live soldiers. The render thread advances each queued PlayerStep every 11
 * ms and flips `change` so the UI redraws; the collision thread resolves soldier hits, refills
 * dots and launches bot attacks. Player drags (onDragStart, arrowMove, onDragEnd) add attacks to
 * the shared playerSteps list that both threads read. LevelState loaded from Cache supplies coins
 * and upgrade levels, and upgrades, hourly income and the end-of-level reward are written back to
 * the cache.
 */
package brain.reaction.puzzle.packEx18.models

import android.app.Application
import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import androidx.compose.ui.unit.Dp
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import brain.reaction.puzzle.packEx18.gameplay.Battlefield
import brain.reaction.puzzle.packEx18.gameplay.Collision
import brain.reaction.puzzle.packEx18.gameplay.Coordinate
import brain.reaction.puzzle.packEx18.gameplay.DataProvider
import brain.reaction.puzzle.packEx18.gameplay.Dot
import brain.reaction.puzzle.packEx18.gameplay.LabelDot
import brain.reaction.puzzle.packEx18.gameplay.LevelState
import brain.reaction.puzzle.packEx18.gameplay.Physics
import brain.reaction.puzzle.packEx18.gameplay.PlayerStep
import brain.reaction.puzzle.packEx18.gameplay.Soldier
import brain.reaction.puzzle.packFinish.models.Round
import brain.reaction.puzzle.utils.Cache
import brain.reaction.puzzle.utils.toPx
import java.util.Random
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class Ex18ViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Stays false until startGame is called.
     */
    val onGameStart by lazy { MutableLiveData<Boolean>().apply { this.value = false } }
    val battlefield by lazy { MutableLiveData<Battlefield>() }
    /**
     * Its value carries no meaning; viewChange inverts it on every frame so observers are notified
     * and redraw.
     */
    val change by lazy { MutableLiveData<Boolean>().apply { this.value = true } }
    val levelState by lazy { MutableLiveData(LevelState()) }
    /**
     * Stays true unless init finds a cached LevelState.
     */
    val firstPlay by lazy { MutableLiveData(true) }
    val myCoins by lazy { MutableLiveData<Long>(0) }

    /**
     * Loop condition for both threads; checkFinish and onCleared set it to false, which ends each
     * loop after its current pass.
     */
    private var threadOn = true
    /**
     * Written by the main thread (drags) and the collision thread (bot), and read and pruned by
     * the render thread. A copy-on-write list lets each iteration work on a snapshot while other
     * threads add steps.
     */
    private val playerSteps = CopyOnWriteArrayList<PlayerStep>()
    private val additionsPerStep = 1
    /**
     * Minimum gap in milliseconds between two bot decisions in autoBot.
     */
    private var enemyAttackFrequency = 3000L
    /**
     * Latest tick reached by the render thread; new PlayerSteps take it as their start so they run
     * on the same clock as renderAttack.
     */
    private var currentTick = 0f
    /**
     * True while the arrow tip is outside every dot, so arrowMove toggles a reinforcement only
     * once per entry into a dot, not on every move inside it.
     */
    private var dotExitDrag = true
    private var lastBotTimeEvent = 0L
    /**
     * Pixel centres from generatingLocations; entry i is applied to battlefield dot i.
     */
    private val dotsPositionScreen = mutableListOf<Coordinate>()
    /**
     * Debounce flag: while true, vibrator() starts no new pulse.
     */
    private var vibratorOn = false
    private var lastTimeCollision = 0L
    /**
     * Picked once per ViewModel, so the layout keeps the same shape when initBattlefield runs
     * again after a size change.
     */
    private val typeMap = Random().nextInt(2)

    /**
     * Each pass adds 0.07 to the tick and sleeps 11 ms, so the tick grows by about 6.4 per second,
     * plus whatever time rendering takes.
     */
    private val thread = Thread {
        var tick = 0f
        while (threadOn) {
            tick += 0.07f
            render(tick)
            Thread.sleep(11)
        }
    }

    /**
     * Calls tipFingerMovement once, then loops without sleeping; renderCollision and autoBot
     * throttle themselves by timestamps. Exceptions are printed so one failed pass does not end
     * the loop.
     */
    private val threadCollision = Thread(Runnable {
        tipFingerMovement()
        while (threadOn) {
            try {
                renderCollision()
                autoAmplifier()
                autoBot()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    })

    private var cache: Cache<LevelState>? = null
    private var startTimeOfTheGame = 0L

    /**
     * Loads the saved state on the main thread. With no cache, defaults are published and
     * firstPlay stays true; otherwise hourly coins are credited first, so the published coin count
     * already includes them.
     */
    init {
        viewModelScope.launch(Dispatchers.Main) {
            cache = Cache(LevelState::class.java, application)
            val localState = cache?.getCache()
            if (localState == null) {
                val newState = LevelState()
                levelState.value = newState
                myCoins.value = newState.coins
            } else {
                checkPlusCoinPerHour(localState, cache!!)
                levelState.value = localState
                myCoins.value = localState.coins
                firstPlay.value = false
            }
        }
    }

    /**
     * Credits hours elapsed since lastCoinPerHour times coinPerHour, e.g. 2.5 h at 10 per hour
     * gives 25 coins. Below one coin nothing is saved and the timestamp is kept, so time keeps
     * adding up. When credited, toLong drops the fraction (25.9 gives 25) and the timestamp
     * restarts from now.
     */
    private fun checkPlusCoinPerHour(local: LevelState, cache: Cache<LevelState>) {
        val hours = (System.currentTimeMillis() - local.lastCoinPerHour) / 3600000f
        val plus = hours * local.coinPerHour
        if (plus > 1f) {
            local.coins += plus.toLong()
            local.lastCoinPerHour = System.currentTimeMillis()
            cache.sava(local)
        }
    }

    /**
     * The first call builds the battlefield from dotsPositionScreen and the current levelState,
     * then starts both threads. Later calls, such as after a size change, only move the existing
     * dots to the new centres and keep their owners and soldiers; getOrNull skips indexes that
     * have no dot.
     */
    fun initBattlefield(maxWidth: Dp, maxHeight: Dp) {
        generatingLocations(maxWidth, maxHeight)
        if (battlefield.value == null) {
            battlefield.value = DataProvider().create(dotsPositionScreen, levelState.value ?: LevelState())
            thread.start()
            threadCollision.start()
        } else {
            dotsPositionScreen.forEachIndexed { index, coordinate ->
                battlefield.value?.dots?.getOrNull(index)?.x = coordinate.x
                battlefield.value?.dots?.getOrNull(index)?.y = coordinate.y
            }
        }
    }

    /**
     * Rows of 3-4-3 (typeMap 0) or 4-3-4 dots, each centred in its cell. In landscape the rows run
     * across the screen; in portrait they become columns at 20%, 50% and 80% of the width.
     * Example: a 900x600 px landscape field with typeMap 0 gives a row height of 200, so the first
     * row sits at y 100 with x 150, 450 and 750, the middle row at y 300 with x 112.5, 337.5,
     * 562.5 and 787.5, and the last row at y 500.
     */
    private fun generatingLocations(maxWidth: Dp, maxHeight: Dp) {
        val horizontal = maxWidth > maxHeight
        // Clears earlier positions so a relayout replaces them instead of adding to them.
        dotsPositionScreen.removeAll { true }
        // typeMap 0: ряды по 3-4-3 точки, 1: ряды по 4-3-4 точки
        if (typeMap == 0) {
            if (horizontal) {
                val row = toPx(maxHeight) / 3f
                repeat(3) {
                    val cell = (toPx(maxWidth)) / 3f
                    dotsPositionScreen.add(Coordinate(cell / 2f + cell * it, row / 2f))
                }
                repeat(4) {
                    val cell = (toPx(maxWidth)) / 4f
                    dotsPositionScreen.add(Coordinate(cell / 2f + cell * it, row / 2f + row))
                }
                repeat(3) {
                    val cell = (toPx(maxWidth)) / 3f
                    dotsPositionScreen.add(Coordinate(cell / 2f + cell * it, (row * 2) + row / 2f))
                }
            } else {
                repeat(3) {
                    val cell = toPx(maxHeight) / 3f
                    dotsPositionScreen.add(Coordinate(toPx(maxWidth) * 0.2f, cell / 2f + cell * it))
                }
                repeat(4) {
                    val cell = toPx(maxHeight) / 4f
                    dotsPositionScreen.add(Coordinate(toPx(maxWidth) / 2f, cell / 2f + cell * it))
                }
                repeat(3) {
                    val cell = toPx(maxHeight) / 3f
                    dotsPositionScreen.add(Coordinate(toPx(maxWidth) * 0.8f, cell / 2f + cell * it))
                }
            }
        } else {
            if (horizontal) {
                val row = toPx(maxHeight) / 3f
                repeat(4) {
                    val cell = (toPx(maxWidth)) / 4f
                    dotsPositionScreen.add(Coordinate(cell / 2f + cell * it, row / 2f))
                }
                repeat(3) {
                    val cell = (toPx(maxWidth)) / 3f
                    dotsPositionScreen.add(Coordinate(cell / 2f + cell * it, row / 2f + row))
                }
                repeat(4) {
                    val cell = (toPx(maxWidth)) / 4f
                    dotsPositionScreen.add(Coordinate(cell / 2f + cell * it, (row * 2) + row / 2f))
                }
            } else {
                repeat(4) {
                    val cell = toPx(maxHeight) / 4f
                    dotsPositionScreen.add(Coordinate(toPx(maxWidth) * 0.2f, cell / 2f + cell * it))
                }
                repeat(3) {
                    val cell = toPx(maxHeight) / 3f
                    dotsPositionScreen.add(Coordinate(toPx(maxWidth) / 2f, cell / 2f + cell * it))
                }
                repeat(4) {
                    val cell = toPx(maxHeight) / 4f
                    dotsPositionScreen.add(Coordinate(toPx(maxWidth) * 0.8f, cell / 2f + cell * it))
                }
            }
        }
    }

    /**
     * Sets the hint arrow from the first MY dot to the first WILD dot; if either is missing, no
     * hint is set. It runs once, when the collision thread starts.
     */
    private fun tipFingerMovement() {
        val my = battlefield.value?.dots?.firstOrNull { it.labelDot == LabelDot.MY }
        val wild = battlefield.value?.dots?.firstOrNull { it.labelDot == LabelDot.WILD }
        if (my != null && wild != null) {
            battlefield.value?.fingerStart = Coordinate(my.x, my.y)
            battlefield.value?.fingerEnd = Coordinate(wild.x, wild.y)
        }
    }

    /**
     * Runs on the render thread; currentTick is saved before steps advance so attacks queued
     * during this frame start from it.
     */
    private fun render(tick: Float) {
        currentTick = tick
        renderSteps(tick)
        viewChange()
    }

    private fun viewChange() {
        // Posted to Main because LiveData.value may only be set on the main thread.
        viewModelScope.launch(Dispatchers.Main) {
            change.value = change.value?.not()
        }
    }

    /**
     * Advances only live steps, then purges finished ones, so a step removed by renderAttack is
     * dropped in the same frame. Exceptions are printed and the frame is skipped.
     */
    private fun renderSteps(tick: Float) {
        try {
            playerSteps.filter { !it.remove }.forEach {
                it.renderAttack(tick)
            }
            playerSteps.removeIf { it.remove } // Удаляю выполненные
            calcIndicator()
            checkFinish()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Share of all dots held by each label, e.g. 10 dots with 4 MY, 3 WILD and 3 others give 0.4,
     * 0.3 and 0.3.
     */
    private fun calcIndicator() {
        val dots = mutableMapOf<LabelDot, Float>()
        val allDots = battlefield.value?.dots
        allDots?.forEach {
            dots[it.labelDot] = (dots[it.labelDot] ?: 0f) + 1f
        }
        dots.forEach { (key, value) ->
            dots[key] = value / (allDots?.size ?: 1)
        }
        battlefield.value?.indicator = dots
    }

    /**
     * The player loses when no live MY soldier is left and wins when no live soldier of any other
     * label remains; if both happen in one frame it counts as a win.
     */
    private fun checkFinish() {
        val my = battlefield.value?.dots?.flatMap { it.soldiers }
            ?.count { it.labelDot == LabelDot.MY && !it.killed }
        val enemy = battlefield.value?.dots?.flatMap { it.soldiers }?.firstOrNull {
            it.labelDot != LabelDot.MY && !it.killed
        }

        if (my == 0 || enemy == null) {
            // postValue because this runs on the render thread; copy gives observers a new object
            // carrying the result.
            battlefield.postValue(battlefield.value?.copy(finished = true, win = enemy == null))
            commitLevelState(enemy == null)
            // Stopping both loops here also means commitLevelState runs once per game.
            threadOn = false
        }
    }

    /**
     * Runs at most once per 74 ms. It collects soldiers in flight, not killed and not stopped,
     * from the attacking dots of live steps, and any two of different labels within 6 dp kill each
     * other, leaving a Collision at the enemy position. Returns true when a pass ran.
     */
    private fun renderCollision(): Boolean {
        if (System.currentTimeMillis() - lastTimeCollision > 74L) {
            // toList works on a snapshot of the steps, so steps added by other threads wait for
            // the next pass.
            val soldiers = playerSteps.toList().filter { !it.remove }
                .map { it.dot1.soldiers }
            val allSoldiers = mutableListOf<Soldier>()
            soldiers.forEach { list ->
                allSoldiers.addAll(list.filter { it.inFlight && !it.killed && !it.stop })
            }
            for (main in allSoldiers) {
                if (main.killed) break // на первом убитом прекращаем проверку
                // Every live soldier is checked against every other, so the cost grows with the
                // square of the soldiers in flight.
                val enemy = allSoldiers.firstOrNull {
                    !it.killed && main.labelDot != it.labelDot && Physics.distance(
                        Coordinate(it.x, it.y), Coordinate(main.x, main.y)
                    ) <= toPx(6 /** Площадь пересечения **/)
                }
                if (enemy != null) {// Убиваем главного и врага
                    main.killed = true
                    enemy.killed = true
                    battlefield.value?.collisions?.add(
                        Collision(enemy.x, enemy.y, System.currentTimeMillis())
                    )
                }
            }
            // Удаляем, изменяем дрожание
            battlefield.value?.collisions?.toList()?.forEach {
                // Each collision effect lasts 500 ms: alpha fades from 1 to 0 while the radius
                // grows toward 20 dp. At 250 ms, timeCollision is 0.5, alpha 0.5 and the radius 10
                // dp.
                if (System.currentTimeMillis() - it.eventTime > 500) {// Время дрожания, чем больше тем дольше дрожит
                    // Removal goes to the real list while the loop walks the toList copy, so
                    // removing does not disturb the iteration.
                    battlefield.value?.collisions?.remove(it)
                } else {
                    val timeCollision = (System.currentTimeMillis() - it.eventTime) / 500f
                    it.alpha = abs(1f - timeCollision)
                    val radius = toPx(20) * timeCollision
                    if (radius < it.radius) {
                        it.radius = it.radius
                    } else {
                        it.radius = radius
                    }
                }
            }
            lastTimeCollision = System.currentTimeMillis()
            return true
        }
        return false
    }

    /**
     * Each dot whose recoverySpeed milliseconds have passed gets additionsPerStep soldiers, if it
     * is not WILD and is below maxCount; otherwise it is flagged max. lastRecovery resets in both
     * cases, so a full dot waits a whole interval after room frees up.
     */
    private fun autoAmplifier() {
        val currentTick = System.currentTimeMillis()
        battlefield.value?.dots?.forEach { dot ->
            val deltaTime = currentTick - dot.lastRecovery
            if (deltaTime > dot.recoverySpeed) { /**Скорость добавления**/
                dot.lastRecovery = currentTick
                if (dot.labelDot != LabelDot.WILD && dot.countSoldier.get() < dot.maxCount) {
                    for (i in 0 until additionsPerStep) dot.plusSoldier()
                    dot.max = false
                } else {
                    dot.max = true
                }
            }
        }
    }

    /**
     * Every enemyAttackFrequency ms the bot flips a coin and acts only while fewer than two non-MY
     * steps are live. It picks a random idle enemy dot and attacks the dot of any other label with
     * the fewest soldiers. If that target holds more soldiers, e.g. 8 against 5, the strongest
     * other idle dot of the attacker's label is sent at the same target.
     */
    private fun autoBot() {
        if (System.currentTimeMillis() - lastBotTimeEvent > enemyAttackFrequency) {
            lastBotTimeEvent = System.currentTimeMillis()
            // Yields 0 or 1 with equal chance, so about half of the bot's turns attack.
            val num = (0..1).random()
            if (num != 1) {
                val attackingEnemyNumber = playerSteps.toList().filter { !it.remove }
                    .filter { it.dot1.labelDot != LabelDot.MY }
                if (attackingEnemyNumber.size < 2) {
                    val primaryTargets = battlefield.value?.dots?.filter {
                        it.labelDot != LabelDot.MY && it.labelDot != LabelDot.WILD && !it.attack
                    }?.toMutableList()
                    val primaryTarget = primaryTargets?.randomOrNull()/** точка бота, которая атакует**/
                    if (primaryTarget != null) {
                        primaryTargets?.remove(primaryTarget)
                        val secondaryTarget = /** вторая цель Бота**/
                            battlefield.value?.dots?.filter { it.labelDot != primaryTarget.labelDot }
                                ?.minByOrNull { it.countSoldier.get() }
                        if (secondaryTarget != null) {
                            if (!checkDotAttacking(primaryTarget))  // Чтобы только одно новое движение
                                playerSteps.add(PlayerStep(currentTick, primaryTarget, secondaryTarget))
                            /** подкрепление если нужно и без цикла**/
                            if (primaryTarget.countSoldier.get() < secondaryTarget.countSoldier.get()) {
                                val supplementsPrimaryTarget = battlefield.value?.dots?.filter { other ->
                                    primaryTarget.labelDot == other.labelDot // Такой же цвет как и первичная цель :)
                                            && !other.attack // не используется в атаке
                                            && other != primaryTarget// выбираю второй и больший
                                }?.maxByOrNull { it.countSoldier.get() }
                                if (supplementsPrimaryTarget != null &&
                                    !checkDotAttacking(supplementsPrimaryTarget)
                                )
                                    playerSteps.add(
                                        PlayerStep(
                                            currentTick, supplementsPrimaryTarget, secondaryTarget
                                        )
                                    )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * True when any step in the list, including finished ones not yet purged, has this dot as its
     * attacker.
     */
    private fun checkDotAttacking(dot: Dot): Boolean {
        return try {
            playerSteps.firstOrNull {/* Проверяем, атакует ли точка кого-то*/
                it.dot1 == dot //  dot1 -> Тот, который происходит атака на другую точку.
            } != null
        } catch (e: Exception) {
            true // при ошибке считаем, что точка атакует
        }
    }

    /**
     * Moves the arrow tip by the drag delta and looks for a dot within 42 dp of it, other than the
     * start dot. On entering a dot of the start dot's label that add accepts, the dot becomes a
     * reinforcement; on entering any other dot it is removed from reinforcements. A short buzz
     * marks either case.
     */
    fun arrowMove(x: Float, y: Float) {
        val endCoordinateArrow = battlefield.value?.endCoordinateArrow
        if (endCoordinateArrow != null) {
            endCoordinateArrow.x += x
            endCoordinateArrow.y += y
            val crossing = battlefield.value?.dots?.firstOrNull {
                Physics.distance(endCoordinateArrow, Coordinate(it.x, it.y)) < toPx(42)
                        && battlefield.value?.startDotArrow != it  // и не стартовая точка
            }
            if (crossing != null) {
                crossing.focus = true
                // проверка что это именно дружественная точка
                if (dotExitDrag && crossing.labelDot == battlefield.value?.startDotArrow?.labelDot
                    && battlefield.value?.reinforcements?.add(crossing) == true
                ) {
                    vibrator()
                } else if (dotExitDrag) {
                    battlefield.value?.reinforcements?.remove(crossing)
                    vibrator()
                }
                // Blocks further toggles until the tip leaves every dot.
                dotExitDrag = false
            } else {
                // Leaving all dots clears every highlight, so toAssault will find no destination
                // unless the tip enters a dot again.
                dotExitDrag = true
                battlefield.value?.dots?.forEach { it.focus = false }
            }
        }
    }

    /**
     * Plays a 10 ms pulse, using VibratorManager on API 31+ and VibrationEffect on API 26+.
     * vibratorOn blocks new pulses until 50 ms after the start.
     */
    private fun vibrator() {
        if (!vibratorOn) {
            vibratorOn = true
            viewModelScope.launch(Dispatchers.Unconfined) {
                val context = getApplication<Application>()
                val vibrator =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        val vibratorManager =
                            context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
                        vibratorManager.defaultVibrator
                    } else {
                        @Suppress("DEPRECATION")
                        context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                    }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibrator.vibrate(
                        VibrationEffect.createOneShot(10, VibrationEffect.DEFAULT_AMPLITUDE)
                    )
                } else {
                    @Suppress("DEPRECATION")
                    vibrator.vibrate(10)
                }
                delay(50L)
                vibratorOn = false
            }
        }
    }


    /**
     * toAssault reads the focused dot and reinforcements, so it must run before they are cleared
     * here.
     */
    fun onDragEnd() {
        toAssault()
        battlefield.value?.dots?.forEach { it.focus = false }
        battlefield.value?.reinforcements?.removeAll { true }
        battlefield.value?.endCoordinateArrow = null
        battlefield.value?.startDotArrow = null
    }

    /**
     * The destination is the first focused dot. It is taken out of reinforcements so it never
     * attacks itself; then the start dot and each reinforcement attack it if they are idle and
     * have soldiers. Reinforcements are sent even when the start dot is busy.
     */
    private fun toAssault() {
        val destination = battlefield.value?.dots?.firstOrNull { it.focus }
        if (destination != null) {
            battlefield.value?.reinforcements?.remove(destination)
            val startDotArrow = battlefield.value?.startDotArrow // центровая точка атаки на точку назначения
            if (startDotArrow != null && !checkDotAttacking(startDotArrow)
                /** только если у точки есть бойцы **/
                && startDotArrow.soldiers.isNotEmpty()
            ) {
                val playerStep = PlayerStep(currentTick, startDotArrow, destination)
                playerStep.vibrator = { vibrator() }
                playerSteps.add(playerStep)
                // Turns off the hint animation once the player has made an attack.
                battlefield.value?.animateFingerMovement = false
            }

            /** Вспомогательные отряды для подкрепления **/
            battlefield.value?.reinforcements?.forEach { reinforcement ->
                if (!checkDotAttacking(reinforcement) && reinforcement.soldiers.isNotEmpty()) {
                    val newStep = PlayerStep(currentTick, reinforcement, destination)
                    newStep.vibrator = { vibrator() }
                    playerSteps.add(newStep)
                }
            }
        }
    }

    /** Начало перетаскивания от своей точки **/
    fun onDragStart(x: Float, y: Float) {
        val location = Coordinate(x, y)
        // Only a MY dot within 42 dp of the touch can start an arrow; the tip starts at that dot's
        // centre and arrowMove then adds deltas.
        val skirmish = battlefield.value?.dots?.firstOrNull {
            Physics.distance(
                location, Coordinate(it.x, it.y)
            ) < toPx(42) && it.labelDot == LabelDot.MY
        }
        if (skirmish != null) {
            battlefield.value?.startDotArrow = skirmish
            battlefield.value?.endCoordinateArrow = Coordinate(skirmish.x, skirmish.y)
            vibrator()
        }
    }

    fun startGame() {
        onGameStart.value = true
        startTimeOfTheGame = System.currentTimeMillis()
    }

    /**
     * Elapsed time divided by live own soldiers times own dots, e.g. 60000 ms, 20 soldiers and 3
     * dots give 1000 ms. With no soldiers or no dots the full time is used. Returns one Round
     * spanning from now to now plus that value.
     */
    fun gameTheEnd(): MutableList<Round> {
        val time = System.currentTimeMillis() - startTimeOfTheGame
        val myDots = battlefield.value?.dots?.filter { it.labelDot == LabelDot.MY }
        val countSoldiers = myDots?.flatMap { it.soldiers }?.count { !it.killed } ?: 0
        val countDots = myDots?.size ?: 0
        val countP = if (countSoldiers > 0 && countDots > 0) {
            time / (countSoldiers * countDots)
        } else time
        val startTime = System.currentTimeMillis()
        return mutableListOf(
            Round(
                0, startTime, true, startTime, startTime + countP
            )
        )
    }

    /**
     * Reads the cached state on IO, charges the current price, then raises the price by 95, the
     * rate by 0.05 and the level by 1. It saves and publishes a copy on Main. The balance is not
     * checked here.
     */
    fun onNewUnitsPerSecond() {
        viewModelScope.launch(Dispatchers.IO) {
            val levelState = cache?.getCache() ?: LevelState()
            levelState.coins -= levelState.unitsPerSecondPrice
            levelState.unitsPerSecondPrice += 95L
            levelState.unitsPerSecond += 0.05f
            levelState.unitsPerSecondLvl += 1L
            cache?.sava(levelState)
            withContext(Dispatchers.Main) {
                myCoins.value = levelState.coins
                this@Ex18ViewModel.levelState.value = levelState.copy(
                    unitsPerSecond = levelState.unitsPerSecond,
                    unitsPerSecondPrice = levelState.unitsPerSecondPrice,
                    unitsPerSecondLvl = levelState.unitsPerSecondLvl
                )
            }
        }
    }

    /**
     * Same pattern as onNewUnitsPerSecond: charge, then price +95, coinPerHour +5 and level +1,
     * save, and publish a copy on Main.
     */
    fun onNewUnitsCoinPerHour() {
        viewModelScope.launch(Dispatchers.IO) {
            val levelState = cache?.getCache() ?: LevelState()
            levelState.coins -= levelState.coinPerHourPrice
            levelState.coinPerHourPrice += 95L
            levelState.coinPerHour += 5
            levelState.coinPerHourLvl += 1L
            cache?.sava(levelState)
            withContext(Dispatchers.Main) {
                myCoins.value = levelState.coins
                this@Ex18ViewModel.levelState.value = levelState.copy(
                    coinPerHour = levelState.coinPerHour,
                    coinPerHourPrice = levelState.coinPerHourPrice,
                    coinPerHourLvl = levelState.coinPerHourLvl
                )
            }
        }
    }

    /**
     * Same pattern: charge, then price +95, unitsStart +1 and level +1, save, and publish a copy
     * on Main.
     */
    fun onNewUnitsStart() {
        viewModelScope.launch(Dispatchers.IO) {
            val levelState = cache?.getCache() ?: LevelState()
            levelState.coins -= levelState.unitsStartPrice
            levelState.unitsStartPrice += 95L
            levelState.unitsStart += 1
            levelState.unitsStartLvl += 1L
            cache?.sava(levelState)
            withContext(Dispatchers.Main) {
                myCoins.value = levelState.coins
                this@Ex18ViewModel.levelState.value = levelState.copy(
                    unitsStart = levelState.unitsStart,
                    unitsStartPrice = levelState.unitsStartPrice,
                    unitsStartLvl = levelState.unitsStartLvl
                )
            }
        }
    }

    /** Leaving the screen stops both game loops. */
    override fun onCleared() {
        threadOn = false
    }

    /**
     * Works on the cached state. A win raises the level and pays level times 124, e.g. 744 coins
     * on reaching level 6; past 1000 it pays a random 1000 to 1300 instead. A loss pays 100.
     * myCoins and levelState are not updated here.
     */
    private fun commitLevelState(win: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            val localState = cache?.getCache() ?: LevelState()
            if (win) {
                localState.level = localState.level + 1
                val countCoins = localState.level * 124
                localState.coins += if (countCoins > 1000) (1000..1300).random() else countCoins
            } else {
                localState.coins += 100 // За попытку пройти
            }
            cache?.sava(localState)
        }
    }
}
