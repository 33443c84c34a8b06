package app.sections

import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.digital.onboarding.SoundClickWrapper
import app.lambdas.LoadUrl
import app.lambdas.onAction
import de.dorvonor.oneplatform.features.dta.data.remote.model.Section
import de.dorvonor.oneplatform.features.dta.ui.DtaFragment

/**
 * The table of contents of the digital daily edition (the page's "content" dialog, shown over
 * [DtaFragment]): each section's name and the headlines of its articles, as the page last sent
 * them. Tapping one plays the click sound, opens its page in the DTA's web view and closes the
 * sheet.
 */
@Composable
fun SectionsContent(sheet: SectionsFragment) {
    val dta = sheet.requireParentFragment() as DtaFragment
    val state by dta.viewModel.tableOfContent.collectAsState()
    val sections = (state as? SectionsSuccess)?.sections.orEmpty().filterIsInstance<Section>()
    val context = LocalContext.current
    val open: (Any?) -> Unit = remember(dta) {
        { url ->
            dta.webViewHolder.onAction(LoadUrl(Uri.parse(url as String)))
            sheet.dismiss()
        }
    }
    LazyColumn(Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
        sections.forEach { section ->
            item {
                Text(
                    section.sectionName,
                    Modifier.fillMaxWidth().clickable { SoundClickWrapper(context, open, 1)(section) }.padding(16.dp, 12.dp),
                    style = MaterialTheme.typography.titleMedium,
                )
            }
            items(section.articles.size) { index ->
                val article = section.articles[index]
                Text(
                    article.articleHeadline,
                    Modifier.fillMaxWidth().clickable { SoundClickWrapper(context, open, 2)(article) }.padding(32.dp, 8.dp),
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
        }
    }
}
