/*
 * Contract for a format piece that supplies a parser and a parsed value.
 */
package format;

import parsing.ParseResult;
import text.holder.LabelHolder;

public interface FormatComponent {
    LabelHolder getParser();

    ParseResult getParsedValue();

}
