package app.lambdas

/** The web view model ([ArticleWebController]) under the name that the web screens use. */
typealias WebViewViewModel = ArticleWebController
