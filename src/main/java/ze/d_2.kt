package ze

import io.ktor.utils.io.z_2

/** Call that serves its content from the given bytes. */
class d_2(
    client: ye.b_2,
    writeListener: Le.b_2,
    streamListener: Me.c_2,
    @JvmField val f: ByteArray,
) : b_2(client) {

    init {
        b = Ie.d_2(this, writeListener)
        // Content is streamed from the bytes in f.
        c = Me.a_2(this, f, streamListener)
    }

    @JvmField
    val g: Boolean = true

    /**
     * Always true, since g is fixed at construction.
     */
    override fun b(): Boolean = g

    override fun f(): Any = z_2.a(f)
}
