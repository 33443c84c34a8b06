/*
 * Adapts a stored ComposableLambda into a plain composable by kind: kind 0 invokes it inside a
 * Column with that Column's scope, and every other kind invokes it with only the current composer.
 */
package compose

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda

fun ContentLambda(content: ComposableLambda, kind: Int): @Composable () -> Unit {
  return when (kind) {
    0 -> {
      {
        // Kind 0 wraps column-scoped content in a Column.
        Column {
          content.invoke(this, currentComposer, 6)
        }
      }
    }

    1 -> {
      {
        content.invoke(currentComposer, 0)
      }
    }

    else -> {
      {
        content.invoke(currentComposer, 0)
      }
    }
  }
}
