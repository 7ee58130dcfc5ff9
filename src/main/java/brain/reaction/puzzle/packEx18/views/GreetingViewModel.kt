/*
 * Draws the Ex18 screen from Ex18ViewModel LiveData, each value read through observeAsState so
 * that a new value recomposes the screen. Until onGameStart turns true, the screen shows the level
 * and coin line, the shop and Start. After that, the area below the description holds only the
 * battlefield. When the battlefield reports finished, an effect passes the win flag to finishGame,
 * which opens the result screen and closes the activity.
 */
package brain.reaction.puzzle.packEx18.views

import android.app.Activity
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ElevatedButton
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.viewmodel.compose.viewModel
import brain.reaction.puzzle.R
import brain.reaction.puzzle.packEx18.models.Ex18ViewModel

/** The Ex18 screen: title, description, the shop and Start, then the battlefield. */
@Composable
fun GreetingViewModel(viewModel: Ex18ViewModel = viewModel()) {
    // The cast gives null when the context is not an Activity; finishGame then does nothing,
    // because it works only through activity?.apply.
    val activity = LocalContext.current as? Activity
    val onGameStart by viewModel.onGameStart.observeAsState(false)
    // Kept as a State rather than delegated, so its value is null until the view model emits; the
    // check further down hides the shop while it is null as well as while it is true.
    val firstPlay = viewModel.firstPlay.observeAsState()
    val level by viewModel.levelState.observeAsState()
    // Starts at 0L, so every shop button stays disabled until real coins arrive, unless its price
    // is 0 or less.
    val coins by viewModel.myCoins.observeAsState(0L)
    val battlefield by viewModel.battlefield.observeAsState()
    // A finished battle hands its rounds on to the result screen, as the other exercises end.
    LaunchedEffect(battlefield?.finished) {
        // The effect is keyed on the finished flag, so it restarts only when the flag changes;
        // more battlefield emissions while it stays true do not call finishGame again. A win maps
        // to 0 errors, and anything else maps to 1.
        if (battlefield?.finished == true) finishGame(activity, viewModel, battlefield?.win == true)
    }
    ConstraintLayout(Modifier.fillMaxSize().safeDrawingPadding()) {
        val (txtTitle, txtDesc, close, info, game, ba) = createRefs()
        Text(
            stringResource(R.string.exerciseName18), Modifier.constrainAs(txtTitle, TopStartConstraints),
            color = colorResource(R.color.text_color), fontSize = 32.sp,
            fontFamily = FontFamily(Font(R.font.helvetica_neue_black))
        )
        IconButton(FinishAction(activity), Modifier.constrainAs(close, TopEndConstraints)) { closeIcon() }
        Text(
            stringResource(R.string.text_full_ex18), Modifier.constrainAs(txtDesc, TitleConstraints(txtTitle)),
            color = colorResource(R.color.text_color_light), fontSize = 14.sp
        )
        if (onGameStart) {
            // BattlefieldContent(viewModel) yields a function that is then called with this
            // BoxWithConstraints scope, which hands it the box's measured constraints.
            BoxWithConstraints(Modifier.constrainAs(game, DescriptionConstraints(txtDesc))) {
                BattlefieldContent(viewModel)(this)
            }
        } else {
            // With no level state yet, the level reads 1; level 3 with 120 coins shows "3 · 120".
            Text(
                "${level?.level ?: 1} · $coins", Modifier.constrainAs(info, DescriptionConstraint(txtDesc)),
                color = colorResource(R.color.text_color), fontSize = 18.sp
            )
            // The shop shows once a saved state exists, above Start.
            Column(Modifier.constrainAs(ba, BottomBarConstraints)) {
                if (firstPlay.value == false) Shop(viewModel, coins, Modifier.fillMaxWidth())
                ElevatedButton(
                    StartGameAction(viewModel), Modifier.fillMaxWidth(),
                    colors = ButtonDefaults.elevatedButtonColors(containerColor = colorResource(R.color.text_color))
                ) { startButtonLabel() }
            }
        }
    }
}

/** Units per second, coins per hour and starting units, each bought with coins that suffice. */
@Composable
private fun Shop(viewModel: Ex18ViewModel, coins: Long, modifier: Modifier) {
    val state by viewModel.levelState.observeAsState()
    val s = state ?: return
    Column(modifier) {
        // The format uses the default locale, so 1.5 shows as 1.50, or as 1,50 where a comma is
        // the decimal mark.
        ShopRow(stringResource(R.string.units_per_second), "%.2f".format(s.unitsPerSecond), s.unitsPerSecondPrice, coins, viewModel::onNewUnitsPerSecond)
        ShopRow(stringResource(R.string.coin_per_hour), "${s.coinPerHour}", s.coinPerHourPrice, coins, viewModel::onNewUnitsCoinPerHour)
        ShopRow(stringResource(R.string.start_units), "${s.unitsStart}", s.unitsStartPrice, coins, viewModel::onNewUnitsStart)
    }
}

/**
 * One shop line: the label takes the width left over by the price button, and a price of 150
 * against 120 coins disables that button.
 */
@Composable
private fun ShopRow(name: String, value: String, price: Long, coins: Long, buy: () -> Unit) {
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text("$name: $value", Modifier.weight(1f), color = colorResource(R.color.text_color))
        ElevatedButton(buy, enabled = coins >= price) {
            Text("$price", color = MaterialTheme.colorScheme.secondary)
        }
    }
}

@Composable
fun Greeting() {
    GreetingViewModel()
}
