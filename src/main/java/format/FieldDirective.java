/*
 * Contract for a directive that exposes its field descriptor, parsed value and parser.
 */
package format;

import parsing.ParseResult;
import text.holder.LabelHolder;

public interface FieldDirective {
    FieldDescriptor getDescriptor();

    ParseResult getParsedValue();

    LabelHolder getParser();

}
