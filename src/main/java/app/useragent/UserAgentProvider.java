/*
 * Contract for anything that can report the current user-agent string.
 */
package app.useragent;

/** Gives the user-agent string built from the library versions a component container holds. */
public interface UserAgentProvider {
    String getUserAgent();
}
