/*
 * Helpers shared by the tests. post sends a JSON body through RestAssured and returns the response
 * for status and body checks. The file helpers read and write under STUBS, creating missing parent
 * folders before writing.
 */
package ci.gouv.dgbf.system.payslip.server.impl;

import static io.restassured.RestAssured.given;

import io.restassured.http.ContentType;
import io.restassured.response.ValidatableResponse;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.UUID;

/**
 * Calls the started service and writes the data of the stand-ins into the test profile's folder.
 */
final class TestSupport {

	/**
	 * Relative, so it resolves against the directory the tests run from.
	 */
	static final Path STUBS = Path.of("target/test-stubs");

	private TestSupport() {}

	static ValidatableResponse post(String path,String json) {
		return given().contentType(ContentType.JSON).body(json).post(path).then();
	}

	static void initialiseDatabase() {
		post("/application-management/initialise-database", "{\"auditWho\":\"admin\",\"auditSession\":\"s1\"}").statusCode(200);
	}

	/**
	 * A registration number that no earlier run has used.
	 */
	static String unique() {
		// M plus the first eight characters of a random UUID, for example M3f9c01ab.
		return "M" + UUID.randomUUID().toString().substring(0, 8);
	}

	static void appendLine(String file,String line) throws IOException {
		Path path = STUBS.resolve(file);
		Files.createDirectories(path.getParent());
		// CREATE with APPEND makes the file if it is absent and adds the line, newline included,
		// at its end.
		Files.writeString(path, line + "\n", StandardCharsets.UTF_8, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
	}

	static byte[] writeFile(String file,String content) throws IOException {
		byte[] bytes = content.getBytes(StandardCharsets.UTF_8);
		Path path = STUBS.resolve(file);
		Files.createDirectories(path.getParent());
		Files.write(path, bytes);
		return bytes;
	}

	static String read(String file) throws IOException {
		Path path = STUBS.resolve(file);
		// An absent file reads as an empty string, so contains checks on it fail instead of
		// throwing.
		return Files.exists(path) ? Files.readString(path) : "";
	}
}
