package sheet

import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** The line under a bottom sheet's toolbar; a null [modifier] stands for none. */
@Composable
fun SheetDivider(modifier: Modifier?) {
    HorizontalDivider(modifier ?: Modifier)
}
