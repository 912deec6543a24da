/*
 * Builds one home-screen widget image from the newest suitable photo in the device gallery.
 * execute queries the media store newest first and picks a photo outside a set of excluded
 * folders, preferring one with a geotag. It takes the photo's coordinates when present and
 * otherwise keeps those given to the constructor. It decodes, rotates, crops and scales the photo,
 * then loads weather (Wunderground) and a reverse geocode (Google), plus elevation for a few
 * skins. A skin layout is drawn over the photo. Failures leave a numeric code in mError, and the
 * models and chosen picture stay readable through the accessors after execute returns.
 */
package mobi.cylerix.instaweather.appwidget;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.BaseColumns;
import android.provider.MediaStore.Images.ImageColumns;
import android.provider.MediaStore.Images.Media;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.io.InputStream;
import java.util.Calendar;

import mobi.cylerix.instaweather.data.google.GoogleURLRequest;
import mobi.cylerix.instaweather.data.wunderground.WundergroundURLRequest;
import mobi.cylerix.instaweather.interfaces.Command;
import mobi.cylerix.instaweather.model.LocalizationModel;
import mobi.cylerix.instaweather.model.WeatherModel;
import mobi.cylerix.instaweather.service.NetworkService;
import mobi.cylerix.instaweather.settings.Settings;
import mobi.cylerix.instaweather.skin.SkinSets;
import mobi.cylerix.instaweather.skin.SkinsBase;
import mobi.cylerix.instaweather.utils.BitmapUtils;
import mobi.cylerix.instaweather.utils.FileStorageUtils;
import mobi.cylerix.instaweather.utils.NetworkUtils;
import mobi.cylerix.instaweather.utils.OfflineUtils;
import mobi.cylerix.instaweather.utils.ParseLanguage;
import mobi.cylerix.instaweather.utils.PhotoUtils;
import mobi.cylerix.instaweather.utils.ResourcesUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each execute call overwrites the picture, model and error fields, so read the accessors only
 * after execute returns.
 */
public class CustomAppWidgetUpdateCommand implements Command<Bitmap>{
    
    /**
     * MIN_DISTANCE and CACHE_SESSION_TIME are handed to the OfflineUtils and NetworkService cache
     * calls together with the coordinates; what they limit is decided inside those helpers.
     */
    private static final int MIN_DISTANCE = 1000;
    private static final int CACHE_SESSION_TIME = 7200000;
    private static final String TAG = "CustomAppWidgetUpdateCommand"; 
    
    private Context mContext;
    
    private WeatherModel mWeatherModel;
    private LocalizationModel mLocalizationModel;
    
    private String mPictureFilePath;
    private Uri mPictureFileUri;
    
    /**
     * Fallback coordinates from the constructor, replaced in execute when the chosen photo has a
     * valid geotag; a pair of -1, -1 with no geotag ends execute with error 5.
     */
    private double mLatitude;
    private double mLongitude;
    
    private int mSkinId;
    private int mSkinSetId;
    /**
     * Result code read through getError: 0 success, 1 no or unparsable weather response, 2 geocode
     * failed, 3 no usable photo, 4 offline, 5 no location, 6 invalid weather response, 10 missing
     * context or bitmap failure.
     */
    private int mError = 0;
    /**
     * Row count of the media query, set in execute before the bucket search; a nonzero count lets
     * getValidBucketAndLocationCursor rewind and retry without the location requirement.
     */
    private int mCursorCount;
    /**
     * Requested output size: the photo is cropped and scaled to it, and the skin overlay is
     * rendered at it.
     */
    private int mWidth;
    private int mHeight;
    
    public CustomAppWidgetUpdateCommand(Context context, double latitude, double longitude, int width, int height, int skinSetId, int skinId) {
        
        this.mLatitude = latitude;
        this.mLongitude = longitude;
        this.mSkinSetId = skinSetId;
        this.mSkinId = skinId;
        this.mContext = context;
        this.mWidth = width;
        this.mHeight = height;
        
    }
    
    private Uri getUri() {
        String sdState = Environment.getExternalStorageState();
        Uri uri;
        if (!sdState.equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
            uri = Media.INTERNAL_CONTENT_URI;
        } else {
            uri = Media.EXTERNAL_CONTENT_URI;
        }
        return uri;
    }
    
