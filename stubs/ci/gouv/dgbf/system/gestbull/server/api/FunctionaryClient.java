package ci.gouv.dgbf.system.gestbull.server.api;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;

import java.util.Collection;
import java.util.List;
import java.util.Set;

import standin.StandInDirectory;

/**
 * Stand-in for GestBull's functionary client, over the lines
 * registrationNumber;names;emailAddress;birthDate of gestbull/functionaries.csv.
 */
@ApplicationScoped
public class FunctionaryClient {

	static final String FILE = "gestbull/functionaries.csv";

	@Inject StandInDirectory directory;

	public FunctionaryDto getByRegistrationNumber(String registrationNumber,String who,String session) {
		return getByRegistrationNumbers(Set.of(registrationNumber), who, session).stream().findFirst().orElse(null);
	}

	public FunctionaryDto getByEmailAddress(String emailAddress,String who,String session) {
		return getByEmailAddresses(Set.of(emailAddress), who, session).stream().findFirst().orElse(null);
	}

	public List<FunctionaryDto> getByRegistrationNumbers(Collection<String> registrationNumbers,String who,String session) {
		return get(0, registrationNumbers);
	}

	public List<FunctionaryDto> getByEmailAddresses(Collection<String> emailAddresses,String who,String session) {
		return get(2, emailAddresses);
	}

	private List<FunctionaryDto> get(int column,Collection<String> values) {
		return directory.readRows(FILE, column, values).stream().map(row -> new FunctionaryDto(row[0], row[1], row[2], row[3])).toList();
	}
}
