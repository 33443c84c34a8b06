package app.notes

/**
 * The type that ComponentProvider's type 20 resolves from a component's Koin scope. Nothing in the
 * sources reads a member of it or declares it, so it has none.
 */
interface NotesStore
