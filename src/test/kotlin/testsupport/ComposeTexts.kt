package testsupport

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import java.time.Duration
import org.robolectric.Shadows.shadowOf

/** The texts that the first Compose root under [view] draws, in semantics-tree order. */
fun composeTexts(view: View): List<String> =
    mutableListOf<String>().also { collectTexts(composeRoot(view).semanticsOwner.unmergedRootSemanticsNode, it) }

private fun composeRoot(view: View): RootForTest {
    if (view is RootForTest) return view
    if (view is ViewGroup) {
        for (i in 0 until view.childCount) {
            runCatching { return composeRoot(view.getChildAt(i)) }
        }
    }
    error("no Compose root under $view")
}

private fun collectTexts(node: SemanticsNode, into: MutableList<String>) {
    node.config.getOrNull(SemanticsProperties.Text)?.forEach { into += it.text }
    node.children.forEach { collectTexts(it, into) }
}

/** Waits (data that comes from a DataStore on another thread) for a node that [match]es, under any Compose root of [view]. */
fun awaitNode(view: View, match: (SemanticsNode) -> Boolean): SemanticsNode {
    repeat(50) {
        shadowOf(Looper.getMainLooper()).idle()
        composeRoots(view).forEach { root -> findNode(root.semanticsOwner.unmergedRootSemanticsNode, match)?.let { return it } }
        Thread.sleep(100)
    }
    error("no such node shown")
}

/**
 * Waits for a node that [match]es, letting the main looper's clock run (Compose recomposes on
 * frames); lazy lists and grids compose their rows only when measured, and nothing draws the window.
 */
fun awaitLaidOutNode(view: View, match: (SemanticsNode) -> Boolean): SemanticsNode {
    repeat(100) {
        composeRoots(view).forEach { (it as View).requestLayout() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        composeRoots(view).forEach { root -> findNode(root.semanticsOwner.unmergedRootSemanticsNode, match)?.let { return it } }
        Thread.sleep(20)
    }
    error("no such node shown")
}

/** Every Compose root under [view]. */
fun composeRoots(view: View): List<RootForTest> = when {
    view is RootForTest -> listOf(view)
    view is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
    else -> emptyList()
}

private fun findNode(node: SemanticsNode, match: (SemanticsNode) -> Boolean): SemanticsNode? =
    if (match(node)) node else node.children.firstNotNullOfOrNull { findNode(it, match) }
