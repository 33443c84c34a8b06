package homeregion.ui

import de.dorvonor.oneplatform.R
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

/** Beschriftung einer TextButton-Schaltfläche. */
val regionTextButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.region_button_cancel),
        textAlign = TextAlign.Center,
        color = colorResource(R.color.region_text_button_text)
    )
}

/** Beschriftung einer Button-Schaltfläche. */
val regionButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.region_button_remove),
        textAlign = TextAlign.Center,
        color = colorResource(R.color.region_button_text)
    )
}

/** Beschriftung einer weiteren TextButton-Schaltfläche. */
val regionSecondTextButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.region_button_change),
        textAlign = TextAlign.Center,
        color = colorResource(R.color.region_text_button_text)
    )
}
