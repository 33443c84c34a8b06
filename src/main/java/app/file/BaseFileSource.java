/*
 * Abstract FileSource that adds nothing beyond passing the file to FileSource.
 */
package app.file;

import java.io.File;

public abstract class BaseFileSource extends FileSource {
    public BaseFileSource(File file) {
        super(file);
    }
}
