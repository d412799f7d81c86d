/*
 * Holds one package row read from the database. The constructor copies each listed column of the
 * cursor's current row into a string field, and the getters give those values back. Values stay as
 * stored text: prices such as "Rs. 560", labels, dial codes and the "yes"/"no" favourite marker
 * are not parsed or converted. PackagesActivity.loadPackages builds one item per row while it
 * steps the cursor, so an item is a snapshot. A change in the database, such as toggling a
 * favourite, is seen only after the rows are loaded again.
 */
package com.quadefen.sbw995.zongpackages.Items;

import android.database.Cursor;

import com.quadefen.sbw995.zongpackages.Database.PackagesDbContract.PackagesTable;

public class PackageItem {

    /**
     * Every field holds the column text exactly as read. Nothing here checks, trims or fills in
     * missing values.
     */
    private String id;
    private String type;
    private String name;
    private String price;
    private String deposit;
    private String validity;
    private String onNetMins;
    private String offNetMins;
    private String sms;
    private String mms;
    private String internet;
    private String whatsApp;
    private String chargingPulse;
    private String rsPerMin;
    private String rsPerSms;
    private String rsPerMb;
    private String happyHour;
    private String fnf;
    private String subCode;
    private String subText;
    private String unsubCode;
    private String unsubText;
    private String statusCode;
    private String favourite;

    /**
     * Reads only the row the cursor is on now. It neither moves nor closes the cursor, so the
     * caller must position it first and close it afterwards, as loadPackages does with moveToNext
     * and close.
     */
    public PackageItem(Cursor cursor) {
        id = getColumn(cursor, PackagesTable.PACKAGE_ID);
        type = getColumn(cursor, PackagesTable.PACKAGE_TYPE);
        name = getColumn(cursor, PackagesTable.PACKAGE_NAME);
        price = getColumn(cursor, PackagesTable.PACKAGE_PRICE);
        deposit = getColumn(cursor, PackagesTable.PACKAGE_DEPOSIT);
        validity = getColumn(cursor, PackagesTable.PACKAGE_VALIDITY);
        onNetMins = getColumn(cursor, PackagesTable.PACKAGE_ONNET_MINS);
        offNetMins = getColumn(cursor, PackagesTable.PACKAGE_OFFNET_MINS);
        sms = getColumn(cursor, PackagesTable.PACKAGE_SMS);
        mms = getColumn(cursor, PackagesTable.PACKAGE_MMS);
        internet = getColumn(cursor, PackagesTable.PACKAGE_INTERNET_VOLUME);
        whatsApp = getColumn(cursor, PackagesTable.PACKAGE_WHATSAPP);
        chargingPulse = getColumn(cursor, PackagesTable.PACKAGE_CHARGING_PUSE);
        rsPerMin = getColumn(cursor, PackagesTable.PACKAGE_RS_PER_MIN);
        rsPerSms = getColumn(cursor, PackagesTable.PACKAGE_RS_PER_SMS);
        rsPerMb = getColumn(cursor, PackagesTable.PACKAGE_RS_PER_MB);
        happyHour = getColumn(cursor, PackagesTable.PACKAGE_HAPPY_HOUR);
        fnf = getColumn(cursor, PackagesTable.PACKAGE_FNF);
        subCode = getColumn(cursor, PackagesTable.PACKAGE_SUB_CODE);
        subText = getColumn(cursor, PackagesTable.PACKAGE_SUB_TEXT);
        unsubCode = getColumn(cursor, PackagesTable.PACKAGE_UNSUB_CODE);
        unsubText = getColumn(cursor, PackagesTable.PACKAGE_UNSUB_TEXT);
        statusCode = getColumn(cursor, PackagesTable.PACKAGE_STATUS_CODE);
        favourite = getColumn(cursor, PackagesTable.PACKAGE_FAVOURITE);
    }

    /**
     * Finds the column by name on each call, so the order of columns in the query does not matter.
     * Each named column must still be in the result set; loadPackages passes a null projection,
     * which returns all of them.
     */
    private static String getColumn(Cursor cursor, String column) {
        return cursor.getString(cursor.getColumnIndex(column));
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getDeposit() {
        return deposit;
    }

    public String getValidity() {
        return validity;
    }

    public String getOnNetMins() {
        return onNetMins;
    }

    public String getOffNetMins() {
        return offNetMins;
    }

    public String getSms() {
        return sms;
    }

    public String getMms() {
        return mms;
    }

    public String getInternet() {
        return internet;
    }

    public String getWhatsApp() {
        return whatsApp;
    }

    public String getChargingPulse() {
        return chargingPulse;
    }

    public String getRsPerMin() {
        return rsPerMin;
    }

    public String getRsPerSms() {
        return rsPerSms;
    }

    public String getRsPerMb() {
        return rsPerMb;
    }

    public String getHappyHour() {
        return happyHour;
    }

    public String getFnf() {
        return fnf;
    }

    public String getSubCode() {
        return subCode;
    }

    public String getSubText() {
        return subText;
    }

    /**
     * Unsubscribe dial or SMS code. The tests dial "*5000*2#" for the first hybrid package and
     * text "unsub" to 6464 for the second.
     */
    public String getUnsubCode() {
        return unsubCode;
    }

    public String getUnsubText() {
        return unsubText;
    }

    public String getStatusCode() {
        return statusCode;
    }

    /**
     * "yes" when marked as a favourite. The favourites screen selects rows whose favourite column
     * equals "yes", and shipped packages start as "no".
     */
    public String getFavourite() {
        return favourite;
    }
}
