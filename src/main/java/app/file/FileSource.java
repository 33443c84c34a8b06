package app.file;

import java.io.File;

/**
 * Base class for objects that provide access to a file.
 */
public abstract class FileSource {
    /**
     * Fixed at construction; each subclass decides when take() hands it out.
     */
    public final File file;

    public FileSource(File file) {
        this.file = file;
    }

    /**
     * Retrieves the file.
     */
    public abstract File take();
}
