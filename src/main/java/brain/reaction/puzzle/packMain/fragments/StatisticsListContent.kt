/*
 * Adds the statistics screen's entries to a lazy list when invoked with a LazyListScope. Each
 * entry calls one composable with a subset of the constructor's Compose State objects. Passing
 * State objects rather than their values moves each read into that entry's composable. The
 * stability entry also receives the premium flag, the activity launcher and the Context. Only the
 * emoji entry receives the view model.
 */
package brain.reaction.puzzle.packMain.fragments

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import brain.reaction.puzzle.packMain.models.AchievementUtils
import brain.reaction.puzzle.packMain.models.MainSingle
import brain.reaction.puzzle.packMain.models.StatisticsViewModel

// Builds the items of the statistics list.
internal class StatisticsListContent(
    private val seriesDays: State<List<Long>>,
    private val countDaysInLastWeek: State<Int>,
    private val countDaysInAll: State<Int>,
    private val valuesChartLine: State<List<Pair<Long, Float>>>,
    private val achievements: State<List<AchievementUtils.Achievement>>,
    private val countTrainCenterChart: State<Int>,
    private val countTrainEmojiChart: State<Map<Int, Int>>,
    private val countTrainPercentChart: State<Map<Int, Float>>,
    private val allExercisesCompleted: State<List<Pair<MainSingle.Exercise, Int>>>,
    private val valuesChartBar: State<List<Pair<Float, Color>>>,
    private val stabilityVal: State<Int>,
    private val stabilityListDeviations: State<List<Float>>,
    private val premium: State<Boolean>,
    private val startFor: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val context: Context,
    private val viewModel: StatisticsViewModel,
    private val emojiCounts: State<List<Pair<Int, Int>>>,
    private val onSelectEmoji: State<Boolean>,
    private val tripleExeCurrent: State<Triple<Int, String, Int>>,
    private val emojiIdAndCountCurrent: State<Pair<Int, Int>>,
    private val exeCounts: State<List<Pair<MainSingle.Exercise, Int>>>,
    private val emptyBlockSelectParams: State<Boolean>,
    private val colorAndDaysBestSeries: State<Pair<Color, Int>>,
    private val datesBestSeries: State<Pair<String, String>>
) : (LazyListScope) -> Unit {

    /**
     * The order of the scope.item calls fixes the top-to-bottom order on screen. Each call adds
     * exactly one entry, so there are always nine, even when a list or map in the State is empty.
     * No keys are given, so entries are identified by position.
     */
    override fun invoke(scope: LazyListScope) {
        scope.item {
            StatisticsSeriesItem(seriesDays, countDaysInLastWeek, countDaysInAll)
        }

        scope.item {
            StatisticsChartLineItem(valuesChartLine)
        }

        scope.item {
            StatisticsAchievementsItem(achievements)
        }

        // The three train-chart states are passed together: a single count, a map from Int to Int
        // counts and a map from Int to Float values.
        scope.item {
            StatisticsTrainChartsItem(
                countTrainCenterChart,
                countTrainEmojiChart,
                countTrainPercentChart
            )
        }

        scope.item {
            StatisticsExercisesItem(allExercisesCompleted)
        }

        scope.item {
            StatisticsBarChartItem(valuesChartBar)
        }

        // Any activity started from this entry goes through the launcher supplied by whoever built
        // this object.
        scope.item {
            StatisticsStabilityItem(
                stabilityVal,
                stabilityListDeviations,
                premium,
                startFor,
                context
            )
        }

        // The other entries receive only read-only State, so only this one can pass selections on
        // to the view model.
        scope.item {
            StatisticsEmojiItem(
                viewModel,
                emojiCounts,
                onSelectEmoji,
                tripleExeCurrent,
                emojiIdAndCountCurrent,
                exeCounts,
                emptyBlockSelectParams
            )
        }

        // The best-series entry comes last.
        scope.item {
            StatisticsBestSeriesItem(colorAndDaysBestSeries, datesBestSeries)
        }
    }
}
