/*
 * Builds the starting Battlefield for a level by turning a list of screen positions into Dot
 * objects, each filled with newly created Soldier instances. create picks the path: a level number
 * covered by the fixed table cfs goes through generateLevel, which hands out player, wild and
 * enemy roles in the caller's position order, while any other level number goes through
 * generatePlusLevel, which draws counts, roles and stats at random. Both builders end the same way
 * per position: they make `start` soldiers at the dot's coordinates and wrap them in a Dot whose
 * atomic counter is seeded from that list. The instance holds only the read-only table, so
 * separate create calls share no state.
 */
package brain.reaction.puzzle.packEx18.gameplay

import java.util.concurrent.atomic.AtomicInteger

class DataProvider {
    /**
     * Per-level dot settings, where entry n-1 serves level n, 26 levels in all. MY entries supply
     * only maxCount and speed for player dots, because generateLevel replaces their start with
     * levelState.unitsStart. Every other entry is used as written for one enemy dot and also feeds
     * the averages for wild dots. MY and non-MY entries are filtered apart, so their mixing within
     * a list does not matter, but the order among the non-MY entries decides which position gets
     * which settings.
     */
    private val cfs = listOf(
        listOf(
            SoldCfg(speed = 1400, label = LabelDot.MY, maxCount = 35),
            SoldCfg(11, 1600, LabelDot.ARMY1, 24),
        ),
        listOf(
            SoldCfg(speed = 1400, label = LabelDot.MY, maxCount = 35),
            SoldCfg(speed = 1400, label = LabelDot.MY, maxCount = 38),

            SoldCfg(15, 1600, LabelDot.ARMY1, 26),
            SoldCfg(15, 1600, LabelDot.ARMY1, 26),
        ),
        listOf(
            SoldCfg(speed = 1400, label = LabelDot.MY, maxCount = 35),
            SoldCfg(speed = 1400, label = LabelDot.MY, maxCount = 38),

            SoldCfg(30, 1500, LabelDot.ARMY1, 38),
        ),
        listOf(
            SoldCfg(speed = 1400, label = LabelDot.MY, maxCount = 35),
            SoldCfg(speed = 1400, label = LabelDot.MY, maxCount = 38),

            SoldCfg(16, 1500, LabelDot.ARMY1, 28),
            SoldCfg(16, 1500, LabelDot.ARMY1, 28),
        ),

        listOf(
            SoldCfg(speed = 1400, label = LabelDot.MY, maxCount = 40),
            SoldCfg(speed = 1400, label = LabelDot.MY, maxCount = 42),

            SoldCfg(16, 1500, LabelDot.ARMY1, 28),
            SoldCfg(16, 1500, LabelDot.ARMY1, 28),
            SoldCfg(16, 1500, LabelDot.ARMY1, 28),
        ),

        listOf(
            SoldCfg(speed = 1400, label = LabelDot.MY, maxCount = 40),
            SoldCfg(speed = 1400, label = LabelDot.MY, maxCount = 42),

            SoldCfg(16, 1500, LabelDot.ARMY1, 28),
            SoldCfg(16, 1500, LabelDot.ARMY2, 28),
            SoldCfg(16, 1500, LabelDot.ARMY3, 28),
        ),

        listOf(
            SoldCfg(speed = 1400, label = LabelDot.MY, maxCount = 40),
            SoldCfg(speed = 1400, label = LabelDot.MY, maxCount = 42),
            SoldCfg(speed = 1400, label = LabelDot.MY, maxCount = 42),

            SoldCfg(17, 1500, LabelDot.ARMY1, 28),
            SoldCfg(17, 1500, LabelDot.ARMY1, 28),

            SoldCfg(17, 1500, LabelDot.ARMY2, 28),
            SoldCfg(17, 1500, LabelDot.ARMY2, 28),
        ),

        listOf(
            SoldCfg(speed = 1400, label = LabelDot.MY, maxCount = 40),
            SoldCfg(speed = 1400, label = LabelDot.MY, maxCount = 42),

            SoldCfg(18, 1500, LabelDot.ARMY1, 28),
            SoldCfg(18, 1500, LabelDot.ARMY1, 28),

            SoldCfg(18, 1500, LabelDot.ARMY2, 29),
            SoldCfg(18, 1500, LabelDot.ARMY2, 29),
        ),

        listOf(
            SoldCfg(speed = 1400, label = LabelDot.MY, maxCount = 40),
            SoldCfg(speed = 1400, label = LabelDot.MY, maxCount = 42),

            SoldCfg(19, 1500, LabelDot.ARMY1, 31),
            SoldCfg(19, 1500, LabelDot.ARMY2, 31),

            SoldCfg(16, 1500, LabelDot.ARMY3, 31),
            SoldCfg(16, 1500, LabelDot.ARMY4, 31),
        ),

        listOf(
            SoldCfg(speed = 1400, label = LabelDot.MY, maxCount = 40),
            SoldCfg(speed = 1400, label = LabelDot.MY, maxCount = 42),

            SoldCfg(17, 1500, LabelDot.ARMY1, 32),
            SoldCfg(17, 1500, LabelDot.ARMY2, 33),

            SoldCfg(18, 1500, LabelDot.ARMY4, 31),
            SoldCfg(18, 1500, LabelDot.ARMY4, 31),
        ),

        listOf(
            SoldCfg(speed = 1400, label = LabelDot.MY, maxCount = 40),
            SoldCfg(speed = 1400, label = LabelDot.MY, maxCount = 42),
            SoldCfg(speed = 1400, label = LabelDot.MY, maxCount = 42),

            SoldCfg(17, 1500, LabelDot.ARMY1, 32),
            SoldCfg(17, 1500, LabelDot.ARMY2, 33),

            SoldCfg(18, 1500, LabelDot.ARMY4, 31),
            SoldCfg(18, 1500, LabelDot.ARMY4, 31),
        ),

        listOf(
            SoldCfg(speed = 1300, label = LabelDot.MY, maxCount = 40),
            SoldCfg(speed = 1300, label = LabelDot.MY, maxCount = 42),
            SoldCfg(speed = 1400, label = LabelDot.MY, maxCount = 42),
            SoldCfg(speed = 1400, label = LabelDot.MY, maxCount = 42),

            SoldCfg(17, 1500, LabelDot.ARMY1, 37),
            SoldCfg(17, 1400, LabelDot.ARMY2, 35),

            SoldCfg(18, 1500, LabelDot.ARMY4, 37),
            SoldCfg(18, 1300, LabelDot.ARMY4, 38),
            SoldCfg(18, 1500, LabelDot.ARMY5, 39),
        ),

        listOf(
            SoldCfg(speed = 1300, label = LabelDot.MY, maxCount = 40),
            SoldCfg(speed = 1300, label = LabelDot.MY, maxCount = 42),
            SoldCfg(speed = 1400, label = LabelDot.MY, maxCount = 42),

            SoldCfg(20, 1500, LabelDot.ARMY1, 37),
            SoldCfg(20, 1500, LabelDot.ARMY1, 37),
            SoldCfg(21, 1400, LabelDot.ARMY2, 35),
            SoldCfg(22, 1500, LabelDot.ARMY2, 37),

            SoldCfg(22, 1300, LabelDot.ARMY3, 38),
            SoldCfg(20, 1500, LabelDot.ARMY3, 39),
        ),

        listOf(
            SoldCfg(speed = 1300, label = LabelDot.MY, maxCount = 40),
            SoldCfg(speed = 1300, label = LabelDot.MY, maxCount = 42),
            SoldCfg(speed = 1400, label = LabelDot.MY, maxCount = 42),

            SoldCfg(23, 1500, LabelDot.ARMY1, 37),
            SoldCfg(22, 1500, LabelDot.ARMY1, 37),
            SoldCfg(23, 1400, LabelDot.ARMY1, 35),

            SoldCfg(20, 1500, LabelDot.ARMY3, 37),
            SoldCfg(22, 1300, LabelDot.ARMY3, 38),
            SoldCfg(24, 1500, LabelDot.ARMY3, 39),
        ),

        listOf(
            SoldCfg(speed = 1300, label = LabelDot.MY, maxCount = 40),
            SoldCfg(speed = 1300, label = LabelDot.MY, maxCount = 42),

            SoldCfg(20, 1500, LabelDot.ARMY1, 38),
            SoldCfg(21, 1500, LabelDot.ARMY1, 38),
            SoldCfg(22, 1500, LabelDot.ARMY1, 37),
            SoldCfg(23, 1400, LabelDot.ARMY1, 35),

            SoldCfg(24, 1500, LabelDot.ARMY3, 37),
            SoldCfg(25, 1300, LabelDot.ARMY3, 38),
            SoldCfg(21, 1500, LabelDot.ARMY3, 39),
        ),

        listOf(
            SoldCfg(speed = 1300, label = LabelDot.MY, maxCount = 40),
            SoldCfg(speed = 1300, label = LabelDot.MY, maxCount = 42),
            SoldCfg(speed = 1300, label = LabelDot.MY, maxCount = 42),
            SoldCfg(speed = 1300, label = LabelDot.MY, maxCount = 42),
            SoldCfg(speed = 1300, label = LabelDot.MY, maxCount = 42),
            SoldCfg(speed = 1300, label = LabelDot.MY, maxCount = 42),

            SoldCfg(55, 800, LabelDot.ARMY3, 57),
            SoldCfg(54, 800, LabelDot.ARMY3, 58),
            SoldCfg(42, 900, LabelDot.ARMY3, 59),
        ),

        listOf(
            SoldCfg(speed = 1300, label = LabelDot.MY, maxCount = 40),
            SoldCfg(speed = 1300, label = LabelDot.MY, maxCount = 42),
            SoldCfg(speed = 1300, label = LabelDot.MY, maxCount = 42),
            SoldCfg(speed = 1300, label = LabelDot.MY, maxCount = 42),
            SoldCfg(speed = 1300, label = LabelDot.MY, maxCount = 42),

            SoldCfg(35, 1200, LabelDot.ARMY1, 42),
            SoldCfg(37, 1000, LabelDot.ARMY2, 37),
            SoldCfg(39, 1000, LabelDot.ARMY3, 38),
            SoldCfg(34, 1000, LabelDot.ARMY4, 41),
        ),

        listOf(
            SoldCfg(speed = 1300, label = LabelDot.MY, maxCount = 47),
            SoldCfg(speed = 1300, label = LabelDot.MY, maxCount = 47),
            SoldCfg(speed = 1300, label = LabelDot.MY, maxCount = 47),
            SoldCfg(speed = 1300, label = LabelDot.MY, maxCount = 46),
            SoldCfg(speed = 1300, label = LabelDot.MY, maxCount = 46),

            SoldCfg(38, 1000, LabelDot.ARMY2, 58),
            SoldCfg(38, 1000, LabelDot.ARMY2, 59),

            SoldCfg(49, 1100, LabelDot.ARMY2, 56),

            SoldCfg(42, 1100, LabelDot.ARMY4, 40),
        ),

        listOf(
            SoldCfg(speed = 1300, label = LabelDot.MY, maxCount = 47),
            SoldCfg(speed = 1300, label = LabelDot.MY, maxCount = 48),
            SoldCfg(speed = 1300, label = LabelDot.MY, maxCount = 48),

            SoldCfg(30, 1000, LabelDot.ARMY2, 42),
            SoldCfg(36, 1100, LabelDot.ARMY2, 43),

            SoldCfg(46, 1100, LabelDot.ARMY4, 36),
            SoldCfg(45, 1000, LabelDot.ARMY4, 45),
        ),

        listOf(
            SoldCfg(speed = 1300, label = LabelDot.MY, maxCount = 47),
            SoldCfg(speed = 1300, label = LabelDot.MY, maxCount = 48),
            SoldCfg(speed = 1300, label = LabelDot.MY, maxCount = 48),

            SoldCfg(37, 900, LabelDot.ARMY2, 42),
            SoldCfg(36, 900, LabelDot.ARMY2, 43),

            SoldCfg(47, 1200, LabelDot.ARMY4, 36),
            SoldCfg(49, 1000, LabelDot.ARMY4, 49),
        ),

        listOf(
            SoldCfg(speed = 1300, label = LabelDot.MY, maxCount = 48),
            SoldCfg(speed = 1300, label = LabelDot.MY, maxCount = 48),
            SoldCfg(speed = 1300, label = LabelDot.MY, maxCount = 48),

            SoldCfg(48, 1000, LabelDot.ARMY2, 42),
            SoldCfg(48, 1500, LabelDot.ARMY3, 43),

            SoldCfg(33, 900, LabelDot.ARMY4, 46),
            SoldCfg(32, 1000, LabelDot.ARMY4, 41),
        ),

        listOf(
            SoldCfg(speed = 1300, label = LabelDot.MY, maxCount = 40),
            SoldCfg(speed = 1300, label = LabelDot.MY, maxCount = 42),
            SoldCfg(speed = 1300, label = LabelDot.MY, maxCount = 42),

            SoldCfg(38, 1100, LabelDot.ARMY2, 42),
            SoldCfg(57, 1000, LabelDot.ARMY3, 48),

            SoldCfg(45, 1000, LabelDot.ARMY1, 36),
            SoldCfg(48, 900, LabelDot.ARMY4, 41),
        ),

        listOf(
            SoldCfg(speed = 1300, label = LabelDot.MY, maxCount = 40),
            SoldCfg(speed = 1300, label = LabelDot.MY, maxCount = 42),
            SoldCfg(speed = 1300, label = LabelDot.MY, maxCount = 42),

            SoldCfg(38, 1100, LabelDot.ARMY2, 42),
            SoldCfg(46, 900, LabelDot.ARMY3, 43),

            SoldCfg(44, 900, LabelDot.ARMY1, 36),
            SoldCfg(33, 1100, LabelDot.ARMY4, 41),
        ),

        listOf(
            SoldCfg(speed = 1300, label = LabelDot.MY, maxCount = 40),
            SoldCfg(speed = 1300, label = LabelDot.MY, maxCount = 42),
            SoldCfg(speed = 1300, label = LabelDot.MY, maxCount = 42),

            SoldCfg(48, 1200, LabelDot.ARMY2, 47),
            SoldCfg(46, 1200, LabelDot.ARMY3, 43),

            SoldCfg(39, 800, LabelDot.ARMY1, 48),
            SoldCfg(36, 800, LabelDot.ARMY3, 45),
        ),

        listOf(
            SoldCfg(speed = 1300, label = LabelDot.MY, maxCount = 45),
            SoldCfg(speed = 1300, label = LabelDot.MY, maxCount = 52),
            SoldCfg(speed = 1300, label = LabelDot.MY, maxCount = 42),

            SoldCfg(58, 600, LabelDot.ARMY2, 58),
            SoldCfg(46, 1000, LabelDot.ARMY5, 54),

            SoldCfg(29, 1000, LabelDot.ARMY5, 39),
            SoldCfg(42, 800, LabelDot.ARMY5, 45),
        ),

        listOf(
            SoldCfg(speed = 1300, label = LabelDot.MY, maxCount = 64),
            SoldCfg(speed = 1300, label = LabelDot.MY, maxCount = 51),
            SoldCfg(speed = 1300, label = LabelDot.MY, maxCount = 48),

            SoldCfg(38, 1000, LabelDot.ARMY5, 68),
            SoldCfg(46, 1000, LabelDot.ARMY5, 54),

            SoldCfg(39, 800, LabelDot.ARMY5, 39),
            SoldCfg(57, 800, LabelDot.ARMY5, 45),
        ),
    )

