/*
 * Registers a Koin module whose factory builds a new SectionViewModel on every request, with all
 * six constructor arguments resolved from Koin.
 */
package app.di5

import epaper.SectionViewModel
import org.koin.core.module.Module
import org.koin.dsl.module

public abstract class PodcastKoinModule {
    public companion object {
        public val module: Module =
            module {
                factory { SectionViewModel(get(), get(), get(), get(), get(), get()) }
            }
    }
}
