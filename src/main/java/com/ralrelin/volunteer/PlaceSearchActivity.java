/*
 * Lets the user type a place name, geocodes it off the main thread, lists the matches and returns
 * the tapped one to the caller. onClick starts an AsyncTask whose background step asks the system
 * Geocoder for up to MAX_RESULTS matches. onPostExecute then refills both mAddresses and the
 * adapter's strings in the same order, so a list position names the same Address in both.
 * onItemClick reads that position back and finishes with RESULT_OK.
 */
package com.ralrelin.volunteer;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrelin.BaseActivity;
import com.ralrelin.newsclient.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Finds a place by name (the system geocoder) and returns the chosen one: "value" its address,
 * "location" its "longitude,latitude".
 */
public class PlaceSearchActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    /**
     * Upper bound passed to getFromLocationName; the geocoder may return fewer matches, or an
     * empty list.
     */
    private static final int MAX_RESULTS = 10;

    private EditText mKeywordEditText;

    /**
     * Parallel to the adapter's rows: entry i is the Address whose describe() text is row i, and
     * onItemClick relies on that pairing.
     */
    private final List<Address> mAddresses = new ArrayList<Address>();

    private ArrayAdapter<String> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.b_activity_place_search);

        // Optional heading from the caller; when the extra is absent or empty, the layout's own
        // title stays.
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            ((TextView) findViewById(R.id.b_place_search_title)).setText(title);
        }
        mKeywordEditText = (EditText) findViewById(R.id.b_place_search_keyword);
        findViewById(R.id.b_place_search_button).setOnClickListener(this);

        ListView listView = (ListView) findViewById(R.id.b_place_search_list);
        mAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String keyword = mKeywordEditText.getText().toString().trim();
        // A blank or whitespace-only keyword starts no search and shows no dialog.
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        showProgressDialog();
        new AsyncTask<String, Void, List<Address>>() {
            @Override
            protected List<Address> doInBackground(String... params) {
                try {
                    return new Geocoder(getApplicationContext()).getFromLocationName(params[0], MAX_RESULTS);
                } catch (IOException e) {
                    e.printStackTrace();
                    // null, not an empty list, marks an I/O failure, so onPostExecute can tell a
                    // failure apart from no matches.
                    return null;
                }
            }

            @Override
            protected void onPostExecute(List<Address> result) {
                dismissProgressDialog();
                if (result == null) {
                    requestFailureToast();
                    return;
                }
                // Both lists are cleared and refilled together so their indexes stay aligned; an
                // empty result leaves the list empty without a failure toast.
                mAddresses.clear();
                mAddresses.addAll(result);
                mAdapter.clear();
                for (Address address : result) {
                    mAdapter.add(describe(address));
                }
                mAdapter.notifyDataSetChanged();
            }
        }.execute(keyword);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Address address = mAddresses.get(position);
        Intent data = new Intent();
        data.putExtra("value", describe(address));
        // Longitude comes first: a latitude of 30.6 and a longitude of 114.31 give "114.31,30.6".
        data.putExtra("location", address.getLongitude() + "," + address.getLatitude());
        setResult(RESULT_OK, data);
        finish();
    }

    /** The address lines of a place, or its name. */
    private static String describe(Address address) {
        StringBuilder sb = new StringBuilder();
        // getMaxAddressLineIndex is -1 when there are no lines, so the loop then runs zero times;
        // lines are joined with no separator.
        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
            sb.append(address.getAddressLine(i));
        }
        // The feature name is used only when no address line gave text; if both are missing, the
        // result is the empty string.
        if (sb.length() == 0 && address.getFeatureName() != null) {
            sb.append(address.getFeatureName());
        }
        return sb.toString();
    }
}
