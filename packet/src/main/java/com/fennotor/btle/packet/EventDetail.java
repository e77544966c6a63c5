/*
 * Builds a two-level tree of event kinds from declaration order. Constants with a null category
 * are top-level categories, and every other constant attaches itself to its category's child list
 * when it is constructed. getEvent turns a numeric type and detail pair into a constant: the type
 * indexes the category list, and the detail indexes that category's children.
 */
package com.fennotor.btle.packet;

import java.util.ArrayList;
import java.util.List;

/**
 * This class enumerates the array of events that can occur.
 *
 */
public enum EventDetail {

	/**
	 * A category's index is its declaration order among the null-category constants: NONE 0, ALERT
	 * 1, TARGET 2, ERROR 3, INFO 4, COUNT 5, UNKNOWN 6.
	 */
	GEC_EVENT_TYPE_NONE(null),
	GEC_EVENT_TYPE_ALERT(null),
	GEC_EVENT_TYPE_TARGET(null),
	GEC_EVENT_TYPE_ERROR(null),
	GEC_EVENT_TYPE_INFO(null),
	GEC_EVENT_TYPE_COUNT(null),
	GEC_EVENT_TYPE_UNKNOWN(null),

	/**
	 * A child's detail index is its position within its category's group; for example,
	 * GEC_EVENT_INFO_ONBODY is detail 2 of category 4.
	 */
	GEC_EVENT_INFO_NODETAIL(GEC_EVENT_TYPE_INFO),
	GEC_EVENT_INFO_DEBUG(GEC_EVENT_TYPE_INFO),
	GEC_EVENT_INFO_ONBODY(GEC_EVENT_TYPE_INFO),
	GEC_EVENT_INFO_OFFBODY(GEC_EVENT_TYPE_INFO),
	GEC_EVENT_INFO_PIPEOPEN(GEC_EVENT_TYPE_INFO),
	GEC_EVENT_INFO_TIMESTAMP(GEC_EVENT_TYPE_INFO),
	GEC_EVENT_INFO_CHARGING(GEC_EVENT_TYPE_INFO),
	GEC_EVENT_INFO_REBOOT(GEC_EVENT_TYPE_INFO),
	GEC_EVENT_INFO_ARM(GEC_EVENT_TYPE_INFO),
	GEC_EVENT_INFO_ORIENTATION(GEC_EVENT_TYPE_INFO),
	GEC_EVENT_INFO_UPLOADTIMER(GEC_EVENT_TYPE_INFO),
	GEC_EVENT_INFO_OFFBODY_BUTTON(GEC_EVENT_TYPE_INFO),
	GEC_EVENT_INFO_SECTOR_ERASE(GEC_EVENT_TYPE_INFO),
	GEC_EVENT_INFO_CLOCK_ADJUSTED(GEC_EVENT_TYPE_INFO),
	GEC_EVENT_INFO_CLOCK_ADJ_REQ(GEC_EVENT_TYPE_INFO),
	GEC_EVENT_INFO_BUTTON_REG(GEC_EVENT_TYPE_INFO),
	GEC_EVENT_INFO_COUNT(GEC_EVENT_TYPE_INFO),

	GEC_EVENT_ALERT_NODETAIL(GEC_EVENT_TYPE_ALERT),
	GEC_EVENT_ALERT_BATLOW(GEC_EVENT_TYPE_ALERT),
	GEC_EVENT_ALERT_MEMLOW(GEC_EVENT_TYPE_ALERT),
	GEC_EVENT_ALERT_CLOCK_NOT_SET(GEC_EVENT_TYPE_ALERT),
	GEC_EVENT_ALERT_USER_NOT_SET(GEC_EVENT_TYPE_ALERT),

	GEC_EVENT_TARGET_NODETAIL(GEC_EVENT_TYPE_TARGET),
	GEC_EVENT_TARGET_STEPS(GEC_EVENT_TYPE_TARGET),
	GEC_EVENT_TARGET_CALORIES(GEC_EVENT_TYPE_TARGET),
	GEC_EVENT_TARGET_VIGOROUS(GEC_EVENT_TYPE_TARGET),
	GEC_EVENT_TARGET_MODERATE(GEC_EVENT_TYPE_TARGET),
	GEC_EVENT_TARGET_METMINUTES(GEC_EVENT_TYPE_TARGET),

	GEC_EVENT_ERROR_NONE(GEC_EVENT_TYPE_ERROR),
	GEC_EVENT_ERROR_NODETAIL(GEC_EVENT_TYPE_ERROR),
	GEC_EVENT_ERROR_DEBUG(GEC_EVENT_TYPE_ERROR),
	GEC_EVENT_ERROR_TIMEOUT(GEC_EVENT_TYPE_ERROR),
	GEC_EVENT_ERROR_SAMPLE_QUEUE_FULL(GEC_EVENT_TYPE_ERROR),
	GEC_EVENT_ERROR_BAD_CAPTURE_MODE(GEC_EVENT_TYPE_ERROR),
	GEC_EVENT_ERROR_BAD_SAMPLE_MODE(GEC_EVENT_TYPE_ERROR),
	GEC_EVENT_ERROR_ADC_OVERFLOW(GEC_EVENT_TYPE_ERROR),
	GEC_EVENT_ERROR_ADC_CONV_OVERLAP(GEC_EVENT_TYPE_ERROR),
	GEC_EVENT_ERROR_BOGUS_ADC_INT(GEC_EVENT_TYPE_ERROR),
	GEC_EVENT_ERROR_RADIO(GEC_EVENT_TYPE_ERROR),
	GEC_EVENT_ERROR_UNKNOWNCMD(GEC_EVENT_TYPE_ERROR),
	GEC_EVENT_ERROR_BADCRC(GEC_EVENT_TYPE_ERROR);

	private static ArrayList<EventDetail> categories = new ArrayList<EventDetail>();

	static {
		// This runs after every constant is constructed, so values() is complete and in
		// declaration order.
		for (EventDetail value : values()) {
			if (value.category == null) {
				categories.add(value);
			}
		}
	}

	private final EventDetail category;
	private ArrayList<EventDetail> children = null;

	EventDetail(EventDetail category) {
		this.category = category;
		// Enum constants are created in declaration order, so a category must be declared before
		// any child that names it.
		if (this.category != null) {
			this.category.addChild(this);
		}
	}
	
	private void addChild(EventDetail child) {
		if (children == null) {
			children = new ArrayList<EventDetail>();
		}
		children.add(child);
	}

	public EventDetail getCategory() {
		return this.category;
	}

	/**
	 * Returns null for any constant with no children.
	 */
	public List<EventDetail> getChildren() {
		return this.children;
	}

	public static List<EventDetail> getCategories() {
		return categories;
	}

	public static EventDetail getEvent(int eventType, int eventDetail) {
		try {
			// A category with no children, such as NONE or UNKNOWN, yields GEC_EVENT_TYPE_NONE for
			// any detail. An index out of range, negative ones included, yields
			// GEC_EVENT_TYPE_UNKNOWN; for example, getEvent(1, 5) does so because ALERT has only
			// five children.
			return categories.get(eventType).children == null ? GEC_EVENT_TYPE_NONE : categories.get(eventType).children.get(eventDetail);
		} catch (IndexOutOfBoundsException ioobe) {
			return GEC_EVENT_TYPE_UNKNOWN;
		}
	}
}
