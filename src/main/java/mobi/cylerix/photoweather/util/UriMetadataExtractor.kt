/*
 * Collects a capture time, location, MIME type, file path and display name for a file or content
 * URI, and packs them in a Parcelable so they can be passed between components. getMetadata
 * resolves a filesystem path through PathUtil, reads one row of media columns from the content
 * resolver, and reads EXIF data when that path names an existing file. Times are ranked: the EXIF
 * time, unless it is -1, beats the media store's date taken, which beats the file's last-modified
 * time. Media store coordinates replace EXIF ones when both parse, and a MIME type missing from
 * the query is asked of the resolver last.
 */
package mobi.cylerix.photoweather.util

import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.provider.MediaStore
import androidx.core.content.ContentResolverCompat
import mobi.cylerix.commonandroid.tools.ExifTool
import java.io.File
import java.util.Date

class UriMetadataExtractor {
    /**
     * timestamp stays -1 when no source yields a time; the other fields stay null when unknown.
     */
    class Metadata() : Parcelable {
        var timestamp:Long = -1L
        /**
         * When filled from the media store it holds latitude then longitude.
         */
        var latLng:DoubleArray? = null
        var mimeType:String? = null
        var path:String? = null
        var displayName:String? = null

        /**
         * Fields are read in the same order writeToParcel writes them; changing one order without
         * the other mixes up the values read back.
         */
        constructor(parcel: Parcel) : this() {
            timestamp = parcel.readLong()
            latLng = parcel.createDoubleArray()
            mimeType = parcel.readString()
            path = parcel.readString()
            displayName = parcel.readString()
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(timestamp)
            parcel.writeDoubleArray(latLng)
            parcel.writeString(mimeType)
            parcel.writeString(path)
            parcel.writeString(displayName)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The companion is named CREATOR because Android looks up that name when rebuilding a
         * Metadata from a Parcel.
         */
        companion object CREATOR : Parcelable.Creator<Metadata> {
            override fun createFromParcel(parcel: Parcel): Metadata {
                return Metadata(parcel)
            }

            override fun newArray(size: Int): Array<Metadata?> {
                return arrayOfNulls(size)
            }
        }
    }

    fun getMetadata(context: Context, file:File): Metadata {
        val uri = Uri.fromFile(file)
        return getMetadata(context, uri)
    }

    fun getMetadata(context: Context, uri:Uri): Metadata {
        val result = Metadata()

        // path is null when PathUtil can't map the URI, and then both the EXIF and last-modified
        // steps are skipped.
        result.path = PathUtil.getPath(context, uri)

        val file = result.path?.let { File(it) }

        val contentResolver = context.contentResolver

        // canBeNull false leaves null-valued columns out of the map, so an absent key means the
        // column was missing or null.
        var map = query(contentResolver, uri, projections, false)

        map?.let {
            it["mime_type"]?.let { mimeType ->
                result.mimeType = mimeType
            }
        }


        var timestamp: Long = -1L

        // ExifTool may provide timestamp in case it is stored inside photo metadata
        file?.let {
            // EXIF is read first so the later sources only fill in the time or replace the
            // location.
            if(it.exists()) {
                val exifTool = ExifTool(it.path)
                timestamp = exifTool.dateTime

                result.latLng = exifTool.latLng
            }
        }

        // datetaken is taken as milliseconds since the epoch, as the Date conversion assumes;
        // toLong throws NumberFormatException on a non-numeric value, which is not caught here.
        map?.let {
            it["datetaken"]?.let { timestampString ->
                val dateTaken: Long = timestampString.toLong()

                if(debug) println("$TAG. DATE_TAKEN=${Date(dateTaken)}")

                // Example: if EXIF gave -1 and datetaken is 1234, the time becomes 1234; had EXIF
                // given a time, datetaken would be ignored.
                if(timestamp == -1L && dateTaken != -1L) {
                    timestamp = dateTaken
                }
            }

            val latitude: Double? = it["latitude"]?.toDoubleOrNull()
            val longitude: Double? = it["longitude"]?.toDoubleOrNull()

            // Both coordinates must parse, since one alone leaves any EXIF latLng in place.
            if (latitude != null && longitude != null) {
                result.latLng = doubleArrayOf(latitude, longitude)
                println("$TAG. latLng=${result.latLng?.contentToString()}")
            }

            it["_display_name"]?.let { displayName ->
                result.displayName = displayName
            }
        }


        // The last-modified time is the final fallback, used only when neither EXIF nor datetaken
        // set a time.
        if(file != null && file.exists() && timestamp == -1L) {
            timestamp = file.lastModified()
        }

        result.timestamp = timestamp

        // The resolver's type is asked only when the query gave no mime_type.
        if(result.mimeType == null) {
            result.mimeType = context.contentResolver.getType(uri)
        }

        return result
    }

    /**
     * Reads only the first row of the cursor into a map from column name to string. It returns
     * null when the resolver gives no cursor or the cursor has no rows, and it skips columns the
     * cursor lacks.
     */
    private fun query(contentResolver: ContentResolver, uri: Uri, projections:Array<String>, canBeNull:Boolean = true): Map<String, String?>? {
        val cursor: Cursor? = ContentResolverCompat.query(
                contentResolver, uri, projections, null, null, null, null)

        val hashMap: MutableMap<String, String?>?

        if (cursor != null) {
            hashMap = if (cursor.moveToNext()) {
                mutableMapOf<String, String?>().apply {
                    for (it1 in projections) {
                        val currentIndex = cursor.getColumnIndex(it1)
                        if (currentIndex != -1) {
                            cursor.getString(currentIndex)?.let { value ->
                                this[it1] = value
                            }?: run {
                                // With canBeNull true a null column is kept as a null entry, so a
                                // present-but-null column can be told from a missing one.
                                if (canBeNull) {
                                    this[it1] = null
                                }
                            }
                        }
                    }
                }
            } else {
                null
            }
            cursor.close()
        } else {
            hashMap = null
        }
        return hashMap
    }

    companion object {
        const val TAG = "UriMetadataExtractor"
        /**
         * debug gates only the datetaken printout; the latLng printout runs regardless.
         */
        var debug = false

        /**
         * These column names are the string keys getMetadata reads back, such as mime_type and
         * datetaken.
         */
        private val projections = arrayOf(
            MediaStore.MediaColumns.DISPLAY_NAME,
            MediaStore.Images.ImageColumns.LATITUDE,
            MediaStore.Images.ImageColumns.LONGITUDE,
            MediaStore.Images.ImageColumns.DATE_TAKEN,
            MediaStore.MediaColumns.MIME_TYPE)
    }
}
