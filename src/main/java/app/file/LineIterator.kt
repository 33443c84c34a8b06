package app.file

import Cf.LineSource
import java.util.NoSuchElementException

internal class LineIterator(private val source: LineSource) : Iterator<String?> {
	private var nextLine: String? = null
	private var done = false

	// reads ahead one line; done is set once the reader is exhausted
	override fun hasNext(): Boolean {
		if (nextLine == null && !done) {
			nextLine = source.reader.readLine()
			if (nextLine == null) {
				done = true
			}
		}
		return nextLine != null
	}

	/**
	 * next never returns null despite the nullable element type, and calling it after the end
	 * throws NoSuchElementException.
	 */
	override fun next(): String {
		if (!hasNext()) {
			throw NoSuchElementException()
		} else {
			val line = nextLine
			// Clearing the buffered line makes the next hasNext read a fresh line.
			nextLine = null
			return line!!
		}
	}
}
