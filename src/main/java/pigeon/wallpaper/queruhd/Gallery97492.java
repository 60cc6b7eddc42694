/*
 * Shows a scrolling grid of thumbnail images packed as app assets and lets the user open, share or
 * set each one as wallpaper. onCreate sizes the thumbnails from the screen, builds
 * ThumbnailAdapter and registers a wallpaper-change receiver, which onDestroy unregisters. A tap
 * travels from ThumbnailHolder to onIndexItemClick, which opens the detail screen. A long press
 * builds a context menu whose group id names the action and whose item id carries the adapter
 * position. The wallpaper action first secures storage write permission, then either streams the
 * asset straight to WallpaperManager or copies it into the public Pictures folder, registers it
 * with MediaStore and offers a "set as" chooser.
 */
package pigeon.wallpaper.queruhd;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery97492 extends AndromoActivity implements IndexItemListener {
	
	/**
	 * Evaluated once when the class loads and shared by every instance and holder; it gates the
	 * wallpaper menu entry, registration of the context-menu listener and both wallpaper paths.
	 */
	private static boolean wallpaperEnabled = !WallpaperFeature.isDisabled();
	private static boolean shareEnabled = true;
	/**
	 * A single checker shared by all instances and used only by isParentReachable.
	 */
	private static AndromoActivity.ReachabilityChecker reachability = new AndromoActivity.ReachabilityChecker();
	
	protected RecyclerView recyclerView;
	protected RecyclerView.LayoutManager layoutManager;
    ThumbnailAdapter adapter;

    private int lastIndex = -1;
	/**
	 * thumbnailSize and spanCount start at zero and are set in onCreate from the display size
	 * before the adapter is built.
	 */
	private int thumbnailSize = 0;
	private int spanCount = 0;
	/**
	 * With 1 the screen uses a grid plus spacing decoration; 0 or any other value gives a plain
	 * vertical list.
	 */
	private int layoutType = 1;
	
	/**
	 * Set just before a direct WallpaperManager write and cleared on failure or by
	 * WallpaperChangedReceiver, so the success toast appears only for a change this screen
	 * started.
	 */
	private boolean wallpaperPending = false;
	private final BroadcastReceiver wallpaperReceiver = new WallpaperChangedReceiver();
	
    /**
     * Binds one square grid cell per entry of the thumbnail file-name array and hands taps and
     * context-menu requests to the listener.
     */
    public static final class ThumbnailAdapter extends RecyclerView.Adapter {

        private final LayoutInflater inflater;
        private int thumbSize;
        Resources resources;
        String[] fileNames;
        /**
         * A position here indexes this thumbnail array, while assetPath in the activity indexes
         * the full-size array at the same position, so both arrays must list the images in the
         * same order.
         */
        int fileArrayId = R.array.Gallery97492_photo_index_files;
        private ImageLoader imageLoader = null;

        private IndexItemListener listener;

        public ThumbnailAdapter(Context context, int thumbSize, IndexItemListener listener) {
            inflater = LayoutInflater.from(context);
            imageLoader = ImageLoader.getInstance(context);
            resources = context.getResources();
            fileNames = resources.getStringArray(fileArrayId);
            this.thumbSize = thumbSize;
            this.listener = listener;
        }

        
        @Override
        public int getItemCount() {
            return fileNames.length;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        	ThumbnailHolder thumbnailHolder = (ThumbnailHolder)holder;
            
        	if (thumbnailHolder != null && thumbnailHolder.thumbnail != null) {
	        	String assetPath = "Gallery97492/gallery_0/" + fileNames[position];
		    	ImageViewSetter imageSetter = new ImageViewSetter(thumbnailHolder.thumbnail, assetPath);
		    	// The tag is set to the asset path before loading, so the view records which image
		    	// it is meant to show while a load may still be pending.
		    	thumbnailHolder.thumbnail.setTag(assetPath);
		    	
		    	BitmapDrawable bmpDrawable = imageLoader.loadDrawable(assetPath, imageSetter);
		    	// If the loader returns a drawable at once it is shown and the tag cleared;
		    	// otherwise the tag keeps the path that imageSetter was given.
		    	if (bmpDrawable != null) {
		    		thumbnailHolder.thumbnail.setImageDrawable(bmpDrawable);
		    		thumbnailHolder.thumbnail.setTag(null);
		    	}
        	}
        }


		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType ) {
		    View vw = LayoutInflater.from(parent.getContext())
		            .inflate(R.layout.index_grid_entry, parent, false);
		    return new ThumbnailHolder(vw, thumbSize, listener);
		}
		
		public static final class ThumbnailHolder extends RecyclerView.ViewHolder
		implements View.OnClickListener, View.OnCreateContextMenuListener {
			ImageView thumbnail = null;
			private IndexItemListener listener;
			
			public ThumbnailHolder( View vw, int thumbnailSize, IndexItemListener listener ) {
				super( vw );

				this.listener = listener;
		    	vw.setOnClickListener(this);
		        // The long-press menu is registered only when at least one of its entries would be
		        // added.
		        if (wallpaperEnabled || shareEnabled) vw.setOnCreateContextMenuListener(this);
		        
		    	this.thumbnail = vw.findViewById( R.id.thumbnail );
		    	if (this.thumbnail != null) {
			        // Width and height are both thumbnailSize, so every cell is square and matches
			        // the grid column width computed in onCreate.
			        this.thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
		    	}
			}
			
			@Override
			public void onClick( View vw ) {
		        if (listener != null) {
		            // getAdapterPosition gives -1 while the holder is detached from the adapter;
		            // that value is passed on unchanged to onIndexItemClick.
		            final int position = getAdapterPosition();
		            listener.onIndexItemClick(position);
		        }
			}
			
		    @Override
		    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
		        // The item id carries the position and the group id carries the action (1
		        // wallpaper, 3 share); onContextItemSelected decodes both and defers to the
		        // superclass when the position is -1.
		        final int position = getAdapterPosition();
		        menu.setHeaderTitle(R.string.photo_context_menu_title);
		        if (wallpaperEnabled) {
		            menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
		        }
		        if (shareEnabled) {
		            menu.add(3, position, 0, R.string.photo_context_menu_share);
		        }
			}
		}
		
    }

    /**
     * Fires on every system wallpaper change, but shows the toast only when this activity set
     * wallpaperPending, then clears the flag so a later change from elsewhere stays silent.
     */
    final class WallpaperChangedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

	private Uri copyAssetToGallery(int position, boolean setAsWallpaper) {
		Uri dstUri = null;
		String filePath = assetPath(position);
		if (filePath != "") {
		Uri assetUri = Uri.parse(filePath);
	    if (assetUri != null) {
	    	File galleryFile = null;
	    	
	    	String galleryFileName = assetUri.getLastPathSegment();
	    	// The extension is taken from the last dot onward, so "sky.png" gives ".png".
	    	String galleryFileExt = galleryFileName.substring(galleryFileName.lastIndexOf("."));
	    	
	    	// For wallpaper the base name becomes "wallpaper" and keeps the extension, so
	    	// "sky.png" is saved as wallpaper.png, or wallpaper1.png if that exists; otherwise the
	    	// asset's own name is kept.
	    	if (setAsWallpaper) {
	        	if (galleryFileName != null && !"".equals(galleryFileName)) {
	            	galleryFileExt = galleryFileName.substring(galleryFileName.lastIndexOf("."));
	            	galleryFileName = "wallpaper";
	        	} else {
	        		galleryFileName = "wallpaper";
	            	galleryFileExt = ".jpg";
	        	}
	    	} else {
	        	if (galleryFileName == null || "".equals(galleryFileName)) {
	            	galleryFileName = "image";
	            	galleryFileExt = ".jpg";
	        	}
	    	}
	    	
	    	File storageDir;
	        // Below that API level getExternalStoragePublicDirectory is unavailable, so the
	        // Pictures path is built from the storage root; both branches yield the same
	        // subfolder.
	        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
	            storageDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Pigeon Wallpaper");
	        } else {
	            storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator + "Pigeon Wallpaper");
	        }
	        
	        // Creates the folder and any missing parents on first use so the copy has somewhere to
	        // write.
	        if (!storageDir.exists()) {
	        	storageDir.mkdirs();
	    	}
	        
	        String destPath = storageDir.getAbsolutePath();
	        if (destPath != null) {
	        	destPath = uniqueFileUri(destPath, galleryFileName, galleryFileExt);
	        }
	        
	        if (destPath != null) {
		        dstUri = Uri.parse(destPath);
		        if (dstUri != null) {
		            galleryFile = new File(dstUri.getPath());
		        }
	        }

	        if (galleryFile != null) {
	            try {
	                // openFd only works on assets stored uncompressed in the package. If the copy
	                // throws, null is returned.
	                copyAsset(getResources().getAssets().openFd(filePath), galleryFile);
	                // The scanner broadcast makes the new file visible to gallery apps and
	                // MediaStore queries.
	                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, dstUri));
	            } catch (IOException ex) {
	                ex.printStackTrace();
	                // Clearing the URI on failure is how callers learn the copy did not happen.
	                dstUri = null;
	            }
	        }
	    }
		}
	    
	    return dstUri;
	}

    /**
     * Looks up the MediaStore image row whose DATA column equals the file's absolute path and
     * returns its content URI; when no row exists and the file is present it inserts one, and it
     * returns null otherwise.
     */
    private static Uri findOrInsertMediaUri(Context context, File file) {
        Uri uri = null;
        ContentValues values = null;
        
		final String[] columns = { MediaStore.Images.Media._ID };
        final String selection = MediaStore.Images.Media.DATA + "=? ";
        
    	String filePath = file.getAbsolutePath();
        final String[] selectionArgs = new String[] { filePath };
        final Cursor cursor = context.getContentResolver().query( 
        		MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, selection, selectionArgs, null);
        
        if (cursor != null && cursor.moveToFirst()) {
            // The row id is appended to the images content URI, so id 42 gives that URI with "/42"
            // on the end.
            final int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        } else if (file.exists()) {
        	values = new ContentValues();
        	values.put( MediaStore.Images.Media.DATA, filePath );
        	uri = context.getContentResolver().insert( MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values );
        }
        // The cursor is closed whether or not a row was found.
        if (cursor != null) {
            cursor.close();
        }
        
        return uri;
    }
    
    private static String uniqueFileUri(String destPath, String baseName, String extension) {
    	String destFileName = baseName + extension;
        File destFile = new File(destPath, destFileName);
        int filenameCounter = 0;
        while (destFile.exists()) {
	        filenameCounter++;
	        destFileName = baseName + filenameCounter + extension;
        	destFile = new File(destPath, destFileName);
        }
        return "file://" + destPath + File.separator + destFileName;
    }

    /**
     * Streams the asset into dst through an 8 KiB buffer; any read, write or close failure is
     * printed and rethrown, so copyAssetToGallery can report it.
     */
    private static void copyAsset(AssetFileDescriptor assetFileDescriptor, File dst) throws IOException {
    	InputStream in = null;
        OutputStream out = null;
        byte[] buffer = new byte[1024 * 8];
        int read;

        try {
            in = new BufferedInputStream(assetFileDescriptor.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(dst));
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Builds the asset path of the full-size image at position from the photo_files array; an
     * empty name gives an empty path, which each caller checks before opening anything.
     */
    private String assetPath(int position) {
    	String filePath = "";
    	String[] photoFiles = getResources().getStringArray(R.array.Gallery97492_photo_files);

        if (photoFiles[position] != "") {
        	filePath = "Gallery97492/gallery_0/" + photoFiles[position];
	    }
		return filePath;
	}

    int pageId = -1;
    
	int permissionRequestCode;
	/**
	 * Remembered while the permission dialog is showing, so onRequestPermissionsResult can finish
	 * the request for the same image.
	 */
	private int selectedPosition;

	/**
	 * On API levels below GINGERBREAD, unless WallpaperCompat asks for a chooser, the asset is
	 * streamed straight into WallpaperManager; otherwise setAsImage offers other apps the copied
	 * image.
	 */
	private void setWallpaper(int position) {
        if (wallpaperEnabled) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperCompat.useSetAsChooser()) {
            	// Can set wallpaper directly via the WallpaperManager
            	String filePath = assetPath(position);
            	
            	if (filePath != "") {
                    try {
                        // The flag goes up before the write so the broadcast that setStream
                        // triggers finds it set.
                        wallpaperPending = true;
                        InputStream is = getResources().getAssets().open(filePath);
                        try {
                            WallpaperManager.getInstance(this).setStream(is);
                        } finally {
                            is.close();
                        }
                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
            	}
            } else {
            	setAsImage(position);
            }
        }
        
    }

	/**
	 * Copies the image into the gallery, resolves its MediaStore URI and offers it through an
	 * ACTION_ATTACH_DATA chooser; when no activity can take it, WallpaperCompat's alternative
	 * handler or a direct WallpaperManager write is used instead.
	 */
	private void setAsImage(int position) {
		if (wallpaperEnabled) {
			String filePath = assetPath(position);
			
			if (filePath != "") {
				// wallpaperEnabled is true here, so the copy is always saved under the "wallpaper"
				// base name.
				Uri galleryUri = copyAssetToGallery(position, wallpaperEnabled);
				if (galleryUri == null) {
					Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					return;
				}
	            File galleryFile = new File(galleryUri.getPath());
	            Uri imageMediaUri = findOrInsertMediaUri(this, galleryFile);
	            
	            if (imageMediaUri != null) {
		            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
		            intent.setDataAndType(imageMediaUri, "image/*");
	                intent.putExtra("mimeType", "image/*");
	                // The grant flags let the chosen app open the MediaStore content URI.
	                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

	                Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
	                // Requests a new task when the chooser is started.
	                chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            		
	                try {
	                    startActivity(chooserIntent);
	                } catch (ActivityNotFoundException ex) {
                        if (WallpaperCompat.hasAlternativeHandler()) {
                        	WallpaperCompat.openAlternativeHandler(this);
                        } else {
            	            try {
                            	if (filePath != "") {
                                    try {
                                        wallpaperPending = true;
                                        InputStream is = getResources().getAssets().open(filePath);
                                        try {
                                            WallpaperManager.getInstance(this).setStream(is);
                                        } finally {
                                            is.close();
                                        }
                                    } catch (IOException ioEx) {
                                        wallpaperPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                            	}
                			} catch (NullPointerException npEx) {}
                        }
	                }
	            }
	        }
		}
	}

    /**
     * Opens the detail screen for the tapped entry, passing its position as the "index_position"
     * extra; CLEAR_TOP drops any activities stacked above an existing copy of that screen.
     */
    @Override
    public void onIndexItemClick( int listPosition ) {
        Intent intent = null;
        try {
			Class<?> detailActivityClass =
                    Class.forName("pigeon.wallpaper.queruhd.Gallery97492_Content");
                intent = new Intent(this, detailActivityClass);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("index_position", listPosition);
            } catch (ClassNotFoundException ex1) {
            }
        if (intent != null) {
            ActivityStarter.start(this, intent);
        }
    }

	@Override
	public boolean onContextItemSelected( MenuItem item ) {
        // The item id holds the adapter position set in onCreateContextMenu, not a menu resource
        // id.
        final int position = item.getItemId();

        if (position != -1) {
            boolean handled = true;
            switch (item.getGroupId()) {
                case 1:
                    if (wallpaperEnabled) {
                        // Code 2 is the one onRequestPermissionsResult matches to resume
                        // setWallpaper with selectedPosition.
                        permissionRequestCode = 2;
                        selectedPosition = position;

                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    		// When the system recommends a rationale, a dialog explains it first.
                    		if ( ActivityCompat.shouldShowRequestPermissionRationale( this, Manifest.permission.WRITE_EXTERNAL_STORAGE ) ) {
                    			String textPrompt = getString(R.string.file_save_permission_request);
                    		    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			                        @Override
			                        public void onClick( DialogInterface dialog, int which ) {
		                        		// Only the positive button triggers the permission
		                        		// request; any other button closes the dialog without
		                        		// asking.
		                        		if (which == DialogInterface.BUTTON_POSITIVE) {
			                                ActivityCompat.requestPermissions( Gallery97492.this, 
			                                		new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
		                        		}
			                        }
			                    };
		                        android.support.v7.app.c.a_2 alert = new android.support.v7.app.c.a_2(this);
		                        alert.b(textPrompt).a(listener).b(listener);
		                        alert.d().show();
                    		} else {
                    			ActivityCompat.requestPermissions( this, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode );
                    		}
                        } else {
                        	// With the permission already held the wallpaper is set at once.
                        	setWallpaper(position);
                        }
                    }
                	break;
                // Group 2 has no action but is still reported as handled.
                case 2:
                	break;
                case 3:
                	if (shareEnabled) {
		                Intent shareIntent = null;
		                if (shareEnabled) {
			                shareIntent = new Intent(Intent.ACTION_SEND);
			                shareIntent.setType("image/jpeg");
			
			                String assetPath = assetPath(position);
				            if (assetPath != "") {
				                // The image is shared through the app's FileAssetProvider content
				                // URI built from the asset path, so nothing is copied to storage
				                // first.
				                Uri fileUri = Uri.parse("content://pigeon.wallpaper.queruhd.provider.FileAssetProvider/" + assetPath);
				                shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
				                
				                shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
				            } else {
				                shareIntent = null;
				            }
		                }
		                if (shareIntent != null) {
		                	startActivity(shareIntent);
		                }
                    }
	                break;
                default:
                	handled = super.onContextItemSelected(item);
                	break;
            }
            return handled;
        } else {
            return super.onContextItemSelected(item);
        }
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
        // Registered for the whole life of the activity and unregistered in onDestroy.
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, filter);
        
        if (this.pageId == -1) {
	        // The page id is looked up only while it still holds the -1 default.
	        this.pageId = PageIds.getPageId(this);
        }

        this.setToolbarTitle( R.string.Gallery97492_activity_title );

    	recyclerView = findViewById(R.id.recycler);
    	if (recyclerView != null) {
	    	Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
	    	// The first guess is a third of the shorter side; for a 1000x1920 display that is
	    	// min(333, 640) = 333, giving 1000 / 333 = 3 columns.
	    	thumbnailSize = Math.min( display.getWidth() / 3, display.getHeight() / 3 );
	        spanCount = display.getWidth() / this.thumbnailSize;
	        // Columns are rounded up when the width is not an exact multiple: 3 < 1000 / 333.0
	        // (about 3.003), so spanCount becomes 4.
	        if (spanCount < (double) display.getWidth() / thumbnailSize) {
	            this.spanCount++;
	        }
	        // The final size divides the width evenly among the columns, 1000 / 4 = 250 pixels, so
	        // the cells fill the row.
	        thumbnailSize = display.getWidth() / this.spanCount;
	        
	    	// use this setting to improve performance if you know that changes
	    	// in content do not change the layout size of the RecyclerView
	    	recyclerView.setHasFixedSize(true);
	        
	    	switch (layoutType) {
		    	case 0:	// Linear orientation
			    	layoutManager = new LinearLayoutManager( this );
			    	break;
		
		    	case 1:	// Grid style layout
			    	layoutManager = new GridLayoutManager( this, spanCount );
			    	break;

		    	default:
			    	layoutManager = new LinearLayoutManager( this );
			    	break;
	    	}
	    	
	    	recyclerView.setLayoutManager( layoutManager );
	    	
			// Uses the final thumbnailSize so the holders' square cells match the grid's column
			// width.
			adapter = new ThumbnailAdapter( this, thumbnailSize, this );
			
			if (this.layoutType == 1) {
				// Spacing between entries in grid layout
				recyclerView.addItemDecoration( new GridSpacingDecoration(this, 4f) );
			}
	    	
	    	recyclerView.setAdapter(adapter);
    	}
    	
        // Loads the content ad into its slot in this screen's layout once the grid is set up.
        ContentAdHelper.loadAd(this, findViewById(R.id.contentAdLayout));
	}

	@Override
	public boolean onCreateOptionsMenu( Menu menu ) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
		// The delayed load repeats the same call made at the end of onCreate.
		ContentAdHelper.loadAd(this, findViewById(R.id.contentAdLayout));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
        // Pairs with the registration in onCreate; without it the receiver would outlive the
        // activity.
        unregisterReceiver(wallpaperReceiver);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
	        int[] grantResults) {
	    switch (requestCode) {
	        // Resumes the wallpaper request from onContextItemSelected only when the first result
	        // is a grant; an empty result array means the request was cancelled.
	        case 2: {
	            // If request is cancelled, the result arrays are empty.
	            if (grantResults.length > 0
	                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
	            	setWallpaper(selectedPosition);
	            }
	            break;
	        }
	        default: {
        		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        		break;
	        }
	    }
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		// Title of the content page for Analytics tracking
		return getString(R.string.Gallery97492_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		// Name for the type of content presented by this activity for Analytics tracking
		return "Photo Index";
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	@Override
	public String[] getParentClassNamesArray() {
        // The names of the parent activity classes come from a string-array resource.
        return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected boolean isDetailActivity() {
		return false;
	}

	@Override
	protected boolean isParentReachable() {
		// Parent reachability is delegated to the shared checker with the "material" key.
		return reachability.isReachable(this, "material");
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.photo_index_main);
	}


}
