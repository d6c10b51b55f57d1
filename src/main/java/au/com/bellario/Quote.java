/*
 * Plain data holder for one quote request. QuoteRequests fills one instance from each object of
 * the JSON "data" array, and its row-click handler reads it back to build the details intent.
 * Setters only assign and getters only return, with no checks. Ids are ints that stay 0 until set.
 * Addresses, dates, city names, goods text and company name are stored as the strings received,
 * with no date parsing or format checks.
 */
package au.com.bellario;

/**
 * Class used by the adapters for the Quote Requests.
 * 
 */

public class Quote {
	
	/**
	 * Filled from the JSON "quote_id" and sent to the details screen under the same extra key.
	 */
	private int quote_id;
	
	/**
	 * Filled from the JSON "customer_id". It is not among the extras put on the details intent.
	 */
	private int customer_id;

	/**
	 * State and city ids come from the JSON as ints; the matching city names are stored separately
	 * as strings.
	 */
	private int departure_state_id;
	
	private int departure_city_id;
	
	private String departure_city_name;
	
	private int arrival_state_id;
	
	private int arrival_city_id;
	
	private String arrival_city_name;
	
	/**
	 * Sent to the details screen under the extra key "category_id", not under this field's own
	 * name.
	 */
	private int supported_category_id;
		
	private String departure_address;
	
	private String arrival_address;
	
	/**
	 * Kept as text exactly as the server returned it, so any comparison or formatting has to parse
	 * it first.
	 */
	private String departure_date_from;
	
	private String departure_date_to;
	
	private String arrival_date_from;
	
	private String arrival_date_to;
	
	private String goods_description;
	
	/**
	 * Filled from the JSON "goods_packages". Only goods_description goes on the details intent.
	 */
	private String goods_packages;
	
	/**
	 * Filled from the JSON "company_name". It is not put on the details intent.
	 */
	private String company_name;
	
	public int getQuote_id() {
		return quote_id;
	}

	public void setQuote_id(int quote_id) {
		this.quote_id = quote_id;
	}
	

	public int getCustomer_id() {
		return customer_id;
	}
	
	public void setCustomer_id(int customer_id) {
		this.customer_id = customer_id;
	}

	public int getDeparture_state_id() {
		return departure_state_id;
	}

	public void setDeparture_state_id(int departure_state_id) {
		this.departure_state_id = departure_state_id;
	}

	public int getDeparture_city_id() {
		return departure_city_id;
	}

	public void setDeparture_city_id(int departure_city_id) {
		this.departure_city_id = departure_city_id;
	}
	
	public String getDeparture_city_name() {
		return departure_city_name;
	}

	public void setDeparture_city_name(String departure_city_name) {
		this.departure_city_name = departure_city_name;
	}

	public int getArrival_state_id() {
		return arrival_state_id;
	}

	public void setArrival_state_id(int arrival_state_id) {
		this.arrival_state_id = arrival_state_id;
	}

	public int getArrival_city_id() {
		return arrival_city_id;
	}

	public void setArrival_city_id(int arrival_city_id) {
		this.arrival_city_id = arrival_city_id;
	}

	public String getArrival_city_name() {
		return arrival_city_name;
	}

	public void setArrival_city_name(String arrival_city_name) {
		this.arrival_city_name = arrival_city_name;
	}
	

	public int getSupported_category_id() {
		return supported_category_id;
	}

	public void setSupported_category_id(int supported_category_id) {
		this.supported_category_id = supported_category_id;
	}

	public String getDeparture_address() {
		return departure_address;
	}

	public void setDeparture_address(String departure_address) {
		this.departure_address = departure_address;
	}

	public String getArrival_address() {
		return arrival_address;
	}

	public void setArrival_address(String arrival_address) {
		this.arrival_address = arrival_address;
	}

	public String getDeparture_date_from() {
		return departure_date_from;
	}

	public void setDeparture_date_from(String departure_date_from) {
		this.departure_date_from = departure_date_from;
	}

	public String getDeparture_date_to() {
		return departure_date_to;
	}
	
	public void setDeparture_date_to(String departure_date_to) {
		this.departure_date_to = departure_date_to;
	}
	
	public String getArrival_date_from() {
		return arrival_date_from;
	}
	
	public void setArrival_date_from(String arrival_date_from) {
		this.arrival_date_from = arrival_date_from;
	}

	public String getArrival_date_to() {
		return arrival_date_to;
	}
	
	public void setArrival_date_to(String arrival_date_to) {
		this.arrival_date_to = arrival_date_to;
	}
	
	public String getGoods_description() {
		return goods_description;
	}
	
	public void setGoods_description(String goods_description) {
		this.goods_description = goods_description;
	}
	
	public String getGoods_packages() {
		return goods_packages;
	}
	
	public void setGoods_packages(String goods_packages) {
		this.goods_packages = goods_packages;
	}

	public String getCompany_name() {
		return company_name;
	}

	public void setCompany_name(String company_name) {
		this.company_name = company_name;
	}

}
