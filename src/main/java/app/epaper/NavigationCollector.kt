/*
 * Turns events from four flows into NavController calls on the owning EpaperFragment, and the kind
 * number decides which event types are accepted. Kinds 0 and 3 open an article, and kinds 1 and 2
 * open the pages of an edition. Kinds 1, 2 and 3 also handle a back event. Forward moves build
 * directions from the event and attach navigateFragmentAnimations. Back events call navigateSafe
 * with a fixed destination, an empty Bundle and launchSingleTop. Each collectXNavigation extension
 * pairs one flow with one kind, so that flow must emit only the types its branch matches.
 */
package app.epaper

import android.os.Bundle
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import de.dorvonor.oneplatform.features.epaper.ui.EpaperFragment
import kotlinx.coroutines.flow.FlowCollector
import app.core.EpaperNavigationEvent
import navigation.navigateFragmentAnimations
import directions.actionToArticle
import kotlinx.datetime.toJavaLocalDate

internal class NavigationCollector(private val fragment: EpaperFragment, private val kind: Int) : FlowCollector<Any> {
    override suspend fun emit(value: Any) = when (kind) {
        0 -> { // collectMainNavigation
            // Any value other than NavigateToArticleDetail throws NoWhenBranchMatchedException. It
            // propagates out of collect in collectMainNavigation and ends that collection.
            when (value) {
                is NavigateToArticleDetail -> {
                    // The kotlinx.datetime publication date is converted to java.time.LocalDate
                    // before the article directions are built; articleId and pageDocId pass
                    // through unchanged.
                    val action =
                        actionToArticle(
                            value.articleId,
                            value.publicationDate.toJavaLocalDate(),
                            value.pageDocId
                        )
                    // findNavController throws IllegalStateException when the fragment has no
                    // NavController, and that exception also leaves collect.
                    val navController =
                        fragment.findNavController()
                    val navOptions =
                        navOptions {
                            // The shared fragment animations make this forward move look like the
                            // other forward branches.
                            anim { navigateFragmentAnimations() }
                        }
                    navController.navigate(action, navOptions)
                }

                else -> throw NoWhenBranchMatchedException()
            }
        }

        1 -> { // collectSecondNavigation
            when (value) {
                is EpaperNavigationEvent.NavigateToEditionRequest -> {
                    // Kind 1 reads the edition from value.edition and passes lastVisiblePage as
                    // pageIndex, together with id, defId and the converted publication date.
                    val edition = value.edition

                    // Konvertiere LocalDate zu java.time.LocalDate
                    val dateForDirections = edition.publicationDate.toJavaLocalDate()

                    // Erstelle das Direction-Objekt
                    val action = EpaperFragmentDirections.actionEpaperFragmentToEpaperPages(
                        editionId = edition.id,
                        magazineDefId = edition.defId,
                        editionDate = dateForDirections,
                        pageIndex = edition.lastVisiblePage
                    )

                    // Erstelle NavOptions für Transitionen
                    val navController =
                        fragment.findNavController()
                    val navOptions =
                        navOptions {
                            anim { navigateFragmentAnimations() }
                        }

                    navController.navigate(action, navOptions)
                }

                // BackNavigation is matched by equality rather than by type, so only a value equal
                // to this singleton takes the back branch.
                EpaperNavigationEvent.BackNavigation -> {
                    val navController =
                        fragment.findNavController()
                    // Ziel der Rücknavigation
                    val previousCollectionId = 2131361914

                    val navigationOptions =
                        navOptions {
                            // launchSingleTop reuses the destination if it is already on top of
                            // the back stack instead of pushing a second copy. No animations are
                            // set here, unlike on forward moves.
                            launchSingleTop = true
                        }

                    // The empty Bundle gives the back destination no arguments.
                    navController.navigateSafe(previousCollectionId, Bundle(), navigationOptions)
                }

                else -> throw NoWhenBranchMatchedException()
            }
        }

        // Kind 2 mirrors kind 1 but reads the edition from value.ePaperEdition and matches
        // EditionNavigationEvent.BackEffect for going back.
        2 -> { // collectThirdNavigation
            when (value) {
                is NavigateToEditionRequest -> {
                    val edition = value.ePaperEdition

                    // Konvertiere LocalDate zu java.time.LocalDate
                    val dateForDirections = edition.publicationDate.toJavaLocalDate()

                    // Erstelle das Direction-Objekt
                    val action =
                        EpaperFragmentDirections.actionEpaperFragmentToEpaperPages(
                            editionId = edition.id,
                            magazineDefId = edition.defId,
                            editionDate = dateForDirections,
                            pageIndex = edition.lastVisiblePage
                        )

                    // Erstelle NavOptions für Transitionen
                    val navController =
                        fragment.findNavController()
                    val navOptions =
                        navOptions {
                            anim { navigateFragmentAnimations() }
                        }

                    navController.navigate(action, navOptions)
                }

                EditionNavigationEvent.BackEffect -> {
                    val navController =
                        fragment.findNavController()
                    val navigationOptions =
                        navOptions {
                            launchSingleTop = true
                        }
                    // Kinds 1, 2 and 3 each use their own fixed back destination id, so changing
                    // one leaves the others untouched.
                    navController.navigateSafe(2131361913, Bundle(), navigationOptions)
                }

                else -> throw NoWhenBranchMatchedException()
            }
        }

        else -> { // collectFourthNavigation
            when (value) {
                is NavigateToArticleDetail2 -> {
                    val action =
                        actionToArticle(
                            value.articleId,
                            value.publicationDate.toJavaLocalDate(),
                            value.pageDocId
                        )
                    val navController =
                        fragment.findNavController()
                    val navOptions =
                        navOptions {
                            anim { navigateFragmentAnimations() }
                        }
                    navController.navigate(action, navOptions)
                }

                // Kind 3 pairs an article branch like kind 0 with a back branch like kinds 1 and
                // 2. It matches NavigateToArticleDetail2 and EpaperNavigation.BackNavigation.
                EpaperNavigation.BackNavigation -> {
                    val navController =
                        fragment.findNavController()
                    val navigationOptions =
                        navOptions {
                            launchSingleTop = true
                        }
                    navController.navigateSafe(2131361915, Bundle(), navigationOptions)
                }

                else -> throw NoWhenBranchMatchedException()
            }
        }
    }
}
