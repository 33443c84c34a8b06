/*
 * Renders a paged book reader with Jetpack Compose. PageStateContent watches the view model's UI
 * state and shows either a centred spinner or ShowPageCard. ShowPageCard drives a HorizontalPager
 * over the ready state's pages. It scrolls the pager when the view model's events flow emits a
 * page index, and it reports each new current page upward, where it is mapped back to its
 * BookPage. Each pager page is laid out by BookDetails: text headers, an optional image, a native
 * TextView, an HTML body in a WebView, and previous/next buttons that share the pager's state. One
 * font scale multiplies the page's text sizes and the HTML body's font percentage.
 */
@file:JvmName("BookComposables")

package app.ui4

import kotlinx.coroutines.flow.SharedFlow

import android.content.Context
import android.widget.TextView

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView

import app.theme.LocalAppColors

import coil.compose.AsyncImage

import com.google.accompanist.web.WebView
import com.google.accompanist.web.rememberWebViewStateWithHTMLData

import kotlinx.coroutines.launch

import java.util.Locale

/**
 * Contenedor principal del libro: un paginador horizontal con las páginas y una
 * superposición que aparece o desaparece con animación.
 *
 * @param windowSizeClass Clase de tamaño de la ventana.
 * @param state Estado con las páginas cargadas.
 * @param navigationFlow Flujo de páginas a las que desplazarse.
 * @param onPageChange Callback al cambiar la página actual (recibe su índice).
 * @param onLinkClick Callback al pulsar un enlace del contenido.
 * @param onBack Callback de la superposición.
 * @param onRetry Callback de la superposición.
 * @param onReload Callback de la superposición.
 * @param onPrevious Callback al pulsar la imagen de una página.
 */
@Composable
fun ShowPageCard(
    windowSizeClass: WindowSizeClass,
    state: BookReady,
    navigationFlow: SharedFlow<Int>,
    onPageChange: (Int) -> Unit,
    onLinkClick: (String) -> Unit,
    onBack: (BookReady) -> Unit,
    onRetry: () -> Unit,
    onReload: () -> Unit,
    onPrevious: (BookPage) -> Unit
) {
    val pages = state.pages
    // initialPage is read only when the pager state is first created. A later change to
    // state.initialPage does not move the pager; programmatic moves arrive through navigationFlow
    // instead.
    val pagerState = rememberPagerState(initialPage = state.initialPage) { pages.size }
    // Sin escala propia se usa la del sistema
    val fontScale = state.textSettings.fontScale ?: LocalDensity.current.fontScale

    // The constant key starts this collector once when ShowPageCard enters composition and cancels
    // it when it leaves. It is not restarted for a new flow instance. Because collect runs its
    // block sequentially, the next emitted index is handled only after the current scroll
    // animation finishes.
    LaunchedEffect(true) {
        navigationFlow.collect { page ->
            pagerState.animateScrollToPage(page)
        }
    }

    // Keyed on currentPage, this effect re-runs whenever the pager's current page changes,
    // including the first composition. So onPageChange receives the initial page once at start,
    // then, for example, 3 after a swipe from page 2.
    LaunchedEffect(pagerState.currentPage) {
        onPageChange(pagerState.currentPage)
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(LocalAppColors.current.background)
    ) {
        // The pager's page count is pages.size, so every index passed here is valid for
        // state.pages.
        HorizontalPager(state = pagerState) { page ->
            val article = state.pages[page]
            // The two flags hide the previous button on the first page and the next button on the
            // last. With three pages: page 0 gets (false, true), page 1 gets (true, true), and
            // page 2 gets (true, false). A single page gets neither. Tapping the image calls
            // onPrevious with this page's article, while links in the HTML body go to onLinkClick
            // with their URL.
            BookDetails(
                windowSizeClass = windowSizeClass,
                article = article,
                pagerState = pagerState,
                fontScale = fontScale,
                onLinkClick = { onPrevious(article) },
                onLinked = onLinkClick,
                articleWebSpeed = page > 0,
                extensionLoaded = page < state.pages.size - 1
            )
        }

        // The overlay is declared after the pager inside the Box, so it draws on top of the page
        // content rather than pushing it down.
        AnimatedVisibility(
            visible = state.showOverlay,
            enter = fadeIn() + expandVertically(),
            exit = fadeOut() + shrinkVertically()
        ) {
            BookTopBar(
                state = state,
                onBack = onBack,
                onRetry = onRetry,
                onReload = onReload
            )
        }
    }
}

