package com.example.mashhad;

import org.osmdroid.ResourceProxy;
import org.osmdroid.tileprovider.tilesource.BitmapTileSourceBase;

/**
 * The tile source of the map tiles shipped in the assets. A tile's file is
 * name/zoom/x/y + ending, e.g. "Mapnik/15/20906/12848.png.tile"; MapTileAssetProvider reads it.
 */
public class BitmapAssetTileSource extends BitmapTileSourceBase {

	public BitmapAssetTileSource(String name, ResourceProxy.string resourceId,
			int minZoom, int maxZoom, int tileSizePixels, String imageFilenameEnding) {
		super(name, resourceId, minZoom, maxZoom, tileSizePixels, imageFilenameEnding);
	}
}
