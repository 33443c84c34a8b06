package app.di.modules

/** A use case of the digital daily edition that works on the editions' repository (EditionSource). */
interface EditionProvider