/**
 * Muestra el indicador de carga o el contenido del libro según el estado del ViewModel.
 *
 * @param windowSizeClass Clase de tamaño de la ventana.
 * @param viewModel ViewModel principal.
 * @param onLinkClick Callback de clic en enlace.
 * @param onPageChange Callback de cambio de página (recibe la página).
 * @param onBack Callback de la superposición.
 * @param onRetry Callback de la superposición.
 * @param onReload Callback de la superposición.
 * @param onPrevious Callback al pulsar la imagen de una página.
 */
@Composable
fun PageStateContent(
    windowSizeClass: WindowSizeClass,
    viewModel: BookViewModel,
    onLinkClick: (String) -> Unit,
    onPageChange: (BookPage) -> Unit,
    onBack: (BookReady) -> Unit,
    onRetry: () -> Unit,
    onReload: () -> Unit,
    onPrevious: (BookPage) -> Unit
) {
    val uiState by viewModel.uiState.collectAsState()
    // Copying the delegated state into a local val lets the is-check smart-cast it to BookReady
    // inside the branch.
    when (val state = uiState) {
        BookLoading -> {
            LoadingIndicator()
        }
        is BookReady -> {
            // The index lambda turns the pager's integer page into the BookPage of this ready
            // state before calling the outer onPageChange.
            ShowPageCard(
                windowSizeClass,
                state,
                viewModel.events,
                { index -> onPageChange(state.pages[index]) },
                onLinkClick,
                onBack,
                onRetry,
                onReload,
                onPrevious
            )
        }
    }
}

/**
 * Vista nativa que muestra un valor con el texto de un recurso de cadena.
 */
@Composable
fun AndroidViewHost(
    labelRes: Int,
    value: String,
    modifier: Modifier
) {
    // factory builds the TextView once. update runs again when labelRes or value change,
    // formatting the string resource with value as its argument. For example, a label of "Chapter
    // %1$s" with value "7" shows "Chapter 7".
    AndroidView(
        factory = { context -> TextView(context) },
        modifier = modifier,
        onRelease = { },
        update = { view ->
            view.text = view.context.getString(labelRes, value)
        }
    )
}

/**
 * Contenido de una página: encabezado, imagen, textos, cuerpo HTML y botones
 * para pasar a la página anterior o siguiente.
 */
