package app.sections

/**
 * State of the sections screen; SectionsSuccess carries the loaded sections.
 */
abstract class SectionsState
