package ci.gouv.dgbf.extension.server.persistence.entity.embeddable;

import jakarta.persistence.Column;
import jakarta.persistence.Embeddable;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.UUID;

import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

/**
 * Stand-in for the maker's shared framework: who did what, when, in which session and through
 * which functionality.
 */
@Getter @Setter @Accessors(chain = true)
@Embeddable
public class Audit implements Serializable {

	public static final String WHAT_CREATE = "CREATION";

	@Column(name = "AUDIT_IDENTIFIANT") public String identifier;
	@Column(name = "AUDIT_FONCTIONNALITE") public String functionality;
	@Column(name = "AUDIT_ACTION") public String what;
	@Column(name = "AUDIT_ACTEUR") public String who;
	@Column(name = "AUDIT_DATE") public LocalDateTime when;
	@Column(name = "AUDIT_SESSION") public String session;

	public Audit generateIdentifier() {
		identifier = UUID.randomUUID().toString();
		return this;
	}

	public Audit whatIsCreate() {
		what = WHAT_CREATE;
		return this;
	}

	public Audit whenIsNow() {
		when = LocalDateTime.now();
		return this;
	}

	public Audit sessionIsNewIfBlank(String session) {
		this.session = session == null || session.isBlank() ? UUID.randomUUID().toString() : session;
		return this;
	}
}
