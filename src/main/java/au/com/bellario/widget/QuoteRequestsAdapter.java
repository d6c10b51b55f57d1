/*
 * Lists quote requests as rows with departure and arrival cities, their date windows as month/day,
 * and a category name. Rows are recycled through a ViewHolder tag. The category text comes from
 * the freight_categories string array, indexed by the quote's supported category id.
 */
package au.com.bellario.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import au.com.bellario.Quote;
import au.com.bellario.R;

import java.util.ArrayList;

public class QuoteRequestsAdapter extends ArrayAdapter<Quote> {
	private final Activity context;
	/**
	 * getCount, getItem and getView read this list directly.
	 */
	private final ArrayList<Quote> quoteItemArray;
	private String[] categories;
	
	public QuoteRequestsAdapter(Activity context, ArrayList<Quote> quoteItem) {
		super(context, R.layout.quote_request_item, quoteItem);
		this.context = context;
		this.quoteItemArray = quoteItem;
	}
	
	@Override
	public int getCount() {
		return quoteItemArray.size();
	}
	
	@Override
	public Quote getItem(int position){
		return quoteItemArray.get(position);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		View rowView = convertView;
		
		// A new row is inflated and tagged with a ViewHolder; recycled rows reuse theirs, read
		// back from the tag below.
		if (rowView == null) {
			LayoutInflater inflater = context.getLayoutInflater();
			rowView = inflater.inflate(R.layout.quote_request_item, null);
			// configure view holder
			viewHolder = new ViewHolder();
			viewHolder.tvCityDeparture = (TextView) rowView.findViewById(R.id.tvCityDeparture);
			viewHolder.tvTimeDepartureFrom = (TextView) rowView.findViewById(R.id.tvTimeDepartureFrom);
			viewHolder.tvTimeDepartureTo = (TextView) rowView.findViewById(R.id.tvTimeDepartureTo);
			viewHolder.tvCityArrival = (TextView) rowView.findViewById(R.id.tvCityArrival);
			viewHolder.tvTimeArrivalFrom = (TextView) rowView.findViewById(R.id.tvTimeArrivalFrom);
            viewHolder.tvTimeArrivalTo = (TextView) rowView.findViewById(R.id.tvTimeArrivalTo);
            viewHolder.tvCategory = (TextView) rowView.findViewById(R.id.tvCategory);
            rowView.setTag(viewHolder);
		}
		
		// Reloaded on each getView call.
		categories = getContext().getResources().getStringArray(R.array.freight_categories);
		
		// fill data
		Quote quoteItem = quoteItemArray.get(position);

		viewHolder = (ViewHolder) rowView.getTag();

		viewHolder.tvCityDeparture.setText(quoteItem.getDeparture_city_name());
		// " -" ends each from label so the pair reads as a range.
		viewHolder.tvTimeDepartureFrom.setText(removeYearFromDate(quoteItem.getDeparture_date_from()) + " -");
		viewHolder.tvTimeDepartureTo.setText(removeYearFromDate(quoteItem.getDeparture_date_to()));
		viewHolder.tvCityArrival.setText(quoteItem.getArrival_city_name());
		viewHolder.tvTimeArrivalFrom.setText(removeYearFromDate(quoteItem.getArrival_date_from()) + " -");
		viewHolder.tvTimeArrivalTo.setText(removeYearFromDate(quoteItem.getArrival_date_to()));
		// getSupported_category_id() is used as a zero-based index. Id 0 shows the first category
		// string, and any id at or past the array length throws.
		viewHolder.tvCategory.setText(categories[quoteItem.getSupported_category_id()]);

		return rowView;
	}

	/**
	 * Holds the seven TextViews, looked up once per inflated row.
	 */
	static class ViewHolder {
		public TextView tvCityDeparture;
		public TextView tvTimeDepartureFrom;
		public TextView tvTimeDepartureTo;
		public TextView tvCityArrival;
		public TextView tvTimeArrivalFrom;
		public TextView tvTimeArrivalTo;
		public TextView tvCategory;
	} 
	
	/**
	 * Joins parts 1 and 2 of a "-" split with "/", so "YYYY-MM-DD" becomes "MM/DD". Fewer than
	 * three parts or a null date throws.
	 */
	public String removeYearFromDate(String date){
        String[] arrDate = date.split("-");
        String dayAndMonth = arrDate[1] + "/" + arrDate[2];
        return dayAndMonth;
	}
}
