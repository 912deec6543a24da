package mobi.cylerix.photoweather.overlays.data

/**
 * One aspect-ratio variant of a skin: the LayoutController class that fills it, the controller's
 * arguments and the name of the background schema.
 */
class VariantAspectRatio(
    val className: String? = null,
    val arguments: Map<String, Any> = emptyMap(),
    val backgroundName: String = "default"
)
