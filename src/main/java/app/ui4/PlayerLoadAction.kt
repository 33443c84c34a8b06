/*
 * Loads an article into a player. It builds PlayerSettings from the voice id, the article URL and
 * three colors from the app's resources, with autoplay off, then passes them under the name
 * "load".
 */
package app.ui4

import de.dorvonor.oneplatform.R
import io.beyondwords.player.PlayerSettings
import io.beyondwords.player.a_2

private class PlayerLoadAction(
  private val voiceId: Int,
  private val articleUrl: String
) : (a_2) -> Unit {

  override fun invoke(player: a_2) {
    // Throws if the player has no context, since the colors and the package name both need one.
    val context = player.context!!
    val textColor = context.toHexColor(R.color.tb_article_editor_text_color)
    val primaryColor = context.toHexColor(R.color.tb_article_editor_primary)
    val backgroundColor = context.toHexColor(R.color.tb_article_editor_header_background)

    val settings = PlayerSettings(
      voiceId = voiceId,
      sourceUrl = articleUrl,
      backgroundColor = backgroundColor,
      textColor = textColor,
      primaryColor = primaryColor,
      autoplay = false
    )

    settings.bundleIdentifier = player.context.packageName
    settings.vendorIdentifier = null

    player.a("load", listOf(settings))
  }

}
