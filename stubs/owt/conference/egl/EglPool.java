/*
 * Stand-in for the RTC engine's pool of shared EGL contexts (outside code, not served by any
 * registry). No media engine runs here, so nothing makes one.
 */
package owt.conference.egl;

public class EglPool {
}
