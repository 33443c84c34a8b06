package app.network2

import Bh.l
import app.buildinfo.HomeUrls
import vg.y_2

class ServiceHolder(
    apiConfig: y_2,
    dispatcherProvider: l,
    private val settings: HomeUrls,
) {

    val api: ArchiveApi

    init {
        val retrofit by lazy {
            apiConfig.createDefaultClient(dispatcherProvider = dispatcherProvider)
        }
        // Reading the lazy value here builds the client during construction, not later.
        api = retrofit.create(ArchiveApi::class.java)
    }

}
