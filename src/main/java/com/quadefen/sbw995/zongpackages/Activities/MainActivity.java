/*
 * Fills the package database from the bundled raw JSON each time this screen is created, then
 * opens the package list for whichever button is tapped, passing that button's tag as the kind of
 * package to show.
 */
package com.quadefen.sbw995.zongpackages.Activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quadefen.sbw995.zongpackages.Helpers.PackageSaver;
import com.quadefen.sbw995.zongpackages.R;

import java.io.InputStream;
import java.util.Scanner;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        InputStream packagesStream = getResources().openRawResource(R.raw.packages);
        // The "\A" delimiter matches only at the start of input, so next() returns the whole
        // stream as one string.
        String packagesJson = new Scanner(packagesStream, "UTF-8").useDelimiter("\\A").next();
        new PackageSaver(this).savePackages(packagesJson);
    }

    public void openPackages(View button) {
        Intent intent = new Intent(this, PackagesActivity.class);
        intent.putExtra(PackagesActivity.EXTRA_PACK_TYPE, (String) button.getTag());
        startActivity(intent);
    }
}
