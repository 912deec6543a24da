/*
 * Declares the three read-only repositories an implementer must supply, covering skins sets, skins
 * and the catalog structure, as one access point for overlay data.
 */
package mobi.cylerix.photoweather.overlays

import mobi.cylerix.photoweather.overlays.repository.SkinCatalogRepository
import mobi.cylerix.photoweather.overlays.repository.SkinsRepository
import mobi.cylerix.photoweather.overlays.repository.SkinsSetsRepository

/**
 * Gives the overlay catalog's repositories (implemented by the Application).
 */
interface OverlayProvider {
    val skinsSetsRepository: SkinsSetsRepository
    val skinsRepository: SkinsRepository
    val skinCatalogRepository: SkinCatalogRepository
}
