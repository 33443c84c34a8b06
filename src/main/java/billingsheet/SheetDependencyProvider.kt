package billingsheet

import billing2.BillingViewModel
import de.dorvonor.oneplatform.features.billing.ui.BillingBottomSheet
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * The purchase sheet's lazily resolved collaborators, by [index]: 2 is the sheet's
 * [BillingViewModel] from Koin, kept in the fragment's view-model store. The sheet reads no other
 * index.
 */
class SheetDependencyProvider(private val fragment: BillingBottomSheet, private val index: Int) : () -> Any {
    override fun invoke(): Any = when (index) {
        2 -> fragment.getViewModel<BillingViewModel>()
        else -> throw IllegalArgumentException("The purchase sheet has no dependency $index")
    }
}
