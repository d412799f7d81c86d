/*
 * Holds the table and column names for the stored packages table, so the schema builder, the JSON
 * import and the favourite toggle all refer to the same strings. Every column name lives in the
 * nested table class, and the outer class only groups it.
 */
package com.quadefen.sbw995.zongpackages.Database;

public class PackagesDbContract {

    /**
     * Private so the constants holder is never instantiated.
     */
    private PackagesDbContract() {}

    public static class PackagesTable {
        public static final String TABLE_NAME = "packages";
        /**
         * Primary key: packages in the downloaded list are matched against stored rows by this
         * value.
         */
        public static final String PACKAGE_ID = "id";
        public static final String PACKAGE_TYPE = "type";
        public static final String PACKAGE_NAME = "name";
        public static final String PACKAGE_PRICE = "price";
        public static final String PACKAGE_DEPOSIT = "deposit";
        public static final String PACKAGE_VALIDITY = "validity";
        public static final String PACKAGE_ONNET_MINS = "onnet_mins";
        public static final String PACKAGE_OFFNET_MINS = "offnet_mins";
        public static final String PACKAGE_SMS = "sms";
        public static final String PACKAGE_MMS = "mms";
        public static final String PACKAGE_INTERNET_VOLUME = "internet_volume";
        public static final String PACKAGE_WHATSAPP = "whatsapp";
        public static final String PACKAGE_CHARGING_PUSE = "charging_pulse";
        public static final String PACKAGE_RS_PER_MIN = "rs_per_min";
        public static final String PACKAGE_RS_PER_SMS = "rs_per_sms";
        public static final String PACKAGE_RS_PER_MB = "rs_per_mb";
        public static final String PACKAGE_HAPPY_HOUR = "happy_hour";
        public static final String PACKAGE_FNF = "fnf";
        public static final String PACKAGE_SUB_CODE = "sub_code";
        public static final String PACKAGE_SUB_TEXT = "sub_text";
        public static final String PACKAGE_UNSUB_CODE = "unsub_code";
        public static final String PACKAGE_UNSUB_TEXT = "unsub_text";
        public static final String PACKAGE_STATUS_CODE = "status_code";
        /**
         * Holds "yes" or "no". It has no counterpart in the downloaded data, so after the insert
         * only the favourite toggle changes it.
         */
        public static final String PACKAGE_FAVOURITE = "favourite";
    }
}
