package ci.gouv.dgbf.system.file.server.api;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;

import standin.StandInDirectory;

/**
 * Stand-in for the file service's owner client: owners are the lines of owners.txt.
 */
@ApplicationScoped
public class OwnerClient {

	static final String FILE = "owners.txt";

	@Inject StandInDirectory directory;

	/**
	 * Records the owner once.
	 */
	public void initialise(String name,String who,String session) {
		if(!directory.readLines(FILE).contains(name))
			directory.appendLine(FILE, name);
	}
}
