/*
 * Builds the list of installed browsers that can handle the app's web links. getInstalledBrowsers
 * finds the default handler of browserIntent, queries every activity that matches it, and keeps
 * only those whose filter handles any http and https page. addBrowserInfo turns each match into
 * BrowserInfo entries. The result puts default-browser entries first.
 */
package app.browser

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import timber.log.Timber

object BrowserSelector {
    /**
     * An http URI with an empty scheme-specific part, so the lookup matches handlers of generic
     * web links and not of a specific site.
     */
    val browserIntent = Intent()
        .setAction(Intent.ACTION_VIEW)
        .addCategory(Intent.CATEGORY_BROWSABLE)
        .setData(Uri.fromParts("http", "", null))

    fun getInstalledBrowsers(context: Context): List<BrowserInfo> {
        val pm: PackageManager = context.packageManager
        val installedBrowsers = mutableListOf<BrowserInfo>()

        // The package of the default activity for browserIntent; it is null if nothing resolves.
        val defaultViewHandlerInfo = pm.resolveActivity(browserIntent, 0)
        val defaultViewHandlerPackage = defaultViewHandlerInfo?.activityInfo?.packageName

        // GET_RESOLVED_FILTER fills ResolveInfo.filter, which the filter step below needs. Without
        // it every entry would have a null filter and be dropped.
        pm.queryIntentActivities(browserIntent, PackageManager.MATCH_ALL or PackageManager.GET_RESOLVED_FILTER)
            .filter {
                it.filter.let { filter ->
                    filter != null
                            && filter.hasAction(Intent.ACTION_VIEW)
                            && filter.hasCategory(Intent.CATEGORY_BROWSABLE)
                            && filter.authoritiesIterator() == null
                            && filter.hasDataScheme("http")
                            && filter.hasDataScheme("https")
                }
            }
            .forEach { info ->
                runCatching {
                    // A failure for one package, such as getPackageInfo throwing, is logged and
                    // skips only that entry.
                    addBrowserInfo(
                        list = installedBrowsers,
                        info = info,
                        pm = context.packageManager,
                        defaultViewHandlerPackage = defaultViewHandlerPackage
                    )
                }.onFailure { Timber.e(it, "Error adding browser for ${info.activityInfo}") }
            }
        // false sorts before true, so default entries come first, and the stable sort keeps query
        // order otherwise. For example, keys [A:true, B:false] give [B, A].
        return installedBrowsers.sortedWith(compareBy { !it.isDefaultBrowser })
    }

    fun addBrowserInfo(
        list: MutableList<BrowserInfo>,
        info: ResolveInfo,
        pm: PackageManager,
        defaultViewHandlerPackage: String?
    ) {
        // Throws if the package can't be found; getInstalledBrowsers catches this.
        val packageInfo = pm.getPackageInfo(info.activityInfo.packageName, 0)
        val packageName = info.activityInfo.packageName
        val customTabServiceIntent = Intent().apply {
            action = "android.support.customtabs.action.CustomTabsService"
            `package` = packageName
        }

        // A package that offers a custom-tabs service gets two entries: this one with
        // supportsCustomTabs true, then the plain one below. The custom-tabs entry is listed
        // first.
        if (pm.resolveService(customTabServiceIntent, 0) != null) {
            list.add(
                BrowserInfo(
                    packageName = packageInfo.packageName,
                    supportsCustomTabs = true,
                    isDefaultBrowser = packageInfo.packageName == defaultViewHandlerPackage
                )
            )
        }
        list.add(
            BrowserInfo(
                packageName = packageInfo.packageName,
                supportsCustomTabs = false,
                isDefaultBrowser = packageInfo.packageName == defaultViewHandlerPackage
            )
        )
    }

}