    /**
     * Columns 4 and 5 are LATITUDE and LONGITUDE only because of the projection order in execute;
     * (0, 0), (-1, -1) and a failed read all count as having no location.
     */
    private boolean hasLocation(Cursor cursor) {
        
        try {
            double lat = cursor.getDouble(4);
            double lon = cursor.getDouble(5);

            if ((lat == 0 && lon == 0) || (lat == -1 && lon == -1)) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
    
    /**
     * Moves forward from the current row to the first allowed bucket that also has a location;
     * rows come newest first, so this finds the newest geotagged photo. If no row qualifies, it
     * rewinds and takes the first allowed bucket whatever its location. Example: [Screenshots,
     * Camera without geotag, Camera with geotag] stops on the third row, while [Camera without
     * geotag, Download] reaches the end, rewinds and returns the first row.
     */
    private boolean getValidBucketAndLocationCursor(Cursor cursor) {
        String bucketName = cursor.getString(8);
        
        if (isNotValidBucketName(bucketName) || !hasLocation(cursor)) {
            do {
                
                if (!cursor.moveToNext()) {
                    
                    if (mCursorCount != 0) {
                        cursor.moveToFirst();
                        return getValidBucketCursor(cursor);
                    } else {
                        mError = 3;
                        return false;
                    }
                     
                } else {
                    bucketName = cursor.getString(8);
                }
            } while (isNotValidBucketName(bucketName) || !hasLocation(cursor));
        }
        return true;
    }
    
    /**
     * Moves forward to the first row whose bucket is not excluded; if the cursor runs out, it sets
     * error 3 and returns false.
     */
    private boolean getValidBucketCursor(Cursor cursor) {
        String bucketName = cursor.getString(8);
        
        if (isNotValidBucketName(bucketName)) {
            do {
                
                if (!cursor.moveToNext()) {
                    mError = 3;
                    return false; 
                } else {
                    bucketName = cursor.getString(8);
                }
            } while (isNotValidBucketName(bucketName));
        }
        return true;
    }
    
    /**
     * Skips screenshots, pictures of the sibling apps and downloaded pictures.
     */
    
    private boolean isNotValidBucketName(String bucketName) {
    	
        // A null bucket name is allowed. Matching is case-insensitive, so "Screenshots" and
        // "SCREENSHOTS" are both skipped.
        if (bucketName == null) {
            return false;
        }
        bucketName = bucketName.toLowerCase();
        return bucketName.equals("screenshots") || bucketName.equals("instaweather") 
                || bucketName.equals("instaplace") || bucketName.equals("instafood")
                || bucketName.equals("instabike")  
                //other
                || bucketName.equals("flagface") || bucketName.equals("instagram")
                || bucketName.equals("download");
        
    }
    
    /**
     * Steps: initialize helpers, choose a photo, settle the coordinates, decode the photo, then
     * weather, geocode and optional elevation, and finally the overlay. Each failure returns null
     * with its code left in mError.
     */
    @Override
    public Bitmap execute() { 

        if (mContext == null) {
        	mError = 10;
            return null;
        }

        // The static helpers need the context before initializeWeather and initializeGeocode call
        // them.
        Settings.initializeWithContext(mContext);
        FileStorageUtils.initializeWithContext(mContext);
        OfflineUtils.initializeWithContext(mContext);
        NetworkUtils.initializeWithContext(mContext);
        ResourcesUtils.initializeWithResources(mContext.getResources());
        
        ParseLanguage.init(mContext);
        
        // One Calendar snapshot supplies both the weather hour and the skin date, so both refer to
        // the same moment.
        final Calendar calendar = Calendar.getInstance();
        
        // The position of each column fixes the indices used throughout: 0 id, 1 data path, 4
        // latitude, 5 longitude, 6 width, 7 height, 8 bucket, 9 orientation. Reordering it breaks
        // hasLocation, the bucket search and the reads below.
        String[] projection = new String[] {
                BaseColumns._ID,
                ImageColumns.DATA,
                ImageColumns.DATE_TAKEN,
                ImageColumns.MIME_TYPE,
                ImageColumns.LATITUDE,
                ImageColumns.LONGITUDE,
                ImageColumns.WIDTH,
                ImageColumns.HEIGHT,
                ImageColumns.BUCKET_DISPLAY_NAME,
                ImageColumns.ORIENTATION };
        
        final Uri targetUri = Media.EXTERNAL_CONTENT_URI;
        
        // Sorting by DATE_TAKEN descending makes the first matching row the newest photo.
        final Cursor cursor = mContext.getContentResolver().query(targetUri, projection, null, null, ImageColumns.DATE_TAKEN + " DESC");

        double latitude = -1;
        double longitude = -1;
        int width = -1;
        int height = -1;
        int orientation;

        // A null or empty query result means there is no photo to use, so error 3.
        if (cursor == null || !cursor.moveToFirst()) {
            if (cursor != null)
                cursor.close();
            mError = 3;
            return null;
        }

        mCursorCount = cursor.getCount();

        // check bucket and location information
        if (!getValidBucketAndLocationCursor(cursor)) {
            cursor.close();
            return null;
        }
        // The content URI is built from the row id; the DATA column gives the file path, which is
        // later parsed as the decode URI.
        mPictureFileUri = Uri.withAppendedPath(targetUri, Integer.toString(cursor.getInt(0)));
        mPictureFilePath = cursor.getString(1);
        orientation = cursor.getInt(9);
        
        try {
            latitude = cursor.getDouble(4); // LATITUDE 
            longitude = cursor.getDouble(5); // LONGITUDE
            // Example: a photo stored with 0.0, 0.0 becomes -1, -1 here, so the constructor
            // coordinates are kept.
            if ((latitude == 0 && longitude == 0) || (latitude == -1 && longitude == -1)) {
                latitude = longitude = -1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (latitude != -1 && longitude != -1) {
            mLatitude = latitude;
            mLongitude = longitude;
        }

        try {
            width = cursor.getInt(6); // WIDTH
            height = cursor.getInt(7); // HEIGHT 
            // A zero dimension turns both into -1, which tells getBitmapFromUri to read the bounds
            // from the file itself.
            if (width == 0 || height == 0) {
                width = height = -1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        cursor.close();

        // There is neither a geotag nor a usable constructor location, so nothing can be looked
        // up.
        if (mLatitude == -1 && mLongitude == -1) {
            mError = 5;
            return null;
        }
        
        /*
         * resize bitmap
         */
        Bitmap bitmap = getBitmapFromUri(mContext.getContentResolver(), Uri.parse(mPictureFilePath), mWidth, mHeight, width, height, orientation);
        if (bitmap == null) {
            mError = 10;
            return null;
        }

        // initializeWeather sets its own error code (1, 4 or 6) before returning null, so none is
        // set here.
        mWeatherModel = initializeWeather(calendar, mLatitude, mLongitude);
        
        if (mWeatherModel == null) {
            return null;
        }

        mLocalizationModel = initializeGeocode(mLatitude, mLongitude);
        
        // Any code set inside initializeGeocode, such as 4, is replaced by 2 here.
        if (mLocalizationModel == null) {
            mError = 2;
            return null;
        }
        
        // The geocoded model receives the exact coordinates used for the lookups.
        mLocalizationModel.setLatitude(mLatitude);
        mLocalizationModel.setLongitude(mLongitude);
        
        /*
         * elevation is needed only by some skins of skin set 8
         */
        if (mSkinSetId == 8 
        	&& (
        	mSkinId == 2 ||
    		mSkinId == 3 ||
    		mSkinId == 4 ||
    		mSkinId == 5 ||
    		mSkinId == 6)) {
        	
        	// The elevation result is ignored, so a failure does not stop rendering, and any code
        	// it sets is overwritten by the final assignment below.
        	initializeElevation(mLocalizationModel, mLatitude, mLongitude);
        }
        
        bitmap = generatePicture(mWeatherModel, mLocalizationModel, bitmap, mSkinSetId, mSkinId, mWidth, mHeight, false, calendar);
        
        // mError is assigned again here, which clears codes set by earlier steps that did not
        // abort.
        if (bitmap == null) {
        	mError = 10;
        } else {
        	mError = 0;
        }
        	
        return bitmap;

    }
    
    /**
     * Returns the weather for the coordinates, or null with mError set. A nearby offline-cache
     * entry is used when one exists; otherwise the service is fetched. A cache miss needs a
     * network connection (error 4) and a non-null response (error 1).
     */
    private WeatherModel initializeWeather(Calendar calendar, double lat, double lng) {
        // The current hour is passed to the model along with the JSON.
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        String lang;
        try {
            // The Wunderground language setting is mapped through ParseLanguage; if the lookup
            // throws, the raw setting is sent instead.
            lang = ParseLanguage.languageMap.get(Settings.getLanguageWundeground());
        } catch (Exception e) {
            e.printStackTrace();
            lang = Settings.getLanguageWundeground();
        }
        String wundergroundURLRequest = WundergroundURLRequest.getURLRequest(lat, lng, lang,
                new String[] {"alerts", "forecast", "forecast10day", "conditions", "astronomy", "hourly", "geolookup"});
        JSONObject json;
        String fileName = null;
        if ((fileName = OfflineUtils.selectFromOfflineCache(wundergroundURLRequest, lat, lng, "api.wunderground.com/api/alerts/forecast/forecast10day/conditions/astronomy/hourly/geolookup/", MIN_DISTANCE, CACHE_SESSION_TIME)) == null) {
            if (!NetworkUtils.isOnline(mContext)) {
                mError = 4;
                return null;
            }
            String networkCache = NetworkService.getServerResponse(mContext, wundergroundURLRequest);
            if (networkCache == null) {
                mError = 1;
                return null;
            }
            try {
                json = new JSONObject(networkCache);
            } catch (JSONException e) {
                e.printStackTrace();
                json = null;
            }
        } else {
            // A cache hit reads the stored file instead of contacting the server.
            json = NetworkService.readFromLocalCache(fileName, false, true, CACHE_SESSION_TIME);
        }
        // A null JSON here, whether from an unreadable cache file or an unparsable first response,
        // leads to one more network fetch; if that still gives no JSON, error 1.
        if (json == null) {
            if (!NetworkUtils.isOnline(mContext)) {
                mError = 4;
                return null;
            }
            String networkCache = NetworkService.getServerResponse(mContext, wundergroundURLRequest);
            if (networkCache == null) {
                mError = 1;
                return null;
            }
            try {
                json = new JSONObject(networkCache);
            } catch (JSONException e) {
                e.printStackTrace();
                json = null;
            }
            if (json == null) {
                mError = 1;
                return null;
            }
        } 
        // Only a response accepted by isValidResponse is used. It is written to the local cache
        // and registered in the offline cache again, even when it was read from the cache.
        if (!NetworkService.isValidResponse("api.wunderground.com/api/alerts/forecast/forecast10day/conditions/astronomy/hourly/geolookup/", json)) {
            mError = 6;
            return null;
        } else {
            // cache file
            OfflineUtils.insertToOfflineCache(NetworkService.writeToLocalCache(wundergroundURLRequest, json.toString()), wundergroundURLRequest, lat, lng, "api.wunderground.com/api/alerts/forecast/forecast10day/conditions/astronomy/hourly/geolookup/"); 
            WeatherModel weatherModel = new WeatherModel();
            weatherModel.initializeWithWunderground(json, hour);
            return weatherModel;
        }
    }
    
    /**
     * Returns a geocoded model or null. Sources are tried in order: the local file cache, then a
     * nearby offline-cache entry, then the network. It sets error 4 only when offline; a null
     * response returns null with no code of its own.
     */
    private LocalizationModel initializeGeocode(double lat, double lng) {
        JSONObject json;
        /*
         * google map request
         */
        LocalizationModel locationModel = null;
        String GOOGLE_PROVIDER_REQUEST = GoogleURLRequest.getGoogleMapsGeocode(lat, lng, Settings.getLanguage());
        
        String fileName = null;
        if (FileStorageUtils.isExistsInCache(GOOGLE_PROVIDER_REQUEST, true)) {
            json = NetworkService.readFromLocalCache(GOOGLE_PROVIDER_REQUEST, true, false, CACHE_SESSION_TIME);
        } else {
            // This offline-cache lookup passes -1 where the weather lookup passes
            // CACHE_SESSION_TIME.
            if ((fileName = OfflineUtils.selectFromOfflineCache(GOOGLE_PROVIDER_REQUEST, lat, lng, "maps.google.com/maps/api/geocode/", MIN_DISTANCE, -1)) == null) {
                if (!NetworkUtils.isOnline(mContext)) {
                    mError = 4;
                    return locationModel;
                }
                String googleRequestCache = NetworkService.getServerResponse(GOOGLE_PROVIDER_REQUEST);
                if (googleRequestCache == null)
                	return locationModel;
                try {
                    json = new JSONObject(googleRequestCache);
                } catch (JSONException e) {
                    e.printStackTrace();
                    json = null;
                }
            } else {
                json = NetworkService.readFromLocalCache(fileName, false, false, CACHE_SESSION_TIME);
            }
        }
        // A missing or invalid response leaves locationModel null, which execute turns into error
        // 2.
        if (json != null) {
            boolean valid = NetworkService.isValidResponse("maps.google.com/maps/api/geocode/", json);
            if (valid) {
                // cache file
                OfflineUtils.insertToOfflineCache(NetworkService.writeToLocalCache(GOOGLE_PROVIDER_REQUEST, json.toString()), GOOGLE_PROVIDER_REQUEST, lat, lng, "maps.google.com/maps/api/geocode/");
                locationModel = new LocalizationModel();
                locationModel.initializeWithGoogle(json);
            }
        }
        return locationModel;
    }
    
    /**
     * Always fetches from the network with no caching, and returns whether the model accepted the
     * elevation data; being offline sets error 4 and returns false.
     */
    private boolean initializeElevation(LocalizationModel localizationModel, double lat, double lng) {
        JSONObject json;
        boolean result = false;
        /*
         * google map request
         */
        final String GOOGLE_PROVIDER_REQUEST = GoogleURLRequest.getGoogleMapsElevation(lat, lng, Settings.getLanguage());
        if (!NetworkUtils.isOnline(mContext)) {
            mError = 4;
            return result;
        }
        String googleRequestCache = NetworkService.getServerResponse(GOOGLE_PROVIDER_REQUEST);
        if (googleRequestCache == null)
        	return result;
        try {
            json = new JSONObject(googleRequestCache);
        } catch (JSONException e) {
        	json = null;
            e.printStackTrace();
        }
        boolean valid = NetworkService.isValidResponse("maps.google.com/maps/api/elevation/", json);
        if (valid) {
        	result = localizationModel.initializeWithGoogleMapsElevation(json);
        }
        return result;
    }
    
    
    /**
     * Renders the skin for the given set and id into a layout and draws it over background, which
     * is changed in place and returned.
     */
    private Bitmap generatePicture(WeatherModel weatherModel, LocalizationModel localizationModel, Bitmap background, 
            int skinSetId, int skinColor, int widthParam, int heightParam, boolean relativeLayoutMatchParent, Calendar calendar) {

        Bitmap bitmap = background;

        if (mContext == null) {
            return null;
        }

        RelativeLayout layout = new RelativeLayout(mContext);
        
        // Both sides of the layout are set to widthParam, so the layout is square at the requested
        // width.
        ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(widthParam, widthParam);
        } else {
            layoutParams.width = widthParam;
            layoutParams.height = widthParam;
        }
        
        layout.setLayoutParams(layoutParams);
        
        // SkinSets chooses the skin from the set and id; the date is set first, then initSkin,
        // displayText and show run in that order before the layout is drawn.
        SkinsBase skin = SkinSets.getSkin(skinSetId, skinColor, layout, widthParam, heightParam, weatherModel, localizationModel);
        
        skin.setTodayDate(calendar.getTime());
        
        skin.initSkin();
        skin.displayText();
        skin.show();
        
        if (!relativeLayoutMatchParent) {
            // Example: with widthParam 400 and a skin background height of 120, the skin position
            // is set to 280.
            skin.setSkinPosition((widthParam - skin.getSkinBackgroundHeight()));
        }
        
        // The overlay is drawn at 0, 0 on a Canvas wrapping the background, which is why the
        // decoded photo is requested mutable.
        Canvas canvas = new Canvas(bitmap);
        Bitmap resultBitmap = toBitmap(layout, widthParam, heightParam);
        canvas.drawBitmap(resultBitmap, 0, 0, null);
        resultBitmap.recycle();
        return bitmap;

    }
    
    
    /**
     * Renders the view into a bitmap scaled to the given size.
     */
    private Bitmap toBitmap(View view, int width, int height) {
        // The view is measured EXACTLY at its layout-param size, laid out and captured through the
        // drawing cache. The copy is then scaled to width by height, and a failed scale returns
        // null.
        int actualWidthMeasureSpec = view.getLayoutParams().width;
        int actualHeightMeasureSpec = view.getLayoutParams().height;
        view.measure(View.MeasureSpec.makeMeasureSpec(actualWidthMeasureSpec, View.MeasureSpec.EXACTLY), View.MeasureSpec
                .makeMeasureSpec(actualHeightMeasureSpec, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);

        Bitmap result = null;
        try {
            result = Bitmap.createScaledBitmap(bitmap, width, height, true);
            bitmap.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    
    /**
     * Meaningful only after execute; see the codes listed on mError.
     */
    public int getError() {
        return mError;
    }
    
    public String getPictureFilePath() {
        return mPictureFilePath;
    }
    
    /*
     * Resize bitmap from URI
     */
    
    private Bitmap getBitmapFromUri(ContentResolver contentResolver, Uri uri, int reqWidth, int reqHeight, int bitmapWidth, int bitmapHeight, int photoOrientation) {
    	
    	// Decodes the photo downsampled near the requested size and applies the orientation. If
    	// both sides exceed the request, it crops the centre square and scales it to reqWidth by
    	// reqHeight. Any exception returns whatever bitmap is held at that point, which is null if
    	// decoding failed.
    	Bitmap bitmap = null;
    	Bitmap rotatedBitmap = null;
    	Bitmap cropedBitmap = null;
        
        try {
            InputStream inputStream;
            final BitmapFactory.Options options = new BitmapFactory.Options();
            
            // Decode bounds if not known from the media store
            if (bitmapWidth == -1 && bitmapHeight == -1) {
                // Bounds-only decode; if the stream cannot be opened, the URI string is read as a
                // plain file path instead.
                options.inJustDecodeBounds = true;
                try {
                    inputStream = contentResolver.openInputStream(uri);
                    BitmapFactory.decodeStream(inputStream, null, options);
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    BitmapFactory.decodeFile(uri.toString(), options);
                }
                bitmapWidth = options.outWidth;
                bitmapHeight = options.outHeight;
            }
            
            // BitmapUtils chooses the sampling factor from the source and requested sizes, so the
            // full-size photo is never decoded.
            int inSampleSize = BitmapUtils.calculateInSampleSize(bitmapWidth, bitmapHeight, reqWidth, reqHeight);
            // Decode bitmap with inSampleSize set
            options.inMutable = true;
            // Mutable, so that generatePicture can wrap the returned bitmap in a Canvas.
            options.inJustDecodeBounds = false;
            options.inSampleSize = inSampleSize;
            
            try {
                inputStream = contentResolver.openInputStream(uri);
                bitmap = BitmapFactory.decodeStream(inputStream, null, options);
                inputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
                // The fallback decodes the URI string as a file path and replaces the media-store
                // orientation with the EXIF Orientation tag converted to degrees.
                bitmap = BitmapFactory.decodeFile(uri.toString(), options);
                photoOrientation = PhotoUtils.exifToDegrees(new ExifInterface(uri.toString()).getAttributeInt("Orientation", ExifInterface.ORIENTATION_NORMAL));
            }

            // Example: a 90-degree orientation turns an 800x600 decode into 600x800.
            if (photoOrientation != 0) {
	            Matrix matrix = new Matrix();
	            matrix.preRotate(photoOrientation);
                rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	            if (bitmap != null) {
	            	bitmap.recycle();
	            }
	            bitmap = rotatedBitmap;
            }
            
            // Example: 1200x800 with a 400x400 request crops an 800 square from x offset 200, y 0,
            // then scales it to 400x400. A photo smaller than the request in either dimension is
            // returned at its decoded size.
            if (bitmap.getWidth() > reqWidth && bitmap.getHeight() > reqHeight) {
                if (bitmap.getWidth() != bitmap.getHeight()) { // crop to a square if needed
                    int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
                    // crop bitmap
                    cropedBitmap = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) >> 1, (bitmap.getHeight() - size) >> 1, size, size);
                    if (bitmap != null) {
                        bitmap.recycle(); // recycle old bitmap
                    }
                    bitmap = cropedBitmap;
                }
                // scale bitmap
                Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, reqWidth, reqHeight, true);
                bitmap.recycle();
                bitmap = scaledBitmap;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }
    
    /*
     * Accessors
     */
    
    public WeatherModel getWeatherModel() {
        // Null until execute gets past the weather step.
        return mWeatherModel;
    }
    
    public LocalizationModel getLocalizationModel() {
        return mLocalizationModel;
    }
    
    /**
     * Built from the media row id under the external content URI, unlike getPictureFilePath, which
     * holds the DATA column path.
     */
    public Uri getPictureFileUri() {
        return mPictureFileUri;
    }
    
}
