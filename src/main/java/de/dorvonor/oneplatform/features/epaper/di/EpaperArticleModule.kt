package de.dorvonor.oneplatform.features.epaper.di

import app.fontscale.FontSizeSettings
import app.fontsize.FontSizeController
import app.ui4.ArticleFragmentArgs
import app.ui4.ArticlesViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module

/**
 * The e-paper article screen (ArticleFragment): its view model, which gets the fragment's
 * navigation arguments as its parameter (the edition, the page and the article to open at), over
 * the e-paper repository, the permitted hosts of links, the bookmarks and the text size, which the
 * app's font size setting keeps.
 */
val epaperArticleModule = module {
    factory { FontSizeController(FontSizeSettings.get(androidContext())) }
    viewModel { params ->
        val args = params.get<ArticleFragmentArgs>()
        ArticlesViewModel(args.editionId, args.pageId, args.articleId, get(), get(), get(), get())
    }
}
