/*
 * Turns an XML equipment layout into a list of Equipment objects by walking pull-parser events
 * once. Start tags fill either three document-wide values (image, size, fixed-format flag) or the
 * Equipment currently being built. The closing tag of an EquipmentInfo or RoomElements element
 * copies those shared values onto the current Equipment and appends it to the list. All parse
 * state lives in instance fields.
 */
package com.fensaro.vanguard.parser;

import com.fensaro.vanguard.dataobjects.transfer.Equipment;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class EquipmentParser {

	/**
	 * Starts as a fresh object, so field tags that come before the first EquipmentInfo or
	 * RoomElements element write into a throwaway instance instead of failing on null.
	 */
	private Equipment memberInfoObject = new Equipment();
	private String imageValue;
	int equipmentSize;
	boolean isUseFixedFormat;
	private boolean isRoomElement;
	/**
	 * Created once per instance and never cleared, so a second parse call appends to the results
	 * of the first.
	 */
	private ArrayList<Equipment> equipmentList = new ArrayList<Equipment>();

	/**
	 * Parse string to equipment object to get specific equipment data
	 * 
	 * @param temp
	 *            Contains equipment info which contains XML format string
	 *            to parse
	 * @return equipmentList containing equipment data
	 */
	public ArrayList<Equipment> parse(String temp) {
		try {

			XmlPullParser xpp = ParserUtils.newPullParser(temp);

			int eventType = xpp.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					String memberInfoTags = xpp.getName();

					if (memberInfoTags.equalsIgnoreCase("Image")) {
						// nextText moves the parser to this element's end tag, so the next() call
						// at the bottom of the loop continues after it.
						imageValue = xpp.nextText();
					} else if (memberInfoTags
							.equalsIgnoreCase("EquipmentSize")) {
						// Integer.parseInt throws NumberFormatException on empty or non-numeric
						// text; only the XML and IO exceptions below are caught, so that exception
						// leaves parse.
						equipmentSize = Integer.parseInt(xpp.nextText());
					} else if (memberInfoTags
							.equalsIgnoreCase("UseFixedFormat")) {
						isUseFixedFormat = Boolean.parseBoolean(xpp.nextText());
					} else if (memberInfoTags.equalsIgnoreCase("EquipmentInfo")
							|| memberInfoTags
									.equalsIgnoreCase("RoomElements")) {
						memberInfoObject = new Equipment();
					} else if (memberInfoTags
							.equalsIgnoreCase("EquipmentName")) {
						memberInfoObject.setEquipmentName(xpp.nextText());
					} else if (memberInfoTags.equalsIgnoreCase("XPos")) {
						memberInfoObject.setxPos(Integer.parseInt(xpp
								.nextText()));
					} else if (memberInfoTags.equalsIgnoreCase("YPos")) {
						memberInfoObject.setyPos(Integer.parseInt(xpp
								.nextText()));
					} else if (memberInfoTags
							.equalsIgnoreCase("EquipmentMapId")) {
						memberInfoObject.setEqId(xpp.nextText());
					} else if (memberInfoTags
							.equalsIgnoreCase("IsMemAssociated")) {
						memberInfoObject.setMemberAssociated(Boolean
								.parseBoolean(xpp.nextText()));
					} else if (memberInfoTags.equalsIgnoreCase("IsBooked")) {
						memberInfoObject.setBooked(Integer.parseInt(xpp
								.nextText()));
					} else if (memberInfoTags.equalsIgnoreCase("RoomElements")) {
						isRoomElement = true;
					} else {
						if ((isRoomElement)
								&& (memberInfoTags.equalsIgnoreCase("XPos"))) {
							memberInfoObject.setxPos(Integer.parseInt(xpp
									.nextText()));
							break;
						} else if ((isRoomElement)
								&& (memberInfoTags.equalsIgnoreCase("YPos"))) {
							memberInfoObject.setyPos(Integer.parseInt(xpp
									.nextText()));
							break;
						} else if ((isRoomElement)
								&& (memberInfoTags.equalsIgnoreCase("Image"))) {
							memberInfoObject.setImage(xpp.nextText());
						}
					}
					break;

				case XmlPullParser.END_TAG:
					String equipmentValue = xpp.getName();

					if (equipmentValue.equalsIgnoreCase("EquipmentInfo")
							|| equipmentValue.equalsIgnoreCase("RoomElements")) {
						// The shared values are read at close time, so an item gets only the
						// values seen before its own closing tag; e.g. EquipmentSize 4, two items,
						// EquipmentSize 6, one item gives sizes 4, 4 and 6.
						memberInfoObject.setImage(imageValue);
						memberInfoObject.setEquipmentSize(equipmentSize);

						memberInfoObject.setUseFixedFormat(isUseFixedFormat);
						// The item is added by reference, so field tags that appear after this
						// close but before the next opening tag still change the item already in
						// the list.
						equipmentList.add(memberInfoObject);
					}
					break;
				default:
				}
				eventType = xpp.next();
			}

		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// On an XML or IO error the items completed so far are returned.
		return equipmentList;
	}
}
