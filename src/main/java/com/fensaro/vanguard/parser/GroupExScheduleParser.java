/*
 * Reads a group exercise schedule XML reply into a GroupExScheduleResponse holding one
 * GroupExSchedule. A Value start tag creates the response, GetGroupExScheduleResult creates the
 * schedule that the scalar tags fill, and the GetGroupExScheduleResult end tag attaches it. Errors
 * are recognised in two layouts: an Exception element, or an IsException element whose text is
 * true. In either case a Message tag produces a new response carrying only the error text.
 */
package com.fensaro.vanguard.parser;

import com.fensaro.vanguard.dataobjects.transfer.GroupExSchedule;
import com.fensaro.vanguard.dataobjects.transfer.GroupExScheduleResponse;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GroupExScheduleParser {

	private GroupExSchedule groupExSchedule;

	private GroupExScheduleResponse groupExScheduleResponse;
	
	/**
	 * Set when any Exception start tag is seen, whatever its content. parse never clears it, so it
	 * persists into later calls on this instance.
	 */
	private boolean isException;
	
	/**
	 * Taken from the IsException text with Boolean.parseBoolean, and used only when no Exception
	 * tag was seen.
	 */
	private boolean exceptionValue;


	/**
	 * Parse XML Document that contains the group exercise schedule
	 * 
	 * @param str
	 *            XML string which needs to be parsed
	 */
	public GroupExScheduleResponse parse(final String str) {

		try {
			XmlPullParser xpp = ParserUtils.newPullParser(str);
			int event = xpp.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				switch (event) {
				case XmlPullParser.START_TAG:
					final String groupExScheduleParse = xpp.getName();
					if (groupExScheduleParse.equalsIgnoreCase("Exception")) {
						isException = true;
					} 
					// When both flags are set, only this Message check reads the text.
					if (isException && groupExScheduleParse.equalsIgnoreCase("Message")) {
						groupExScheduleResponse = new GroupExScheduleResponse();
						groupExScheduleResponse.setErrorMessage(xpp.nextText());
					} 
					if (groupExScheduleParse.equalsIgnoreCase("IsException")) {
						exceptionValue = Boolean.parseBoolean(xpp.nextText());
					} 
					// Example: IsException reading "true" followed by Message, with no Exception
					// tag, stores the text here. With exceptionValue false and no Exception tag,
					// the Message is ignored.
					if (exceptionValue && !isException && groupExScheduleParse.equalsIgnoreCase("Message")) {
						groupExScheduleResponse = new GroupExScheduleResponse();
						groupExScheduleResponse.setErrorMessage(xpp.nextText());
					}
					if (groupExScheduleParse.equalsIgnoreCase("Value")) {
						// Replaces any response built so far, including an error response from an
						// earlier Message.
						groupExScheduleResponse = new GroupExScheduleResponse();
					} else if (groupExScheduleParse.equalsIgnoreCase("GetGroupExScheduleResult")) {
						
						// Only one schedule is kept: a second GetGroupExScheduleResult start tag
						// creates a fresh object that replaces the first.
						groupExSchedule = new GroupExSchedule();
					} else if (groupExScheduleParse.equalsIgnoreCase("ScheduleDateFrom")) {
						// These setters need the GetGroupExScheduleResult start tag to have run,
						// or the call on a null schedule throws.
						groupExSchedule.setScheduleDateFrom(xpp.nextText());
					}
					else if (groupExScheduleParse.equalsIgnoreCase("ScheduleDateTo")) {
						groupExSchedule.setScheduleDateTo(xpp.nextText());
					} else if (groupExScheduleParse.equalsIgnoreCase("TimeStart")) {
						groupExSchedule.setTimeStart(xpp.nextText());
					}  else if (groupExScheduleParse.equalsIgnoreCase("InstructorName")) {
						groupExSchedule.setInstructorName(xpp.nextText());
					} else if (groupExScheduleParse.equalsIgnoreCase("InstructorBioUrl")) {
						groupExSchedule.setInstructorBioUrl(xpp.nextText());
					} else if (groupExScheduleParse.equalsIgnoreCase("ResourceName")) {
						groupExSchedule.setResourceName(xpp.nextText());
					} else if (groupExScheduleParse.equalsIgnoreCase("DefaultMapId")) {
						groupExSchedule.setDefaultMapId(xpp.nextText());
					} else if (groupExScheduleParse.equalsIgnoreCase("SSOnly")) {
						// Boolean tags give true only for the text "true" in any letter case.
						groupExSchedule.setSSOnly(Boolean.parseBoolean(xpp.nextText()));
					} 
					
					else if (groupExScheduleParse.equalsIgnoreCase("PaymentRequiredAt")) {
						groupExSchedule.setPaymentRequiredAt(xpp.nextText());
					} else if (groupExScheduleParse.equalsIgnoreCase("SiteId")) {
						groupExSchedule.setSiteId(xpp.nextText());
					}  else if (groupExScheduleParse.equalsIgnoreCase("EquipmentMapId")) {
						groupExSchedule.setEquipmentId(xpp.nextText());
					} else if (groupExScheduleParse.equalsIgnoreCase("ServieId")) {
						groupExSchedule.setServieId(xpp.nextText());
					} else if (groupExScheduleParse.equalsIgnoreCase("ServiceGuid")) {
						groupExSchedule.setServiceGuid(xpp.nextText());
					} 
					
					else if (groupExScheduleParse.equalsIgnoreCase("Paymentstatus")) {
						groupExSchedule.setPaymentstatus(xpp.nextText());
					} else if (groupExScheduleParse.equalsIgnoreCase("BookingStatus")) {
						groupExSchedule.setBookingStatus(xpp.nextText());
					} else if (groupExScheduleParse.equalsIgnoreCase("IsSeriesSalesSetup")) {
						groupExSchedule.setSSSetup(Boolean.parseBoolean(xpp.nextText()));
					}  else if (groupExScheduleParse.equalsIgnoreCase("IsCancelled")) {
						groupExSchedule.setCancelled(Boolean.parseBoolean(xpp.nextText()));
					} else if (groupExScheduleParse.equalsIgnoreCase("MemberEnrolled")) {
						groupExSchedule.setMemberEnrolled(xpp.nextText());
					} else if (groupExScheduleParse.equalsIgnoreCase("MemberCapacity")) {
						groupExSchedule.setMemberCapacity(xpp.nextText());
					} else if (groupExScheduleParse.equalsIgnoreCase("MemberWaitingCapacity")) {
						groupExSchedule.setMemberWaitingCapacity(xpp.nextText());
					}
					
					break;
				case XmlPullParser.END_TAG:
					if (xpp.getName().equalsIgnoreCase("GetGroupExScheduleResult")) {
						if (groupExSchedule != null) {
							// Needs the response from an earlier Value tag or error Message tag.
							groupExScheduleResponse.setGroupExSchedule(groupExSchedule);
						}
					}
					break;
				}
				event = xpp.next();
			}
		} catch (XmlPullParserException e) {
			// Only parser and I/O exceptions are caught, and runtime errors propagate to the
			// caller.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Null on a first call when neither a Value tag nor an error Message appeared.
		return groupExScheduleResponse;
	}
}
