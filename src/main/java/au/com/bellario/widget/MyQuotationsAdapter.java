/*
 * Lists quotations as rows showing departure and arrival cities, pickup and delivery dates as
 * month/day, and a status label with an icon. Rows are recycled through a ViewHolder tag. The
 * status uses the same string array and icons as the announce ad list.
 */
package au.com.bellario.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import au.com.bellario.Quotation;
import au.com.bellario.R;

import java.util.ArrayList;

public class MyQuotationsAdapter extends ArrayAdapter<Quotation>{
	private final Activity context;
	/**
	 * Read directly by getCount, getItem and getView.
	 */
	private final ArrayList<Quotation> QuotationsArray;
	private String[] status_array;

		public MyQuotationsAdapter(Activity context, ArrayList<Quotation> QuotationItem) {
			super(context, R.layout.my_quotations_item, QuotationItem);
			this.context = context;
			this.QuotationsArray = QuotationItem;
		}

		@Override
		public int getCount() {
			return QuotationsArray.size();
		}

		@Override
		public Quotation getItem(int position) {
			return QuotationsArray.get(position);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			View rowView = convertView;
			// Only a new row is inflated and holds a fresh ViewHolder; recycled rows keep theirs,
			// so the tag is read below in both cases.
			if (rowView == null) {
				LayoutInflater inflater = context.getLayoutInflater();
				rowView = inflater.inflate(R.layout.my_quotations_item, null);
				// configure view holder
				viewHolder = new ViewHolder();
				viewHolder.tvCityDeparture = (TextView) rowView.findViewById(R.id.tvCityDeparture);
				viewHolder.tvPickUpDate = (TextView) rowView.findViewById(R.id.tvPickUpDate);
				viewHolder.tvCityArrival = (TextView) rowView.findViewById(R.id.tvCityArrival);
				viewHolder.tvDeliveryDate = (TextView) rowView.findViewById(R.id.tvDeliveryDate);
	            viewHolder.tvStatus = (TextView) rowView.findViewById(R.id.tvStatus);
	            rowView.setTag(viewHolder);
			}
			
			// Loaded through the Activity's resources each time a row is built.
			status_array =  context.getResources().getStringArray(R.array.status_array);
			
			// fill data
			Quotation quotationItem = QuotationsArray.get(position);

			viewHolder = (ViewHolder) rowView.getTag();

			viewHolder.tvCityDeparture.setText(quotationItem.getDeparture_city_name());
			viewHolder.tvPickUpDate.setText(removeYearFromDate(quotationItem.getPickup_date()));
			viewHolder.tvCityArrival.setText(quotationItem.getArrival_city_name());
			viewHolder.tvDeliveryDate.setText(removeYearFromDate(quotationItem.getDelivery_date()));
			// getStatus() must be a valid index into status_array. The values 0, 1 and 2 set the
			// pending, dismissed and confirmed icons, and other values keep whatever icons a
			// recycled row had.
			viewHolder.tvStatus.setText(status_array[quotationItem.getStatus()]);
			switch (quotationItem.getStatus()){
			case 0: viewHolder.tvStatus.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.pending, R.drawable.arrowright,0);
			break;
			case 1: viewHolder.tvStatus.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.dismissed, R.drawable.arrowright,0);
			break;
			case 2: viewHolder.tvStatus.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.confirmed, R.drawable.arrowright,0);
			break;
			}
			return rowView;
		}
		
		/**
		 * Caches the five TextViews of one row.
		 */
		static class ViewHolder {
			public TextView tvCityDeparture;
			public TextView tvPickUpDate;
			public TextView tvCityArrival;
			public TextView tvDeliveryDate;
			public TextView tvStatus;
		}
		
		/**
		 * Keeps parts 1 and 2 of a "-" split, joined by "/", so "YYYY-MM-DD" gives "MM/DD". A date
		 * with fewer than three parts throws, and so does null.
		 */
		public String removeYearFromDate(String date){
	        String[] arrDate = date.split("-");
	        String dayAndMonth = arrDate[1] + "/" + arrDate[2];
	        return dayAndMonth;
		}
}
