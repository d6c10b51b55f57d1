/*
 * Keys for reading an announce ad's JSON object: its id, category, a desired and a minimum price,
 * then for departure and for arrival a city name, a from/to date window, an address and a phone,
 * and finally an accepted field and a creation time. Changing a constant's string changes which
 * server field it names.
 */
package au.com.bellario.interfaces;

/**
 * JSON keys for one announce ad record. The string values must match the server's field names
 * exactly.
 */
public interface MyAnnounceAdInterface {
	/**
	 * Quotations and quote request details also use "id" as the key for their own id.
	 */
	public static final String JSON_TAG_ANNOUNCE_ID = "id";
	public static final String JSON_TAG_SUPPORTED_CATEGORY_ID = "supported_category_id";
	public static final String JSON_TAG_DESIRED_PRICE = "desired_price";
	public static final String JSON_TAG_MINIMUM_PRICE = "minimum_price";
	public static final String JSON_TAG_DEPARTURE_CITY_NAME = "departure_city_name";
	public static final String JSON_TAG_DEPARTURE_DATE_FROM = "departure_date_from";
	public static final String JSON_TAG_DEPARTURE_DATE_TO = "departure_date_to";
	public static final String JSON_TAG_DEPARTURE_ADDRESS = "departure_address";
	public static final String JSON_TAG_DEPARTURE_PHONE = "departure_phone";
	public static final String JSON_TAG_ARRIVAL_CITY_NAME = "arrival_city_name";
	public static final String JSON_TAG_ARRIVAL_DATE_FROM = "arrival_date_from";
	public static final String JSON_TAG_ARRIVAL_DATE_TO = "arrival_date_to";
	public static final String JSON_TAG_ARRIVAL_ADDRESS = "arrival_address";
	public static final String JSON_TAG_ARRIVAL_PHONE = "arrival_phone";
	public static final String JSON_TAG_ACCEPTED = "accepted";
	public static final String JSON_TAG_CREATED_AT = "created_at";
}
