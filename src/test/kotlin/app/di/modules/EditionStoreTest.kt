@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.di.modules

import de.dorvonor.oneplatform.features.digital.data.SelectableEdition
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner

/** J16/J17: the edition store saves the reader's digital edition where the archive calendar reads the selected edition. */
@RunWith(RobolectricTestRunner::class)
class EditionStoreTest {

    @Test
    fun savedEditionBecomesTheSelectedOne() {
        val edition = SelectableEdition(3, "Kreisausgabe", "Kreis", true, "region-3", false, LocalDate(2025, 2, 1))
        val store = get<EditionWriter>(EditionWriter::class.java) as EditionStore

        runBlocking {
            suspendCoroutineUninterceptedOrReturn<Any?> { continuation -> store.saveEdition(edition, continuation as ContinuationImpl) }
        }

        // Read back through the edition source's repository: the same preferences the archive calendar reads.
        val source = get<EditionProvider>(EditionProvider::class.java) as EditionSource
        val selected = runBlocking { source.source.preferences.selectedEdition().first() }
        assertEquals(edition, selected)
    }
}
