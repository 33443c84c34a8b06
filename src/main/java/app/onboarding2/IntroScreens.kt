package app.onboarding2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import de.dorvonor.oneplatform.R
import de.dorvonor.oneplatform.features.onboarding.data.model.Intro

/*
 * The intro slide's screens in source form, in place of the compiled-form ones of
 * app/onboarding/util/OnboardingUtils.kt (HeaderText, the loader, IntroContent with its bullet
 * list and editor section), which stays out of the build.
 */

/** The centred header text, padded 10 dp at the sides. */
@Composable
fun IntroHeader() {
    Box(Modifier.fillMaxSize().padding(horizontal = 10.dp), contentAlignment = Alignment.Center) {
        Text(
            stringResource(R.string.onboarding_intro_header),
            color = colorResource(R.color.colorPrimary),
            textAlign = TextAlign.Center,
        )
    }
}

/** A progress indicator in the primary colour, centred. */
@Composable
fun IntroLoader() {
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(color = colorResource(R.color.colorPrimary))
    }
}

/**
 * The loaded intro: its title as a headline, its bullet points, and the editor's overline and text
 * when the intro has an editor.
 */
@Composable
fun IntroPage(intro: Intro) {
    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Text(
            intro.title,
            Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.headlineSmall,
        )
        intro.bulletPoints.forEach { bullet ->
            Row {
                Text("\u2022", Modifier.padding(end = 8.dp))
                Text(bullet.text)
            }
        }
        intro.editor?.let { editor ->
            Text(editor.overline, Modifier.fillMaxWidth(), textAlign = TextAlign.Center)
            Text(editor.text, Modifier.fillMaxWidth(), textAlign = TextAlign.Center)
        }
    }
}
