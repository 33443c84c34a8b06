/*
 * Failed API result that carries the thrown exception, its origin and any attached data.
 */
package app.result

data class ErrorResult(val exception: Throwable, val origin: Origin, override val `data`: Any?
) : ApiResult() {
    override fun toString(): String = "Error(exception=" + exception + ", origin=" + origin + ", data=" + this.data + ")"
}
