package ci.gouv.dgbf.system.file.server.api;

import ci.gouv.dgbf.extension.server.service.api.CreateResponseDto;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.UUID;
import java.util.stream.Stream;

import standin.StandInDirectory;

/**
 * Stand-in for the file service's client: a file is stored as files/{identifier}/{name} under the
 * stand-in folder.
 */
@ApplicationScoped
public class FileClient {

	@Inject StandInDirectory directory;

	/**
	 * The identifier of a stored file with exactly these bytes, or null.
	 */
	public String getIdentifierByBytes(byte[] bytes,String who,String session) {
		try (Stream<Path> paths = list(directory.resolve("files"))) {
			return paths.map(folder -> folder.getFileName().toString()).filter(identifier -> Arrays.equals(bytes, getBytes(identifier, who, session)))
					.findFirst().orElse(null);
		}
	}

	public CreateResponseDto create(String name,byte[] bytes,String who,String session) {
		CreateResponseDto response = new CreateResponseDto();
		response.setIdentifier(UUID.randomUUID().toString());
		directory.writeBytes(directory.resolve("files", response.getIdentifier(), name), bytes);
		return response;
	}

	/**
	 * Null when no file has this identifier.
	 */
	public FileDto getByIdentifier(String identifier,String who,String session) {
		Path file = file(identifier);
		return file == null ? null : new FileDto(identifier, file.getFileName().toString());
	}

	public byte[] getBytes(String identifier,String who,String session) {
		Path file = file(identifier);
		return file == null ? null : directory.readBytes(file);
	}

	private Path file(String identifier) {
		try (Stream<Path> paths = list(directory.resolve("files", identifier))) {
			return paths.filter(Files::isRegularFile).findFirst().orElse(null);
		}
	}

	private static Stream<Path> list(Path folder) {
		try {
			return Files.isDirectory(folder) ? Files.list(folder) : Stream.empty();
		} catch (IOException exception) {
			throw new UncheckedIOException(exception);
		}
	}
}
