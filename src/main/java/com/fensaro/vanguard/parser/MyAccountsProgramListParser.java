/*
 * Turns a response that lists course programs into ProgramList objects. Each CourseProgramInfo
 * start tag opens a new object, the leaf tags after it set its fields, and its end tag appends it
 * to the list. On parse or I/O errors the stack trace is printed and the programs finished so far
 * are returned.
 */
package com.fensaro.vanguard.parser;

import com.fensaro.vanguard.dataobjects.transfer.ProgramList;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class MyAccountsProgramListParser {
	private ProgramList programList;
	/**
	 * The list is final and never cleared, so a second parse call on the same instance returns the
	 * first call's programs followed by the new ones.
	 */
	private final ArrayList<ProgramList> programsList = new ArrayList<ProgramList>();
	private boolean isException;

	public ArrayList<ProgramList> parse(String xml) {					
		try {
			final XmlPullParser xp = ParserUtils.newPullParser(xml);									
			int eventType = xp.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {				
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					final String getServiceSetup = xp.getName();
					
					if(getServiceSetup.equalsIgnoreCase("CourseProgramInfo")){
						programList = new ProgramList();
					}
					else if(getServiceSetup.equalsIgnoreCase("IsException")){
						isException = true;
					}
					// This starts a new if chain rather than continuing with else, but a
					// CourseProgramInfo or IsException tag matches nothing below. A Message is
					// kept only once an IsException tag has appeared anywhere earlier and a
					// program object exists; otherwise it is skipped.
					if(isException && programList != null && getServiceSetup.equalsIgnoreCase("Message")){
						programList.setErrorMessage(xp.nextText());
					}
					else if(getServiceSetup.equalsIgnoreCase("ProgramName")){
						programList.setProgramName(xp.nextText());
					}
					else if(getServiceSetup.equalsIgnoreCase("ProgramCode")){
						programList.setProgramCode(xp.nextText());
					}
					else if(getServiceSetup.equalsIgnoreCase("InstructorBioUrl")){
						programList.setBioUrl(xp.nextText());
					}
					else if(getServiceSetup.equalsIgnoreCase("StartDate")){
						programList.setProgramStartDate(xp.nextText());
					}
					else if(getServiceSetup.equalsIgnoreCase("EndDate")){
						programList.setProgramEndDate(xp.nextText());
					}
					else if(getServiceSetup.equalsIgnoreCase("TimeStart")){
						programList.setTimeStart(xp.nextText());
					}
					else if(getServiceSetup.equalsIgnoreCase("TimeDuration")){
						programList.setDuration(xp.nextText());
					}
					else if(getServiceSetup.equalsIgnoreCase("Times")){
						programList.setTimes(xp.nextText());
					}
					else if(getServiceSetup.equalsIgnoreCase("DaysOfWeek")){
						programList.setDaysOfWeeks(xp.nextText());
					}
					else if(getServiceSetup.equalsIgnoreCase("ProgramDetail")){
						programList.setProgramDetail(xp.nextText());
					}
					else if(getServiceSetup.equalsIgnoreCase("Instructor")){
						programList.setInstructor(xp.nextText());
					}
					else if(getServiceSetup.equalsIgnoreCase("Resource")){
						programList.setResource(xp.nextText());
					}
					else if(getServiceSetup.equalsIgnoreCase("NumberOfMeetings")){
						programList.setNumberOfMeetings(xp.nextText());
					}
					else if(getServiceSetup.equalsIgnoreCase("ScheduleGuid")){
						programList.setScheduleGuid(xp.nextText());
					}
					else if(getServiceSetup.equalsIgnoreCase("ServiceGuid")){
						programList.setServiceGuid(xp.nextText());
					}
					else if(getServiceSetup.equalsIgnoreCase("ParticipantName")){
						programList.setParticipant(xp.nextText());
					}		
					else if(getServiceSetup.equalsIgnoreCase("SiteId")){
						programList.setSiteId(xp.nextText());
					}		
					else if(getServiceSetup.equalsIgnoreCase("SiteName")){
						programList.setSiteName(xp.nextText());
					}		
					break;
					
				case XmlPullParser.END_TAG:
					// Each leaf read with nextText leaves the parser on its own end tag, which
					// next() then steps past. So this case sees only end tags of elements not read
					// that way, such as this wrapper.
					if(xp.getName().equalsIgnoreCase("CourseProgramInfo")){
						programsList.add(programList);
					}
					break;
				}
				eventType = xp.next();
			}	        	 
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return programsList;
	}
}
