/*
 * Reads one value from an Android JsonReader and passes on any IOException.
 */
package app.dispatch2;

import android.util.JsonReader;

import java.io.IOException;

public interface JsonValueReader {
  Object read(JsonReader reader) throws IOException;
}
