package com.example.mashhad;

import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

import org.osmdroid.tileprovider.MapTileRequestState;
import org.osmdroid.tileprovider.modules.MapTileModuleProviderBase;
import org.osmdroid.tileprovider.tilesource.BitmapTileSourceBase.LowMemoryException;
import org.osmdroid.tileprovider.tilesource.ITileSource;

/**
 * Loads map tiles from the app's assets, at the path the tile source gives a tile
 * ("Mapnik/z/x/y.png.tile"). A tile that is not there loads as nothing, so the layers below
 * show through.
 */
public class MapTileAssetProvider extends MapTileModuleProviderBase {

	private final AssetManager mAssets;
	private ITileSource mTileSource;

	/**
	 * threads is the number of loader threads; 0 takes osmdroid's number for file-system
	 * tiles.
	 */
	public MapTileAssetProvider(AssetManager assets, ITileSource tileSource, int threads) {
		super(threads > 0 ? threads : NUMBER_OF_TILE_FILESYSTEM_THREADS,
				TILE_FILESYSTEM_MAXIMUM_QUEUE_SIZE);
		mAssets = assets;
		mTileSource = tileSource;
	}

	@Override
	protected String getName() {
		return "Assets Provider";
	}

	@Override
	protected String getThreadGroupName() {
		return "assets";
	}

	@Override
	protected Runnable getTileLoader() {
		return new TileLoader() {
			@Override
			protected Drawable loadTile(MapTileRequestState state) throws CantContinueException {
				InputStream in = null;
				try {
					in = mAssets.open(mTileSource.getTileRelativeFilenameString(state.getMapTile()));
					return mTileSource.getDrawable(in);
				} catch (IOException e) {
					// No such tile in the assets.
					return null;
				} catch (LowMemoryException e) {
					throw new CantContinueException(e);
				} finally {
					if (in != null) {
						try {
							in.close();
						} catch (IOException e) {
						}
					}
				}
			}
		};
	}

	@Override
	public boolean getUsesDataConnection() {
		return false;
	}

	@Override
	public int getMinimumZoomLevel() {
		return mTileSource.getMinimumZoomLevel();
	}

	@Override
	public int getMaximumZoomLevel() {
		return mTileSource.getMaximumZoomLevel();
	}

	@Override
	public void setTileSource(ITileSource tileSource) {
		mTileSource = tileSource;
	}
}
