/*
 * Binds a search field and two switches to SearchViewModel in both directions. Values are read
 * through observeAsState, and each edit or toggle is written straight back to the same LiveData,
 * which then recomposes the screen with the new value. With no model, or before the model emits,
 * the field is empty and both switches are off.
 */
package brain.reaction.puzzle.packMain.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import brain.reaction.puzzle.R
import brain.reaction.puzzle.packMain.models.SearchViewModel
import brain.reaction.puzzle.packMain.ui.theme.green

/**
 * The search text field and the two toggles that show the emoji row (includeResults) and the
 * exercise row (includeExercises). Without a model nothing can be typed or switched.
 */
@Composable
fun SearchStringTop(model: SearchViewModel? = null) {
    val searchText = model?.searchText?.observeAsState()
    Column(modifier = Modifier.padding(horizontal = 13.dp, vertical = 6.dp)) {
        // Each keystroke replaces the LiveData value, and the field shows the new text only once
        // that observed value comes back.
        OutlinedTextField(
            value = searchText?.value ?: "",
            onValueChange = { model?.searchText?.value = it },
            modifier = Modifier.fillMaxWidth(),
            placeholder = { Text(stringResource(R.string.search_in_notes)) },
            singleLine = true
        )
        // The == true check turns a null model or an unset value into off.
        SearchToggle(stringResource(R.string.results), model?.includeResults?.observeAsState()?.value == true) {
            model?.includeResults?.value = it
        }
        SearchToggle(stringResource(R.string.exercises_not_dot), model?.includeExercises?.observeAsState()?.value == true) {
            model?.includeExercises?.value = it
        }
    }
}

/**
 * A controlled switch: it shows only the checked value passed in, so it moves only after onChange
 * has updated the source and the screen recomposes. The label's weight pushes the switch to the
 * end of the row.
 */
@Composable
private fun SearchToggle(title: String, checked: Boolean, onChange: (Boolean) -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(text = title, modifier = Modifier.weight(1f))
        Switch(
            checked = checked,
            onCheckedChange = onChange,
            colors = SwitchDefaults.colors(checkedTrackColor = green)
        )
    }
}
