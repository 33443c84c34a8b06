/*
 * Notification action that carries a push topic's previous state and the new enabled flag.
 */
package app.epaper.settings

import de.dorvonor.oneplatform.features.push.model.PushTopicState

internal data class NotificationTagChanged(
  val oldState: PushTopicState,
  val enabled: Boolean
) : NotificationAction()
