/*
 * Binds speed-test reports to rows showing date, ping, upload and download, with alternating row
 * backgrounds. The report date is parsed from a compact timestamp and shown in a shorter form,
 * while the three measurements are shown as given. Row views are inflated once, and their child
 * views are kept in a holder in the view tag.
 */
package com.drateto.asia_pacifictg.swipe;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.aptg.gtapp.R;
import com.drateto.asia_pacifictg.conn.Bean_Speed_Report_RQ;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SpeedHistoryAdapter extends BaseAdapter {

	private static final String TAG = MainGridAdapter.class.getSimpleName();
	private Context context;
	private List<Bean_Speed_Report_RQ.ReportList> reports;
	private LayoutInflater inflater;

	public static class SpeedHistoryViewHolder {

		TextView dateView;
		TextView pingView;
		TextView uploadView;
		TextView downloadView;

	}

	public SpeedHistoryAdapter(Context context,
			List<Bean_Speed_Report_RQ.ReportList> reports) {
		this.context = context;
		this.reports = reports;
	}

	@Override
	public int getCount() {
		return reports.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		SpeedHistoryViewHolder holder = null;

		if (convertView == null) {

			convertView = inflater.inflate(
					R.layout.internet_speed_history_list_item, null);
			holder = new SpeedHistoryViewHolder();

			holder.dateView = (TextView) convertView
					.findViewById(R.id.internet_speed_history_date);

			holder.pingView = (TextView) convertView
					.findViewById(R.id.tv_internet_speed_ping_value);

			holder.uploadView = (TextView) convertView
					.findViewById(R.id.tv_internet_speed_upload_value);

			holder.downloadView = (TextView) convertView
					.findViewById(R.id.tv_internet_speed_download_value);

			convertView.setTag(holder);

		} else {
			holder = (SpeedHistoryViewHolder) convertView
					.getTag();
		}
		
		// Format of the report date as delivered
		final SimpleDateFormat simpleDateFormat_data = new SimpleDateFormat(
				"yyyyMMddHHmmssSSS", Locale.getDefault());

		// The input runs from year to milliseconds with no separators. The output keeps year to
		// minutes, with slashes, a space and a colon.
		Date date = null;
		
		// If parsing fails, the date view is left unchanged, so a recycled row keeps the previous
		// row's date text.
		try {

			date = simpleDateFormat_data.parse(reports.get(position)
					.getReportdate());

			final SimpleDateFormat simpleDateFormatNew = new SimpleDateFormat(
					"yyyy/MM/dd HH:mm", Locale.getDefault());

			final String modifyDate = simpleDateFormatNew.format(date);

			holder.dateView.setText(modifyDate);

		} catch (ParseException e) {
			// This only logs the failure. The measurements below are still bound.
			e.printStackTrace();
		}

		holder.pingView.setText(reports.get(position)
				.getPingtime());
		
		holder.uploadView.setText(reports.get(position)
				.getUploadkval());
		
		holder.downloadView.setText(reports.get(position)
				.getDownloadkval());
		
		// Odd positions get a gray background and even positions white: rows 0 and 2 are white,
		// rows 1 and 3 gray. Both cases are set because row views are recycled.
		if (position % 2 != 0) {
			convertView.setBackgroundResource(R.color.listview_gray_bg);
		} else {
			convertView.setBackgroundResource(R.color.white);
		}
		
		return convertView;
	}
}
