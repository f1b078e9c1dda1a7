/*
 * Immutable pair of a library name and a version, made only through create. Equality and hashing
 * use both fields, so a set of these drops a repeat with the same name and version.
 */
package app.useragent;

import java.util.Objects;

/** A library's name and version, as one entry of the user agent ("name/version"). */
public class LibraryVersion {
    private final String libraryName;
    private final String version;

    private LibraryVersion(String libraryName, String version) {
        this.libraryName = libraryName;
        this.version = version;
    }

    public static LibraryVersion create(String libraryName, String version) {
        return new LibraryVersion(libraryName, version);
    }

    public String getLibraryName() {
        return libraryName;
    }

    public String getVersion() {
        return version;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof LibraryVersion))
            return false;
        LibraryVersion that = (LibraryVersion) other;
        // Both fields of this object must be non-null, since equals calls methods on them; a null
        // field in the other object just gives false.
        return libraryName.equals(that.libraryName) && version.equals(that.version);
    }

    @Override
    public int hashCode() {
        return Objects.hash(libraryName, version);
    }
}
