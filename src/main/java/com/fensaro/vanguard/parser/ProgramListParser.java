/*
 * Builds a list of ProgramList entries from an XML reply that describes programs. A ProgramInfo
 * start tag opens a new entry, and the many detail tags after it each copy their text, or a parsed
 * boolean or int, into that entry. The ProgramInfo end tag appends the entry to the returned list.
 * An IsException tag enables storing a Message as the entry's error. The isInEnrollment flag, set
 * and cleared at EnrollmentFees boundaries, keeps fee tags inside that block from overwriting the
 * program's own fees.
 */
package com.fensaro.vanguard.parser;

import com.fensaro.vanguard.dataobjects.transfer.ProgramList;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 *  ProgramListParser is responsible for parsing the incoming stream for the
 *  ProgramList.
 *
 */
public class ProgramListParser {

	/**
	 * Created with the instance and never emptied, so entries from every parse call on it
	 * accumulate.
	 */
	private final ArrayList<ProgramList> programsList = new ArrayList<ProgramList>();
	private ProgramList programList;
	/**
	 * Raised by the IsException tag name alone, whatever its text, and never lowered.
	 */
	private boolean isException;

	/**
	 * parse() ---- Parser method to parse string response
	 */
	
	public ArrayList<ProgramList> parse(String xmlResponse) {
		try {
			final XmlPullParser parser = ParserUtils.newPullParser(xmlResponse);
			int tag = parser.getEventType();

			while (tag != XmlPullParser.END_DOCUMENT) {
				switch (tag) {
				case XmlPullParser.START_TAG:
					final String getServiceSetup = parser.getName();					
					// Every detail tag below writes to programList, so it needs this start tag
					// first.
					if (getServiceSetup.equalsIgnoreCase("ProgramInfo")) {
						programList = new ProgramList();
					}else if (getServiceSetup.equalsIgnoreCase("IsException")){
						isException = true;
					}
					// The Message text goes to the current entry, so an error before any
					// ProgramInfo is not recorded.
					if (isException && programList != null && getServiceSetup.equalsIgnoreCase("Message")){						
						programList.setErrorMessage(parser.nextText());
					}else if (getServiceSetup.equalsIgnoreCase("ProgramName")){						
						programList.setProgramName(parser.nextText());
					}else if (getServiceSetup.equalsIgnoreCase("IsEnrollmentAllow")){						
						// Boolean.parseBoolean turns "true" in any letter case into true, and
						// anything else into false.
						programList.setEnrollmentAllow(Boolean.parseBoolean(parser.nextText()));
					}else if (getServiceSetup.equalsIgnoreCase("ProgramCode")){
						programList.setProgramCode(parser.nextText());
					}else if (getServiceSetup.equalsIgnoreCase("InstructorBioUrl")){
						programList.setBioUrl(parser.nextText());
					}else if (getServiceSetup.equalsIgnoreCase("ProgramStartDate")){
						programList.setProgramStartDate(parser.nextText());
					}else if (getServiceSetup.equalsIgnoreCase("ProgramEndDate")){
						programList.setProgramEndDate(parser.nextText());
					}else if ("EnrollmentFees".equalsIgnoreCase(getServiceSetup)) {
						// fees inside EnrollmentFees are not the program's own fees
						isInEnrollment = true;
					} else if (!isInEnrollment && getServiceSetup.equalsIgnoreCase("MemberFee")){
						// While the flag is set, MemberFee and NonMemberFee fall through the chain
						// and are ignored. For example, <MemberFee>10</MemberFee> directly under
						// ProgramInfo sets the fee to "10", while the same tag inside
						// EnrollmentFees leaves it untouched.
						programList.setMemberFee(parser.nextText());
					}else if (!isInEnrollment && getServiceSetup.equalsIgnoreCase("NonMemberFee")){	
						programList.setNonMemberFee(parser.nextText());	
					}else if (getServiceSetup.equalsIgnoreCase("Times")){						
						programList.setTimes(parser.nextText());					
					}else if (getServiceSetup.equalsIgnoreCase("DaysOfWeek")){							
						programList.setDaysOfWeeks(parser.nextText());						
					}else if (getServiceSetup.equalsIgnoreCase("AgeMax")){						
						programList.setAgeMax(parser.nextText());					
					}else if (getServiceSetup.equalsIgnoreCase("AgeMin")){
						programList.setAgeMin(parser.nextText());
					}else if (getServiceSetup.equalsIgnoreCase("ProgramDetail")){
						programList.setProgramDetail(parser.nextText());
					}else if (getServiceSetup.equalsIgnoreCase("InstructorDisplayName")){
						programList.setInstructor(parser.nextText());
					}else if (getServiceSetup.equalsIgnoreCase("Resource")){						
						programList.setResource(parser.nextText());
					}else if (getServiceSetup.equalsIgnoreCase("NumberOfMeetings")){						
						programList.setNumberOfMeetings(parser.nextText());
					}else if (getServiceSetup.equalsIgnoreCase("MemberMax")){
						// MemberMax is kept as text, while the three counts below are parsed to
						// int.
						programList.setMemberMax(parser.nextText());
					}else if (getServiceSetup.equalsIgnoreCase("Memberavailable")){
						// Integer.parseInt turns "12" into 12. An empty, blank or non-numeric body
						// throws NumberFormatException, which neither catch clause handles, so it
						// leaves parse. The same holds for the next two tags.
						programList.setMemberAvailable(Integer.parseInt(parser.nextText()));
					}else if (getServiceSetup.equalsIgnoreCase("MemberWaitMax")){
						programList.setMemberWaitMax(Integer.parseInt(parser.nextText()));
					}else if (getServiceSetup.equalsIgnoreCase("MemberWaiting")){
						programList.setMemberWaiting(Integer.parseInt(parser.nextText()));
					}else if (getServiceSetup.equalsIgnoreCase("ScheduleGuid")){
						programList.setScheduleGuid(parser.nextText());
					}else if (getServiceSetup.equalsIgnoreCase("ServiceGuid")){
						programList.setServiceGuid(parser.nextText());
					}else if (getServiceSetup.equalsIgnoreCase("SiteId")){
						programList.setSiteId(parser.nextText());
					}else if (getServiceSetup.equalsIgnoreCase("SiteName")){
						programList.setSiteName(parser.nextText());
					}else if (getServiceSetup.equalsIgnoreCase("IsCancelled")){
						// Kept as the raw text rather than converted to a boolean.
						programList.setIsCancelled(parser.nextText());
					}
					break;
				case XmlPullParser.END_TAG:
					final String name = parser.getName();
					if (name.equalsIgnoreCase("ProgramInfo")) {
						// Detail tags are read with nextText and never reach this case. Only
						// container tags such as ProgramInfo and EnrollmentFees close here.
						programsList.add(programList);
					} else if ("EnrollmentFees".equalsIgnoreCase(name)) {
						// Clearing the flag at the block's end lets later fee tags of the same
						// program set its fees again.
						isInEnrollment = false;
					}
					break;
				}
				tag = parser.next();
			}
		} catch (XmlPullParserException e) {
			// Parsing stops, and the entries appended so far are returned.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return programsList;
	}
	/**
	 * Starts false and is cleared only by an EnrollmentFees end tag, so it stays true into the
	 * next call if parsing stopped inside that block.
	 */
	private boolean isInEnrollment;
}
