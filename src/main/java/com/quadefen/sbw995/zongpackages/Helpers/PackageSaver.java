/*
 * Synchronises the local packages table with a downloaded JSON document of the form {"packages":
 * [...]}. savePackages walks the array once, inserting an object whose id has no row yet. An
 * object whose id already has a row is compared field by field, and only the differing columns are
 * updated. Afterwards every stored row whose id appears in no array object is deleted. The
 * parallel arrays dbColumns and jsonFields drive both insert and compare, and the favourite column
 * is kept out of them so user choices survive updates.
 */
package com.quadefen.sbw995.zongpackages.Helpers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.quadefen.sbw995.zongpackages.Database.PackagesDbContract.PackagesTable;
import com.quadefen.sbw995.zongpackages.Database.PackagesDbHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PackageSaver {

    private PackagesDbHelper dbHelper;
    private SQLiteDatabase db;
    /**
     * Index i here pairs with index i in jsonFields; for example, index 0 maps the JSON key
     * packType to the type column. Both arrays have 23 entries, so a new field needs an entry at
     * the same position in each.
     */
    private String dbColumns[] = {
            PackagesTable.PACKAGE_TYPE,
            PackagesTable.PACKAGE_ID,
            PackagesTable.PACKAGE_NAME,
            PackagesTable.PACKAGE_PRICE,
            PackagesTable.PACKAGE_DEPOSIT,
            PackagesTable.PACKAGE_VALIDITY,

            PackagesTable.PACKAGE_ONNET_MINS,
            PackagesTable.PACKAGE_OFFNET_MINS,
            PackagesTable.PACKAGE_SMS,
            PackagesTable.PACKAGE_MMS,
            PackagesTable.PACKAGE_INTERNET_VOLUME,
            PackagesTable.PACKAGE_WHATSAPP,

            PackagesTable.PACKAGE_CHARGING_PUSE,
            PackagesTable.PACKAGE_RS_PER_MIN,
            PackagesTable.PACKAGE_RS_PER_SMS,
            PackagesTable.PACKAGE_RS_PER_MB,
            PackagesTable.PACKAGE_HAPPY_HOUR,
            PackagesTable.PACKAGE_FNF,

            PackagesTable.PACKAGE_SUB_CODE,
            PackagesTable.PACKAGE_SUB_TEXT,
            PackagesTable.PACKAGE_UNSUB_CODE,
            PackagesTable.PACKAGE_UNSUB_TEXT,
            PackagesTable.PACKAGE_STATUS_CODE,
    };
    private String[] jsonFields = {
            "packType",
            "id",
            "name",
            "price",
            "deposit",
            "validity",

            "onNetMins",
            "offNetMins",
            "sms",
            "mms",
            "internet",
            "whatsApp",

            "charPulse",
            "rsPerMin",
            "rsPerSms",
            "rsPerMb",
            "happyHour",
            "fnf",

            "subCode",
            "subText",
            "unsubCode",
            "unsubText",
            "statusCode"
    };

    /**
     * Fetching only the id is enough for the existence check.
     */
    private String[] singleProjection = {
            PackagesTable.PACKAGE_ID
    };

    private static final String TAG = "packtest";

    public PackageSaver(Context context){
        dbHelper = new PackagesDbHelper(context);
    }

    public void savePackages(String jsonPackages){

        try {
            JSONObject parentObj = new JSONObject(jsonPackages);
            // Several inputs throw out of the whole loop: a missing "packages" key, a non-object
            // element, or an element without "id". The deletion pass is then skipped as well.
            JSONArray parentArr = parentObj.getJSONArray("packages");

            for (int i = 0; i < parentArr.length(); i++){
                JSONObject childObj = parentArr.getJSONObject(i);
                String newPackageId = childObj.getString("id");
                boolean exist = isPackageExist(newPackageId);

                if (!exist){
                    Log.i(TAG, "new package found");
                    savePackage(childObj);
                } else {
                    isPackageChanged(newPackageId, childObj);
                }

            }
            
            // Runs after the loop, so packages just inserted are already in the table and are
            // found in the array.
            checkForDetetedPackages(parentArr);

        } catch (JSONException e) {
            Log.i(TAG, "error reading json: " + e.getMessage());
        }
    }

    private boolean isPackageExist(String newPackageId){
        // Starts as true, so a null cursor counts as an existing package and leads to the compare
        // path rather than an insert.
        boolean exist = true;
        Cursor res = getRowById(newPackageId, singleProjection);

        if (res != null){
            if (res.getCount() <= 0){
                exist = false;
            }
            res.close();
        }
        return exist;
    }

    private void savePackage(JSONObject packageObj){
        db = dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();

        // A key missing from the object makes getString throw and leaves field null, which is
        // stored as "n/a". Any other keys in the object are ignored.
        for (int i = 0; i < dbColumns.length; i++){
            String field = null;

            try {
                field = packageObj.getString(jsonFields[i]);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (field == null){
                field = "n/a";
            }

            values.put(dbColumns[i], field);

        }

        // New packages always start as not favourite.
        values.put(PackagesTable.PACKAGE_FAVOURITE, "no");

        long newRowId = db.insert(
                PackagesTable.TABLE_NAME,
                null,
                values
        );

        // insert returns -1 when the row could not be written, for example when the id already
        // exists as a primary key in the table.
        if (newRowId != -1){
            try {
                Log.i(TAG, "new package saved " + packageObj.getString("name") + packageObj.getString("deposit") + packageObj.getString("onNetMins") + packageObj.getString("offNetMins"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Log.i(TAG, "failed to save new package");
        }
    }

    private void isPackageChanged(String packageId, JSONObject packageJsonObj){
        // Reads the stored row with the same column list used for inserts, then compares it column
        // by column in array order.
        Cursor res = getRowById(packageId, dbColumns);

        if (res != null){
            res.moveToFirst();

            for (int i = 0; i < dbColumns.length; i++){
                String newValue = null;
                String savedValue = null;

                try {
                    newValue = packageJsonObj.getString(jsonFields[i]);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Missing keys become "n/a" exactly as on insert, so a field that disappears from
                // the download overwrites the stored value with "n/a". Example: stored price "100"
                // and downloaded price "120" differ, so updateField writes "120" into the price
                // column.
                if (newValue == null){
                    newValue = "n/a";
                }

                try {
                    savedValue = res.getString(res.getColumnIndex(dbColumns[i]));
                } catch (Exception e) {
                    Log.i(TAG, "error getting saved value: " + e.getMessage());
                }

                // A column that is NULL or could not be read is left as it is rather than updated.
                if(savedValue != null){

                    if(!savedValue.equals(newValue)){
                        Log.i(TAG, "new field found");
                        updateField(packageId, dbColumns[i], newValue);
                    }

                }

            }
            res.close();
        }

    }

    /**
     * Returns an open cursor over the matching row, which has no rows when the id is unknown.
     * Callers close it.
     */
    private Cursor getRowById(String packageId, String[] projection){
        Cursor res = null;

        db = dbHelper.getReadableDatabase();

        String selection = PackagesTable.PACKAGE_ID + " = ?";
        String[] selectionArgs = {packageId};

        res = db.query(
                PackagesTable.TABLE_NAME,
                projection,
                selection,
                selectionArgs,
                null,
                null,
                null
        );

        return res;
    }

    private void updateField(String packageId, String columnName, String newValue){
        // this method will be called only when a field of an existing package is changed.
        // but the favourite column value should be preserved

        db = dbHelper.getWritableDatabase();

        ContentValues values =new ContentValues();
        // One column per call, so a package with three changed fields results in three separate
        // update statements.
        values.put(columnName, newValue);

        String selection = PackagesTable.PACKAGE_ID + " = ?";
        String[] selectionArgs = {packageId};

        int count = db.update(
                PackagesTable.TABLE_NAME,
                values,
                selection,
                selectionArgs
        );

        if (count != -1){
            Log.i(TAG, "new field updated");
        } else {
            Log.i(TAG, "failed to update new field");
        }
    }

    private void checkForDetetedPackages(JSONArray jsonArray){
        db = dbHelper.getReadableDatabase();

        // Reads every stored id so each one can be looked up in the downloaded array.
        Cursor cursor = db.rawQuery("SELECT " + PackagesTable.PACKAGE_ID + " FROM " + PackagesTable.TABLE_NAME, null);

        if(cursor != null){
            JSONObject object;

            while(cursor.moveToNext()){
                String id = null;
                boolean isDeleted = true;

                try{
                    id = cursor.getString(cursor.getColumnIndex(PackagesTable.PACKAGE_ID));
                } catch (Exception e){}

                if(id != null){
                    // Scans the whole array for each stored id. An empty array deletes every row.
                    // An element that cannot be read, or has no id, does not count as a match.
                    for(int i = 0; i < jsonArray.length(); i++){
                        try {
                            object = jsonArray.getJSONObject(i);
                            String newId = object.getString("id");

                            if(id.equals(newId)){
                                isDeleted = false;
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    if(isDeleted){
                        deleteRowById(id);
                    }
                }
            }
            cursor.close();
        }

    }

    private void deleteRowById(String id){
        db = dbHelper.getWritableDatabase();

        String whereClause = PackagesTable.PACKAGE_ID + " = ?";
        String[] whereArgs = {id};

        // Removes the single row with this id, favourite flag included.
        long result = db.delete(PackagesTable.TABLE_NAME, whereClause, whereArgs);

        if(result != -1){
            Log.i(TAG, "package deleted");
        } else {
            Log.i(TAG, "failed to delete package");
        }
    }


}
