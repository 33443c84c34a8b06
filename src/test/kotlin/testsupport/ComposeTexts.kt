package testsupport

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull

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
