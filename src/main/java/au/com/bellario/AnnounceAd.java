/*
 * Holds one announcement record as plain mutable state: each private field has a public getter and
 * setter that read or overwrite it directly, with no validation, conversion or coupling between
 * fields, so callers fill it field by field in any order. Accessor names keep the underscore
 * spelling of the fields, such as getMinimum_price for minimum_price.
 */
package au.com.bellario;

public class AnnounceAd {

	/**
	 * Numeric fields start at 0 and text fields at null until a setter runs, so a freshly built
	 * instance reports id 0 and null city names.
	 */
	private int 	id;
	/**
	 * Stored as a plain int; any value is accepted and no set of allowed values is defined in this
	 * class.
	 */
	private int 	accepted;
	/**
	 * Both prices are whole ints with no ordering check, so a minimum above the desired price is
	 * kept as given.
	 */
	private int 	minimum_price;
	private int 	desired_price;
	private int 	supported_category_id;
	private String 	departure_city_name;
	private String 	departure_address;
	/**
	 * Date bounds are kept as raw Strings and never parsed here, so their format, and whether from
	 * precedes to, rest entirely with whoever sets them.
	 */
	private String 	departure_date_from;
	private String 	departure_date_to;
	private String 	departure_phone;
	private String 	arrival_city_name;
	private String 	arrival_address;
	private String 	arrival_date_from;
	private String 	arrival_date_to;
	private String 	arrival_phone;
	private String 	created_at;

	public int getId() {
		return this.id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getAccepted() {
		return this.accepted;
	}
	public void setAccepted(int accepted) {
		this.accepted = accepted;
	}
	public int getMinimum_price() {
		return this.minimum_price;
	}
	public void setMinimum_price(int minimum_price) {
		this.minimum_price = minimum_price;
	}
	public int getDesired_price() {
		return this.desired_price;
	}
	public void setDesired_price(int desired_price) {
		this.desired_price = desired_price;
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
	public String getDeparture_date_from() {
		return this.departure_date_from;
	}
	public void setDeparture_date_from(String departure_date_from) {
		this.departure_date_from = departure_date_from;
	}
	public String getDeparture_date_to() {
		return this.departure_date_to;
	}
	public void setDeparture_date_to(String departure_date_to) {
		this.departure_date_to = departure_date_to;
	}
	public String getDeparture_phone() {
		return this.departure_phone;
	}
	public void setDeparture_phone(String departure_phone) {
		this.departure_phone = departure_phone;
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
	public String getArrival_date_from() {
		return this.arrival_date_from;
	}
	public void setArrival_date_from(String arrival_date_from) {
		this.arrival_date_from = arrival_date_from;
	}
	public String getArrival_date_to() {
		return this.arrival_date_to;
	}
	public void setArrival_date_to(String arrival_date_to) {
		this.arrival_date_to = arrival_date_to;
	}
	public String getArrival_phone() {
		return this.arrival_phone;
	}
	public void setArrival_phone(String arrival_phone) {
		this.arrival_phone = arrival_phone;
	}
	public String getCreated_at() {
		return this.created_at;
	}
	public void setCreated_at(String created_at) {
		this.created_at = created_at;
	}


}
