/*
 * Keys for the detail fields of a quote request's JSON object: trailer and container choices,
 * measurements, load, goods and pallet data, access details at pickup and at delivery, and
 * vehicle, tanker, refrigeration and drivable fields. Interface fields are implicitly public,
 * static and final, so the two modifier orders used here mean the same.
 */
package au.com.bellario.interfaces;

public interface QuoteRequestDetailsInterfaces {
	
	public static final String JSON_TAG_ID = "id";
	
	public static final String JSON_TAG_TRAILER_TYPE = "trailer_type";
	public static final String JSON_TAG_REQUIRE_CONTAINER = "require_container";
	
	public static final String JSON_TAG_LENGTH = "length";
	public static final String JSON_TAG_WIDTH = "width";
	public static final String JSON_TAG_HEIGHT = "height";
	
	public static final String JSON_TAG_TRUCK_LOAD = "truck_load";
	
	public final static String JSON_TAG_WEIGHT = "weight";
	/**
	 * Weight, volume and temperature each have a companion key ending in _const; dimension_const
	 * has the same form, with length, width and height as separate keys above.
	 */
	public final static String JSON_TAG_WEIGHT_CONST = "weight_const";
	public final static String JSON_TAG_VOLUME = "volume";
	public final static String JSON_TAG_VOLUME_CONST = "volume_const";
	/**
	 * The constant's name is singular but its key string is "items".
	 */
	public final static String JSON_TAG_ITEM = "items";
	public final static String JSON_TAG_NUMBER = "number";
	public final static String JSON_TAG_DIMENSION_CONST = "dimension_const";
	public final static String JSON_TAG_TEMPERATURE = "temperature";
	public final static String JSON_TAG_TEMPERATURE_CONST = "temperature_const";
	
	public static final String JSON_TAG_GOODS_PACKAGES = "goods_packages";
	public static final String JSON_TAG_FREIGHT_DESCRIPTION = "freight_description";
	public static final String JSON_TAG_NUMBER_OF_PALLETS = "number_of_pallets";
	public static final String JSON_TAG_PALLET_SIZE = "pallet_size";
	/**
	 * Delivery and pickup keys mirror each other with the prefixes deliver_ and pickup_: street
	 * access, building type and level.
	 */
	public static final String JSON_TAG_DELIVER_ST_ACCESS = "deliver_st_access";
	public static final String JSON_TAG_DELIVER_BUILDING_TYPE = "deliver_building_type";
	public static final String JSON_TAG_DELIVER_LEVEL = "deliver_level";
	public static final String JSON_TAG_PICKUP_ST_ACCESS = "pickup_st_access";
	public static final String JSON_TAG_PICKUP_BUILDING_TYPE = "pickup_building_type";
	public static final String JSON_TAG_PICKUP_LEVEL = "pickup_level";
	
	public static final String JSON_TAG_STOCK_CRATES = "stock_crates";
	public static final String JSON_TAG_VEHICLE_TYPE = "vehicle_type";
	
	public static final String JSON_TAG_TANKER_TRAILER = "tanker_trailer";
	public static final String JSON_TAG_CONTAINER_SIZE = "container_size";
	
	public final static String JSON_TAG_LOADING = "loading";
	public final static String JSON_TAG_UNLOADING = "unloading";
	
	public static final String JSON_TAG_REFRIGERATION_TYPE = "refrigeration_type";
	
	public static final String JSON_TAG_NUMBER_OF_CONTAINERS = "number_of_containers";
	
	public static final String JSON_TAG_DRIVABLE = "drivable";
}
