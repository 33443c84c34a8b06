package app.base

/*
 * Marker types of the epaper editions screen's contract (EpaperViewModel and its fragment). They
 * declare no members; they only say which part of the contract a type plays.
 */

/** A one-off effect the epaper view model sends to its fragment (EditionDefSelected…). */
interface Layout

/** An event the epaper fragment sends to its view model (SelectEpaperEditionDef…). */
interface StyledProperties
