package ci.gouv.dgbf.system.mailer.server.api;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import standin.StandInDirectory;

/**
 * Stand-in for the mailer service's client: each mail is written into its own numbered folder
 * under mails/{to}/, as mail.txt (recipient, subject, body) beside its attachment.
 */
@ApplicationScoped
public class MailClient {

	@Inject StandInDirectory directory;

	public void send(String subject,String body,String to,String fileName,byte[] bytes,String who,String session) {
		Path recipient = directory.resolve("mails", to);
		String[] mails = recipient.toFile().list();
		Path mail = recipient.resolve(String.valueOf(mails == null ? 1 : mails.length + 1));
		directory.writeBytes(mail.resolve("mail.txt"), String.join(System.lineSeparator(), "A : " + to, "Objet : " + subject, "", body)
				.getBytes(StandardCharsets.UTF_8));
		directory.writeBytes(mail.resolve(fileName), bytes);
	}
}
