/*
 * Shows the calendar as a bottom-sheet dialog whose view is a Compose tree. Once the view exists,
 * it sets up the sheet and starts collecting view-model events in the fragment's lifecycle scope.
 */
package app.calendar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.compose.content
import androidx.lifecycle.lifecycleScope
import app.di.ViewModelInitializer
import app.owners.OwnerProducer
import app.sheet.setUpSheet
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.launch

class CalendarFragment : BottomSheetDialogFragment() {
   /**
    * LazyThreadSafetyMode.NONE skips locking, so the first access must come from a single thread.
    */
   val viewModel: CalendarViewModel by lazy(LazyThreadSafetyMode.NONE, ViewModelInitializer(this, 13, OwnerProducer(this, 8)))

   override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
      val fragmentContent = CalendarFragmentContent(this, 1)
      return content { fragmentContent() }
   }

   override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
      super.onViewCreated(view, savedInstanceState)
      setUpSheet(this)
      lifecycleScope.launch { StateObserverJob(this@CalendarFragment)() }
   }
}
