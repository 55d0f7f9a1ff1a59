package unnamed;

import java.io.IOException;
import java.nio.file.FileSystems;
import java.nio.file.FileVisitResult;
import java.nio.file.Path;
import java.nio.file.PathMatcher;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * Collects, while a folder tree is walked, the paths of the files that match a pattern.
 */
public class PathCollector extends SimpleFileVisitor<Path> {

    /**
     * the paths of the matching files found: those of a folder before those of its subfolders, each folder's
     * together, as the image library groups them by folder
     */
    public final List<String> paths = new ArrayList<>();

    /** for each folder being walked: where its files go in {@link #paths}, and its files */
    private final Deque<Integer> starts = new ArrayDeque<>();
    private final Deque<List<String>> files = new ArrayDeque<>();

    private final PathMatcher matcher;

    /** @param pattern the pattern of the files, with its syntax ({@code glob:**.msz}, {@code regex:...}) */
    public PathCollector(String pattern) {
        matcher = FileSystems.getDefault().getPathMatcher(pattern);
    }

    @Override
    public FileVisitResult preVisitDirectory(Path dir, BasicFileAttributes attrs) {
        starts.push(paths.size());
        files.push(new ArrayList<>());
        return FileVisitResult.CONTINUE;
    }

    @Override
    public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) {
        if (attrs.isRegularFile() && matcher.matches(file))
            (files.isEmpty() ? paths : files.peek()).add(file.toString());
        return FileVisitResult.CONTINUE;
    }

    @Override
    public FileVisitResult postVisitDirectory(Path dir, IOException exc) {
        paths.addAll(starts.pop(), files.pop());
        return FileVisitResult.CONTINUE;
    }

    @Override
    public FileVisitResult visitFileFailed(Path file, IOException exc) {
        Log.logger.warn(Log.describe(exc));
        return FileVisitResult.CONTINUE;
    }
}
