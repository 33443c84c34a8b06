/*
 * API result for the loading state, with an origin and optional data.
 */
package app.result

data class LoadingResult(val origin: Origin, override val `data`: Any?) : ApiResult() {
    override fun toString(): String = "Loading(origin=" + origin + ", data=" + this.data + ")"
}
