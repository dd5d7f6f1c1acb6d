// Stand-in for Minecraft's Util: the game's millisecond clock.
package net.minecraft;

import java.util.function.LongSupplier;

public class Util {
    /** Nanoseconds, as in the game; a test may set it. */
    public static LongSupplier timeSource = System::nanoTime;

    public static long getMillis() {
        return timeSource.getAsLong() / 1_000_000L;
    }
}
