/*
 * Builds a user-agent string from library name/version pairs for a Firebase component container.
 * The part from the injected set is formatted once in the constructor and cached. The part from
 * the shared registry is formatted again on every getUserAgent call, so versions registered later
 * still appear. component() makes the constructor the container's factory for UserAgentProvider.
 */
package app.useragent;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

import java.util.Iterator;
import java.util.Set;

public class UserAgentPublisher implements UserAgentProvider {
    private final String userAgent;
    private final LibraryVersionRegistry versionRegistry;

    UserAgentPublisher(Set<LibraryVersion> libraries, LibraryVersionRegistry versionRegistry) {
        // Formatted once here, so later changes to the injected set do not show up in the result.
        this.userAgent = formatComponents(libraries);
        this.versionRegistry = versionRegistry;
    }

    public static Component<UserAgentProvider> component() {
        Component.Builder<UserAgentProvider> builder = Component.builder(UserAgentProvider.class);
        builder.add(Dependency.setOf(LibraryVersion.class));
        // The factory runs when the container builds the provider and receives every
        // LibraryVersion component declared under the dependency above.
        builder.factory(container -> new UserAgentPublisher(container.setOf(LibraryVersion.class), LibraryVersionRegistry.getInstance()));
        return builder.build();
    }

    @Override
    public String getUserAgent() {
        // With userAgent "x/2" and registry {a/1}, the result is "x/2 a/1". With an empty registry
        // no trailing space is added.
        if (versionRegistry.getRegisteredVersions().isEmpty()) {
            return userAgent;
        }
        return userAgent + ' ' + formatComponents(versionRegistry.getRegisteredVersions());
    }

    // Joins the entries as "name/version", separated by spaces.
    private static String formatComponents(Set<LibraryVersion> components) {
        StringBuilder sb = new StringBuilder();
        Iterator<LibraryVersion> it = components.iterator();
        while (it.hasNext()) {
            LibraryVersion component = it.next();
            sb.append(component.getLibraryName());
            sb.append('/');
            sb.append(component.getVersion());
            if (it.hasNext()) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }
}
