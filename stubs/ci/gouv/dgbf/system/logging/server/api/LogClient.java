package ci.gouv.dgbf.system.logging.server.api;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;

import standin.StandInDirectory;

/**
 * Stand-in for the logging service's client: each entry is a line who;session;message of logs.txt.
 */
@ApplicationScoped
public class LogClient {

	static final String FILE = "logs.txt";

	@Inject StandInDirectory directory;

	public void create(String message,String who,String session) {
		directory.appendLine(FILE, who + ";" + session + ";" + message);
	}
}
