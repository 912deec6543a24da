package mobi.cylerix.photoweather.fragments.skincatalog.model

/**
 * A catalog entry (a skins set and its skins) as the catalog pager names it.
 */
typealias SkinSetEntry = mobi.cylerix.photoweather.fragments.skincatalog.a.DataA
