package app.file;

import java.io.File;

/**
 * A single-use file access strategy. Once the file is retrieved, it cannot be retrieved again.
 */
public final class SingleUseFileSource extends FileSource {
    /**
     * Set on the first take() and never reset, so every later call returns null.
     */
    public boolean consumed;

    public SingleUseFileSource(File file) {
        super(file);
    }

    /**
     * Retrieves the file. This returns the file once and returns null on subsequent calls.
     *
     * @return The file, or null if the file has been retrieved once already
     */
    @Override
    public final File take() {
        if (consumed) {
            return null;
        } else {
            consumed = true;
            return file;
        }
    }
}
