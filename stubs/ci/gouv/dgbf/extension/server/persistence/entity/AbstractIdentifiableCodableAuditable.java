package ci.gouv.dgbf.extension.server.persistence.entity;

import ci.gouv.dgbf.extension.server.persistence.entity.embeddable.Audit;

import jakarta.persistence.Column;
import jakarta.persistence.Embedded;
import jakarta.persistence.Id;
import jakarta.persistence.MappedSuperclass;

import java.io.Serializable;
import java.util.UUID;

import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

/**
 * Stand-in for the maker's shared framework: an entity with an identifier, a code and an audit.
 */
@Getter @Setter @Accessors(chain = true)
@MappedSuperclass
public abstract class AbstractIdentifiableCodableAuditable implements Serializable {

	@Id @Column(name = "IDENTIFIANT") public String identifier;
	@Column(name = "CODE") public String code;
	@Embedded public Audit audit;

	public void generateIdentifier() {
		identifier = UUID.randomUUID().toString();
	}
}
