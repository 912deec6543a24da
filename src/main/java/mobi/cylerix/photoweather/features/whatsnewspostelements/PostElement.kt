/*
 * Data for one element of a What's New post, with every field defaulting to empty so that Firebase
 * can fill it through the no-argument constructor and setters.
 */
package mobi.cylerix.photoweather.features.whatsnewspostelements

import com.google.firebase.database.PropertyName

class PostElement() {
    var title: String = ""
    var message: String = ""
    var imageUrl: String = ""

    /**
     * Read from and written to the database key imageDimensionRatio rather than the property name.
     */
    @get:PropertyName("imageDimensionRatio")
    @set:PropertyName("imageDimensionRatio")
    var dimensionRatio: String = ""

    constructor(title: String = "", message: String = "", src: String = "") : this() {
        this.title = title
        this.message = message
        imageUrl = src
    }
}
