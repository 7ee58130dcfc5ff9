/*
 * Lays out the exercises as a grid of toggle buttons, five per row, from a map of each exercise to
 * its selected flag. The map comes from the view model's LiveData. Without a model, a local state
 * holds every entry of MainSingle.listExercise marked unselected. Each item forwards its click to
 * the model, which decides the new selection.
 */
package brain.reaction.puzzle.packMain.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import brain.reaction.puzzle.packMain.models.MainSingle
import brain.reaction.puzzle.packMain.models.SearchViewModel
import brain.reaction.puzzle.packMain.ui.theme.green
import brain.reaction.puzzle.packMain.ui.theme.textLight

@Composable
fun SearchRowExercise(model: SearchViewModel? = null) {
    // The fallback lets the composable render in a preview. Its items do nothing on click because
    // the model is null.
    val listState = model?.listExercises?.observeAsState() ?: remember {
        mutableStateOf(MainSingle.listExercise.associateWith { false })
    }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 56.dp)
            .background(Color.White).padding(start = 12.dp, top = 14.dp,end = 12.dp, bottom = 14.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // These counts are remembered, so they come from the list size at first composition.
        // Example: 12 entries give sizeRows 2, oddNumber 2 and countRows 3.
        val sizeAll = remember { listState.value?.size ?: 0 }
        val sizeRows = remember { sizeAll / 5 }
        val oddNumber = remember { sizeAll - sizeRows * 5 }
        // A partial last row is added only when the size is not a multiple of five. With 10
        // entries countRows stays 2.
        val countRows = remember { sizeRows + (if (oddNumber > 0) 1 else 0) }
        // running index over all entries, five per row
        var index = remember { 0 }
        for (rowIndex in 0 until countRows) {
            // The spacer goes before every row except the first, so no gap sits above the grid.
            if (rowIndex > 0) Spacer(modifier = Modifier.height(11.dp))
            Row(
                modifier = Modifier.wrapContentWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Only the extra partial row takes oddNumber items. With 10 entries rowIndex never
                // reaches sizeRows, so every row holds five.
                val maxInRow = if (rowIndex == sizeRows) oddNumber else 5
                for (countInRow in 0 until maxInRow) {
                    // The index walks the entries in the map's iteration order. It advances even
                    // when the value is null, so it stays aligned with the rows.
                    listState.value?.entries?.toList()?.get(index)
                        ?.let { entry -> ExItem(model,entry) }
                    index++
                }
            }
        }
    }
}

@Composable
private fun ExItem(model: SearchViewModel?, entry: Map.Entry<MainSingle.Exercise, Boolean>) {
    // Each tile is 67 dp wide, so five tiles span 335 dp before row padding.
    Column(
        modifier = Modifier.width(67.dp).clip(RoundedCornerShape(6.dp)),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Keying on model and entry keeps the same lambda while both are unchanged. The lambda
        // ends in Unit to match onClick's type.
        val onClick = remember(model,entry) { { model?.selectItem(entry.key); Unit }}
        IconButton(
            onClick = onClick,
            modifier = Modifier.background(if(entry.value) green else Color.Transparent,
                shape = RoundedCornerShape(24.dp)).border(1.dp, textLight, RoundedCornerShape(24.dp))
        ) {
            Icon(painter = painterResource(id = entry.key.icon),
                tint = if(entry.value) Color.White else green,
                modifier = Modifier.size(48.dp).padding(12.dp), contentDescription = "")
        }
        Spacer(modifier = Modifier.height(2.dp))
        // Long names are limited to two lines and cut with an ellipsis.
        Text(stringResource(entry.key.nameResId),
            modifier = Modifier.padding(start = 10.dp, end =  10.dp),
            maxLines = 2, overflow = TextOverflow.Ellipsis, softWrap = false,
            textAlign = TextAlign.Center, fontSize = 10.sp, fontWeight = FontWeight.Normal,
            color = textLight)
    }
}

@Preview
@Composable
fun SearchRowExercisePreview() {
    // The transparent surface shows the column's white background in the preview.
    Surface(color = Color.Transparent) {
        SearchRowExercise()
    }
}