    /**
     * levelState.level counts from 1, so level 1 reads cfs[0]. getOrNull returns null for level 27
     * and above and for 0 or below, so those levels get a random layout instead of throwing an
     * index error.
     */
    fun create(dotsPositionScreen: List<Coordinate>, levelState: LevelState): Battlefield {
        val lstCfs = cfs.getOrNull(levelState.level - 1)
        val level = if (lstCfs != null) {
            generateLevel(dotsPositionScreen, levelState, lstCfs)
        } else {
            generatePlusLevel(dotsPositionScreen, levelState)
        }
        return Battlefield(level)
    }

    /**
     * Roles follow the position index. Indices below the number of MY entries become player dots,
     * the next wildsCount indices become WILD dots, and the rest take the non-MY entries in order.
     * Example: 7 positions and a list with 2 MY and 3 other entries give wildsCount 2, so indices
     * 0–1 are player dots, 2–3 are wild, and 4–6 use other entries 0, 1 and 2.
     */
    private fun generateLevel(
        dotsPositionScreen: List<Coordinate>,
        levelState: LevelState,
        lstCfs: List<SoldCfg>
    ): List<Dot> {
        val dots = mutableListOf<Dot>()

        for ((i, coordinate) in dotsPositionScreen.withIndex()) {
            val x = coordinate.x
            val y = coordinate.y

            val myCfs = lstCfs.filter { it.label == LabelDot.MY }
            val myDots = myCfs.size
            // Screen positions beyond the number of table entries become wild dots, so one table
            // list fits layouts with more positions than it names.
            val wildsCount = dotsPositionScreen.size - lstCfs.size

            val soldiers = mutableListOf<Soldier>()

            // Player dots take the table's maxCount but start with levelState.unitsStart soldiers.
            // Their recovery speed is the table value divided by unitsPerSecond and truncated to
            // Long, e.g. 1400 with unitsPerSecond 2 gives 700.
            val cfg = if (i < myDots) {
                val cfg = myCfs[i]
                SoldCfg(
                    start = levelState.unitsStart,
                    label = LabelDot.MY,
                    maxCount = cfg.maxCount,
                    speed = (cfg.speed / levelState.unitsPerSecond).toLong(),
                )
            } else if (i < myDots + wildsCount) {
                val otherCfs =
                    lstCfs.filter { it.label != LabelDot.MY }

                // Wild dots average all of the level's non-player entries. Each start is first
                // divided by 3 with integer division, then averaged and truncated, and 0 to 2
                // extra soldiers are added at random. Example: starts 16, 16 and 16 each give 5,
                // the average is 5, so the dot starts with 5, 6 or 7 soldiers. Speed and maxCount
                // are plain averages truncated to Long and Int.
                SoldCfg(
                    start = otherCfs.map { it.start / 3 }.average().toInt() + (0..2).random(),
                    speed = otherCfs.map { it.speed }.average().toLong(),
                    label = LabelDot.WILD,
                    maxCount = otherCfs.map { it.maxCount }.average().toInt(),
                )

            } else {
                // The index counts from the first position past the wild block, so when the
                // positions exactly cover player, wild and enemy slots, each non-player entry is
                // used once, in table order.
                val cfg = lstCfs
                    .filter { it.label != LabelDot.MY }[i - (myDots + wildsCount)]

                // Enemy dots keep start, label, maxCount and speed exactly as in the table. Unlike
                // player dots, their speed is not divided by unitsPerSecond.
                SoldCfg(
                    start = cfg.start,
                    label = cfg.label,
                    maxCount = cfg.maxCount,
                    speed = cfg.speed
                )
            }

            // One Soldier per starting unit, all placed on the dot's own coordinates and carrying
            // the dot's label. A start of 0 leaves the list empty, and the dot's counter then
            // begins at 0.
            repeat(cfg.start) {
                soldiers.add(
                    Soldier(
                        x = x,
                        y = y,
                        labelDot = cfg.label,
                    )
                )
            }

            // countSoldier begins at the number of pre-created soldiers.
            dots.add(
                Dot(
                    x = x,
                    y = y,
                    labelDot = cfg.label,
                    recoverySpeed = cfg.speed,
                    maxCount = cfg.maxCount.toFloat(),
                    soldiers = soldiers,
                    countSoldier = AtomicInteger(soldiers.size)
                )
            )
        }

        // The list keeps the order of dotsPositionScreen, so dot i sits at the caller's position
        // i.
        return dots
    }

