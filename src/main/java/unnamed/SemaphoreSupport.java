/*
 * Read once when the class initialises; without the system property the size is 16.
 */
package unnamed;

/** The semaphore's settings: permit slots per segment (system property kotlinx.coroutines.semaphore.segmentSize). */
public class SemaphoreSupport {
    public static final int segmentSize = Integer.getInteger("kotlinx.coroutines.semaphore.segmentSize", 16);
}
