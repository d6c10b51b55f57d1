/*
 * Keys for a quote request's JSON object: its id, customer id and company name, and category.
 * Departure and arrival each have a city id, state id, city name, from/to date window and address,
 * followed by goods packages and a description.
 */
package au.com.bellario.interfaces;

public interface QuoteRequestsInterface {
	/**
	 * The request is keyed by "quote_id", not by "id" as in the announce ad and quotation key
	 * sets.
	 */
	public static final String JSON_TAG_QUOTE_ID = "quote_id";
	public static final String JSON_TAG_CUSTOMER_ID = "customer_id";
	public static final String JSON_TAG_COMPANY_NAME = "company_name";
	public static final String JSON_TAG_SUPPORTED_CATEGORY_ID = "supported_category_id";
	/**
	 * These are the six departure keys; the six arrival keys below follow the same order.
	 */
	public static final String JSON_TAG_DEPARTURE_CITY_ID = "departure_city_id";
	public static final String JSON_TAG_DEPARTURE_STATE_ID = "departure_state_id";
	public static final String JSON_TAG_DEPARTURE_CITY_NAME = "departure_city_name";
	public static final String JSON_TAG_DEPARTURE_DATE_FROM = "departure_date_from";
	public static final String JSON_TAG_DEPARTURE_DATE_TO = "departure_date_to";
	public static final String JSON_TAG_DEPARTURE_ADDRESS = "departure_address";
	public static final String JSON_TAG_ARRIVAL_CITY_ID = "arrival_city_id";
	public static final String JSON_TAG_ARRIVAL_STATE_ID = "arrival_state_id";
	public static final String JSON_TAG_ARRIVAL_CITY_NAME = "arrival_city_name";
	public static final String JSON_TAG_ARRIVAL_DATE_FROM = "arrival_date_from";
	public static final String JSON_TAG_ARRIVAL_DATE_TO = "arrival_date_to";
	public static final String JSON_TAG_ARRIVAL_ADDRESS = "arrival_address";
	public static final String JSON_TAG_GOODS_PACKAGES = "goods_packages";
	public static final String JSON_TAG_GOODS_DESCRIPTION = "goods_description";
}
