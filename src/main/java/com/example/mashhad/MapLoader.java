/*
 * Shows a map centred on a latitude and longitude passed in as string extras, with a marker at
 * that point and a tile layer read from app assets for zooms 12 to 15. onCreate builds the
 * MapView, stacks the asset tile overlay and the marker overlay on it, and clamps the zoom on each
 * touch. A button opens the same coordinates as a web map URL. lat and lon are set once in
 * onCreate and read later by the button handler.
 */
package com.example.mashhad;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import org.osmdroid.tileprovider.MapTileProviderArray;
import org.osmdroid.tileprovider.modules.MapTileModuleProviderBase;
import org.osmdroid.tileprovider.tilesource.TileSourceFactory;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.ItemizedIconOverlay;
import org.osmdroid.views.overlay.OverlayItem;
import org.osmdroid.views.overlay.TilesOverlay;

public class MapLoader extends Activity {

	private MapView mapView;
	Typeface tf;
	float lat;
	float lon;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.map);
		tf = Typeface.createFromAsset(getAssets(), "fonts/Mj_Tunisia.ttf");
		TextView txt = (TextView) findViewById(R.id.txt);
        txt.setTypeface(tf);
		
		Bundle extras = getIntent().getExtras();
		// Both extras must be present and numeric: a missing bundle or key throws
		// NullPointerException, and non-numeric text throws NumberFormatException.
		lat =Float.parseFloat(extras.getString("lat").toString()) ;
		lon =Float.parseFloat(extras.getString("lon").toString()) ;
		
		mapView = (MapView) findViewById(R.id.mapview);
		mapView.setTileSource(TileSourceFactory.MAPNIK);
		mapView.getController().setZoom(15);
		final GeoPoint point=new GeoPoint(lat, lon);
		// osmdroid centres by the view's size, which it only has after the first layout
		mapView.post(new Runnable() {
			public void run() {
				mapView.getController().setCenter(point);
			}
		});
		mapView.setMultiTouchControls(true);
		mapView.setUseDataConnection(true);
		
		 
		
		// This source covers zooms 12 to 15 with 256-pixel tiles whose asset files end in
		// ".png.tile". These bounds match the zoom clamp in the touch listener.
		final BitmapAssetTileSource tileSource = new BitmapAssetTileSource(
				"Mapnik", null, 12, 15, 256, ".png.tile");
		final AssetManager assets = getAssets();
		// The asset provider is the only module in the array, so this overlay draws only tiles
		// found in the app's assets.
		final MapTileModuleProviderBase[] myProviders = {new MapTileAssetProvider(assets, tileSource, 0)};
		final MapTileProviderArray MyTileProvider = new MapTileProviderArray(
				tileSource, null, myProviders);
		final TilesOverlay MyTilesOverlay = new TilesOverlay(MyTileProvider, this.getApplicationContext());
        
		
		 ArrayList<OverlayItem> mItems = new ArrayList<OverlayItem>();
		 OverlayItem olItem = new OverlayItem("Here", "SampleDescription", point);
	        Drawable newMarker = this.getResources().getDrawable(R.drawable.marker);
	        olItem.setMarker(newMarker);
	        mItems.add(olItem);
	      ItemizedIconOverlay<OverlayItem> itemizedIconOverlay = new ItemizedIconOverlay<OverlayItem>(this, mItems, null);
        
		
		// The tile overlay is added before the marker overlay, so the marker is drawn on top of
		// the tiles.
		mapView.getOverlays().add(MyTilesOverlay);
		mapView.getOverlays().add(itemizedIconOverlay);
		mapView.setOnTouchListener(new View.OnTouchListener() {

	        @Override
	        public boolean onTouch(View v, MotionEvent event) {
	            // keep the zoom within the range covered by the offline tiles
	            if (mapView.getZoomLevel() >15) {
	                mapView.getController().setZoom(15);
	            }else if(mapView.getZoomLevel()<12){
	            	mapView.getController().setZoom(12);
	            }

	            return false;
	        }


	    });
		final Button online=(Button) findViewById(R.id.online);
		online.setTypeface(tf);
		online.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			
		   		 ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
				 Boolean internetTest=cd.isConnectingToInternet();
				 // The toast only warns the user; the browser intent below is started even without
				 // a connection.
				 if(!internetTest){
				 Toast.makeText(getApplicationContext(), "اتصال اینترنت برقرار نیست!",
						      Toast.LENGTH_LONG).show();
				 }
				
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri
						.parse("http://maps.google.com/maps?q=loc:"+lat+","+lon));
				startActivity(browserIntent);
			}

		});
		
	}

	
}
