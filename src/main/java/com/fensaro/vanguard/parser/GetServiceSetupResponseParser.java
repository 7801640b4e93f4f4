/*
 * Reads a service setup XML reply into one GetServiceSetupResponse. A Value start tag creates the
 * response, and GetServiceSetupResult creates the GetServiceSetup that the scalar tags fill.
 * ServiceInfo opens a nested ServiceInfo that its own end tag attaches to the setup, and the
 * GetServiceSetupResult end tag then attaches the setup to the response. When IsException reads
 * true, a Message tag instead yields a fresh response holding only the error text. Each setter
 * needs its holder to have been created by an earlier start tag.
 */
package com.fensaro.vanguard.parser;

import com.fensaro.vanguard.dataobjects.transfer.GetServiceSetup;
import com.fensaro.vanguard.dataobjects.transfer.GetServiceSetupResponse;
import com.fensaro.vanguard.dataobjects.transfer.ServiceInfo;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetServiceSetupResponseParser {

	private GetServiceSetupResponse mGetServiceSetupResponse;
	
	private GetServiceSetup mGetServiceSetup;

	/**
	 * Taken from the IsException text. parse does not reset it, so a true value carries into a
	 * later call on this instance.
	 */
	private boolean isException;
	
	private ServiceInfo serviceInfo;
	
	/**
	 * True between the ServiceInfo start and end tags, so ServiceId, ServiceGuid and ServiceName
	 * are read only inside that element.
	 */
	private boolean isServiceInfo;
	

	public GetServiceSetupResponse parse(final String xmlStr) {

		try {
			XmlPullParser xpp = ParserUtils.newPullParser(xmlStr);
			int event = xpp.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				switch (event) {
				case XmlPullParser.START_TAG:
					final String getServiceSetup = xpp.getName();
					if (getServiceSetup.equalsIgnoreCase("IsException")) {
						isException = Boolean.parseBoolean(xpp.nextText());
					} 
					// A separate if rather than else-if, so it runs right after the IsException
					// check. The name "Message" matches nothing in the chain below.
					if (isException && getServiceSetup.equalsIgnoreCase("Message")) {
						mGetServiceSetupResponse = new GetServiceSetupResponse();
						mGetServiceSetupResponse.setErrorMsgServiceSetup(xpp.nextText());
					}
					if (getServiceSetup.equalsIgnoreCase("Value")) {
						// Replaces any response already built, including one holding an error
						// message from an earlier Message tag.
						mGetServiceSetupResponse = new GetServiceSetupResponse();
					} else if (getServiceSetup.equalsIgnoreCase("GetServiceSetupResult")) {

						mGetServiceSetup = new GetServiceSetup();
					} else if (getServiceSetup.equalsIgnoreCase("ServiceInfo")) {
						isServiceInfo = true;
						serviceInfo = new ServiceInfo();
					} else if (isServiceInfo & getServiceSetup.equalsIgnoreCase("ServiceId")) {
						serviceInfo.setServiceId(xpp.nextText());
					} else if (isServiceInfo & getServiceSetup.equalsIgnoreCase("ServiceGuid")) {
						serviceInfo.setServiceGuid(xpp.nextText());
					} else if (isServiceInfo & getServiceSetup.equalsIgnoreCase("ServiceName")) {
						// A ServiceName outside ServiceInfo matches no branch and is skipped.
						serviceInfo.setServiceName(xpp.nextText());
					} else if (getServiceSetup.equalsIgnoreCase("RequirePaymentAt")) {
						mGetServiceSetup.setRequirePaymentAt(xpp.nextText());
					} else if (getServiceSetup.equalsIgnoreCase("ListOtherParticipantOL")) {
						// Boolean tags go through Boolean.parseBoolean, so only "true" in any
						// letter case gives true and any other text gives false.
						mGetServiceSetup.setListOtherParticipantOL(Boolean.parseBoolean(xpp.nextText()));
					} else if (getServiceSetup.equalsIgnoreCase("TimeBookMin")) {
						mGetServiceSetup.setTimeBookMin(xpp.nextText());
					} else if (getServiceSetup.equalsIgnoreCase("TimeBookMax")) {
						mGetServiceSetup.setTimeBookMax(xpp.nextText());
					} else if (getServiceSetup.equalsIgnoreCase("TimeBookInc")) {
						mGetServiceSetup.setTimeBookInc(xpp.nextText());
					} else if (getServiceSetup.equalsIgnoreCase("ForceMinimum")) {
						mGetServiceSetup.setForceMinimum(Boolean.parseBoolean(xpp.nextText()));
					} else if (getServiceSetup.equalsIgnoreCase("PricePerPerson")) {
						mGetServiceSetup.setPricePerPerson(Boolean.parseBoolean(xpp.nextText()));
					} else if (getServiceSetup.equalsIgnoreCase("ChargeFeePerPerson")) {
						mGetServiceSetup.setChargeFeePerPerson(Boolean.parseBoolean(xpp.nextText()));
					} else if (getServiceSetup.equalsIgnoreCase("HasCancelationFee")) {
						mGetServiceSetup.setHasCancelationFee(Boolean.parseBoolean(xpp.nextText()));
					} else if (getServiceSetup.equalsIgnoreCase("MinAttendence")) {
						mGetServiceSetup.setMinAttendence(xpp.nextText());
					} else if (getServiceSetup.equalsIgnoreCase("MaxAttendence")) {
						mGetServiceSetup.setMaxAttendence(xpp.nextText());
					} else if (getServiceSetup.equalsIgnoreCase("MinPerStart")) {
						mGetServiceSetup.setMinPerStart(xpp.nextText());
					} else if (getServiceSetup.equalsIgnoreCase("SetupTime")) {
						mGetServiceSetup.setSetupTime(xpp.nextText());
					} else if (getServiceSetup.equalsIgnoreCase("ProviderRequired")) {
						// ProviderRequired text is passed to setProviderRequired.
						mGetServiceSetup.setProviderRequired(Boolean.parseBoolean(xpp.nextText()));
					} else if (getServiceSetup.equalsIgnoreCase("ResourceRequired")) {
						mGetServiceSetup.setResourceRequired(Boolean.parseBoolean(xpp.nextText()));
					} else if (getServiceSetup.equalsIgnoreCase("ClubProgram")) {
						mGetServiceSetup.setClubProgram(Boolean.parseBoolean(xpp.nextText()));
					} else if (getServiceSetup.equalsIgnoreCase("AllowOtherJoin")) {
						mGetServiceSetup.setAllowOtherJoin(Boolean.parseBoolean(xpp.nextText()));
					} else if (getServiceSetup.equalsIgnoreCase("SeriesSalesOnly")) {
						mGetServiceSetup.setSeriesSalesOnly(Boolean.parseBoolean(xpp.nextText()));
					} else if (getServiceSetup.equalsIgnoreCase("SplitCharge")) {
						mGetServiceSetup.setSplitCharge(Boolean.parseBoolean(xpp.nextText()));
					} else if (getServiceSetup.equalsIgnoreCase("TotalSeriesSales")) {
						mGetServiceSetup.setTotalSeriesSales(xpp.nextText());
					} else if (getServiceSetup.equalsIgnoreCase("Waiver")) {
						mGetServiceSetup.setWaiver(xpp.nextText());
					} 

					
					break;
				case XmlPullParser.END_TAG:
					final String name = xpp.getName();
					if (name.equalsIgnoreCase("ServiceInfo")) {
						// Needs an earlier GetServiceSetupResult start tag. Clearing the flag
						// stops later ServiceId, ServiceGuid or ServiceName tags from touching
						// this ServiceInfo.
						mGetServiceSetup.setServiceInfo(serviceInfo);
						isServiceInfo = false;
					} if (name.equalsIgnoreCase("GetServiceSetupResult")) {
						if (mGetServiceSetup != null) {
							
							// Needs a response created earlier by a Value tag or by an exception
							// Message tag.
							mGetServiceSetupResponse.setGetServiceSetup(mGetServiceSetup);
						}
					}
					break;
				}
				event = xpp.next();
			}
		} catch (XmlPullParserException e) {
			// Only parser and I/O exceptions are caught. A runtime exception, such as a setter
			// called on a null holder, leaves parse and reaches the caller.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} 
		// Null on a first call when neither a Value tag nor an exception Message appeared.
		return mGetServiceSetupResponse;
	}
}
