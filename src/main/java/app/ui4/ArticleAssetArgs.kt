/*
 * Holds the navigation arguments for the article asset screen. It has a single required article
 * id, which fromBundle reads back from a Bundle.
 */
package app.ui4

import android.os.Bundle
import androidx.navigation.NavArgs

public data class ArticleAssetArgs(
  public val articleId: Long,
) : NavArgs {
  public override fun toString(): String = buildString {
    append("ArticleAssetActivityArgs")
    append("(")
    append("articleId=")
    append(articleId)
    append(")")
  }

  public companion object {
    @Suppress("DEPRECATION")
    @JvmStatic
    public fun fromBundle(bundle: Bundle): ArticleAssetArgs {
      bundle.setClassLoader(ArticleAssetArgs::class.java.classLoader)
      val __articleId : Long
      // There is no default, so a Bundle without articleId fails with IllegalArgumentException
      // instead of producing an id of 0.
      if (bundle.containsKey("articleId")) {
        __articleId = bundle.getLong("articleId")
      } else {
        throw IllegalArgumentException("Required argument \"articleId\" is missing and does not have an android:defaultValue")
      }
      return ArticleAssetArgs(
        articleId = __articleId,
      )
    }
  }
}
