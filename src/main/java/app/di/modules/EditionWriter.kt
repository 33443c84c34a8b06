package app.di.modules

/** A use case of the digital daily edition that writes the reader's chosen edition (EditionStore). */
interface EditionWriter