@Composable
fun BookDetails(
    windowSizeClass: WindowSizeClass,
    article: BookPage,
    pagerState: PagerState,
    fontScale: Float,
    onLinkClick: () -> Unit,
    onLinked: (String) -> Unit,
    articleWebSpeed: Boolean,
    extensionLoaded: Boolean,
    modifier: Modifier = Modifier
) {
    // A compact width gets 16dp side padding and square image edges so the image spans the screen.
    // Wider classes get no side padding and 4dp rounded corners.
    val isCompact = windowSizeClass.widthSizeClass == WindowWidthSizeClass.Compact
    val horizontalPadding = if (isCompact) 16.dp else 0.dp
    val imageCornerRadius = if (isCompact) 0.dp else 4.dp

    // The lambdas passed here ask for full width only in the compact case and leave the modifier
    // unchanged otherwise. The scroll state is remembered per page, so each pager page keeps its
    // own scroll position.
    Column(
        modifier = modifier
            .conditional(
                isCompact,
                ifTrue = { fillMaxWidth() },
                ifFalse = { this }
            )
            .verticalScroll(rememberScrollState())
    ) {
        Spacer(Modifier.height(32.dp))

        Column(modifier = Modifier.padding(horizontal = horizontalPadding)) {
            // A blank section or title is skipped together with its spacing. The title gets 4dp
            // above and 8dp below.
            if (article.section.isNotBlank()) {
                Text(
                    text = article.section,
                    color = MaterialTheme.colorScheme.onSurface,
                    fontSize = MaterialTheme.typography.bodyLarge.fontSize * fontScale,
                    style = MaterialTheme.typography.bodyLarge
                )
                Spacer(Modifier.height(8.dp))
            }

            if (article.title.isNotBlank()) {
                Spacer(Modifier.height(4.dp))
                Text(
                    text = article.title,
                    color = LocalAppColors.current.text,
                    fontSize = MaterialTheme.typography.displayMedium.fontSize * fontScale,
                    style = MaterialTheme.typography.displayMedium
                )
                Spacer(Modifier.height(8.dp))
            }
        }

        val imageUrl = article.imageUrl
        // Only an empty URL hides the image block. The text fields around it use isNotBlank
        // instead.
        if (imageUrl.isNotEmpty()) {
            Spacer(Modifier.height(8.dp))
            // The whole full-width box is the click target, not just the image. BottomEnd places
            // the image counter over the image's lower right corner.
            Box(
                modifier = Modifier
                    .clickable { onLinkClick() }
                    .fillMaxWidth(),
                contentAlignment = Alignment.BottomEnd
            ) {
                AsyncImage(
                    model = imageUrl,
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(imageCornerRadius)),
                    contentScale = ContentScale.FillWidth
                )

                val imageCount = article.imageCount
                // The counter appears only for two or more images and passes the count as the
                // format argument. In the modifier chain, the outer 8dp padding keeps the shadowed
                // background off the image edge, and the inner padding spaces the text inside that
                // background.
                if (imageCount > 1) {
                    // Contador de imágenes sobre la esquina inferior
                    Text(
                        text = stringResource(2132017390, imageCount),
                        modifier = Modifier
                            .padding(8.dp)
                            .shadow(4.dp)
                            .background(LocalAppColors.current.background, RoundedCornerShape(2.dp))
                            .padding(horizontal = 8.dp, vertical = 4.dp),
                        fontSize = MaterialTheme.typography.bodySmall.fontSize * fontScale,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
            Spacer(Modifier.height(16.dp))
        }

        Column(modifier = Modifier.padding(horizontal = horizontalPadding)) {
            val number = article.number
            // The native label is shown only when both number and numberLabel are non-null; either
            // one missing hides it.
            if (number != null) {
                val numberLabel = article.numberLabel
                if (numberLabel != null) {
                    AndroidViewHost(
                        numberLabel,
                        number.toString(),
                        Modifier.padding(bottom = 16.dp)
                    )
                }
            }

            if (article.subtitle.isNotBlank()) {
                Text(
                    text = article.subtitle,
                    modifier = Modifier.padding(bottom = 16.dp),
                    color = LocalAppColors.current.text,
                    fontSize = MaterialTheme.typography.headlineMedium.fontSize * fontScale,
                    style = MaterialTheme.typography.headlineMedium
                )
            }

            if (article.author.isNotBlank()) {
                Text(
                    text = article.author,
                    color = LocalAppColors.current.text,
                    fontSize = MaterialTheme.typography.bodyLarge.fontSize * fontScale,
                    style = MaterialTheme.typography.bodyLarge
                )
            }

            // Unlike the fields above, info is always rendered, even when empty, and keeps its
            // 16dp bottom padding.
            Text(
                text = article.info,
                modifier = Modifier.padding(bottom = 16.dp),
                color = colorResource(2131100475),
                fontSize = MaterialTheme.typography.bodyLarge.fontSize * fontScale,
                style = MaterialTheme.typography.bodyLarge
            )

            ProgressLabel(article.body, fontScale, onLinked)
        }

        // The buttons sit outside the padded column and apply their own 16dp side padding plus
        // navigation bar insets.
        ActionButtons(pagerState, articleWebSpeed, extensionLoaded)
    }
}

/**
 * Muestra en un WebView el HTML de la página, con el tamaño de letra escalado.
 * Los enlaces pulsados se entregan a [onLinkClick].
 */
@Composable
fun ProgressLabel(
    html: String,
    fontScale: Float,
    onLinkClick: (String) -> Unit
) {
    // fontScale becomes a percentage string passed as the first format argument, with the HTML as
    // the second. A scale of 1.5 yields "150.0%", and 1.0 yields "100.0%".
    val htmlText = stringResource(2132017404, "${100 * fontScale}%", html)
    // htmlText is recomputed on every composition, so a new scale or body changes the data that
    // this WebView state holds.
    val webViewState = rememberWebViewStateWithHTMLData(data = htmlText)
    // The client is remembered without keys. It keeps the onLinkClick from the first composition
    // for as long as this composable stays in composition.
    val client = remember { BookWebViewClient(onLinkClick) }
    WebView(
        state = webViewState,
        client = client
    )
}

/**
 * Indicador de carga circular centrado en toda la pantalla.
 */
@Composable
fun LoadingIndicator() {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        CircularProgressIndicator()
    }
}

/**
 * Botones inferiores para ir a la página anterior y a la siguiente del paginador.
 *
 * @param pagerState Estado del paginador.
 * @param articleWebSpeed Indica si se muestra el botón de página anterior.
 * @param extensionLoaded Indica si se muestra el botón de página siguiente.
 */
@Composable
fun ActionButtons(
    pagerState: PagerState,
    articleWebSpeed: Boolean,
    extensionLoaded: Boolean
) {
    // Scroll animations launched from clicks run in this composition-bound scope and are cancelled
    // if the buttons leave composition.
    val coroutineScope = rememberCoroutineScope()

    Row(
        modifier = Modifier
            .navigationBarsPadding()
            .fillMaxWidth()
            .padding(top = 32.dp, bottom = 8.dp)
            .padding(horizontal = 16.dp)
    ) {
        // One colour serves both the labels and the arrow icon tints, so the two stay matched.
        val contentColor = colorResource(2131100475)

        // Each side takes half the row. The empty Box keeps the next button on the right even when
        // the previous button is hidden.
        Box(modifier = Modifier.weight(1f)) {
            if (articleWebSpeed) {
                Row(
                    modifier = Modifier
                        .clickable {
                            coroutineScope.launch {
                                // The target is computed from the pager's current page at click
                                // time, not from the index of the page that drew this button.
                                pagerState.animateScrollToPage(pagerState.currentPage - 1)
                            }
                        }
                        .padding(vertical = 10.dp)
                        .fillMaxSize(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        painter = painterResource(2131231015),
                        contentDescription = stringResource(2132017389),
                        modifier = Modifier.size(16.dp),
                        colorFilter = ColorFilter.tint(contentColor)
                    )
                    Spacer(Modifier.width(8.dp))
                    Text(
                        text = stringResource(2132017389),
                        color = contentColor,
                        style = MaterialTheme.typography.bodyLarge
                    )
                }
            }
        }

        Box(modifier = Modifier.weight(1f)) {
            if (extensionLoaded) {
                Row(
                    modifier = Modifier
                        .clickable {
                            coroutineScope.launch {
                                // Like the previous button, this targets the pager's current page
                                // plus one at the moment of the click.
                                pagerState.animateScrollToPage(pagerState.currentPage + 1)
                            }
                        }
                        .padding(vertical = 10.dp)
                        .fillMaxSize(),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(2132017388),
                        color = contentColor,
                        style = MaterialTheme.typography.bodyLarge
                    )
                    Spacer(Modifier.width(8.dp))
                    Image(
                        painter = painterResource(2131231016),
                        contentDescription = stringResource(2132017388),
                        modifier = Modifier.size(16.dp),
                        colorFilter = ColorFilter.tint(contentColor)
                    )
                }
            }
        }
    }
}

// toHexColor is in ContextColors.kt, where PlayerLoadAction reaches it.
