package standin;

import jakarta.enterprise.context.ApplicationScoped;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.Collection;
import java.util.List;

import org.eclipse.microprofile.config.inject.ConfigProperty;

/**
 * Shared by the stand-ins of the services this one calls: the folder (setting stubs.directory)
 * whose plain files hold those services' data, read afresh on each call.
 */
@ApplicationScoped
public class StandInDirectory {

	@ConfigProperty(name = "stubs.directory", defaultValue = "data/stubs") String directory;

	public Path resolve(String first,String... more) {
		return Path.of(directory).resolve(Path.of(first, more));
	}

	/**
	 * The file's bytes, or null when there is no such file.
	 */
	public byte[] readBytes(Path path) {
		try {
			return Files.isRegularFile(path) ? Files.readAllBytes(path) : null;
		} catch (IOException exception) {
			throw new UncheckedIOException(exception);
		}
	}

	public void writeBytes(Path path,byte[] bytes) {
		try {
			Files.createDirectories(path.getParent());
			Files.write(path, bytes);
		} catch (IOException exception) {
			throw new UncheckedIOException(exception);
		}
	}

	public List<String> readLines(String file) {
		Path path = resolve(file);
		try {
			return Files.isRegularFile(path) ? Files.readAllLines(path, StandardCharsets.UTF_8) : List.of();
		} catch (IOException exception) {
			throw new UncheckedIOException(exception);
		}
	}

	/**
	 * The rows of a file of lines separated by ';' whose value in the column is one of the values.
	 */
	public List<String[]> readRows(String file,int column,Collection<String> values) {
		return readLines(file).stream().filter(line -> !line.isBlank()).map(line -> line.split(";", -1))
				.filter(row -> row.length > column && values.contains(row[column])).toList();
	}

	public void appendLine(String file,String line) {
		Path path = resolve(file);
		try {
			Files.createDirectories(path.toAbsolutePath().getParent());
			Files.writeString(path, line + System.lineSeparator(), StandardCharsets.UTF_8, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
		} catch (IOException exception) {
			throw new UncheckedIOException(exception);
		}
	}
}
