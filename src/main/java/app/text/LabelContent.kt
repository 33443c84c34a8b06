package app.text

import de.dorvonor.oneplatform.R
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

/**
 * Defines a label shown on a fixed background.
 *
 * @param labelRes String resource to be used as the label
 * @param colorRes Color to use for the label text
 */
fun LabelContent(labelRes: Int, colorRes: Int): @Composable () -> Unit = {
    Box(
        modifier = Modifier
            .background(colorResource(R.color.label_background))
            .padding(
                horizontal = 8.dp,
                vertical = 4.dp
            )
    ) {
        // Resources resolve only when the returned lambda is composed; the background stays fixed
        // and only the text color follows colorRes.
        Text(
            text = stringResource(labelRes),
            color = colorResource(colorRes)
        )
    }
}
