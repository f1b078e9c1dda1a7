/*
 * Process-wide registry of library versions kept in the single INSTANCE. Registration and reads
 * both lock on it, and the LinkedHashSet keeps the order of first registration while ignoring
 * repeats.
 */
package app.useragent;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Library versions registered after the component container was built. UserAgentPublisher appends
 * them, in the order they were registered, each time the user agent is asked for.
 */
public class LibraryVersionRegistry {
    private static final LibraryVersionRegistry INSTANCE = new LibraryVersionRegistry();
    private final Set<LibraryVersion> versions = new LinkedHashSet<>();

    public static LibraryVersionRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized void registerVersion(String libraryName, String version) {
        versions.add(LibraryVersion.create(libraryName, version));
    }

    public synchronized Set<LibraryVersion> getRegisteredVersions() {
        // Returns a read-only copy taken under the lock, so later registrations neither appear in
        // nor race with a caller iterating the result.
        return Collections.unmodifiableSet(new LinkedHashSet<>(versions));
    }
}
