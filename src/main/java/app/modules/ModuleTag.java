/*
 * Empty final class with no fields or methods; only its type carries meaning.
 */
package app.modules;

public final class ModuleTag {
}
