/*
 * A plain mutable holder for one quotation record: five int fields and eight String fields, each
 * with a getter and setter that read or write it directly. Nothing validates, converts or links
 * the values. Ints start at 0 and Strings at null until set, and the accessor names keep the
 * fields' underscore spelling, such as getQuote_id.
 */
package au.com.bellario;

public class Quotation {

	private int 	id;
	/**
	 * id and quote_id are separate values; nothing here keeps them equal or related.
	 */
	private int 	quote_id;
	/**
	 * Price and status are bare ints stored as given, so negative or out-of-range values pass
	 * through unchecked.
	 */
	private int 	price;
	private int 	status;
	private int 	supported_category_id;
	private String 	departure_city_name;
	private String 	departure_address;
	/**
	 * Dates and the creation time are kept as text in whatever format the caller supplies. Nothing
	 * parses or orders them, so a delivery date before the pickup date is accepted.
	 */
	private String 	pickup_date;
	private String 	arrival_city_name;
	private String 	arrival_address;
	private String 	delivery_date;
	private String 	goods_description;
	private String 	created_at;

	public int getId() {
		return this.id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getQuote_id() {
		return this.quote_id;
	}
	public void setQuote_id(int quote_id) {
		this.quote_id = quote_id;
	}
	public int getPrice() {
		return this.price;
	}
	public void setPrice(int price) {
		this.price = price;
	}
	public int getStatus() {
		return this.status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public int getSupported_category_id() {
		return this.supported_category_id;
	}
	public void setSupported_category_id(int supported_category_id) {
		this.supported_category_id = supported_category_id;
	}
	public String getDeparture_city_name() {
		return this.departure_city_name;
	}
	public void setDeparture_city_name(String departure_city_name) {
		this.departure_city_name = departure_city_name;
	}
	public String getDeparture_address() {
		return this.departure_address;
	}
	public void setDeparture_address(String departure_address) {
		this.departure_address = departure_address;
	}
	public String getPickup_date() {
		return this.pickup_date;
	}
	public void setPickup_date(String pickup_date) {
		this.pickup_date = pickup_date;
	}
	public String getArrival_city_name() {
		return this.arrival_city_name;
	}
	public void setArrival_city_name(String arrival_city_name) {
		this.arrival_city_name = arrival_city_name;
	}
	public String getArrival_address() {
		return this.arrival_address;
	}
	public void setArrival_address(String arrival_address) {
		this.arrival_address = arrival_address;
	}
	public String getDelivery_date() {
		return this.delivery_date;
	}
	public void setDelivery_date(String delivery_date) {
		this.delivery_date = delivery_date;
	}
	public String getGoods_description() {
		return this.goods_description;
	}
	public void setGoods_description(String goods_description) {
		this.goods_description = goods_description;
	}
	public String getCreated_at() {
		return this.created_at;
	}
	public void setCreated_at(String created_at) {
		this.created_at = created_at;
	}

}