    /**
     * Serves every level the table does not cover, and each call can give a different layout. It
     * picks 2–4 player dots and 1–3 wild dots, and all remaining positions become enemy dots. If
     * the screen has no more positions than those two counts add up to, the level has no enemy
     * dots at all, e.g. 4 positions with myDots 3 and wildsCount 1.
     */
    private fun generatePlusLevel(
        dotsPositionScreen: List<Coordinate>,
        levelState: LevelState,
    ): List<Dot> {
        val dots = mutableListOf<Dot>()

        val myDots = (2..4).random()
        val wildsCount = (1..3).random()

        // Shuffling before indexing is what scatters the player, wild and enemy groups over random
        // spots. generateLevel keeps the caller's order instead.
        val positions =
            dotsPositionScreen.shuffled()

        for ((i, coordinate) in positions.withIndex()) {
            val x = coordinate.x
            val y = coordinate.y

            val soldiers = mutableListOf<Soldier>()

            // Player dots start with unitsStart soldiers and can hold 15–30 more than that. Speed
            // is drawn from 1200–1800 and divided by unitsPerSecond as in generateLevel, e.g. 1500
            // with unitsPerSecond 3 gives 500.
            val cfg = if (i < myDots) {
                SoldCfg(
                    start = levelState.unitsStart,
                    label = LabelDot.MY,
                    maxCount = levelState.unitsStart + (15..30).random(),
                    speed = ((1200L..1800L).random() / levelState.unitsPerSecond).toLong(),
                )
            } else if (i < myDots + wildsCount) {
                // Wild dots ignore levelState, so their size does not grow with unitsStart. Both
                // ends of each range here are included in the draw, as in every random() range in
                // this class.
                SoldCfg(
                    start = (25..50).random(),
                    speed = (700L..1600L).random(),
                    label = LabelDot.WILD,
                    maxCount = (60..95).random(),
                )
            } else {
                // Enemy start is drawn from 25 up to unitsStart + 35, while maxCount is unitsStart
                // plus 15–30. An enemy can therefore begin above its own maxCount: with unitsStart
                // 10, start falls in 25–45 and maxCount in 25–40. The label is any LabelDot
                // constant other than WILD and MY, drawn separately for each dot, so several enemy
                // dots may share one label.
                SoldCfg(
                    start = (25..levelState.unitsStart + 35).random(),
                    speed = (600L..1600L).random(),
                    label = LabelDot.values()
                        .filter { it != LabelDot.WILD }
                        .filter { it != LabelDot.MY }.random(),
                    maxCount = levelState.unitsStart + (15..30).random(),
                )
            }

            // Same soldier fill as in generateLevel, so the soldiers carry the label that was
            // drawn for this dot.
            repeat(cfg.start) {
                soldiers.add(
                    Soldier(
                        x = x,
                        y = y,
                        labelDot = cfg.label,
                    )
                )
            }

            // maxCount is stored as a Float and the drawn speed becomes recoverySpeed, matching
            // the fields generateLevel fills.
            dots.add(
                Dot(
                    x = x,
                    y = y,
                    labelDot = cfg.label,
                    recoverySpeed = cfg.speed,
                    maxCount = cfg.maxCount.toFloat(),
                    soldiers = soldiers,
                    countSoldier = AtomicInteger(soldiers.size)
                )
            )
        }

        // The order follows the shuffled positions, so dot i does not in general sit at
        // dotsPositionScreen[i].
        return dots
    }
}
