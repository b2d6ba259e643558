package ci.gouv.dgbf.system.employee.server.api;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;

import java.util.Collection;
import java.util.List;

import standin.StandInDirectory;

/**
 * Stand-in for the employee service's client, over the lines
 * identifier;registrationNumber;firstName;lastNames;emailAddress of employees.csv.
 */
@ApplicationScoped
public class EmployeeClient {

	static final String FILE = "employees.csv";

	@Inject StandInDirectory directory;

	public List<EmployeeDto> getByIdentifiers(Collection<String> identifiers,String who,String session) {
		return get(0, identifiers);
	}

	public List<EmployeeDto> getByEmailAddresses(Collection<String> emailAddresses,String who,String session) {
		return get(4, emailAddresses);
	}

	private List<EmployeeDto> get(int column,Collection<String> values) {
		return directory.readRows(FILE, column, values).stream().map(row -> new EmployeeDto(row[0], row[1], row[2], row[3], row[4])).toList();
	}
}
