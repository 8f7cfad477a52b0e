package app.galrerex;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import app.galrerex.callbacks.ResponseCallback;
import ui.RequestListener;

import d.a_2;
import d.j_2;

import i1.h_2;
import i1.l_2;

import java.util.ArrayList;

public final class EnvironmentActivity extends j_2 {
    public static final int defaultCode = 0;

    public RecyclerView recyclerView;
    public AutoFitGridLayoutManager layoutManager;

    public ProgressBar progressBar;
    public ArrayList pictures;

    public String locationId;
    public String url;

    public h_2 request;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_environment);
        w().n();
        w().q();
        a_2 actionBar = w();
        actionBar.m(true);

        Intent i = getIntent();
        this.locationId = i.getStringExtra("id");
        String title = i.getStringExtra("title");
        this.setTitle(title);

        pictures = new ArrayList<>();
        recyclerView = (RecyclerView) findViewById(R.id.recyclerviewPics);
        recyclerView.setHasFixedSize(true);
        layoutManager = new AutoFitGridLayoutManager();
        progressBar = (ProgressBar) findViewById(R.id.proCollageList);

        recyclerView.setLayoutManager(layoutManager);

        url = "https://shop.example/api/?getLocationPics&no=" + locationId + "&lang=" + MainActivity.language;
        // Devices below API 21 use plain HTTP
        if (Build.VERSION.SDK_INT >= 21) {
            url = "https://shop.example/api/?getLocationPics&no=" + locationId + "&lang=" + MainActivity.language;
        } else {
            url = "http://shop.example/api/?getLocationPics&no=" + locationId + "&lang=" + MainActivity.language;
        }

        request = new h_2(url, new RequestListener(5, this), new ResponseCallback(7, this));
        l_2.a(this).a(request);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
