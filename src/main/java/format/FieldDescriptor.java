/*
 * Abstract description of a field: its name, default value, format and value parser. Its text form
 * is built from the name and the default.
 */
package format;

import fields.FieldFormat;

public abstract class FieldDescriptor {
    public abstract String getFieldName();

    public abstract Object getDefaultValue();

    public abstract FieldFormat getFieldFormat();

    public abstract FrameReader getValueParser();

    @Override
    public final String toString() {
        return "The field " + getFieldName() + " (default value is " + getDefaultValue() + ")";
    }

}
