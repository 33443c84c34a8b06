package app.epaper

import de.dorvonor.oneplatform.features.epaper.ui.EpaperFragment
import de.dorvonor.oneplatform.features.epaper.ui.Navigator
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The E-Paper tab's navigator, the view model that the fragment keeps in its ViewModelStore (the
 * same instance as the fragment's own); its navigationFlow is what collectSecondNavigation follows.
 */
internal val EpaperFragment.viewModelLazy: Lazy<Navigator>
    get() = viewModel<Navigator>()
