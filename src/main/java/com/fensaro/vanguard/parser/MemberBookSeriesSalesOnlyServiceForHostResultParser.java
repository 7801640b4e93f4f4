/*
 * Reads the XML reply to booking a series sales-only service for a host into one
 * MemberBookSeriesSalesOnlyServiceForHostResult with nested service, session, provider, resource
 * and member objects. Each container start tag creates a fresh child object held in a field, and
 * the text-only children that follow fill it. When the container's end tag arrives, the object is
 * attached to its parent: service, session and member go to the result, and provider and resource
 * go to the session. The inSession and isException flags route element names that repeat or that
 * signal an error. Every field keeps its value across parse calls on the same instance.
 */
package com.fensaro.vanguard.parser;

import com.fensaro.vanguard.dataobjects.transfer.MemberBookSeriesSalesOnlyServiceForHostResult;
import com.fensaro.vanguard.dataobjects.transfer.Providers;
import com.fensaro.vanguard.dataobjects.transfer.Resources;
import com.fensaro.vanguard.dataobjects.transfer.ScheduleMember;
import com.fensaro.vanguard.dataobjects.transfer.ScheduleSession;
import com.fensaro.vanguard.dataobjects.transfer.Services;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class MemberBookSeriesSalesOnlyServiceForHostResultParser {

	/**
	 * Root of the tree; it stays null until the result element or an error Message is seen.
	 */
	private MemberBookSeriesSalesOnlyServiceForHostResult mMemberBookSeriesSalesOnlyServiceForHostResult;
	/**
	 * Child objects under construction. Each is replaced when its container opens again, and the
	 * END_TAG case reads it when the container closes.
	 */
	private Services serviceInfo;
	private ScheduleSession scheduleSession;
	private Providers providers;
	private Resources resources;
	private ScheduleMember scheduleMember;
	/**
	 * True between the ScheduleSessionInfo start and end tags, where ServiceId, SessionGuid and
	 * ServiceName belong to the session.
	 */
	private boolean inSession;
	
	/**
	 * Set by an Exception element and never cleared, so every later Message is read as an error.
	 */
	private boolean isException;

	public MemberBookSeriesSalesOnlyServiceForHostResult parse(String xml) {
		try {
			XmlPullParser parser = ParserUtils.newPullParser(xml);
			// Starts at START_DOCUMENT; each pass handles one event and then advances.
			int eventType = parser.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {

				switch (eventType) {
				case XmlPullParser.START_TAG:
					String getServiceSetup = parser.getName();
					
					if (getServiceSetup.equalsIgnoreCase("Member_BookSeriesSalesOnlyServiceForHostResult")) {
						// A second result element starts a new root and drops the first.
						mMemberBookSeriesSalesOnlyServiceForHostResult = new MemberBookSeriesSalesOnlyServiceForHostResult();
					}else{
						
						if(getServiceSetup.equalsIgnoreCase("Exception")){
							isException = true;
						}
						// A Message after an Exception element replaces the root with a new object
						// holding only the error text. Fields read before it are dropped, and
						// later elements fill the new object.
						if (isException && getServiceSetup.equalsIgnoreCase("Message")) {
							mMemberBookSeriesSalesOnlyServiceForHostResult = new MemberBookSeriesSalesOnlyServiceForHostResult();
							mMemberBookSeriesSalesOnlyServiceForHostResult.setErrorMessage(parser.nextText());
						}else{
							// The rest is one else-if chain tried from top to bottom, and only the
							// first matching branch runs. For a name tested twice, the earlier
							// test wins unless its guard fails, as with the inSession checks.
							if (getServiceSetup.equalsIgnoreCase("ScheduleId")) {
								mMemberBookSeriesSalesOnlyServiceForHostResult.setScheduleId(parser.nextText());
								
							}else if (getServiceSetup.equalsIgnoreCase("ScheduleGuid")) {
								mMemberBookSeriesSalesOnlyServiceForHostResult.setScheduleGuid(parser.nextText());
								
							}else if (getServiceSetup.equalsIgnoreCase("ScheduleName")) {
								mMemberBookSeriesSalesOnlyServiceForHostResult.setScheduleName(parser.nextText());
								
							}else if (getServiceSetup.equalsIgnoreCase("ScheduleDescription")) {
								mMemberBookSeriesSalesOnlyServiceForHostResult.setScheduleDescription(parser.nextText());
								
							}else if (getServiceSetup.equalsIgnoreCase("ResourceName")) {
								mMemberBookSeriesSalesOnlyServiceForHostResult.setResourceName(parser.nextText());
								
							}else if (getServiceSetup.equalsIgnoreCase("ServiceInfo")) {
								serviceInfo = new Services();
								
							}else if (!inSession && getServiceSetup.equalsIgnoreCase("ServiceId")) {
								// Outside ScheduleSessionInfo, ServiceId, SessionGuid and
								// ServiceName go to serviceInfo. These calls fail if ServiceInfo
								// has not opened first.
								serviceInfo.setServiceId(parser.nextText());
								
							}else if (!inSession && getServiceSetup.equalsIgnoreCase("SessionGuid")) {
								// SessionGuid is stored as the service's guid.
								serviceInfo.setServiceGuid(parser.nextText());
								
							}else if (!inSession && getServiceSetup.equalsIgnoreCase("ServiceName")) {
								serviceInfo.setServiceName(parser.nextText());
	
							}else if (getServiceSetup.equalsIgnoreCase("SiteId")) {
								mMemberBookSeriesSalesOnlyServiceForHostResult.setSiteId(parser.nextText());
								
							}else if (getServiceSetup.equalsIgnoreCase("SiteName")) {
								mMemberBookSeriesSalesOnlyServiceForHostResult.setSiteName(parser.nextText());
								
							}else if (getServiceSetup.equalsIgnoreCase("ScheduleSessionInfo")) {
								// Session children, provider and resource info below are written
								// to this object, so they need ScheduleSessionInfo to have opened
								// first.
								scheduleSession = new ScheduleSession();
								inSession = true;
								
							}else if (getServiceSetup.equalsIgnoreCase("SessionId")) {
								scheduleSession.setSessionId(parser.nextText());
								
							}else if (getServiceSetup.equalsIgnoreCase("SessionGuid")) {
								// Reached only inside a session, because outside one the
								// serviceInfo branch above catches SessionGuid.
								scheduleSession.setSessionGuid(parser.nextText());
								
							}else if (getServiceSetup.equalsIgnoreCase("ServiceId")) {
								scheduleSession.setServiceId(parser.nextText());
								
							}else if (getServiceSetup.equalsIgnoreCase("ServiceName")) {
								scheduleSession.setServiceName(parser.nextText());
								
							}else if (getServiceSetup.equalsIgnoreCase("StartTime")) {
								scheduleSession.setStartTime(parser.nextText());
								
							}else if (getServiceSetup.equalsIgnoreCase("EndTime")) {
								scheduleSession.setEndTime(parser.nextText());
								
							}else if (getServiceSetup.equalsIgnoreCase("SessionProviderInfo")) {
								// Provider fields fill the latest SessionProviderInfo object,
								// which joins the current session on its end tag.
								providers = new Providers();
								
							}else if (getServiceSetup.equalsIgnoreCase("ProviderId")) {
								providers.setProviderId(parser.nextText());
								
							}else if (getServiceSetup.equalsIgnoreCase("ProviderGuid")) {
								providers.setProviderGuid(parser.nextText());
								
							}else if (getServiceSetup.equalsIgnoreCase("ProviderName")) {
								providers.setProviderName(parser.nextText());
								
							}else if (getServiceSetup.equalsIgnoreCase("ProviderEmail")) {
								providers.setProviderEmail(parser.nextText());
								
							}else if (getServiceSetup.equalsIgnoreCase("ProviderBioUrl")) {
								providers.setProviderBioUrl(parser.nextText());
								
							}else if (getServiceSetup.equalsIgnoreCase("SessionResourceInfo")) {
								// ResourceId and ResourceGuid fill the latest SessionResourceInfo
								// object, which joins the current session when it closes.
								resources = new Resources();
								
							}else if (getServiceSetup.equalsIgnoreCase("ResourceId")) {
								resources.setResourceId(parser.nextText());
								
							}else if (getServiceSetup.equalsIgnoreCase("ResourceName")) {
								resources.setResourceName(parser.nextText());
								
							}else if (getServiceSetup.equalsIgnoreCase("ResourceGuid")) {
								resources.setResourceGuid(parser.nextText());
								
							}else if (getServiceSetup.equalsIgnoreCase("Participant")) {
								scheduleSession.setParticipant(parser.nextText());
								
							}else if (getServiceSetup.equalsIgnoreCase("SessionStatus")) {
								scheduleSession.setSessionstatus(parser.nextText());
								
							}else if (getServiceSetup.equalsIgnoreCase("ScheduleMemberInfo")) {
								// Each ScheduleMemberInfo gets a new ScheduleMember. The member
								// fields below need this element to have opened first, and the
								// member is passed to the result's setScheduleMember when it
								// closes.
								scheduleMember = new ScheduleMember();
								
							}else if (getServiceSetup.equalsIgnoreCase("MemberId")) {
								scheduleMember.setMemberId(parser.nextText());
								
							}else if (getServiceSetup.equalsIgnoreCase("MemNum")) {
								scheduleMember.setMemNum(parser.nextText());
								
							}else if (getServiceSetup.equalsIgnoreCase("MemberName")) {
								scheduleMember.setMemberName(parser.nextText());
								
							}else if (getServiceSetup.equalsIgnoreCase("TimeBook")) {
								scheduleMember.setTimeBook(parser.nextText());
								
							}else if (getServiceSetup.equalsIgnoreCase("IsNonMember")) {
								// IsNonMember, IsHost and IsCheckin are true only for the text
								// "true" in any letter case; any other text, empty included, gives
								// false.
								scheduleMember.setNonMember(Boolean.parseBoolean(parser.nextText()));
								
							}else if (getServiceSetup.equalsIgnoreCase("IsHost")) {
								scheduleMember.setHost(Boolean.parseBoolean(parser.nextText()));
								
							}else if (getServiceSetup.equalsIgnoreCase("PayStatus")) {
								scheduleMember.setPayStatus(parser.nextText());
								
							}else if (getServiceSetup.equalsIgnoreCase("Email")) {
								scheduleMember.setEmail(parser.nextText());
								
							}else if (getServiceSetup.equalsIgnoreCase("TotalCurrentSS")) {
								scheduleMember.setTotalCurrentSS(parser.nextText());
								
							}else if (getServiceSetup.equalsIgnoreCase("TotalAvailSS")) {
								scheduleMember.setTotalAvailSS(parser.nextText());
								
							}else if (getServiceSetup.equalsIgnoreCase("IsCheckin")) {
								scheduleMember.setCheckin(Boolean.parseBoolean(parser.nextText()));
								
							} else if (getServiceSetup.equalsIgnoreCase("MinAttendance")) {
								// These schedule-level fields go straight to the root, whichever
								// container they appear in.
								mMemberBookSeriesSalesOnlyServiceForHostResult.setMinAttendance(parser.nextText());
								
							}else if (getServiceSetup.equalsIgnoreCase("MaxAttendance")) {
								mMemberBookSeriesSalesOnlyServiceForHostResult.setMaxAttendance(parser.nextText());
								
							}else if (getServiceSetup.equalsIgnoreCase("ScheduleAttendance")) {
								mMemberBookSeriesSalesOnlyServiceForHostResult.setScheduleAttendance(parser.nextText());
								
							}else if (getServiceSetup.equalsIgnoreCase("ScheduleStatus")) {
								mMemberBookSeriesSalesOnlyServiceForHostResult.setScheduleStatus(parser.nextText());
								
							}else if (getServiceSetup.equalsIgnoreCase("TotalMembers")) {
								mMemberBookSeriesSalesOnlyServiceForHostResult.setTotalMember(parser.nextText());
								
							}else if (getServiceSetup.equalsIgnoreCase("ModuleFor")) {
								mMemberBookSeriesSalesOnlyServiceForHostResult.setModuleFor(parser.nextText());
								
							}else if (getServiceSetup.equalsIgnoreCase("ScheduleCloneGuid")) {
								mMemberBookSeriesSalesOnlyServiceForHostResult.setScheduleCloneGuid(parser.nextText());
								
							}else if (getServiceSetup.equalsIgnoreCase("IsContianClone")) {
								mMemberBookSeriesSalesOnlyServiceForHostResult.setContianClone(Boolean.parseBoolean(parser.nextText()));
								
							}else if (getServiceSetup.equalsIgnoreCase("ScheduleDateFrom")) {
								mMemberBookSeriesSalesOnlyServiceForHostResult.setScheduleDateFrom(parser.nextText());
								
							}else if (getServiceSetup.equalsIgnoreCase("ScheduleDateTo")) {
								mMemberBookSeriesSalesOnlyServiceForHostResult.setScheduleDateTo(parser.nextText());
								
							}else if (getServiceSetup.equalsIgnoreCase("IsCloned")) {
								mMemberBookSeriesSalesOnlyServiceForHostResult.setCloned(Boolean.parseBoolean(parser.nextText()));
								
							}else if (getServiceSetup.equalsIgnoreCase("ReservationType")) {
								mMemberBookSeriesSalesOnlyServiceForHostResult.setReservationType(parser.nextText());
								
							}else if (getServiceSetup.equalsIgnoreCase("Host")) {
								// Host text is stored on the root as a string. Start tags that
								// match no test are ignored.
								mMemberBookSeriesSalesOnlyServiceForHostResult.setHost(parser.nextText());
							}
						}
					}
					
					break;

				case XmlPullParser.END_TAG:
					// nextText stops on the child's end tag, and the loop's next() moves past it.
					// So this case only sees end tags of containers and of elements that no branch
					// read.
					String name = parser.getName();
					
					if (name.equalsIgnoreCase("ServiceInfo")) {
						if (serviceInfo != null) {
							// Needs the root to exist. The null test only skips a ServiceInfo that
							// never opened on this instance.
							mMemberBookSeriesSalesOnlyServiceForHostResult.setServices(serviceInfo);
						}
					}else if (name.equalsIgnoreCase("ScheduleSessionInfo")) {
						// Cleared before attaching, so elements after the session go back to the
						// serviceInfo branches.
						inSession = false;
						if (scheduleSession != null) {
							mMemberBookSeriesSalesOnlyServiceForHostResult.setScheduleSession(scheduleSession);
						}
					}else if (name.equalsIgnoreCase("SessionProviderInfo")) {
						if (providers != null) {
							// The provider is attached to the session open at that point, which
							// must already exist.
							scheduleSession.setProviders(providers);
						}
					}else if (name.equalsIgnoreCase("SessionResourceInfo")) {
						if (resources != null) {
							scheduleSession.setResources(resources);
						}
					}else if (name.equalsIgnoreCase("ScheduleMemberInfo")) {
						if (scheduleMember != null) {
							// Called once for each ScheduleMemberInfo that closes.
							mMemberBookSeriesSalesOnlyServiceForHostResult.setScheduleMember(scheduleMember);
						}
					}
					
					break;
				}
				eventType = parser.next();
			}
		} catch (XmlPullParserException e) {

			// Parse and read errors are printed, and the partly filled root, or null, is returned.
			e.printStackTrace();
		} catch (IOException e) {

			e.printStackTrace();
		}
		return mMemberBookSeriesSalesOnlyServiceForHostResult;
	}
}
