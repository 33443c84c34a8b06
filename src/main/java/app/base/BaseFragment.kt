package app.base

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

/**
 * Base of the app's fragments: a Fragment that inflates [contentLayoutId] in onCreateView
 * (0 means no layout, as with Fragment()).
 */
abstract class BaseFragment(@LayoutRes contentLayoutId: Int = 0) : Fragment(contentLayoutId)
