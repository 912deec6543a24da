package mobi.cylerix.photoweather.fragments.skincatalog.data

/**
 * A catalog entry (a skins set and its skins) as the catalog screen names it.
 */
typealias CatalogItem = mobi.cylerix.photoweather.fragments.skincatalog.a.DataA
