package unnamed;

import java.lang.management.ManagementFactory;

/**
 * Memory figures of the running JVM.
 */
public final class MemoryManager {

    private MemoryManager() {
    }

    public static long heapUsage() {
        return ManagementFactory.getMemoryMXBean().getHeapMemoryUsage().getUsed();
    }

    public static long nativeHeapUsage() {
        return ManagementFactory.getMemoryMXBean().getNonHeapMemoryUsage().getUsed();
    }

    /** @return the byte count in MB */
    public static String format(long bytes) {
        return String.format("%.1f MB", bytes / (1024.0 * 1024.0));
    }
}
