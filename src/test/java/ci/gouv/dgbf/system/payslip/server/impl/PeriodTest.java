/*
 * Checks the periods that database initialisation creates and the endpoint that creates one
 * period. The first test initialises twice and expects the second run to add no period. The other
 * tests post to /periods and read the results through the EntityManager.
 */
package ci.gouv.dgbf.system.payslip.server.impl;

import static ci.gouv.dgbf.system.payslip.server.impl.TestSupport.initialiseDatabase;
import static ci.gouv.dgbf.system.payslip.server.impl.TestSupport.post;
import static ci.gouv.dgbf.system.payslip.server.impl.TestSupport.read;
import static org.hamcrest.Matchers.allOf;
import static org.hamcrest.Matchers.containsString;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ci.gouv.dgbf.system.payslip.server.impl.persistence.Period;
import ci.gouv.dgbf.system.payslip.server.impl.persistence.PeriodStatus;

import io.quarkus.test.junit.QuarkusTest;

import jakarta.inject.Inject;
import jakarta.persistence.EntityManager;

import java.time.LocalDate;
import java.util.List;

import org.junit.jupiter.api.Test;

@QuarkusTest
class PeriodTest {

	@Inject EntityManager entityManager;

	List<String> periodCodes() {
		// Counts only periods from 2017 on, so JV2016, which createPeriod adds to the same
		// database, leaves the count unchanged.
		return entityManager.createQuery("SELECT t.code FROM Period t WHERE t.year >= :year", String.class).setParameter("year", 2017).getResultList();
	}

	@Test
	void initialiseDatabaseCreatesGroupsAndPeriodsOnce() throws Exception {
		initialiseDatabase();
		LocalDate now = LocalDate.now();
		assertEquals(List.of("JV","FV","MR","AV","M","J","JL","A","S","O","N","D","P")
				, entityManager.createQuery("SELECT t.code FROM PeriodGroup t ORDER BY t.month", String.class).getResultList());
		List<String> codes = periodCodes();
		// Monthly groups only before 2022, every group for the full years since, the current year up to this month
		assertEquals(5 * 12 + (now.getYear() - 2022) * 13 + now.getMonthValue(), codes.size());
		assertTrue(codes.containsAll(List.of("JV2017", "D2021", "P2022", "N" + (now.getYear() - 1), "MR" + now.getYear())), codes::toString);
		assertTrue(!codes.contains("P2021") && !codes.contains("P" + now.getYear()), codes::toString);
		// The log line carries the request's auditWho and auditSession, admin and s1, followed by
		// the start year 2017.
		assertTrue(read("logs.txt").contains("admin;s1;Initialisation effectuée. entité = période, début = 2017"));

		initialiseDatabase();
		// After two runs owners.txt is still expected to hold a single line, so the second run
		// must not append the owner again.
		assertEquals(codes.size(), periodCodes().size());
		assertEquals("Gestionnaire des bulletins de salaire\n", read("owners.txt"));
	}

	@Test
	void createPeriod() {
		initialiseDatabase();
		String group = entityManager.createQuery("SELECT t.identifier FROM PeriodGroup t WHERE t.code = :code", String.class)
				.setParameter("code", "JV").getSingleResult();
		// 2016 lies before the 2017 start of initialisation, so this period does not exist yet and
		// creating it can succeed.
		String identifier = post("/periods", "{\"groupIdentifier\":\"" + group + "\",\"year\":2016,\"auditWho\":\"admin\"}")
				.statusCode(201).body("message", containsString("La période a été créée")).extract().path("identifier");
		Period period = entityManager.find(Period.class, identifier);
		assertEquals("JV2016", period.code);
		assertEquals("Janvier 2016", period.name);
		assertEquals(PeriodStatus.CREATED, period.status);
		assertEquals("admin", period.audit.who);
	}

	@Test
	void createPeriodListsEveryInvalidInput() {
		// One request breaking three rules is expected to list all three messages in a single 400;
		// next year counts as future.
		post("/periods", "{\"groupIdentifier\":\"unknown\",\"year\":" + (LocalDate.now().getYear() + 1) + "}")
				.statusCode(400).body(allOf(containsString("groupe période inexistant"), containsString("L'année ne doit pas être future")
						, containsString("L'utilisateur est obligatoire")));
		post("/periods", "{\"auditWho\":\"admin\"}")
				.statusCode(400).body(allOf(containsString("L'identifiant groupe période est obligatoire"), containsString("L'année est obligatoire")));
		// An empty body is expected to reach the service as a missing request.
		post("/periods", "").statusCode(400).body(containsString("La requête est obligatoire"));
	}
}
