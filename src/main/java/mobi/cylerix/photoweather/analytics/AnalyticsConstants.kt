/*
 * Gathers the fixed string keys used for analytics: backend names that AnalyticsCenterImpl looks
 * up, event names, and parameter names. Every entry is a const val, so its value is inlined at
 * each use site, and code built against an old value keeps that value until it is recompiled.
 */
package mobi.cylerix.photoweather.analytics

object AnalyticsConstants {
    /**
     * These three names are the only ones getAnalytics in AnalyticsCenterImpl accepts, so a new
     * backend name also needs a new branch there.
     */
    const val APPSFLYER = "appsflyer"
    const val FIREBASE = "firebase"
    const val FABRIC = "fabric"

    /**
     * Event names. Some constant names differ from their values, e.g. IN_APP_PURCHASE holds
     * "subscriptions_start_trial" and RANDOM_PREMIUM_DIALOG_INITIATE_PURCHASE_FLOW holds the
     * shorter "rpd_initiate_purchase_flow", so search by value when tracing an event.
     */
    object Event {
        const val IN_APP_PURCHASE = "subscriptions_start_trial"
        const val AF_START_TRIAL = "af_start_trial"
        const val TAB_WS_GALLERY_CLICK = "tab_ws_gallery_click"
        const val TAB_WS_JOURNAL_CLICK = "tab_ws_journal_click"
        const val WS_GALLERY_PHOTO_ITEM_CLICK = "ws_gallery_photo_item_click"
        const val WS_GALLERY_TODAY_CLICK = "ws_gallery_today_click"
        const val WS_JOURNAL_PHOTO_ITEM_CLICK = "ws_journal_photo_item_click"
        const val WS_JOURNAL_EMPTY_ITEM_CLICK = "ws_journal_empty_item_click"
        const val WS_JOURNAL_TODAY_CLICK = "ws_journal_today_click"
        const val PUSH_RESPONSE = "push_response"
        /**
         * There is one network-request event per named source, and each is named after that
         * source.
         */
        const val WORLD_WEATHER_ONLINE_NETWORK_REQUEST = "world_weather_online_network_request"
        const val WUNDERGROUND_NETWORK_REQUEST = "wunderground_network_request"
        const val DARK_SKY_NETWORK_REQUEST = "dark_sky_network_request"
        const val ENTER_STICKERS = "enter_stickers"
        const val ENTER_STICKERS_FROM_EDITOR = "enter_stickers_from_editor"
        const val ENTER_TOOLS = "enter_tools"
        const val ENTER_TEXT_EDITOR = "enter_text_editor"
        const val ENTER_WHATS_NEW = "enter_whats_new"
        const val IMAGE_INFO_DIALOG_SHOW = "image_info_dialog_show"
        const val PLACE_PICKER_SELECT_SECOND_PLACE_FOR_WEATHER_WARS = "place_picker_select_second_place_for_weather_wars"
        const val ENTER_SKIN_CATALOG_FROM_EDITOR = "enter_skin_catalog_from_editor"
        const val SKIN_CATALOG_ITEM_CLICK = "skin_catalog_item_click"
        const val ENTER_SKIN_CATALOG = "enter_skin_catalog"
        const val ENTER_SKIN_CATALOG_FROM_CAMERA = "enter_skin_catalog_from_camera"
        const val CAPTURE = "capture"
        const val ENTER_STICKERS_FROM_CAMERA = "enter_stickers_from_camera"
        const val LOCATE_VIA_PLACE_PICKER = "locate_via_place_picker"
        const val LOCATE_VIA_FOURSQUARE = "locate_via_foursquare"
        const val PLACE_PICKER_REQUEST = "place_picker_request"
        const val SELECT_TOOL = "select_tool"
        const val GOTO_CAMERA_FLOATING_BUTTON_CLICK = "goto_camera_floating_button_click"
        const val RANDOM_PREMIUM_DIALOG_INITIATE_PURCHASE_FLOW = "rpd_initiate_purchase_flow"
        const val INITIATE_PURCHASE_FLOW = "initiate_purchase_flow"
        const val ENGAGE_LOVE_DIALOG = "engage_love_dialog"
    }

    /**
     * Parameter keys. All are lower snake case except ORDER_ID, whose value "orderID" is camel
     * case, so any code that compares keys must match it exactly.
     */
    object Param {
        const val FROM = "from"
        const val TYPE = "type"
        const val ITEM_ID = "item_id"
        const val FACING = "facing"
        const val ORDER_ID = "orderID"
        const val RESPONSE_CODE = "response_code"
        const val SUCCESSFUL = "successful"
        const val TOOL_NAME = "tool_name"
        const val VARIANT = "variant"
        const val CURRENCY = "currency"
        const val VALUE = "value"
        const val QUANTITY = "quantity"
    }
}
