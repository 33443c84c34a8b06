package subscription

import app.core4.ViewEvent

/** What the subscription status screen sends to [SubscriptionViewModel]. */
sealed interface SubscriptionEvent : ViewEvent

/** The reader asks to check the subscription status. */
data object ArticleSearchResult : SubscriptionEvent

/** The reader dismisses the status screen. */
data object DismissClicked : SubscriptionEvent
