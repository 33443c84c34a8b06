package homeregion.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

/** Beschriftung einer TextButton-Schaltfläche. */
val regionTextButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(2132017828),
        textAlign = TextAlign.Center,
        color = colorResource(2131099808)
    )
}

/** Beschriftung einer Button-Schaltfläche. */
val regionButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(2132017847),
        textAlign = TextAlign.Center,
        color = colorResource(2131099807)
    )
}

/** Beschriftung einer weiteren TextButton-Schaltfläche. */
val regionSecondTextButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(2132017846),
        textAlign = TextAlign.Center,
        color = colorResource(2131099808)
    )
}
