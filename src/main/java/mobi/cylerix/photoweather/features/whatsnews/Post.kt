/*
 * Serializable data for one post; with all defaults, it can be built with no arguments.
 */
package mobi.cylerix.photoweather.features.whatsnews

import java.io.Serializable

class Post(
        var timestamp: Long = 0,
        var title: String = "",
        var message: String = "",
        var imageUrl: String = "") : Serializable
