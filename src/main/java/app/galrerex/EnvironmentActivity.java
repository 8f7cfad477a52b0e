/*
 * Shows the pictures for one location in a self-sizing grid. onCreate reads the location id and
 * title from the launching intent and builds a request URL from the id and MainActivity.language.
 * It then queues a JSON array request whose success and error handlers are both given this
 * activity, with codes 5 and 7. The up arrow closes the activity.
 */
package app.galrerex;

import app.galrerex.ui.RequestQueueHolder;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.ActionBar;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import app.galrerex.callbacks.ResponseCallback;
import app.galrerex.ui.JsonResponseHandler;


import com.android.volley.toolbox.JsonArrayRequest;

import java.util.ArrayList;

public final class EnvironmentActivity extends AppCompatActivity {
    public static final int defaultCode = 0;
    public static final int DEFAULT_INDEX = 0;
    public static final int DEFAULT_INT = 0;

    public RecyclerView recyclerView;
    public AutoFitGridLayoutManager layoutManager;

    public ProgressBar progressBar;
    /**
     * pictures starts out empty in onCreate. Because the handlers receive this activity, they can
     * reach this list and progressBar through these public fields.
     */
    public ArrayList pictures;

    public String locationId;
    public String url;

    public JsonArrayRequest request;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_environment);
        getSupportActionBar().hide();
        getSupportActionBar().show();
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        Intent i = getIntent();
        // If the "id" extra is missing, locationId is null, and string concatenation writes it
        // into the URL as the text null.
        this.locationId = i.getStringExtra("id");
        String title = i.getStringExtra("title");
        this.setTitle(title);

        pictures = new ArrayList<>();
        recyclerView = (RecyclerView) findViewById(R.id.recyclerviewPics);
        recyclerView.setHasFixedSize(true);
        layoutManager = new AutoFitGridLayoutManager(this);
        progressBar = (ProgressBar) findViewById(R.id.proCollageList);

        recyclerView.setLayoutManager(layoutManager);

        url = "https://shop.example/api/?getLocationPics&no=" + locationId + "&lang=" + MainActivity.language;
        // Devices below API 21 use plain HTTP
        if (Build.VERSION.SDK_INT >= 21) {
            url = "https://shop.example/api/?getLocationPics&no=" + locationId + "&lang=" + MainActivity.language;
        } else {
            url = "http://shop.example/api/?getLocationPics&no=" + locationId + "&lang=" + MainActivity.language;
        }

        // JsonArrayRequest calls the first listener with the parsed array and the second one on
        // failure. Both listeners receive this activity along with a code.
        request = new JsonArrayRequest(url, new JsonResponseHandler(5, this), new ResponseCallback(7, this));
        // The request runs asynchronously, so onCreate returns before any response arrives.
        RequestQueueHolder.getInstance(this).addToRequestQueue(request);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // This home item is the up arrow enabled above. Finishing the activity returns to the
        // previous screen on the back stack.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
