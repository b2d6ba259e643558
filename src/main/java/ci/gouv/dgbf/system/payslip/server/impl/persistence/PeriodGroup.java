/*
 * Maps a period group of TA_GROUPE_PERIODE, which carries a month number alongside the inherited
 * code and name. Nothing here makes the month unique, so several groups may share one month, and
 * the named queries return a list and a count by month. The two read-all queries sort by month and
 * then by code, so callers of PeriodGroupPersistence get a stable order.
 */
package ci.gouv.dgbf.system.payslip.server.impl.persistence;

import ci.gouv.dgbf.extension.server.persistence.entity.AbstractIdentifiableCodableNamableAuditable;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.NamedQueries;
import jakarta.persistence.NamedQuery;
import jakarta.persistence.Table;
import jakarta.validation.constraints.NotNull;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

@Getter @Setter @Accessors(chain = true)
@Entity
@Table(name="TA_GROUPE_PERIODE")
@NamedQueries(value = {
	@NamedQuery(name = "PeriodGroup.readAll"
			, query = PeriodGroup.QUERY_READ_ALL_VALUE)
	, @NamedQuery(name = "PeriodGroup.readAllCode"
			, query = PeriodGroup.QUERY_READ_ALL_CODES_VALUE)
	, @NamedQuery(name = "PeriodGroup.readByMonth"
			, query = PeriodGroup.QUERY_READ_BY_MONTH_VALUE)
	, @NamedQuery(name = "PeriodGroup.countByMonth"
			, query = PeriodGroup.QUERY_COUNT_BY_MONTH_VALUE)
})
public class PeriodGroup extends AbstractIdentifiableCodableNamableAuditable implements Serializable {

	// Month number, used both as a filter and as the first sort key.
	@NotNull @Column(name = COLUMN_MONTH,nullable=false) public Integer month;
	
	public static final String FIELD_MONTH = "month";
	
	public static final String ENTITY_NAME = "PeriodGroup";
	public static final String TABLE_NAME = "TA_GROUPE_PERIODE";
	
	
	public static final String COLUMN_MONTH = "MOIS";
	
	// Each name literal in the class annotation must match the ENTITY_NAME-based IDENTIFIER
	// constant here, which PeriodGroupPersistence passes to createNamedQuery.
	public static final String QUERY_READ_ALL_IDENTIFIER = ENTITY_NAME+".readAll";
	public static final String QUERY_READ_ALL_VALUE = "SELECT t FROM PeriodGroup t ORDER BY t.month ASC, t.code ASC";
	public static final String QUERY_READ_ALL_CODES_IDENTIFIER = ENTITY_NAME+".readAllCode";
	// Projects only the codes, in the same month-then-code order as QUERY_READ_ALL_VALUE.
	public static final String QUERY_READ_ALL_CODES_VALUE = "SELECT t.code FROM PeriodGroup t ORDER BY t.month ASC, t.code ASC";
	public static final String QUERY_READ_BY_MONTH_IDENTIFIER = ENTITY_NAME+".readByMonth";
	public static final String QUERY_READ_BY_MONTH_VALUE = "SELECT t FROM PeriodGroup t WHERE t.month = :month";
	public static final String QUERY_COUNT_BY_MONTH_IDENTIFIER = ENTITY_NAME+".countByMonth";
	public static final String QUERY_COUNT_BY_MONTH_VALUE = "SELECT COUNT(t) FROM PeriodGroup t WHERE t.month = :month";
	
}
