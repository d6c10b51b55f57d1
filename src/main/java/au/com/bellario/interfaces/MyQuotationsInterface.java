/*
 * Keys for a quotation's JSON object, which has one price and single pickup and delivery dates
 * where an announce ad has a pair of prices and date windows.
 */
package au.com.bellario.interfaces;

public interface MyQuotationsInterface {

	public static final String JSON_TAG_QUOTATION_ID = "id";
	public static final String JSON_TAG_SUPPORTED_CATEGORY_ID = "supported_category_id";
	/**
	 * A second id key beside "id"; QuoteRequestsInterface declares the same "quote_id" string.
	 */
	public static final String JSON_TAG_QUOTE_ID = "quote_id";
	public static final String JSON_TAG_PRICE = "price";
	public static final String JSON_TAG_DEPARTURE_CITY_NAME = "departure_city_name";
	public static final String JSON_TAG_DEPARTURE_ADDRESS = "departure_address";
	public static final String JSON_TAG_PICKUP_DATE = "pickup_date";
	public static final String JSON_TAG_ARRIVAL_CITY_NAME = "arrival_city_name";
	public static final String JSON_TAG_ARRIVAL_ADDRESS = "arrival_address";
	public static final String JSON_TAG_DELIVERY_DATE = "delivery_date";
	public static final String JSON_TAG_GOODS_DESCRIPTION = "goods_description";
	/**
	 * A quotation's state sits under "status", where an announce ad uses "accepted".
	 */
	public static final String JSON_TAG_STATUS = "status";
	public static final String JSON_TAG_CREATED_AT = "created_at";

}
