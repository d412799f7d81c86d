/*
 * Shows a list of package items in a RecyclerView, using one shared card layout that is reshaped
 * for each item's type. On each bind the adapter reads the item's type string and calls one of the
 * make methods. Each make method first resets the card with hideAll and then shows only the fields
 * that type uses. It then fills those fields as a label, a newline and the value, and wires the
 * buttons through a single ButtonHelper. Because holders are recycled, every bind must set
 * visibility, text and listeners again, or a card keeps the state of the item it last showed.
 */
package com.quadefen.sbw995.zongpackages.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.ivbaranov.mfb.MaterialFavoriteButton;
import com.quadefen.sbw995.zongpackages.Helpers.ButtonHelper;
import com.quadefen.sbw995.zongpackages.Items.PackageItem;
import com.quadefen.sbw995.zongpackages.R;

import java.util.List;

public class PackageAdapter extends RecyclerView.Adapter<PackageAdapter.ViewHolder> {

	/**
	 * Kept by reference, not copied, so getItemCount and onBindViewHolder read the caller's
	 * current list contents.
	 */
	private List<PackageItem> packageItems;
	private Context context;
	/**
	 * Created once in the constructor and shared by every row; it supplies all sub, unsub, status,
	 * favourite and share click handling.
	 */
	private ButtonHelper buttonHelper;
	private static final String TAG = "packtest";
	/**
	 * Width 0 with weight 1 makes a view take an equal share of its LinearLayout's spare width.
	 * This one instance is passed to setLayoutParams on several views, replacing whatever params
	 * the layout file gave them.
	 */
	private LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);

	public PackageAdapter(Context ctx, List<PackageItem> packageItems) {
		this.packageItems = packageItems;
		context = ctx;
		buttonHelper = new ButtonHelper(context);
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// attachToRoot is false because RecyclerView adds the row view to the parent itself; the
		// parent is passed only so the layout's params are resolved.
		View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.package_item_view, parent, false);
		ViewHolder viewHolder = new ViewHolder(itemView);
		return viewHolder;
	}


	@Override
	public void onBindViewHolder(final ViewHolder holder, int position) {
		final PackageItem packageItem = packageItems.get(position);

		holder.nameTextView.setText(packageItem.getName());

		// Clears any listener left from an earlier item on this recycled button before the
		// favourite state is changed below.
		holder.favoriteButton.setOnFavoriteAnimationEndListener(null);
		// Only the exact string "yes" counts as favourite, so "Yes" or "" show unfavourited. A
		// null value throws NullPointerException here. The second argument, false, sets the state
		// without animating.
		if (packageItem.getFavourite().equals("yes")) {
			holder.favoriteButton.setFavorite(true, false);
		} else {
			holder.favoriteButton.setFavorite(false, false);
		}

		String type = packageItem.getType();

		// A null type throws NullPointerException, as any switch on a String does. A type matching
		// no case changes nothing but the name and favourite state, so the card keeps the fields,
		// text and listeners of the item it showed before.
		switch (type) {
			case "hybrid":
				makeHybrid(holder);
				holder.priceTextView.setText("Price\n" + packageItem.getPrice());
				holder.smsTextView.setText("Sms\n" + packageItem.getSms());
				holder.onNetMinsTextView.setText("On Net Mins\n" + packageItem.getOnNetMins());
				holder.offNetMinsTextView.setText("Off Net Mins\n" + packageItem.getOffNetMins());
				holder.internetTextView.setText("Internet\n" + packageItem.getInternet());
				holder.validityTextView.setText("Validity\n" + packageItem.getValidity());

				setClickListeners(holder, packageItem);
				buttonHelper.setHybridShareBtn(holder.shareBtn, packageItem);
				break;
			case "internet":
				makeInternet(holder);
				// Must come after makeInternet, because its hideAll call sets secondRow back to
				// VISIBLE; the other types rely on that reset to show the row again.
				holder.secondRow.setVisibility(View.GONE);
				holder.priceTextView.setText("Price\n" + packageItem.getPrice());
				holder.internetTextView.setText("Volume\n" + packageItem.getInternet());
				holder.validityTextView.setText("Validity\n" + packageItem.getValidity());

				setClickListeners(holder, packageItem);
				buttonHelper.setInternetShareBtn(holder.shareBtn, packageItem);
				break;
			// Call packages show rates rather than a price or validity. makeCall hides the unsub
			// and status buttons, so only the sub, favourite and share buttons get listeners here
			// instead of going through setClickListeners.
			case "call":
				makeCall(holder);
				holder.charPulseTextView.setText("Charging Pulse\n" + packageItem.getChargingPulse());
				holder.rsPerMinTextView.setText("Rs Per Min\n" + packageItem.getRsPerMin());
				holder.rsPerSmsTextView.setText("Rs Per Sms\n" + packageItem.getRsPerSms());
				holder.rsPerMbTextView.setText("Rs Per MB\n" + packageItem.getRsPerMb());
				holder.happyHourTextView.setText("Happy Hour\n" + packageItem.getHappyHour());
				holder.fnfTextView.setText("FnF\n" + packageItem.getFnf());

				buttonHelper.setSubBtnOnClickListener(holder.subBtn, packageItem);
				buttonHelper.setFavouriteOnClickListener(holder.favoriteButton, packageItem);
				buttonHelper.setCallShareBtn(holder.shareBtn,packageItem);
				break;
			case "sms":
				makeSms(holder);
				holder.priceTextView.setText("Price\n" + packageItem.getPrice());
				holder.smsTextView.setText("Sms\n" + packageItem.getSms());
				holder.mmsTextView.setText("Mms\n" + packageItem.getMms());
				holder.internetTextView.setText("Internet (MB)\n" + packageItem.getInternet());
				holder.whatsAppTextView.setText("WhatsApp\n" + packageItem.getWhatsApp());
				holder.validityTextView.setText("Validity\n" + packageItem.getValidity());

				setClickListeners(holder, packageItem);
				buttonHelper.setSmsShareBtn(holder.shareBtn,packageItem);
				break;
			// For postpaid items the price field is labelled as monthly rent. Unsub and status are
			// hidden by makePostPaid, so only sub, favourite and share are wired, as in the call
			// case.
			case "postpaid":
				makePostPaid(holder);
				holder.priceTextView.setText("Monthly Rent\n" + packageItem.getPrice());
				holder.depositTextView.setText("Deposit\n" + packageItem.getDeposit());
				holder.onNetMinsTextView.setText("On Net Mins\n" + packageItem.getOnNetMins());
				holder.offNetMinsTextView.setText("Off Net Mins\n" + packageItem.getOffNetMins());
				holder.smsTextView.setText("Sms\n" + packageItem.getSms());
				holder.internetTextView.setText("Internet\n" + packageItem.getInternet());

				buttonHelper.setSubBtnOnClickListener(holder.subBtn, packageItem);
				buttonHelper.setFavouriteOnClickListener(holder.favoriteButton, packageItem);
				buttonHelper.setPostpaidShareBtn(holder.shareBtn,packageItem);
				break;
		}
	}

	@Override
	public int getItemCount() {
		return packageItems.size();
	}


	/**
	 * Looks up each child view once per inflated row, so binds reuse these references instead of
	 * searching the view tree each time.
	 */
	public static class ViewHolder extends RecyclerView.ViewHolder {

		private TextView nameTextView;
		private TextView priceTextView;
		private TextView depositTextView;
		private TextView validityTextView;
		private TextView onNetMinsTextView;
		private TextView offNetMinsTextView;
		private TextView smsTextView;
		private TextView mmsTextView;
		private TextView internetTextView;
		private TextView whatsAppTextView;
		private TextView charPulseTextView;
		private TextView rsPerMinTextView;
		private TextView rsPerSmsTextView;
		private TextView rsPerMbTextView;
		private TextView happyHourTextView;
		private TextView fnfTextView;
		private Button subBtn;
		/**
		 * Unsub and status are hidden for call and postpaid rows and shown again by hideAll for
		 * all other types.
		 */
		private Button unsubBtn;
		private Button statusBtn;
		private Button shareBtn;
		private MaterialFavoriteButton favoriteButton;
		private LinearLayout secondRow;

		public ViewHolder(View itemView) {
			super(itemView);

			nameTextView = (TextView) itemView.findViewById(R.id.package_name);
			priceTextView = (TextView) itemView.findViewById(R.id.package_price);
			depositTextView = (TextView) itemView.findViewById(R.id.package_deposit);
			validityTextView = (TextView) itemView.findViewById(R.id.package_validity);
			onNetMinsTextView = (TextView) itemView.findViewById(R.id.package_onnet_mins);
			offNetMinsTextView = (TextView) itemView.findViewById(R.id.package_offnet_mins);
			smsTextView = (TextView) itemView.findViewById(R.id.package_sms);
			mmsTextView = (TextView) itemView.findViewById(R.id.package_mms);
			internetTextView = (TextView) itemView.findViewById(R.id.package_internet_volume);
			whatsAppTextView = (TextView) itemView.findViewById(R.id.package_whatsapp);
			charPulseTextView = (TextView) itemView.findViewById(R.id.package_charging_pulse);
			rsPerMinTextView = (TextView) itemView.findViewById(R.id.package_rs_per_min);
			rsPerSmsTextView = (TextView) itemView.findViewById(R.id.package_rs_per_sms);
			rsPerMbTextView = (TextView) itemView.findViewById(R.id.package_rs_per_mb);
			happyHourTextView = (TextView) itemView.findViewById(R.id.package_happy_hour);
			fnfTextView = (TextView) itemView.findViewById(R.id.package_fnf);

			subBtn = (Button) itemView.findViewById(R.id.package_sub_btn);
			unsubBtn = (Button) itemView.findViewById(R.id.package_unsub_btn);
			statusBtn = (Button) itemView.findViewById(R.id.package_status_btn);
			shareBtn = (Button) itemView.findViewById(R.id.package_share_btn);

			favoriteButton = (MaterialFavoriteButton) itemView.findViewById(R.id.package_favourite);
			secondRow = (LinearLayout) itemView.findViewById(R.id.second_row);
		}
	}

	/**
	 * Sets a baseline before each type's fields are revealed: every detail text view, including
	 * the name, becomes GONE, while secondRow, unsub and status become VISIBLE. The sub, share and
	 * favourite buttons are never changed here, so they keep the visibility they already have.
	 */
	private void hideAll(ViewHolder viewHolder) {
		viewHolder.nameTextView.setVisibility(View.GONE);
		viewHolder.priceTextView.setVisibility(View.GONE);
		viewHolder.depositTextView.setVisibility(View.GONE);
		viewHolder.validityTextView.setVisibility(View.GONE);
		viewHolder.onNetMinsTextView.setVisibility(View.GONE);
		viewHolder.offNetMinsTextView.setVisibility(View.GONE);
		viewHolder.smsTextView.setVisibility(View.GONE);
		viewHolder.mmsTextView.setVisibility(View.GONE);
		viewHolder.internetTextView.setVisibility(View.GONE);
		viewHolder.whatsAppTextView.setVisibility(View.GONE);
		viewHolder.charPulseTextView.setVisibility(View.GONE);
		viewHolder.rsPerMinTextView.setVisibility(View.GONE);
		viewHolder.rsPerSmsTextView.setVisibility(View.GONE);
		viewHolder.rsPerMbTextView.setVisibility(View.GONE);
		viewHolder.happyHourTextView.setVisibility(View.GONE);
		viewHolder.fnfTextView.setVisibility(View.GONE);
		viewHolder.secondRow.setVisibility(View.VISIBLE);
		viewHolder.unsubBtn.setVisibility(View.VISIBLE);
		viewHolder.statusBtn.setVisibility(View.VISIBLE);
	}

	/**
	 * Hybrid rows show price, SMS, on-net and off-net minutes, internet and validity. Validity and
	 * SMS get the equal-weight params so they share their row's width evenly.
	 */
	private void makeHybrid(ViewHolder viewHolder) {
		hideAll(viewHolder);

		viewHolder.nameTextView.setVisibility(View.VISIBLE);
		viewHolder.priceTextView.setVisibility(View.VISIBLE);
		viewHolder.smsTextView.setVisibility(View.VISIBLE);
		viewHolder.onNetMinsTextView.setVisibility(View.VISIBLE);
		viewHolder.offNetMinsTextView.setVisibility(View.VISIBLE);
		viewHolder.internetTextView.setVisibility(View.VISIBLE);
		viewHolder.validityTextView.setVisibility(View.VISIBLE);
		
		viewHolder.validityTextView.setLayoutParams(layoutParams);
		viewHolder.smsTextView.setLayoutParams(layoutParams);

	}

	/**
	 * Shows only price, internet volume and validity. The caller then hides secondRow, so every
	 * detail field shown here must sit outside that row.
	 */
	private void makeInternet(ViewHolder viewHolder) {
		hideAll(viewHolder);

		viewHolder.nameTextView.setVisibility(View.VISIBLE);
		viewHolder.priceTextView.setVisibility(View.VISIBLE);
		viewHolder.internetTextView.setVisibility(View.VISIBLE);
		viewHolder.validityTextView.setVisibility(View.VISIBLE);
		viewHolder.validityTextView.setLayoutParams(layoutParams);
	}

	/**
	 * Shows the six rate fields and gives happy hour and FnF equal weight. Unsub and status are
	 * hidden after hideAll has made them visible, so the order of these steps matters.
	 */
	private void makeCall(ViewHolder viewHolder) {
		hideAll(viewHolder);

		viewHolder.nameTextView.setVisibility(View.VISIBLE);
		viewHolder.charPulseTextView.setVisibility(View.VISIBLE);
		viewHolder.rsPerMinTextView.setVisibility(View.VISIBLE);
		viewHolder.rsPerSmsTextView.setVisibility(View.VISIBLE);
		viewHolder.rsPerMbTextView.setVisibility(View.VISIBLE);
		viewHolder.happyHourTextView.setVisibility(View.VISIBLE);
		viewHolder.fnfTextView.setVisibility(View.VISIBLE);

		viewHolder.happyHourTextView.setLayoutParams(layoutParams);
		viewHolder.fnfTextView.setLayoutParams(layoutParams);
		viewHolder.unsubBtn.setVisibility(View.GONE);
		viewHolder.statusBtn.setVisibility(View.GONE);
	}

	/**
	 * SMS rows show price, SMS, MMS, internet, WhatsApp and validity. Validity and WhatsApp get
	 * the shared equal-weight params.
	 */
	private void makeSms(ViewHolder viewHolder) {
		hideAll(viewHolder);

		viewHolder.nameTextView.setVisibility(View.VISIBLE);
		viewHolder.priceTextView.setVisibility(View.VISIBLE);
		viewHolder.smsTextView.setVisibility(View.VISIBLE);
		viewHolder.mmsTextView.setVisibility(View.VISIBLE);
		viewHolder.internetTextView.setVisibility(View.VISIBLE);
		viewHolder.whatsAppTextView.setVisibility(View.VISIBLE);
		viewHolder.validityTextView.setVisibility(View.VISIBLE);
		viewHolder.validityTextView.setLayoutParams(layoutParams);
		viewHolder.whatsAppTextView.setLayoutParams(layoutParams);
	}

	/**
	 * Postpaid rows show rent, deposit, on-net and off-net minutes, SMS and internet, with unsub
	 * and status hidden. Deposit and SMS get the equal-weight params.
	 */
	private void makePostPaid(ViewHolder viewHolder) {
		hideAll(viewHolder);

		viewHolder.nameTextView.setVisibility(View.VISIBLE);
		viewHolder.priceTextView.setVisibility(View.VISIBLE);
		viewHolder.depositTextView.setVisibility(View.VISIBLE);
		viewHolder.onNetMinsTextView.setVisibility(View.VISIBLE);
		viewHolder.offNetMinsTextView.setVisibility(View.VISIBLE);
		viewHolder.smsTextView.setVisibility(View.VISIBLE);
		viewHolder.internetTextView.setVisibility(View.VISIBLE);

		viewHolder.unsubBtn.setVisibility(View.GONE);
		viewHolder.statusBtn.setVisibility(View.GONE);
		
		viewHolder.depositTextView.setLayoutParams(layoutParams);
		viewHolder.smsTextView.setLayoutParams(layoutParams);
	}

	/**
	 * Wires all four action controls to this item. It is used only for the types that leave unsub
	 * and status visible. Each bind replaces the listeners, so a recycled button acts on the item
	 * now shown, not the one it held before.
	 */
	private void setClickListeners(ViewHolder holder, PackageItem packageItem) {
		buttonHelper.setSubBtnOnClickListener(holder.subBtn, packageItem);
		buttonHelper.setUnsubBtnOnClickListener(holder.unsubBtn, packageItem);
		buttonHelper.setStatusBtnOnClickListener(holder.statusBtn, packageItem);
		buttonHelper.setFavouriteOnClickListener(holder.favoriteButton, packageItem);
	}
}
