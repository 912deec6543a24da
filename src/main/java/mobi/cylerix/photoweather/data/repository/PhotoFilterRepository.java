/*
 * Supplies the ordered list of bitmap transformations offered as photo filters.
 */
package mobi.cylerix.photoweather.data.repository;

import com.examples.imageloaderlibrary.process.BitmapTransformation;

import java.util.List;

public interface PhotoFilterRepository {
    List<BitmapTransformation> getPhotoFilterList();
}
