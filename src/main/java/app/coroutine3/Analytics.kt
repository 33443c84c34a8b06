package app.coroutine3

/**
 * The bookmark source a bookmark screen reads through (ProviderHolder, which keeps the
 * BookmarkSyncer). Declares no members; callers reach the syncer through ProviderHolder.
 */
interface Analytics
