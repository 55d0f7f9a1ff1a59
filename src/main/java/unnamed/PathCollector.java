package unnamed;

import java.io.IOException;
import java.nio.file.FileSystems;
import java.nio.file.FileVisitResult;
import java.nio.file.Path;
import java.nio.file.PathMatcher;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.ArrayList;
import java.util.List;

/**
 * Collects, while a folder tree is walked, the paths of the files that match a pattern.
 */
public class PathCollector extends SimpleFileVisitor<Path> {

    /** the paths of the matching files found, in the order they were met */
    public final List<String> paths = new ArrayList<>();

    private final PathMatcher matcher;

    /** @param pattern the pattern of the files, with its syntax ({@code glob:**.msz}, {@code regex:...}) */
    public PathCollector(String pattern) {
        matcher = FileSystems.getDefault().getPathMatcher(pattern);
    }

    @Override
    public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) {
        if (attrs.isRegularFile() && matcher.matches(file))
            paths.add(file.toString());
        return FileVisitResult.CONTINUE;
    }

    @Override
    public FileVisitResult visitFileFailed(Path file, IOException exc) {
        Log.logger.warn(Log.describe(exc));
        return FileVisitResult.CONTINUE;
    }
}
