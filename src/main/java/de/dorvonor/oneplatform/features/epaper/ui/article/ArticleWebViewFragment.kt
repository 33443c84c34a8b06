/*
 * A fragment that shows ArticleWebScreen in a Compose view, built from its navigation arguments.
 */
package de.dorvonor.oneplatform.features.epaper.ui.article

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import article.ArticleWebViewFragmentArgs
import compose.createComposeView

class ArticleWebViewFragment : Fragment() {
    /**
     * Parsed from the fragment arguments on first access, which happens when the compose content
     * first reads them.
     */
    private val args: ArticleWebViewFragmentArgs by navArgs()


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = createComposeView { ArticleWebScreen(args) }
}
