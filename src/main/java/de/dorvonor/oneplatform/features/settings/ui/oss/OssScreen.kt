/*
 * Registers the two licence repositories as Koin singletons, the group repository built on the
 * other one. The composable reads the grouped map and lays it out as a lazy list: a header item
 * per licence, then a tappable row per library that opens the licence link in whatever app handles
 * viewing it.
 */
package de.dorvonor.oneplatform.features.settings.ui.oss

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import org.koin.compose.koinInject
import org.koin.core.module.Module
import org.koin.dsl.module

/** Koin definitions of the licence screen's repositories (OssFragment injects both). */
val ossModule: Module = module {
    single { LicenseRepository() }
    // get() resolves the LicenseRepository single above, so both repositories share one list.
    single { LicenseGroupRepository(get()) }
}

/**
 * The open-source licences screen: one section per licence, listing the libraries under it.
 * Tapping a library opens the licence text in the browser.
 */
@Composable
fun OssScreenContent(groupRepository: LicenseGroupRepository = koinInject()) {
    val context = LocalContext.current
    LazyColumn(Modifier.fillMaxSize()) {
        // Sections come in the sorted key order of the map, and the map is rebuilt each time this
        // content block runs.
        groupRepository.groups.forEach { (licenseName, libraries) ->
            item(key = "header:$licenseName") {
                Text(
                    text = licenseName,
                    style = MaterialTheme.typography.titleMedium,
                    modifier = Modifier.padding(start = 16.dp, end = 16.dp, top = 24.dp, bottom = 8.dp),
                )
            }
            // Lazy list keys must be unique. Combining licence and name keeps keys apart across
            // sections, and the "header:" prefix keeps headers from clashing with rows.
            items(libraries, key = { "${it.licenseName}:${it.name}" }) { library ->
                Column(
                    Modifier
                        .fillMaxWidth()
                        .clickable {
                            // The licence link is parsed into a view intent, so the system picks
                            // the app that shows it.
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(library.licenseUrl))
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            // The new-task flag lets the start work even when the composition's
                            // context is not an Activity.
                            context.startActivity(intent)
                        }
                        .padding(horizontal = 16.dp, vertical = 12.dp),
                ) {
                    Text(library.name, style = MaterialTheme.typography.bodyLarge)
                    // Shows the artifact coordinate under the name; a trailing wildcard marks a
                    // family of artifacts.
                    Text(library.artifact, style = MaterialTheme.typography.bodySmall)
                }
                // Drawn after every row, the last one of each section included, before the next
                // header.
                HorizontalDivider()
            }
        }
    }
}
