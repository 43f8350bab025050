/*
 * Drives a RecyclerView of push messages, with an optional footer row placed after them. Message
 * rows show text and date colored by read status, delete and cancel labels, and a checkbox that
 * appears only in edit mode. Checked messages are kept as a set of message objects, so a checked
 * state follows the message rather than the row position. Row clicks go to the AdapterView
 * listener given at construction, with the adapter position; the footer has its own click
 * listener.
 */
package com.drateto.asia_pacifictg.swipe;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aptg.gtapp.R;
import com.mm.android.pushlibrary.data.RespPH004Messages;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PushMessageAdapter  extends
		RecyclerView.Adapter<PushMessageAdapter.PushMessageViewHolder> {

	/**
	 * Kept by reference, so changes to the list change the count and the bound content.
	 */
	private List<RespPH004Messages> messages;
	private AdapterView.OnItemClickListener itemClickListener;
	private View.OnClickListener deleteListener;
	private View.OnClickListener footerListener;
	private CompoundButton.OnCheckedChangeListener checkListener;

	private boolean editMode = false;

	private LayoutInflater inflater;
	private Context context;

	/**
	 * Held per instance, and setting it changes the count and view types of this adapter.
	 */
	public View footerView;

	/**
	 * Set membership depends on the equals and hashCode of the message objects.
	 */
	private final Set<RespPH004Messages> checkedMessages = new HashSet<RespPH004Messages>();

	/**
	 * Finds the message through the Integer tag set in onBindViewHolder, updates the set, and then
	 * forwards the change to the external listener.
	 */
	private final CompoundButton.OnCheckedChangeListener rowCheckListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			RespPH004Messages message = messages.get((Integer) buttonView.getTag());
			if (isChecked) {
				checkedMessages.add(message);
			} else {
				checkedMessages.remove(message);
			}
			if (null != checkListener) {
				checkListener.onCheckedChanged(buttonView, isChecked);
			}
		}
	};

	public PushMessageAdapter(Context context,
			List<RespPH004Messages> messages, AdapterView.OnItemClickListener listener) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.messages = messages;
		this.itemClickListener = listener;
	}

	@Override
	public int getItemCount() {

		// The count is the number of messages, plus one when a footer is set.
		int x = 0;

		if (null == footerView) {
			x = messages.size();
		} else if (null != footerView) {
			x = messages.size() + 1;
		} else {
			x = messages.size();
		}

		return x;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setDeleteListener(View.OnClickListener listener) {
		this.deleteListener = listener;
	}

	/**
	 * Attaches the footer listener if one was set earlier.
	 */
	public void setFooterView(View footerView) {
		this.footerView = footerView;

		if (null != footerListener) {
			this.footerView.setOnClickListener(footerListener);
		}

		// getItemCount already includes the footer at this point, so count minus one is the
		// footer's position.
		notifyItemInserted(getItemCount() - 1);
	}

	public void setCheckListener(CompoundButton.OnCheckedChangeListener listener) {
		this.checkListener = listener;
	}

	@Override
	public void onBindViewHolder(PushMessageViewHolder holder, int position) {

		int viewType = getItemViewType(position);

		// 2 is a message row, 1 the footer
		if (viewType == 2) {

			// position indexes messages directly, which works because the footer can only be the
			// last row.
			holder.messageView.setText(messages.get(position).getMessage());
			holder.dateView.setText(messages.get(position).getCreateDate());

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// Margin values are given in pixels.
			params.setMargins(0, 8, 10, 8);

			// Status "0" gives the unread look. A null status throws here.
			if (messages.get(position).getStatus().equals("0")) {
				holder.messageView.setTextColor(context.getResources()
						.getColor(R.color.btn_text));
				holder.dateView.setTextColor(Color.BLACK);
				holder.arrowView.setBackgroundResource(R.drawable.push_envelope);
				// Every color and background is set in both branches because holders are reused
				// across rows.
				holder.itemView.setBackgroundResource(R.color.white);
			} else {
				holder.messageView.setTextColor(context.getResources()
						.getColor(R.color.listview_gray_text));
				holder.dateView.setTextColor(context.getResources()
						.getColor(R.color.listview_gray_text));
				holder.arrowView
						.setBackgroundResource(R.drawable.push_envelope_read);
				holder.itemView.setBackgroundResource(R.color.listview_gray_bg);
			}

			holder.arrowView.setLayoutParams(params);

			// The delete view carries its row position, so one shared delete listener can tell
			// which row was pressed.
			holder.deleteView.setTag(Integer.valueOf(position));
			if (null != deleteListener) {
				holder.deleteView.setOnClickListener(deleteListener);
			}

			holder.deleteView.setText(context
					.getString(R.string.btn_text_delete));
			holder.cancelView.setText(context
					.getString(R.string.btn_text_cancel));

			// The listener is detached first, so restoring the checked state of a reused box does
			// not add or remove a message.
			holder.checkBox.setOnCheckedChangeListener(null);
			holder.checkBox.setTag(Integer.valueOf(position));
			holder.checkBox.setChecked(checkedMessages.contains(messages.get(position)));
			holder.checkBox.setOnCheckedChangeListener(rowCheckListener);

			// Visible rows pick up edit-mode changes through the notifyDataSetChanged call in
			// setEditMode.
			if (editMode) {
				holder.checkBox.setVisibility(View.VISIBLE);
			} else {
				holder.checkBox.setVisibility(View.GONE);
			}

		} else {
			// Setting the footer listener on each bind also covers a listener set after
			// setFooterView.
			if (null != footerListener) {
				footerView.setOnClickListener(footerListener);
			}
		}
	}

	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
		notifyDataSetChanged();
	}

	@Override
	public int getItemViewType(int position) {
		// Without a footer, every position is a message row.
		if (footerView == null) {
			return 2;
		}
		if (position == getItemCount() - 1)
			return 1;
		else
			return 2;
	}

	@Override
	public PushMessageViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {

		// The single footer view becomes the holder's itemView, so only one footer row can exist.
		if (footerView != null && viewType == 1)
			return new PushMessageViewHolder(footerView);
		else {
			View view = inflater.inflate(R.layout.gcm_item_bg, parent, false);
			return new PushMessageViewHolder(view);
		}

	}

	public void setFooterListener(View.OnClickListener listener) {
		footerListener = listener;
	}

	public void setFooterVisible(boolean flag) {
		if (null != footerView) {
			footerView.setVisibility(flag ? View.VISIBLE : View.INVISIBLE);
			// INVISIBLE keeps the footer's space in the layout.
			notifyDataSetChanged();
		}
	}

	public class PushMessageViewHolder extends RecyclerView.ViewHolder
			implements
			View.OnClickListener {

		public CheckBox checkBox;
		public TextView messageView;
		public TextView dateView;
		public TextView deleteView;
		public TextView cancelView;
		public ImageView arrowView;

		public PushMessageViewHolder(View v) {
			super(v);

			// The footer holder skips the child lookups, so its fields stay null and it gets no
			// row click handling.
			if (itemView == footerView) {
				return;
			}

			checkBox = (CheckBox) v.findViewById(R.id.cb_gcm);
			messageView = (TextView) v.findViewById(R.id.tv_title);
			dateView = (TextView) v.findViewById(R.id.tv_date);
			arrowView = (ImageView) v.findViewById(R.id.imageArrow);
			cancelView = (TextView) v.findViewById(R.id.cancel);
			deleteView = (TextView) v.findViewById(R.id.delete);
			// The checkbox stays hidden until a bind sets it to VISIBLE or GONE from editMode.
			checkBox.setVisibility(View.INVISIBLE);
			v.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			// Passes null as the parent view and the clicked view's id as the row id. Row clicks
			// need the listener from the constructor to be non-null.
			itemClickListener.onItemClick(null, v, getAdapterPosition(), v.getId());
		}
	}
}
