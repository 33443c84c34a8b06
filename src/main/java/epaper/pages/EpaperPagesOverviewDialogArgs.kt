package epaper.pages

/**
 * The pages overview dialog's navigation arguments (edition date, edition, edition definition),
 * declared as EpaperPagesOverviewDialogFragmentArgs.
 */
typealias EpaperPagesOverviewDialogArgs = EpaperPagesOverviewDialogFragmentArgs
