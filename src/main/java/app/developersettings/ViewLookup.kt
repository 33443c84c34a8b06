package app.developersettings

import android.view.View
import androidx.annotation.IdRes
import app.onboarding.util.AppUtils

/** The first view with [id] anywhere below this view (not this view itself), or null. */
internal fun View.findViewByIdRecursive(@IdRes id: Int): View? = AppUtils.findViewByIdRecursive(this, id)
