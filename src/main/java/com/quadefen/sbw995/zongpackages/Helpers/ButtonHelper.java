/*
 * Binds the action buttons of a package card to behaviour. Each click listener records what should
 * happen in the static state of PackagesActivity and then calls showInterstitialAd. That state is
 * an action type of "message", "phone", "toast" or "share", plus a code, message text or share
 * text. Within a listener the setters always run before that call. The favourite button instead
 * writes "yes" or "no" into the favourite column of the package's row. The string "n/a", which the
 * package import stores for missing fields, marks a code or text as absent.
 */
package com.quadefen.sbw995.zongpackages.Helpers;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.github.ivbaranov.mfb.MaterialFavoriteButton;
import com.quadefen.sbw995.zongpackages.Activities.PackagesActivity;
import com.quadefen.sbw995.zongpackages.Database.PackagesDbContract;
import com.quadefen.sbw995.zongpackages.Database.PackagesDbHelper;
import com.quadefen.sbw995.zongpackages.Items.PackageItem;

public class ButtonHelper {

    /**
     * Used for the toasts and to open the database helper on every favourite change.
     */
    private Context context;
    private static final String TAG = "packtest";

    public ButtonHelper(Context context){
        this.context = context;
    }

    /**
     * The listener is chosen once, at bind time, from the item's subscribe text. The code and text
     * are captured as strings then, so later changes to the item do not reach the button.
     */
    public void setSubBtnOnClickListener(Button btn, final PackageItem item){
        final String subCode = item.getSubCode();
        final String subText = item.getSubText();

        // A real text gives type "message" with both the code and the text stored. With text "n/a"
        // only the code is stored and the type is "phone". The code itself is not checked against
        // "n/a" here.
        if (!subText.equals("n/a")){
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.i(TAG, "clicked");
                    PackagesActivity.setType("message");
                    PackagesActivity.setCode(subCode);
                    PackagesActivity.setText(subText);
                    PackagesActivity.showInterstitialAd();
                }
            });
        } else {
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.i(TAG, "clicked");
                    PackagesActivity.setType("phone");
                    PackagesActivity.setCode(subCode);
                    PackagesActivity.showInterstitialAd();
                }
            });
        }
    }

    /**
     * Unlike the subscribe button, the case is decided on each click from the captured code and
     * text.
     */
    public void setUnsubBtnOnClickListener(Button btn, final PackageItem item){
        final String unsubCode = item.getUnsubCode();
        final String unsubText = item.getUnsubText();

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There are three cases. Text and code both present gives "message", only the code
                // present gives "phone", and code "n/a" gives "toast" whatever the text is. For
                // example, code "n/a" with text "UNSUB" ends in the third branch.
                if (!unsubText.equals("n/a") && !unsubCode.equals("n/a")){
                    PackagesActivity.setType("message");
                    PackagesActivity.setCode(unsubCode);
                    PackagesActivity.setText(unsubText);
                    PackagesActivity.showInterstitialAd();
                } else if (!unsubCode.equals("n/a")){
                    PackagesActivity.setType("phone");
                    PackagesActivity.setCode(unsubCode);
                    PackagesActivity.showInterstitialAd();
                } else {
                    // No code is set in this branch, so only the type changes before the ad is
                    // requested.
                    PackagesActivity.setType("toast");
                    PackagesActivity.showInterstitialAd();
                }
            }
        });
    }

    /**
     * The status check is always a "phone" action with the stored status code, and the code is not
     * checked against "n/a".
     */
    public void setStatusBtnOnClickListener(Button btn, PackageItem item){
        final String statusCode = item.getStatusCode();

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PackagesActivity.setType("phone");
                PackagesActivity.setCode(statusCode);
                PackagesActivity.showInterstitialAd();
            }
        });
    }

    /**
     * The listener reacts when the favourite animation ends, not on the click itself, and it
     * receives the button's new state.
     */
    public void setFavouriteOnClickListener(MaterialFavoriteButton favoriteButton, final PackageItem item){
        favoriteButton.setOnFavoriteAnimationEndListener(new MaterialFavoriteButton.OnFavoriteAnimationEndListener() {
            @Override
            public void onAnimationEnd(MaterialFavoriteButton buttonView, boolean favorite) {
                // Both branches write the new state to the database. Only removal also calls
                // checkForNotify on the activity.
                if (favorite){
                    addOrRemoveFavourite(favorite, item.getId());
                    Toast.makeText(context, item.getName() + " added to favourites", Toast.LENGTH_SHORT).show();
                } else {
                    addOrRemoveFavourite(favorite, item.getId());
                    Toast.makeText(context, item.getName() + " removed from favourites", Toast.LENGTH_SHORT).show();
                    PackagesActivity.checkForNotify();
                }
            }
        });
    }

    /**
     * Maps the boolean to the "yes"/"no" strings the favourite column uses, then updates that one
     * column on the row whose id matches. Other columns are untouched. An id with no row updates
     * nothing, and update returns 0.
     */
    private void addOrRemoveFavourite(boolean favourite, String id) {
        String favouriteToInsert;

        if(favourite){
            favouriteToInsert = "yes";
        } else {
            favouriteToInsert = "no";
        }

        // A new helper and database handle are obtained on every call.
        PackagesDbHelper packagesDbHelper = new PackagesDbHelper(context);
        SQLiteDatabase db = packagesDbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(PackagesDbContract.PackagesTable.PACKAGE_FAVOURITE, favouriteToInsert);

        String selection = PackagesDbContract.PackagesTable.PACKAGE_ID + " = ?";
        String[] selectionArgs = {id};

        int count = db.update(
                PackagesDbContract.PackagesTable.TABLE_NAME,
                values,
                selection,
                selectionArgs
        );

        if(count != -1){
            Log.i(TAG, "favourite changed: " + id + " " + favouriteToInsert);
        } else {
            Log.i(TAG, "failed to change favourite");
        }
    }

    public void setHybridShareBtn(Button btn, final PackageItem item){
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Builds one label per line from the item's getters, inserting values as stored,
                // so absent fields appear as "n/a". A blank line then separates the details from a
                // promotional line and a store link.
                String msgToShare = "";
                msgToShare += "Package Name: " + item.getName() + "\n";
                msgToShare += "Price: " + item.getPrice() + "\n";
                msgToShare += "Internet: " + item.getInternet() + "\n";
                msgToShare += "On Net Mins: " + item.getOnNetMins() + "\n";
                msgToShare += "Off Net Mins: " + item.getOffNetMins() + "\n";
                msgToShare += "Sms: " + item.getSms() + "\n";
                msgToShare += "Validity: " + item.getValidity() + "\n\n";
                msgToShare += "Provided by Zong Packages Download it here\n";
                msgToShare += "https://play.google.com/store/apps/details?id=com.quadefen.sbw995.zongpackages";

                // Share actions set the text instead of a code before the ad is requested.
                PackagesActivity.setType("share");
                PackagesActivity.setShareText(msgToShare);
                PackagesActivity.showInterstitialAd();

            }
        });
    }

    public void setInternetShareBtn(Button btn, final PackageItem item){
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String msgToShare = "";
                msgToShare += "Package Name: " + item.getName() + "\n";
                msgToShare += "Price: " + item.getPrice() + "\n";
                // The internet amount is labelled Volume here, and minutes and SMS are left out.
                msgToShare += "Volume: " + item.getInternet() + "\n";
                msgToShare += "Validity: " + item.getValidity() + "\n\n";
                msgToShare += "Provided by Zong Packages Download it here\n";
                msgToShare += "https://play.google.com/store/apps/details?id=com.quadefen.sbw995.zongpackages";

                PackagesActivity.setType("share");
                PackagesActivity.setShareText(msgToShare);
                PackagesActivity.showInterstitialAd();

            }
        });
    }

    public void setCallShareBtn(Button btn, final PackageItem item){
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Lists the per-use rates and call options instead of bundle amounts. Price and
                // validity are not included.
                String msgToShare = "";
                msgToShare += "Package Name: " + item.getName() + "\n";
                msgToShare += "Charging Pulse: " + item.getChargingPulse() + "\n";
                msgToShare += "Rs Per Min: " + item.getRsPerMin() + "\n";
                msgToShare += "Rs Per Sms: " + item.getRsPerSms() + "\n";
                msgToShare += "Rs Per Mb: " + item.getRsPerMb() + "\n";
                msgToShare += "Happy Hour: " + item.getHappyHour() + "\n";
                msgToShare += "FnF: " + item.getFnf() + "\n\n";
                msgToShare += "Provided by Zong Packages Download it here\n";
                msgToShare += "https://play.google.com/store/apps/details?id=com.quadefen.sbw995.zongpackages";

                PackagesActivity.setType("share");
                PackagesActivity.setShareText(msgToShare);
                PackagesActivity.showInterstitialAd();
            }
        });
    }

    public void setSmsShareBtn(Button btn, final PackageItem item){
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String msgToShare = "";
                msgToShare += "Package Name: " + item.getName() + "\n";
                msgToShare += "Price: " + item.getPrice() + "\n";
                msgToShare += "Internet: " + item.getInternet() + "\n";
                msgToShare += "Sms: " + item.getSms() + "\n";
                // The SMS variant adds the MMS and WhatsApp amounts to the usual fields.
                msgToShare += "Mms: " + item.getMms() + "\n";
                msgToShare += "WhatsApp: " + item.getWhatsApp() + "\n";
                msgToShare += "Validity: " + item.getValidity() + "\n\n";
                msgToShare += "Provided by Zong Packages Download it here\n";
                msgToShare += "https://play.google.com/store/apps/details?id=com.quadefen.sbw995.zongpackages";

                PackagesActivity.setType("share");
                PackagesActivity.setShareText(msgToShare);
                PackagesActivity.showInterstitialAd();
            }
        });
    }

    public void setPostpaidShareBtn(Button btn, final PackageItem item){
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String msgToShare = "";
                msgToShare += "Package Name: " + item.getName() + "\n";
                // Price is labelled Monthly Rent and the deposit is added. Unlike the other
                // variants, there is no validity line.
                msgToShare += "Monthly Rent: " + item.getPrice() + "\n";
                msgToShare += "Deposit: " + item.getDeposit() + "\n";
                msgToShare += "Internet: " + item.getInternet() + "\n";
                msgToShare += "On Net Mins: " + item.getOnNetMins() + "\n";
                msgToShare += "Off Net Mins: " + item.getOffNetMins() + "\n";
                msgToShare += "Sms: " + item.getSms() + "\n\n";
                msgToShare += "Provided by Zong Packages Download it here\n";
                msgToShare += "https://play.google.com/store/apps/details?id=com.quadefen.sbw995.zongpackages";

                PackagesActivity.setType("share");
                PackagesActivity.setShareText(msgToShare);
                PackagesActivity.showInterstitialAd();
            }
        });
    }

}
