/*
 * Builds a Firebase component runtime that runs tasks on the calling thread, with one library
 * version registered as a component, then checks that the published user agent lists it first and
 * later picks up versions added to the global registry. That registry is a singleton, so its
 * entries outlive this test.
 */
package app.useragent;

import static org.junit.Assert.assertEquals;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRuntime;

import org.junit.Test;

import java.util.Collections;

public class UserAgentPublisherTest {

    @Test
    public void userAgentListsContainerLibrariesThenLaterRegisteredOnes() {
        ComponentRuntime runtime = new ComponentRuntime(Runnable::run,
                Collections.<ComponentRegistrar>emptyList(),
                Component.intoSet(LibraryVersion.create("a", "1"), LibraryVersion.class),
                UserAgentPublisher.component());
        UserAgentProvider provider = runtime.get(UserAgentProvider.class);
        assertEquals("a/1", provider.getUserAgent());

        LibraryVersionRegistry.getInstance().registerVersion("b", "2");
        // Registering the same name and version twice still shows b/2 only once.
        LibraryVersionRegistry.getInstance().registerVersion("b", "2");
        assertEquals("a/1 b/2", provider.getUserAgent());
    }
}
