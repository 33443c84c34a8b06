/*
 * Keeps the light/dark choice in private shared preferences, applies it through AppCompatDelegate
 * and offers it on a radio-button settings screen. The screen reads the stored mode once into
 * local state. A row click updates that state, writes the preference and sets the default night
 * mode, so the selection shown, the stored value and the applied mode change together.
 */
package app.appearance

import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import de.dorvonor.oneplatform.R

/**
 * The app's light/dark choice. It is kept in the "appearance" preferences and applied through
 * AppCompatDelegate, which recreates the running activities in the chosen mode.
 */
object AppearancePreferences {
    /**
     * Both the reader and the writer use this file and the key below, so renaming either makes
     * existing installs fall back to following the system.
     */
    private const val FILE = "appearance"
    private const val KEY_NIGHT_MODE = "night_mode"

    /** The modes offered, in screen order: follow the system, always light, always dark. */
    val modes = listOf(
        AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM,
        AppCompatDelegate.MODE_NIGHT_NO,
        AppCompatDelegate.MODE_NIGHT_YES,
    )

    /**
     * With no stored value this returns MODE_NIGHT_FOLLOW_SYSTEM, so a fresh install follows the
     * system. A stored value is returned as it is, without a check against modes.
     */
    fun nightMode(context: Context): Int =
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE)
            .getInt(KEY_NIGHT_MODE, AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)

    fun setNightMode(context: Context, mode: Int) {
        // apply() writes to disk in the background but updates the in-memory preferences at once,
        // so a nightMode call right after this sees the new mode.
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putInt(KEY_NIGHT_MODE, mode).apply()
        // The preference is written before the mode is set, because setDefaultNightMode can
        // recreate the activity, and the recreated screen reads its selection back from the
        // preferences.
        AppCompatDelegate.setDefaultNightMode(mode)
    }

    /** Applies the stored mode; called at start so the choice survives a restart. */
    fun apply(context: Context) {
        AppCompatDelegate.setDefaultNightMode(nightMode(context))
    }
}

/** The appearance settings screen: a title bar with an up button and one row per mode. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AppearanceContent(navigateUp: () -> Unit) {
    val context = LocalContext.current
    // The local state lets the radio button move at once even when no recreation follows, as when
    // the chosen mode matches what is already shown. A stored value outside modes leaves no row
    // selected.
    var selected by remember { mutableIntStateOf(AppearancePreferences.nightMode(context)) }
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.settings_appearance_title)) },
                navigationIcon = {
                    IconButton(onClick = navigateUp) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                    }
                },
            )
        },
    ) { padding ->
        Column(
            Modifier
                .fillMaxSize()
                .padding(padding)
                .selectableGroup(),
        ) {
            // Each row as a whole is the click target, and its RadioButton role inside
            // selectableGroup lets accessibility services treat the rows as one choice.
            AppearancePreferences.modes.forEach { mode ->
                Row(
                    Modifier
                        .fillMaxWidth()
                        .selectable(
                            selected = selected == mode,
                            role = Role.RadioButton,
                            onClick = {
                                selected = mode
                                AppearancePreferences.setNightMode(context, mode)
                            },
                        )
                        .padding(horizontal = 16.dp, vertical = 12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The null onClick leaves taps to the row's selectable, so a tap on the button
                    // is not handled twice.
                    RadioButton(selected = selected == mode, onClick = null)
                    Text(
                        text = stringResource(modeLabel(mode)),
                        style = MaterialTheme.typography.bodyLarge,
                        modifier = Modifier.padding(start = 16.dp),
                    )
                }
            }
        }
    }
}

/**
 * The list in modes holds only these two values and MODE_NIGHT_FOLLOW_SYSTEM, so on this screen
 * the else branch labels the follow-system row.
 */
private fun modeLabel(mode: Int): Int = when (mode) {
    AppCompatDelegate.MODE_NIGHT_NO -> R.string.settings_appearance_light
    AppCompatDelegate.MODE_NIGHT_YES -> R.string.settings_appearance_dark
    else -> R.string.settings_appearance_system
}
