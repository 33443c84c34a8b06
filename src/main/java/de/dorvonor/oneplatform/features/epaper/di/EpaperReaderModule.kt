package de.dorvonor.oneplatform.features.epaper.di

import de.dorvonor.oneplatform.features.epaper.ui.article.ArticleAssetViewModel
import de.dorvonor.oneplatform.features.epaper.ui.pages.EpaperPagesOverviewDialogViewModel
import de.dorvonor.oneplatform.features.epaper.ui.pages.EpaperPagesOverviewArticleListViewModel
import epaper.download.BookmarkQueries
import epaper.download.EditionPageQueries
import epaper.pages.ArticleListViewModel
import epaper.pages.PagesOverviewViewModel
import epaper.download.EditionQueries
import epaper.download.PageQueries
import epaper.pages.EpaperPagesFragmentArgs
import epaper.pages.EpaperPagesSearchViewModel
import epaper.pages.EpaperPagesViewModel
import kotlinx.datetime.toKotlinLocalDate
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module

/**
 * The e-paper reader's view models whose classes are in the build: the search of one edition, as
 * ModuleDefinitions (11) declares it, whose edition id is handed in as the definition's parameter,
 * over the e-paper repository of [epaperModule]; the pictures of an article for
 * ArticleAssetActivity, which hands in its navigation arguments, over the e-paper database; the
 * pages of one edition for EpaperPagesFragment, which hands in its navigation arguments, over the
 * page queries of the e-paper repository, and their overview sheet (EpaperPagesOverviewDialogFragment).
 */
val epaperReaderModule = module {
    viewModel { params -> EpaperPagesSearchViewModel(params.get<Long>(), get()) }
    viewModel { params -> ArticleAssetViewModel(params.get(), get()) }
    factory { EditionPageQueries(get()) }
    factory { EditionQueries(get()) }
    factory { PageQueries(get()) }
    viewModel { params ->
        val args = params.get<EpaperPagesFragmentArgs>()
        EpaperPagesViewModel(
            args.editionId, args.editionDefId, args.editionDate.toKotlinLocalDate(), args.lastVisitedPage,
            get(), get(), get(), get(), get(), get(), get(),
        )
    }
    viewModel { params -> EpaperPagesOverviewDialogViewModel(params.get(), get(), get()) }
    // The article list sheet (EpaperPagesOverviewArticleListDialogFragment) over the edition's
    // pages with their articles, and, as ModuleDefinitions (9, 10) declare them, the overview's
    // and the article list's view models of the compiled screens.
    factory { BookmarkQueries(get()) }
    viewModel { params -> EpaperPagesOverviewArticleListViewModel(params.get(), get(), get()) }
    viewModel { params -> ArticleListViewModel(params.get(), params.get(), params.get(), get(), get()) }
    viewModel { params -> PagesOverviewViewModel(params.get(), get(), get()) }
}
