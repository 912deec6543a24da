/*
 * Plain class event wrapping one WhatsNewDialog.Data, so equality is by identity.
 */
package mobi.cylerix.photoweather.events

import mobi.cylerix.photoweather.features.whatsnewdialog.WhatsNewDialog

class WhatsNewFreshPostEvent(val postData: WhatsNewDialog.Data)
