package ci.gouv.dgbf.system.functionary.server.api;

import ci.gouv.dgbf.extension.server.service.api.CreateResponseDto;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;

import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import standin.StandInDirectory;

/**
 * Stand-in for the functionary service's client, over the lines
 * identifier;employeeIdentifier;registrationNumber;firstName;lastNames;emailAddress;birthDate of
 * functionaries.csv.
 */
@ApplicationScoped
public class FunctionaryClient {

	static final String FILE = "functionaries.csv";

	@Inject StandInDirectory directory;

	public List<FunctionaryDto> getByIdentifiers(Collection<String> identifiers,String who,String session) {
		return get(0, identifiers);
	}

	public List<FunctionaryDto> getByRegistrationNumbers(Collection<String> registrationNumbers,String who,String session) {
		return get(2, registrationNumbers);
	}

	public List<FunctionaryDto> getByEmailAddresses(Collection<String> emailAddresses,String who,String session) {
		return get(5, emailAddresses);
	}

	/**
	 * Records the functionary under a new identifier and a new employee identifier.
	 */
	public CreateResponseDto create(FunctionaryDto functionary,String who,String session) {
		CreateResponseDto response = new CreateResponseDto();
		response.setIdentifier(UUID.randomUUID().toString());
		directory.appendLine(FILE, Stream.of(response.getIdentifier(), UUID.randomUUID().toString(), functionary.getRegistrationNumber()
				, functionary.getFirstName(), functionary.getLastNames(), functionary.getEmailAddress(), functionary.getBirthDate())
				.map(value -> Objects.toString(value, "")).collect(Collectors.joining(";")));
		return response;
	}

	private List<FunctionaryDto> get(int column,Collection<String> values) {
		return directory.readRows(FILE, column, values).stream()
				.map(row -> new FunctionaryDto(row[0], row[1], row[2], row[3], row[4], row[5], row[6])).toList();
	}
}
