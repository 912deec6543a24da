package mobi.cylerix.photoweather.util

import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import java.net.URISyntaxException

object PathUtil {
    /**
     * Helper method to retrieve file path from Uri. Uri may point to external file or inner (local)
     * application storage. If local, function just returns its path from Uri. If external storage,
     * public documents are located and path retrieved (may return null if external storage private
     * de-facto).
     * @param sourceUri Input file URI.
     * @return File path or null if it can't be retrieved.
     */
    @Throws(URISyntaxException::class)
    fun getPath(context: Context, sourceUri: Uri): String? {
        var uri:Uri? = sourceUri
        var selection:String? = null
        var selectionArgs:Array<String>? = null

        // Uri is different in versions after KITKAT (Android 4.4), we need to deal with different
        // Uris.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
            && DocumentsContract.isDocumentUri(context.applicationContext, uri)) {
            if(isExternalStorageDocument(uri!!)) {
                val docId = DocumentsContract.getDocumentId(uri)
                // docId has the form "<volume>:<relative path>". For the "primary" volume, split[1] is
                // the path under the external storage root; other volumes give no path here. A docId
                // without a colon makes split[1] throw, and that is not caught here.
                val split = docId.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                if("primary".equals(split[0], ignoreCase = true)) {
                    return Environment.getExternalStorageDirectory().toString()+"/"+split[1]
                }
                return null
            } else if(isDownloadsDocument(uri!!)) {
                val id = DocumentsContract.getDocumentId(uri)
                // A downloads document id that parses as a Long is looked up in public downloads;
                // any other id leaves the document URI itself to be queried.
                val longId = id.toLongOrNull()
                if(longId != null) {
                    uri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), longId)
                }
            } else if(isMediaDocument(uri!!)) {
                val docId = DocumentsContract.getDocumentId(uri)
                val split = docId.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                val type = split[0]
                // Here we figure out what type of file is being grabbed
                when (type) {
                    "image" -> uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    "video" -> uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    "audio" -> uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                }
                // The media id after the colon picks the row. For a type other than image, video
                // or audio, the document URI itself is queried with this selection.
                selection = "_id=?"
                selectionArgs = arrayOf(split[1])
            }
        }
        // The URI and its scheme must both be non-null here. A URI without a scheme throws instead
        // of returning null.
        if(uri!!.scheme!!.equals("content", ignoreCase = true)) {
            val projection = arrayOf(MediaStore.Images.Media.DATA)
            try {
                // Any failure in the query or the column lookup is swallowed and ends in a null
                // return.
                context.contentResolver.query(uri, projection, selection, selectionArgs, null).use { cursor ->
                    if(cursor!!.moveToFirst()) {
                        return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA))
                    }
                }
            } catch(ignore: Exception) {
            }
        } else if(uri.scheme!!.equals("file", ignoreCase = true)) {
            return uri.path
        }
        return null
    }

    fun isExternalStorageDocument(uri: Uri): Boolean = "com.android.externalstorage.documents" == uri.authority

    fun isDownloadsDocument(uri: Uri): Boolean = "com.android.providers.downloads.documents" == uri.authority

    fun isMediaDocument(uri: Uri): Boolean = "com.android.providers.media.documents" == uri.authority
}
