/*
 * An immutable value holder whose public final fields are set once by the constructor; the id is
 * kept as a string.
 */
package unnamed;

/**
 * A folder holding audio: the id of its first file, its last path segment and its path.
 */
public class AudioFolder {
    public final String id;
    public final String name;
    public final String path;

    public AudioFolder(String id, String name, String path) {
        this.id = id;
        this.name = name;
        this.path = path;
    }
}
