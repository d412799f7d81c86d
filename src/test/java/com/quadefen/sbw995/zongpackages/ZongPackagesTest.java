/*
 * Robolectric tests that drive the app through its screens and then check what a user would see,
 * the intents it starts, its toasts and its database rows. Each test starts from a fully set-up
 * MainActivity, which has already saved the shipped packages. A list is opened by clicking a kind
 * button and replaying the intent that click started into a new PackagesActivity. The helpers
 * share state: open sets packagesActivity and list, which card and click then read. So open must
 * come first, and a later open replaces the screen under test.
 */
package com.quadefen.sbw995.zongpackages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.github.ivbaranov.mfb.MaterialFavoriteButton;
import com.quadefen.sbw995.zongpackages.Activities.MainActivity;
import com.quadefen.sbw995.zongpackages.Activities.PackagesActivity;
import com.quadefen.sbw995.zongpackages.Database.PackagesDbHelper;
import com.quadefen.sbw995.zongpackages.Helpers.PackageSaver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * A 2000dp tall screen lays out every card of a list at once. Otherwise findViewByPosition could
 * return null for cards below the fold.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ZongPackagesTest {

    /**
     * JUnit creates a new test instance for each test method, so each test gets a fresh
     * MainActivity. Its setup runs onCreate, which saves the shipped packages.
     */
    private MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    private PackagesActivity packagesActivity;
    private RecyclerView list;

    /**
     * The button's tag becomes the pack type extra in the started intent, so the new
     * PackagesActivity lists that kind.
     */
    private void open(int kindButton) {
        main.findViewById(kindButton).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        packagesActivity = Robolectric.buildActivity(PackagesActivity.class, intent).setup().get();
        list = (RecyclerView) packagesActivity.findViewById(R.id.packages_recycler_view);
    }

    /**
     * Idling the main looper first lets pending layout passes finish. Without it, the view for a
     * position may not exist yet.
     */
    private View card(int position) {
        shadowOf(Looper.getMainLooper()).idle();
        return list.getLayoutManager().findViewByPosition(position);
    }

    private String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    private boolean shown(View card, int id) {
        return card.findViewById(id).isShown();
    }

    /**
     * Returns null when the click starts no activity, as happens with the toast action.
     */
    private Intent click(int position, int button) {
        card(position).findViewById(button).performClick();
        return shadowOf(packagesActivity).getNextStartedActivity();
    }

    /**
     * Reads the favourite marker straight from the table, bypassing the UI. Returns null when no
     * row has that id.
     */
    private String favourite(String id) {
        SQLiteDatabase db = new PackagesDbHelper(main).getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT favourite FROM packages WHERE id = ?", new String[]{id});
        String value = cursor.moveToFirst() ? cursor.getString(0) : null;
        cursor.close();
        return value;
    }

    /**
     * Call-rate cards show the FnF and per-MB rate fields but hide the unsubscribe and status
     * buttons.
     */
    private void assertCall(View card, String name) {
        assertEquals(name, text(card, R.id.package_name));
        assertEquals("FnF\n3 numbers", text(card, R.id.package_fnf));
        assertTrue(shown(card, R.id.package_rs_per_mb) && shown(card, R.id.package_fnf));
        assertTrue(!shown(card, R.id.package_unsub_btn) && !shown(card, R.id.package_status_btn));
    }

    /**
     * Internet cards hide the second row and the deposit but offer unsubscribe and status buttons.
     */
    private void assertInternet(View card, String name) {
        assertEquals(name, text(card, R.id.package_name));
        assertEquals("Volume\n500 MB", text(card, R.id.package_internet_volume));
        assertTrue(!shown(card, R.id.second_row) && !shown(card, R.id.package_deposit));
        assertTrue(shown(card, R.id.package_unsub_btn) && shown(card, R.id.package_status_btn));
    }

    /**
     * Seven packages are shipped. A field absent from the JSON is stored as "n/a", and every
     * package starts with favourite "no".
     */
    @Test
    public void startSavesTheShippedPackages() {
        Cursor cursor = new PackagesDbHelper(main).getReadableDatabase().rawQuery(
                "SELECT name, sub_text, favourite FROM packages ORDER BY id", null);
        assertEquals(7, cursor.getCount());
        cursor.moveToFirst();
        assertEquals("Super Card", cursor.getString(0));
        assertEquals("n/a", cursor.getString(1));
        assertEquals("no", cursor.getString(2));
        cursor.close();
    }

    @Test
    public void eachKindListsItsPackagesWithItsOwnFields() {
        open(R.id.hybrid_btn);
        assertEquals(2, list.getAdapter().getItemCount());
        View card = card(0);
        assertEquals("Super Card", text(card, R.id.package_name));
        // Each field's text is its heading, a newline, then the stored value.
        assertEquals("Price\nRs. 560", text(card, R.id.package_price));
        assertEquals("On Net Mins\n5000", text(card, R.id.package_onnet_mins));
        assertEquals("Internet\n5 GB", text(card, R.id.package_internet_volume));
        assertTrue(shown(card, R.id.package_validity) && !shown(card, R.id.package_mms));

        open(R.id.internet_btn);
        assertInternet(card(0), "Daily Internet");

        open(R.id.call_btn);
        assertCall(card(0), "Prepaid Call Rates");

        open(R.id.sms_btn);
        card = card(0);
        assertEquals("WhatsApp\n100 MB", text(card, R.id.package_whatsapp));
        assertEquals("Mms\n100", text(card, R.id.package_mms));
        assertTrue(!shown(card, R.id.package_onnet_mins));

        // Postpaid cards relabel the price as "Monthly Rent", show the deposit and hide validity
        // and unsubscribe.
        open(R.id.postpaid_btn);
        card = card(0);
        assertEquals("Monthly Rent\nRs. 1000", text(card, R.id.package_price));
        assertEquals("Deposit\nRs. 500", text(card, R.id.package_deposit));
        assertTrue(!shown(card, R.id.package_validity) && !shown(card, R.id.package_unsub_btn));
    }

    /**
     * Marks the first card of hybrid (id 1), internet (id 3) and call (id 5), then unmarks id 1
     * from the favourites screen. The list shrinks from 3 to 2 at once, which shows that
     * checkForNotify reloads it.
     */
    @Test
    public void favouritesListShowsMarkedPackagesAndDropsUnmarkedOne() {
        open(R.id.hybrid_btn);
        card(0).findViewById(R.id.package_favourite).performClick();
        assertEquals("Super Card added to favourites", ShadowToast.getTextOfLatestToast());
        open(R.id.internet_btn);
        card(0).findViewById(R.id.package_favourite).performClick();
        open(R.id.call_btn);
        card(0).findViewById(R.id.package_favourite).performClick();
        // The click writes "yes" to the database at once; no save step is needed.
        assertEquals("yes", favourite("1"));

        open(R.id.favourite_btn);
        assertEquals(3, list.getAdapter().getItemCount());
        assertInternet(card(1), "Daily Internet");
        card(0).findViewById(R.id.package_favourite).performClick();
        assertEquals("Super Card removed from favourites", ShadowToast.getTextOfLatestToast());

        assertEquals(2, list.getAdapter().getItemCount());
        assertInternet(card(0), "Daily Internet");
        assertCall(card(1), "Prepaid Call Rates");
        // The card now in position 0 is the internet package, and it still shows as marked.
        assertTrue(((MaterialFavoriteButton) card(0).findViewById(R.id.package_favourite)).isFavorite());
        assertEquals("no", favourite("1"));
        assertEquals("yes", favourite("3"));
        assertEquals("yes", favourite("5"));
    }

    @Test
    public void subscribeTextsTheSubTextOrDialsTheSubCode() {
        open(R.id.hybrid_btn);
        Intent intent = click(0, R.id.package_sub_btn);
        assertEquals(Intent.ACTION_DIAL, intent.getAction());
        // The schemeSpecificPart is decoded, so the encoded '#' reads back as "*5000#".
        assertEquals("*5000#", intent.getData().getSchemeSpecificPart());

        intent = click(1, R.id.package_sub_btn);
        assertEquals(Intent.ACTION_SENDTO, intent.getAction());
        assertEquals("smsto:6464", intent.getDataString());
        assertEquals("sub", intent.getStringExtra("sms_body"));
    }

    @Test
    public void unsubscribeTextsDialsOrTellsThereIsNoCode() {
        open(R.id.hybrid_btn);
        Intent intent = click(1, R.id.package_unsub_btn);
        assertEquals(Intent.ACTION_SENDTO, intent.getAction());
        assertEquals("smsto:6464", intent.getDataString());
        assertEquals("unsub", intent.getStringExtra("sms_body"));

        intent = click(0, R.id.package_unsub_btn);
        assertEquals(Intent.ACTION_DIAL, intent.getAction());
        assertEquals("*5000*2#", intent.getData().getSchemeSpecificPart());

        open(R.id.internet_btn);
        // The internet package has no unsubscribe code, so no activity starts and a toast explains
        // why.
        assertNull(click(0, R.id.package_unsub_btn));
        assertEquals("This package can't be unsubscribed this way", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void statusDialsTheStatusCode() {
        open(R.id.hybrid_btn);
        Intent intent = click(0, R.id.package_status_btn);
        assertEquals(Intent.ACTION_DIAL, intent.getAction());
        assertEquals("*5000*3#", intent.getData().getSchemeSpecificPart());
    }

    @Test
    public void shareOpensAChooserWithTheKindsMessage() {
        open(R.id.call_btn);
        Intent chooser = click(0, R.id.package_share_btn);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the ACTION_SEND intent in EXTRA_INTENT. Its text starts with the
        // package name line followed by the kind's own fields, here the charging pulse.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(
                "Package Name: Prepaid Call Rates\nCharging Pulse: 30 sec\n"));
    }

    /**
     * Re-saving replaces the table's contents with the new JSON. Id 1 takes the new name and price
     * but keeps the "yes" set by the click. Id 8 is added with "n/a" for its missing price and
     * favourite "no". The other shipped packages are gone, so 7 rows become 2.
     */
    @Test
    public void savingChangedDataUpdatesFieldsKeepsFavouriteAndDropsGonePackages() {
        open(R.id.hybrid_btn);
        card(0).findViewById(R.id.package_favourite).performClick();

        new PackageSaver(main).savePackages("{\"packages\":["
                + "{\"packType\":\"hybrid\",\"id\":\"1\",\"name\":\"Super Card Plus\",\"price\":\"Rs. 600\"},"
                + "{\"packType\":\"sms\",\"id\":\"8\",\"name\":\"New Sms\"}]}");

        Cursor cursor = new PackagesDbHelper(main).getReadableDatabase().rawQuery(
                "SELECT id, name, price, favourite FROM packages ORDER BY id", null);
        assertEquals(2, cursor.getCount());
        cursor.moveToFirst();
        assertEquals("Super Card Plus", cursor.getString(1));
        assertEquals("Rs. 600", cursor.getString(2));
        assertEquals("yes", cursor.getString(3));
        cursor.moveToNext();
        assertEquals("8", cursor.getString(0));
        assertEquals("n/a", cursor.getString(2));
        assertEquals("no", cursor.getString(3));
        cursor.close();
    }
}
