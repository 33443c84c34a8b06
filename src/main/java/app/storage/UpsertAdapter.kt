package app.storage

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.EntityUpsertionAdapter

/** Room's upsertion adapter (insert, and update the row when the insert hits its key). */
typealias UpsertAdapter = EntityUpsertionAdapter<Any?>

/**
 * Builds Room's upsertion adapter from its insertion and update halves. [classId] is the id R8
 * gave the merged adapter classes; Room's adapter takes no such argument.
 */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun UpsertAdapter(
    insertionAdapter: EntityInsertionAdapter<Any?>,
    classId: Int,
    updateAdapter: EntityDeletionOrUpdateAdapter<Any?>,
): UpsertAdapter = EntityUpsertionAdapter(insertionAdapter, updateAdapter)
