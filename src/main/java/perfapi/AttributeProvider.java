package perfapi;

/**
 * Marks a type that supplies custom attributes to performance traces. It declares no members;
 * implementers such as app.settings.SettingsHolder are looked up by this type.
 */
public interface AttributeProvider {
}
