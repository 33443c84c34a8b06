package de.dorvonor.oneplatform.features.podcasts.data.pagingsource

/**
 * The podcast search was asked to load with an empty query; the search page shows its prompt
 * instead of results.
 */
class EmptySearchException : Exception("The search query is empty")
