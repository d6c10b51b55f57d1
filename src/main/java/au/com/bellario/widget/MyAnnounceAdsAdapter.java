/*
 * Lists announce ads as rows, reading the count and items straight from the list given to the
 * constructor. getView reuses recycled rows through a ViewHolder tag. It shows the cities, and the
 * departure and arrival windows as month/day via removeYearFromDate. It also turns getAccepted()
 * into a status label and icon.
 */
package au.com.bellario.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import au.com.bellario.AnnounceAd;
import au.com.bellario.R;

import java.util.ArrayList;

public class MyAnnounceAdsAdapter extends ArrayAdapter<AnnounceAd> {
	private final Activity context;
	/**
	 * getCount, getItem and getView all read this reference, so the row count follows the caller's
	 * list.
	 */
	private final ArrayList<AnnounceAd> announceItemArray;
	private String[] status;
	
	public MyAnnounceAdsAdapter(Activity context, ArrayList<AnnounceAd> announceItem) {
		super(context, R.layout.my_announce_ads_item, announceItem);
		this.context = context;
		this.announceItemArray = announceItem;
	}
	
	@Override
	public int getCount() {
		return announceItemArray.size();
	}
	
	@Override
	public AnnounceAd getItem(int position){
		return announceItemArray.get(position);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		View rowView = convertView;
		
		// Only a fresh row is inflated and given a ViewHolder; a recycled row already carries one,
		// so both cases read it back from the tag below.
		if (rowView == null) {
			LayoutInflater inflater = context.getLayoutInflater();
			rowView = inflater.inflate(R.layout.my_announce_ads_item, null);
			// configure view holder
			viewHolder = new ViewHolder();
			viewHolder.tvCityDeparture = (TextView) rowView.findViewById(R.id.tvCityDeparture);
			viewHolder.tvTimeDepartureFrom = (TextView) rowView.findViewById(R.id.tvTimeDepartureFrom);
			viewHolder.tvTimeDepartureTo = (TextView) rowView.findViewById(R.id.tvTimeDepartureTo);
			viewHolder.tvCityArrival = (TextView) rowView.findViewById(R.id.tvCityArrival);
			viewHolder.tvTimeArrivalFrom = (TextView) rowView.findViewById(R.id.tvTimeArrivalFrom);
            viewHolder.tvTimeArrivalTo = (TextView) rowView.findViewById(R.id.tvTimeArrivalTo);
            viewHolder.tvStatus = (TextView) rowView.findViewById(R.id.tvStatus);
            rowView.setTag(viewHolder);
		}
		
		// Reloaded from resources on every getView call.
		status = getContext().getResources().getStringArray(R.array.status_array);
		
		// fill data
		AnnounceAd announceItem = announceItemArray.get(position);

		viewHolder = (ViewHolder) rowView.getTag();

		viewHolder.tvCityDeparture.setText(announceItem.getDeparture_city_name());
		// The trailing " -" makes the from and to labels read as a range, e.g. "MM/DD -" then
		// "MM/DD".
		viewHolder.tvTimeDepartureFrom.setText(removeYearFromDate(announceItem.getDeparture_date_from()) + " -");
		viewHolder.tvTimeDepartureTo.setText(removeYearFromDate(announceItem.getDeparture_date_to()));
		viewHolder.tvCityArrival.setText(announceItem.getArrival_city_name());
		viewHolder.tvTimeArrivalFrom.setText(removeYearFromDate(announceItem.getArrival_date_from()) + " -");
		viewHolder.tvTimeArrivalTo.setText(removeYearFromDate(announceItem.getArrival_date_to()));
		// getAccepted() indexes status directly and must be below its length. The values 0, 1 and
		// 2 also pick the pending, dismissed and confirmed icons, and any other value leaves a
		// recycled row's old icons in place.
		viewHolder.tvStatus.setText(status[announceItem.getAccepted()]);
		switch (announceItem.getAccepted()){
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
	 * Holds the seven TextViews, so findViewById runs only once per inflated row.
	 */
	static class ViewHolder {
		public TextView tvCityDeparture;
		public TextView tvTimeDepartureFrom;
		public TextView tvTimeDepartureTo;
		public TextView tvCityArrival;
		public TextView tvTimeArrivalFrom;
		public TextView tvTimeArrivalTo;
		public TextView tvStatus;
	} 
	
	/**
	 * Splits on "-" and joins parts 1 and 2 with "/", so "YYYY-MM-DD" becomes "MM/DD". Fewer than
	 * three parts throws ArrayIndexOutOfBoundsException, a null date throws NullPointerException,
	 * and parts past the third are dropped.
	 */
	public String removeYearFromDate(String date){
        String[] arrDate = date.split("-");
        String dayAndMonth = arrDate[1] + "/" + arrDate[2];
        return dayAndMonth;
	}
	
}
