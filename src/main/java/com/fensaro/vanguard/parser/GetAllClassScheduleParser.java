/*
 * Builds a list of ScheduleInfo entries from class schedule XML, each with its Resources and
 * Providers objects. Start tags create a schedule, resource or provider and fill the newest one.
 * End tags of Resources and Providers hand the finished object to the current schedule, and the
 * ScheduleInfo end tag appends the schedule to the list. Any exception stops parsing and returns
 * what was collected so far.
 */
package com.fensaro.vanguard.parser;

import com.fensaro.vanguard.dataobjects.transfer.Providers;
import com.fensaro.vanguard.dataobjects.transfer.Resources;
import com.fensaro.vanguard.dataobjects.transfer.ScheduleInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetAllClassScheduleParser {

	private ScheduleInfo classScheduleInfo;
	/**
	 * Replaced at each Resources or Providers start tag and never cleared, so these keep pointing
	 * at the last object built.
	 */
	private Resources resource;
	private Providers provider;
	
	/**
	 * Final and never cleared, so entries accumulate across repeated parse calls on one instance.
	 */
	private final List<ScheduleInfo> classScheduleInfoList = new ArrayList<ScheduleInfo>();

	/**
	 * Parse string to new class schedule object to get specific class data
	 * @param temp
	 *            Contains class schedule info which contains XML format string
	 *            to parse
	 * @return classScheduleInfoList
	 * 			Containing class schedule data with resources and providers
	 */
	public List<ScheduleInfo> parse(String temp) {
		try {

			XmlPullParser xpp = ParserUtils.newPullParser(temp);

			int eventType = xpp.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					String classInfoTag = xpp.getName();
					if (classInfoTag.equalsIgnoreCase("ScheduleInfo")) {
						classScheduleInfo = new ScheduleInfo();
					} else if (classInfoTag.equalsIgnoreCase("Resources")) {
						resource = new Resources();
					} else if (classInfoTag.equalsIgnoreCase("StartTime")) {
						classScheduleInfo.setStartTime(xpp.nextText());
					} else if (classInfoTag.equalsIgnoreCase("EndTime")) {
						classScheduleInfo.setEndTime(xpp.nextText());
					} else if (classInfoTag.equalsIgnoreCase("ServiceId")) {
						classScheduleInfo.setServiceId(xpp.nextText());
					} else if (classInfoTag.equalsIgnoreCase("ResourceId")) {
						// Writes to the resource created by the latest Resources start tag; before
						// any such tag resource is null and this throws, which the broad catch
						// below handles by ending the parse.
						resource.setResourceId(xpp.nextText());
					} else if (classInfoTag.equalsIgnoreCase("ResourceName")) {
						resource.setResourceName(xpp.nextText());
					} else if (classInfoTag.equalsIgnoreCase("ResourceGuid")) {
						resource.setResourceGuid(xpp.nextText());
					} else if (classInfoTag.equalsIgnoreCase("Providers")) {
						provider = new Providers();
					} else if (classInfoTag.equalsIgnoreCase("ProviderId")) {

						provider.setProviderId(xpp.nextText());
					} else if (classInfoTag.equalsIgnoreCase("ProviderGuid")) {

						provider.setProviderGuid(xpp.nextText());
					} else if (classInfoTag.equalsIgnoreCase("ProviderName")) {

						provider.setProviderName(xpp.nextText());
					}
					else if (classInfoTag.equalsIgnoreCase("ProviderEmail")) {

						provider.setProviderEmail(xpp.nextText());
					}
					else if (classInfoTag.equalsIgnoreCase("ProviderBioUrl")) {

						provider.setProviderBioUrl(xpp.nextText());
					}
					else if (classInfoTag.equalsIgnoreCase("TotalFees")) {
						classScheduleInfo.setFees(xpp.nextText());
					}
					break;

				case XmlPullParser.END_TAG:
					String tagName = xpp.getName();
					if (tagName.equalsIgnoreCase("ScheduleInfo")
							&& classScheduleInfo != null) {
						// The schedule is added by reference, so Providers or Resources closes
						// that come later still reach it through classScheduleInfo.
						classScheduleInfoList.add(classScheduleInfo);
					}
					if(tagName.equalsIgnoreCase("Providers") && provider != null){
						// A Providers close before any ScheduleInfo start finds classScheduleInfo
						// null; the resulting NullPointerException is caught below and ends
						// parsing.
						classScheduleInfo.setProvider(provider);
					}
					if(tagName.equalsIgnoreCase("Resources") && resource != null){
						classScheduleInfo.setResource(resource);
					}
					
					break;
				}
				eventType = xpp.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return classScheduleInfoList;
	}

}
