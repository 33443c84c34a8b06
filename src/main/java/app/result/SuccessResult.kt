package app.result

/**
 * Equality is still generated from data and origin, so it agrees with the custom hashCode.
 */
data class SuccessResult(val origin: Origin, override val `data`: Any?
) : ApiResult() {
    // Data is hashed and printed before the origin.
    override fun hashCode(): Int = (this.data?.hashCode() ?: 0) * 31 + origin.hashCode()

    override fun toString(): String = "Success(data=" + this.data + ", origin=" + origin + ")"
}
