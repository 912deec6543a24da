/*
 * Supplies the sticker picker with its pages, each built from JSON catalog files in the app's
 * assets. Every page is a Getter lambda in a fixed list, and getItem runs the lambda at the
 * requested position. That lambda opens the asset, parses it with one shared Gson instance into
 * string maps or Unicode records, and turns each entry into an item data object. Nothing is
 * cached, so each getItem call reads and parses the files again. Positions follow list order: 0 is
 * autumn, 4 is popular and 9 is the emoji page, and getCount reports ten pages.
 */
package mobi.cylerix.photoweather.fragments.stickers.impl

import android.content.Context
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import java.io.InputStreamReader
import mobi.cylerix.commonjava.base.Getter
import mobi.cylerix.commonjava.text.Unicode
import mobi.cylerix.photoweather.fragments.stickers.catalog.StickerPageData
import mobi.cylerix.photoweather.fragments.stickers.catalog.StickerPageDataProvider

/**
 * The context is kept for the provider's lifetime and used only to open assets when a page is
 * built.
 */
class StickerPageDataProviderImpl(private val context: Context) : StickerPageDataProvider {

    /**
     * One Gson with default settings is shared by every page loader.
     */
    private val gson = GsonBuilder().create()
    /**
     * The order here is the page order seen by getItem, so inserting or moving an entry shifts
     * every later position. Each entry is a lambda and does no work until its get() is called.
     */
    private val itemList: List<Getter<StickerPageData>> = listOf(
        Getter {
            // Each catalog file is read as a JSON array of flat objects mapped to string-to-string
            // maps. The TypeToken keeps the generic element type that a plain class literal would
            // lose to erasure.
            val stickers: Array<Map<String, String>> =
                gson.fromJson(
                    JsonReader(InputStreamReader(context.assets.open("stickers_catalog/autumn.json"))),
                    object : TypeToken<Array<Map<String, String>>>() {}.type
                )
            StickerPageData(
                "unknown",
                stickers
                    .map {
                        // Image pages need src, width and height in every entry. getValue throws
                        // NoSuchElementException on a missing key, and toInt throws
                        // NumberFormatException on a value such as "12.5", so one bad entry fails
                        // the whole page. For example,
                        // {"src":"a.png","width":"200","height":"150"} becomes an item of 200 by
                        // 150.
                        AssetImageItemData(
                            it.getValue("src"),
                            it.getValue("width").toInt(),
                            it.getValue("height").toInt()
                        )
                    }
                    .toTypedArray(),
                112
            )
        },
        Getter {
            val stickers: Array<Map<String, String>> =
                gson.fromJson(
                    JsonReader(InputStreamReader(context.assets.open("stickers_catalog/back_to_school.json"))),
                    object : TypeToken<Array<Map<String, String>>>() {}.type
                )
            StickerPageData(
                "unknown",
                stickers
                    .map {
                        AssetImageItemData(
                            it.getValue("src"),
                            it.getValue("width").toInt(),
                            it.getValue("height").toInt()
                        )
                    }
                    .toTypedArray(),
                112
            )
        },
        Getter {
            val stickers: Array<Map<String, String>> =
                gson.fromJson(
                    JsonReader(InputStreamReader(context.assets.open("stickers_catalog/summer_2019.json"))),
                    object : TypeToken<Array<Map<String, String>>>() {}.type
                )
            StickerPageData(
                "unknown",
                stickers
                    .map {
                        AssetImageItemData(
                            it.getValue("src"),
                            it.getValue("width").toInt(),
                            it.getValue("height").toInt()
                        )
                    }
                    .toTypedArray(),
                112
            )
        },
        Getter {
            val stickers: Array<Map<String, String>> =
                gson.fromJson(
                    JsonReader(InputStreamReader(context.assets.open("stickers_catalog/wow.json"))),
                    object : TypeToken<Array<Map<String, String>>>() {}.type
                )
            StickerPageData(
                "unknown",
                stickers
                    .map {
                        AssetImageItemData(
                            it.getValue("src"),
                            it.getValue("width").toInt(),
                            it.getValue("height").toInt()
                        )
                    }
                    .toTypedArray(),
                112
            )
        },
        Getter {
            val stickers: Array<Map<String, String>> =
                gson.fromJson(
                    JsonReader(InputStreamReader(context.assets.open("stickers_catalog/popular.json"))),
                    object : TypeToken<Array<Map<String, String>>>() {}.type
                )
            StickerPageData(
                "unknown",
                stickers
                    .map {
                        // Mixed pages choose the item type per entry. Only a type value exactly
                        // equal to "ImageView" (case-sensitive) yields a raw image item; any other
                        // value, such as "TextView" or "imageview", falls through to a text item.
                        // An entry with no type key throws.
                        if (it.getValue("type") == "ImageView") {
                            // The whole attribute map is passed on unparsed, unlike image pages,
                            // which extract src and sizes here.
                            RawImageItemData(it)
                        } else {
                            TextViewItemData(it)
                        }
                    }
                    .toTypedArray(),
                112
            )
        },
        Getter {
            val stickers: Array<Map<String, String>> =
                gson.fromJson(
                    JsonReader(InputStreamReader(context.assets.open("stickers_catalog/timestamps.json"))),
                    object : TypeToken<Array<Map<String, String>>>() {}.type
                )
            StickerPageData(
                "unknown",
                stickers
                    .map {
                        // Timestamp entries all become text items with no type check, so a type
                        // key, if present, is ignored here.
                        TextViewItemData(it)
                    }
                    .toTypedArray(),
                112
            )
        },
        Getter {
            val stickers: Array<Map<String, String>> =
                gson.fromJson(
                    JsonReader(InputStreamReader(context.assets.open("stickers_catalog/weather_and_places.json"))),
                    object : TypeToken<Array<Map<String, String>>>() {}.type
                )
            StickerPageData(
                "unknown",
                stickers
                    .map {
                        TextViewItemData(it)
                    }
                    .toTypedArray(),
                112
            )
        },
        Getter {
            val stickers: Array<Map<String, String>> =
                gson.fromJson(
                    JsonReader(InputStreamReader(context.assets.open("stickers_catalog/weather_graphics.json"))),
                    object : TypeToken<Array<Map<String, String>>>() {}.type
                )
            StickerPageData(
                "unknown",
                stickers
                    .map {
                        if (it.getValue("type") == "ImageView") {
                            RawImageItemData(it)
                        } else {
                            TextViewItemData(it)
                        }
                    }
                    .toTypedArray(),
                112
            )
        },
        Getter {
            val stickers: Array<Map<String, String>> =
                gson.fromJson(
                    JsonReader(InputStreamReader(context.assets.open("stickers_catalog/image_spring_2018.json"))),
                    object : TypeToken<Array<Map<String, String>>>() {}.type
                )
            StickerPageData(
                "unknown",
                stickers
                    .map {
                        AssetImageItemData(
                            it.getValue("src"),
                            it.getValue("width").toInt(),
                            it.getValue("height").toInt()
                        )
                    }
                    .toTypedArray(),
                112
            )
        },
        Getter {
            // The emoji page reads eight category files directly into Unicode records through an
            // array class literal, since no generic element type is involved.
            val sign = gson.fromJson<Array<Unicode>>(
                JsonReader(InputStreamReader(context.assets.open("stickers_catalog/emoji/Smileys & People.json"))),
                Array<Unicode>::class.java
            )
            val animals = gson.fromJson<Array<Unicode>>(
                JsonReader(InputStreamReader(context.assets.open("stickers_catalog/emoji/Animals & Nature.json"))),
                Array<Unicode>::class.java
            )
            val food = gson.fromJson<Array<Unicode>>(
                JsonReader(InputStreamReader(context.assets.open("stickers_catalog/emoji/Food & Drink.json"))),
                Array<Unicode>::class.java
            )
            val travel = gson.fromJson<Array<Unicode>>(
                JsonReader(InputStreamReader(context.assets.open("stickers_catalog/emoji/Travel & Places.json"))),
                Array<Unicode>::class.java
            )
            val activities = gson.fromJson<Array<Unicode>>(
                JsonReader(InputStreamReader(context.assets.open("stickers_catalog/emoji/Activities.json"))),
                Array<Unicode>::class.java
            )
            val objects = gson.fromJson<Array<Unicode>>(
                JsonReader(InputStreamReader(context.assets.open("stickers_catalog/emoji/Objects.json"))),
                Array<Unicode>::class.java
            )
            val symbol = gson.fromJson<Array<Unicode>>(
                JsonReader(InputStreamReader(context.assets.open("stickers_catalog/emoji/Symbols.json"))),
                Array<Unicode>::class.java
            )
            val flags = gson.fromJson<Array<Unicode>>(
                JsonReader(InputStreamReader(context.assets.open("stickers_catalog/emoji/Flags.json"))),
                Array<Unicode>::class.java
            )

            // Flattening joins the categories in this order, so smileys come first and flags last;
            // reordering these arguments reorders the page.
            val items = arrayOf(
                sign,
                animals,
                food,
                travel,
                activities,
                objects,
                symbol,
                flags
            ).flatten()

            // This is the only page built with 64 as its last argument; every other page passes
            // 112.
            StickerPageData(
                "unknown",
                items
                    .map {
                        UnicodeEmojiItemData(it)
                    }
                    .toTypedArray(),
                64
            )
        }
    )

    /**
     * Each call re-runs the page's loader, so callers receive a newly built StickerPageData and
     * pay for the asset read and parse again. A position outside 0 until getCount throws
     * IndexOutOfBoundsException.
     */
    override fun getItem(position: Int) = itemList[position].get()

    /**
     * The count is the list size, fixed at construction, and does not depend on whether any
     * catalog file exists or parses.
     */
    override fun getCount() = itemList.size
}
