/*
 * Converts PeriodStatus to and from its stored text for every entity attribute of that type, since
 * autoApply is set; null passes through as null.
 */
package ci.gouv.dgbf.system.payslip.server.impl.persistence;

import jakarta.persistence.AttributeConverter;
import jakarta.persistence.Converter;

@Converter(autoApply = true)
public class PeriodStatusConverter implements AttributeConverter<PeriodStatus, String> {

	@Override
	public String convertToDatabaseColumn(PeriodStatus status) {
		return PeriodStatus.getName(status);
	}

	@Override
	public PeriodStatus convertToEntityAttribute(String name) {
		return PeriodStatus.getByName(name);
	}
		
}
