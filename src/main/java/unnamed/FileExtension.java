package unnamed;

import annotations.NotNull;
import annotations.Nullable2;

import java.io.File;
import java.nio.file.Path;
import java.util.Collection;
import java.util.Objects;

import org.apache.commons.io.FilenameUtils;

public class FileExtension implements AppConstants {

    public static final FileExtension NONE = new EmptyLabel("");

    /**
     * è sottintesa all'estensione '.'
     */
    @NotNull
    private String extension;

    public FileExtension(@NotNull File file) {
        this(file.getName());
    }

    public FileExtension(@Nullable2 String fileExtension) {

        if (null == fileExtension) {
            extension = "*";
            return;
        }

        int ix = fileExtension.lastIndexOf('.');
        String low;
        if (ix >= 0) {
            low = fileExtension.substring(ix + 1);
        } else {
            low = fileExtension;
        }

        extension = low.toLowerCase();
    }

    @Override
    @NotNull
    public String getExtension() {
        return extension;
    }

    @Override
    @NotNull
    public String getDottedExtension() {
        return new StringBuilder(".").append(extension).toString();
    }

    /**
     * @param fileName nome del file
     * @return nome completo del file, con l'estensione del tipo
     */
    @NotNull
    public String withExtension(String fileName) {
        return addExtension(fileName, true);
    }

    /**
     * @param fileName nome del file
     * @param replace  sostituisce un'altra estensione del nome
     * @return nome del file con l'estensione del tipo
     */
    @NotNull
    public String addExtension(String fileName, boolean replace) {
        if (fileName.toLowerCase().endsWith(getDottedExtension()))
            return fileName;
        String base = replace ? FilenameUtils.removeExtension(fileName) : fileName;
        return base + getDottedExtension();
    }

    @Override
    @NotNull
    public String toString() {
        return getDottedExtension();
    }

    /**
     * controllo semplice di uguaglianza, basato sull'estensione
     *
     * @param obj altro oggetto
     * @return controllo
     */
    @Override
    public boolean equals(@Nullable2 Object obj) {

        if (obj instanceof AppConstants) {

            return getExtension().equals(((AppConstants) obj).getExtension());
        }

        return false;
    }

    @Override
    public int hashCode() {
        return Objects.hash(getExtension());
    }

    @NotNull
    public Path addExtensionTo(@NotNull Path file) {

        String s = file.getFileName() + getDottedExtension();
        return file.resolveSibling(s);
    }

    /**
     * @param file    file path
     * @param replace replaces another extension of the name
     * @return the path with the extension of the type
     */
    @NotNull
    public Path applyTo(@NotNull Path file, boolean replace) {
        return file.resolveSibling(addExtension(file.getFileName().toString(), replace));
    }

    /**
     * creates the instance, from a file name
     */
    @NotNull
    public static FileExtension fromFileName(@NotNull String file) {
        String fileExtension = FilenameUtils.getExtension(file);
        if (CollectionUtils.isEmpty(fileExtension)) {
            return NONE;
        }
        return new FileExtension(fileExtension);
    }

    /**
     * creates the instance, from an existing file
     */
    @NotNull
    public static FileExtension fromPath(@NotNull Path file) {
        return fromFileName(file.getFileName().toString());
    }

    /**
     * creates the instance, from an existing file
     */
    @NotNull
    public static FileExtension fromFile(@NotNull File file) {
        return fromFileName(file.getName());
    }

    /** @return the chooser filter of this extension ({@code *.ext}) with the description */
    public javafx.stage.FileChooser.ExtensionFilter withDescription(Messages2 description) {
        return new javafx.stage.FileChooser.ExtensionFilter(description.toString(), "*" + getDottedExtension());
    }

    @NotNull
    public static String[] toExtensionArray(Collection<FileExtension> extensions) {
        if (CollectionUtils.isEmpty(extensions)) {
            return new String[0];
        }
        return extensions.stream().map(FileExtension::getExtension).toArray(String[]::new);

    }
}
