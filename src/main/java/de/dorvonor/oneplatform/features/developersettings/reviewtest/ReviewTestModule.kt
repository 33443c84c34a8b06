package de.dorvonor.oneplatform.features.developersettings.reviewtest

import com.google.android.play.core.review.ReviewManagerFactory
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/** The in-app review test screen's review trigger, on Play's review manager. */
val reviewTestModule = module {
    factory { ReviewManagerDependency(ReviewManagerFactory.create(androidContext())) }
}
