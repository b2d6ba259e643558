/*
 * Runs the payslip endpoints over HTTP against the started application and checks their answers
 * and effects. Each test takes a fresh registration number, writes under TestSupport.STUBS the
 * rows and PDF the application reads, and posts a JSON request. It then checks the stored Payslip
 * through the EntityManager and the mail files under STUBS/mails. Fresh numbers keep rows appended
 * to the shared CSV files by other tests from matching.
 */
package ci.gouv.dgbf.system.payslip.server.impl;

import static ci.gouv.dgbf.system.payslip.server.impl.TestSupport.appendLine;
import static ci.gouv.dgbf.system.payslip.server.impl.TestSupport.initialiseDatabase;
import static ci.gouv.dgbf.system.payslip.server.impl.TestSupport.post;
import static ci.gouv.dgbf.system.payslip.server.impl.TestSupport.read;
import static ci.gouv.dgbf.system.payslip.server.impl.TestSupport.unique;
import static ci.gouv.dgbf.system.payslip.server.impl.TestSupport.writeFile;
import static org.hamcrest.Matchers.containsString;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ci.gouv.dgbf.system.payslip.server.impl.persistence.Payslip;

import io.quarkus.test.junit.QuarkusTest;

import jakarta.inject.Inject;
import jakarta.persistence.EntityManager;

import java.nio.file.Files;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

@QuarkusTest
class PayslipTest {

	@Inject EntityManager entityManager;

	@BeforeEach
	void initialise() {
		// Every test looks periods up by code, such as JV2025, so the database is initialised
		// first.
		initialiseDatabase();
	}

	String periodIdentifier(String code) {
		// getSingleResult throws when no period or several have the code, so only codes made by
		// initialisation can be passed.
		return entityManager.createQuery("SELECT t.identifier FROM Period t WHERE t.code = :code", String.class)
				.setParameter("code", code).getSingleResult();
	}

	/**
	 * Records an employee whose identifier is E followed by the registration number.
	 */
	static String employee(String registrationNumber) throws Exception {
		// For number M1a2b3c4d the row starts EM1a2b3c4d;M1a2b3c4d, and its last column holds the
		// lowercased address, which is returned for the mail checks.
		String emailAddress = registrationNumber.toLowerCase() + "@example.ci";
		appendLine("employees.csv", String.join(";", "E" + registrationNumber, registrationNumber, "Awa", "Kone", emailAddress));
		return emailAddress;
	}

	static byte[] gestbullPayslip(int year,int month,String registrationNumber) throws Exception {
		// For (2025, 1, M1a2b3c4d) this writes gestbull/payslips/2025/1/M1a2b3c4d.pdf, with the
		// month not zero-padded. The content differs per number and month, so comparing bytes
		// shows which PDF was used.
		return writeFile(String.format("gestbull/payslips/%s/%s/%s.pdf", year, month, registrationNumber), "%PDF-1.4 " + registrationNumber + " " + month);
	}

	static String byPeriodByEmployee(String periodIdentifier,String employeeIdentifier) {
		// Values go into the JSON unescaped, so they must hold no quote or backslash.
		return String.format("{\"periodIdentifier\":\"%s\",\"employeeIdentifier\":\"%s\",\"auditWho\":\"admin\",\"auditSession\":\"s1\"}", periodIdentifier, employeeIdentifier);
	}

	static String byYearByMonth(int month,String field,String value) {
		// Fixes the year at 2025 and sends no auditSession; byYearByMonth(6, "emailAddress", a)
		// gives {"year":2025,"month":6,"emailAddress":"a","auditWho":"admin"}.
		return String.format("{\"year\":2025,\"month\":%s,\"%s\":\"%s\",\"auditWho\":\"admin\"}", month, field, value);
	}

	static void assertMailed(String emailAddress,String fileName,byte[] bytes) throws Exception {
		// Looks in folder 1 under mails/{address} for an attachment with exactly these bytes and a
		// mail.txt naming the address. Folder 1 is expected because each test mails a fresh
		// address.
		assertArrayEquals(bytes, Files.readAllBytes(TestSupport.STUBS.resolve("mails/" + emailAddress + "/1/" + fileName)));
		assertTrue(read("mails/" + emailAddress + "/1/mail.txt").contains(emailAddress));
	}

	Long countPayslips(String employeeIdentifier) {
		return entityManager.createQuery("SELECT COUNT(t) FROM Payslip t WHERE t.employeeIdentifier = :employee", Long.class)
				.setParameter("employee", employeeIdentifier).getSingleResult();
	}

	@Test
	void importOneStoresTheDocumentOnceAndRefusesASecondImport() throws Exception {
		String number = unique();
		employee(number);
		byte[] bytes = gestbullPayslip(2025, 1, number);
		String request = byPeriodByEmployee(periodIdentifier("JV2025"), "E" + number);
		// A 201 is expected with the new payslip's identifier. The code is the period code plus
		// the number, such as JV2025M1a2b3c4d. The PDF is copied to
		// files/{fileIdentifier}/M1a2b3c4d_2025_1.pdf.
		String identifier = post("/payslips/import", request).statusCode(201).extract().path("identifier");
		Payslip payslip = entityManager.find(Payslip.class, identifier);
		assertEquals("JV2025" + number, payslip.code);
		assertArrayEquals(bytes, Files.readAllBytes(TestSupport.STUBS.resolve("files/" + payslip.fileIdentifier + "/" + number + "_2025_1.pdf")));

		// Importing the same period and employee again is expected to give 400, and so is an
		// employee identifier absent from employees.csv.
		post("/payslips/import", request).statusCode(400).body(containsString("Le bulletin de salaire existe déja"));
		post("/payslips/import", byPeriodByEmployee(periodIdentifier("JV2025"), "E" + unique())).statusCode(400)
				.body(containsString("L'employé n'existe pas"));
	}

