package app.core2

import androidx.appcompat.app.AppCompatActivity

/**
 * Common base of the app's AppCompat screens (e.g. the Weekli document viewer): an
 * [AppCompatActivity], so subclasses get the lifecycle scope, ViewModel store, Koin scope lookup
 * through ComponentCallbacks and Compose content through setContent.
 */
abstract class BaseActivity : AppCompatActivity()
