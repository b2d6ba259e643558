package ci.gouv.dgbf.extension.server.persistence.entity;

import jakarta.persistence.Column;
import jakarta.persistence.MappedSuperclass;

import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

/**
 * Stand-in for the maker's shared framework: adds a name.
 */
@Getter @Setter @Accessors(chain = true)
@MappedSuperclass
public abstract class AbstractIdentifiableCodableNamableAuditable extends AbstractIdentifiableCodableAuditable {

	@Column(name = "LIBELLE") public String name;
}