	@Test
	void importOneRefersToTheFileHoldingTheSameBytes() throws Exception {
		String number = unique();
		employee(number);
		byte[] bytes = gestbullPayslip(2025, 2, number);
		// Stores the same bytes beforehand in a folder named after the number, so the import is
		// expected to reuse that folder name as fileIdentifier.
		writeFile("files/" + number + "/already-stored.pdf", new String(bytes));
		String identifier = post("/payslips/import", byPeriodByEmployee(periodIdentifier("FV2025"), "E" + number)).statusCode(201).extract().path("identifier");
		assertEquals(number, entityManager.find(Payslip.class, identifier).fileIdentifier);
	}

	@Test
	void importOneWithoutGestbullDocumentFails() throws Exception {
		String number = unique();
		employee(number);
		// No PDF is written for MR2025, so the import is expected to fail with 500 and leave no
		// payslip row for the employee.
		post("/payslips/import", byPeriodByEmployee(periodIdentifier("MR2025"), "E" + number)).statusCode(500);
		assertEquals(0, countPayslips("E" + number));
	}

	@Test
	void sendByPeriodByEmployeeImportsOnTheWay() throws Exception {
		String number = unique();
		String emailAddress = employee(number);
		byte[] bytes = gestbullPayslip(2025, 4, number);
		// The payslip has not been imported yet, so sending is expected to import it first, answer
		// 200 with its identifier, and mail it.
		String identifier = post("/payslips/send-by-period-by-employee", byPeriodByEmployee(periodIdentifier("AV2025"), "E" + number))
				.statusCode(200).extract().path("identifier");
		assertEquals("E" + number, entityManager.find(Payslip.class, identifier).employeeIdentifier);
		assertMailed(emailAddress, number + "_2025_4.pdf", bytes);
	}

	@Test
	void sendByYearByMonthByFunctionaryRegistrationNumber() throws Exception {
		String known = unique(), gestbullOnly = unique();
		// known sits in functionaries.csv, tied to employee Eknown. gestbullOnly sits only in
		// gestbull/functionaries.csv, whose columns are number, full name, address and birth date.
		appendLine("functionaries.csv", String.join(";", "F" + known, "E" + known, known, "Yao", "Koffi", known + "@example.ci", "1980-01-01"));
		appendLine("gestbull/functionaries.csv", String.join(";", gestbullOnly, "Brou Ama", gestbullOnly + "@example.ci", "1990-05-05"));
		byte[] knownBytes = gestbullPayslip(2025, 5, known), gestbullOnlyBytes = gestbullPayslip(2025, 5, gestbullOnly);

		post("/payslips/send-by-year-by-month-by-functionary-registration-number", byYearByMonth(5, "registrationNumber", known)).statusCode(200);
		assertEquals(1, countPayslips("E" + known));
		assertMailed(known + "@example.ci", known + "_2025_5.pdf", knownBytes);

		post("/payslips/send-by-year-by-month-by-functionary-registration-number", byYearByMonth(5, "registrationNumber", gestbullOnly)).statusCode(200);
		// A functionary found only in the gestbull file is expected to be appended to
		// functionaries.csv, with the full name in one column and an empty column before the
		// address.
		assertTrue(read("functionaries.csv").contains(";" + gestbullOnly + ";Brou Ama;;" + gestbullOnly + "@example.ci;1990-05-05"));
		assertMailed(gestbullOnly + "@example.ci", gestbullOnly + "_2025_5.pdf", gestbullOnlyBytes);

		post("/payslips/send-by-year-by-month-by-functionary-registration-number", byYearByMonth(5, "registrationNumber", unique()))
				.statusCode(400).body(containsString("Le matricule ne référence aucun fonctionnaire"));
	}

	@Test
	void sendByYearByMonthByEmailAddress() throws Exception {
		String number = unique();
		String emailAddress = employee(number);
		byte[] bytes = gestbullPayslip(2025, 6, number);
		post("/payslips/send-by-year-by-month-by-email-address", byYearByMonth(6, "emailAddress", emailAddress)).statusCode(200);
		assertMailed(emailAddress, number + "_2025_6.pdf", bytes);

		post("/payslips/send-by-year-by-month-by-email-address", byYearByMonth(6, "emailAddress", "not-an-address"))
				.statusCode(400).body(containsString("L'adresse email de l'employé n'est pas bien formattée"));
		post("/payslips/send-by-year-by-month-by-email-address", byYearByMonth(14, "emailAddress", emailAddress))
				.statusCode(400).body(containsString("Le mois n'existe pas"));
	}

	@Test
	void sendByYearByMonthByFunctionaryEmailAddressCreatesTheFunctionaryKnownToGestbull() throws Exception {
		String number = unique();
		String emailAddress = number + "@example.ci";
		// The functionary exists only in the gestbull file, so sending by its address is expected
		// to add its functionaries.csv row. An address found in neither file gives 400.
		appendLine("gestbull/functionaries.csv", String.join(";", number, "Brou Ama", emailAddress, "1990-05-05"));
		byte[] bytes = gestbullPayslip(2025, 7, number);
		post("/payslips/send-by-year-by-month-by-functionary-email-address", byYearByMonth(7, "emailAddress", emailAddress)).statusCode(200);
		assertTrue(read("functionaries.csv").contains(";" + number + ";Brou Ama;;" + emailAddress));
		assertMailed(emailAddress, number + "_2025_7.pdf", bytes);

		post("/payslips/send-by-year-by-month-by-functionary-email-address", byYearByMonth(7, "emailAddress", unique() + "@example.ci"))
				.statusCode(400).body(containsString("L'adresse email ne référence aucun fonctionnaire"));
	}
}
