/*
 * Maps one payslip row of TA_BULLETIN_SALAIRE, linking a Period, an employee identifier and a
 * stored-file identifier. The table's unique constraint allows at most one payslip per period and
 * employee, and the file identifier column is unique on its own. PayslipPersistence runs the two
 * named JPQL queries, which read and count by period identifier plus employee identifier, so the
 * period is matched by its identifier rather than as an entity.
 */
package ci.gouv.dgbf.system.payslip.server.impl.persistence;

import ci.gouv.dgbf.extension.server.persistence.entity.AbstractIdentifiableCodableAuditable;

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
@Table(name="TA_BULLETIN_SALAIRE",uniqueConstraints={@UniqueConstraint(name="UK_PERIODE_EMPLOYE",columnNames={Payslip.COLUMN_PERIOD,Payslip.COLUMN_EMPLOYEE_IDENTIFIER})})
@NamedQueries(value = {
	@NamedQuery(name = "Payslip.readByPeriodIdentifierByEmployeeIdentifier"
			, query = Payslip.QUERY_READ_BY_PERIOD_IDENTIFIER_BY_EMPLOYEE_IDENTIFIER_VALUE)
	, @NamedQuery(name = "Payslip.countByPeriodIdentifierByEmployeeIdentifier"
	, query = Payslip.QUERY_COUNT_BY_PERIOD_IDENTIFIER_BY_EMPLOYEE_IDENTIFIER_VALUE)
})
public class Payslip extends AbstractIdentifiableCodableAuditable implements Serializable {
	
	// Many payslips can point at one period; this PERIODE foreign key is part of the
	// period-employee unique constraint.
	@NotNull @ManyToOne @JoinColumn(name = COLUMN_PERIOD,nullable=false) public Period period;
	@NotNull @Column(name = COLUMN_EMPLOYEE_IDENTIFIER,nullable=false) public String employeeIdentifier;	
	@NotNull @Column(name = COLUMN_FILE_IDENTIFIER,nullable=false,unique=true) public String fileIdentifier;
	
	// Each FIELD constant must stay equal to the Java field name it mirrors.
	public static final String FIELD_PERIOD = "period";
	public static final String FIELD_EMPLOYEE_IDENTIFIER = "employeeIdentifier";
	public static final String FIELD_FILE_IDENTIFIER = "fileIdentifier";
	
	public static final String ENTITY_NAME = "Payslip";
	public static final String TABLE_NAME = "TA_BULLETIN_SALAIRE";
	
	public static final String COLUMN_PERIOD = "PERIODE";
	public static final String COLUMN_EMPLOYEE_IDENTIFIER = "EMPLOYE";
	public static final String COLUMN_FILE_IDENTIFIER = "FICHIER";
	
	// The query names in the class annotation must equal these IDENTIFIER constants, since
	// PayslipPersistence looks the queries up by them.
	public static final String QUERY_COUNT_BY_PERIOD_IDENTIFIER_BY_EMPLOYEE_IDENTIFIER_IDENTIFIER = ENTITY_NAME+".countByPeriodIdentifierByEmployeeIdentifier";
	// Under the period-employee unique constraint, this count is 0 or 1 for any pair.
	public static final String QUERY_COUNT_BY_PERIOD_IDENTIFIER_BY_EMPLOYEE_IDENTIFIER_VALUE = "SELECT COUNT(t) FROM Payslip t WHERE t.period.identifier = :periodIdentifier AND t.employeeIdentifier = :employeeIdentifier";
	public static final String QUERY_READ_BY_PERIOD_IDENTIFIER_BY_EMPLOYEE_IDENTIFIER_IDENTIFIER = ENTITY_NAME+".readByPeriodIdentifierByEmployeeIdentifier";
	public static final String QUERY_READ_BY_PERIOD_IDENTIFIER_BY_EMPLOYEE_IDENTIFIER_VALUE = "SELECT t FROM Payslip t WHERE t.period.identifier = :periodIdentifier AND t.employeeIdentifier = :employeeIdentifier";
	
	
}
