package events

/** One of the two types that ListenerAdapter is handed out as; it asks for no members. */
interface EventHandler
