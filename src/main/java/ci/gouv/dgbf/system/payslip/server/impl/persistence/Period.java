/*
 * Maps one period of TA_PERIODE: a year within a PeriodGroup, plus a workflow status. The unique
 * constraint on ANNEE and GROUPE allows one period per group per year, so PeriodPersistence can
 * expect a single result from the read-by-group-and-year query. Payslip rows refer to periods
 * through their PERIODE column.
 */
package ci.gouv.dgbf.system.payslip.server.impl.persistence;

import ci.gouv.dgbf.extension.server.persistence.entity.AbstractIdentifiableCodableNamableAuditable;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.NamedQueries;
import jakarta.persistence.NamedQuery;
import jakarta.persistence.Table;
import jakarta.persistence.UniqueConstraint;
import jakarta.validation.constraints.NotNull;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

@Getter @Setter @Accessors(chain = true)
@Entity
@Table(name="TA_PERIODE",uniqueConstraints={@UniqueConstraint(name="UK_ANNEE_GROUPE",columnNames={Period.COLUMN_YEAR,Period.COLUMN_GROUP})})
@NamedQueries(value = {
	@NamedQuery(name = "Period.readByGroupByYear"
			, query = Period.QUERY_READ_BY_GROUP_BY_YEAR_VALUE)
})
public class Period extends AbstractIdentifiableCodableNamableAuditable implements Serializable {
	
	@NotNull @ManyToOne @JoinColumn(name = COLUMN_GROUP,nullable=false) public PeriodGroup group;
	@NotNull @Column(name = COLUMN_YEAR,nullable=false) public Integer year;
	// Stored as text through the auto-applied PeriodStatusConverter, so the STATUT column holds
	// PeriodStatusName values such as CREEE rather than an ordinal.
	@NotNull @Column(name = COLUMN_STATUS,nullable=false) public PeriodStatus status;
	
	public static final String FIELD_YEAR = "year";
	public static final String FIELD_GROUP = "group";
	public static final String FIELD_STATUS = "status";
	
	public static final String ENTITY_NAME = "Period";
	public static final String TABLE_NAME = "TA_PERIODE";
	
	public static final String COLUMN_YEAR = "ANNEE";
	public static final String COLUMN_GROUP = "GROUPE";
	public static final String COLUMN_STATUS = "STATUT";
	
	// The query name in the class annotation must equal this constant, which is the key
	// PeriodPersistence passes to createNamedQuery.
	public static final String QUERY_READ_BY_GROUP_BY_YEAR_IDENTIFIER = ENTITY_NAME+".readByGroupByYear";
	// Compares the group as an entity, so callers pass a PeriodGroup instance, not its identifier.
	public static final String QUERY_READ_BY_GROUP_BY_YEAR_VALUE = "SELECT t FROM Period t WHERE t.group = :group AND t.year = :year";
	
	
}
