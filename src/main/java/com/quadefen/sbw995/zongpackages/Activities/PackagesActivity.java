/*
 * Lists the packages of one kind, or the favourites, from the database and runs the action a card
 * asks for. onCreate reads the kind from the intent, fills packageItems through loadPackages and
 * hands that same list to the adapter. Static fields hold the most recently created instance and a
 * pending action. Callers set the action with the static setters, then call showInterstitialAd,
 * which runs doAction either straight away or after the ad closes. checkForNotify reloads the
 * list, but only on the favourites screen.
 */
package com.quadefen.sbw995.zongpackages.Activities;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.google.android.gms.ads.InterstitialAd;
import com.quadefen.sbw995.zongpackages.Adapters.PackageAdapter;
import com.quadefen.sbw995.zongpackages.Database.PackagesDbContract.PackagesTable;
import com.quadefen.sbw995.zongpackages.Database.PackagesDbHelper;
import com.quadefen.sbw995.zongpackages.Items.PackageItem;
import com.quadefen.sbw995.zongpackages.R;

import java.util.ArrayList;
import java.util.List;

public class PackagesActivity extends Activity {

    public static final String EXTRA_PACK_TYPE = "packType";
    public static final String FAVOURITES = "favourite";

    /**
     * The latest created instance. Every static method reaches the screen through it, so they act
     * on whichever list was opened last.
     */
    private static PackagesActivity activity;
    /**
     * Pending action, read by doAction: one of "message", "phone", "toast" or "share". Any other
     * value does nothing.
     */
    private static String type;
    private static String code;
    private static String text;
    private static String shareText;

    private String packType;
    private List<PackageItem> packageItems = new ArrayList<>();
    private PackageAdapter packageAdapter;
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_packages);
        activity = this;

        packType = getIntent().getStringExtra(EXTRA_PACK_TYPE);
        loadPackages();

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.packages_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        packageAdapter = new PackageAdapter(this, packageItems);
        recyclerView.setAdapter(packageAdapter);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdListener(new InterstitialAd.AdListener() {
            @Override
            public void onAdClosed() {
                doAction();
            }
        });
    }

    private void loadPackages() {
        // Favourites filter on the favourite column equal to "yes". Any other kind filters on the
        // type column. For example, "hybrid" selects the rows whose type is "hybrid".
        boolean favourites = packType.equals(FAVOURITES);
        String selection = (favourites ? PackagesTable.PACKAGE_FAVOURITE : PackagesTable.PACKAGE_TYPE) + " = ?";
        String[] selectionArgs = {favourites ? "yes" : packType};

        Cursor cursor = new PackagesDbHelper(this).getReadableDatabase().query(
                PackagesTable.TABLE_NAME, null, selection, selectionArgs, null, null, null);

        // Cleared in place rather than replaced, because the adapter holds this exact list.
        // notifyDataSetChanged then sees the reloaded rows with no duplicates.
        packageItems.clear();
        while (cursor.moveToNext()) {
            packageItems.add(new PackageItem(cursor));
        }
        cursor.close();
    }

    private void doAction() {
        switch (type) {
            case "message":
                Intent messageIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + code));
                messageIntent.putExtra("sms_body", text);
                startActivity(messageIntent);
                break;
            case "phone":
                // The code is URI-encoded so that a '#' in a code such as "*5000#" stays part of
                // the number instead of starting a URI fragment.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Uri.encode(code))));
                break;
            case "toast":
                Toast.makeText(this, "This package can't be unsubscribed this way", Toast.LENGTH_SHORT).show();
                break;
            case "share":
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                startActivity(Intent.createChooser(shareIntent, "Share via"));
                break;
        }
    }

    public static void setType(String newType) {
        type = newType;
    }

    public static void setCode(String newCode) {
        code = newCode;
    }

    public static void setText(String newText) {
        text = newText;
    }

    public static void setShareText(String newShareText) {
        shareText = newShareText;
    }

    /**
     * The action runs once either way: from the ad listener's onAdClosed when an ad was loaded and
     * shown, or directly here.
     */
    public static void showInterstitialAd() {
        if (activity.interstitialAd.isLoaded()) {
            activity.interstitialAd.show();
        } else {
            activity.doAction();
        }
    }

    /**
     * After a favourite is toggled, a package that is no longer marked drops out of the favourites
     * list at once. Other kinds keep their list unchanged.
     */
    public static void checkForNotify() {
        if (activity.packType.equals(FAVOURITES)) {
            activity.loadPackages();
            activity.packageAdapter.notifyDataSetChanged();
        }
    }
}
