/*
 * Event class with no fields, recognised by receivers only through its type.
 */
package mobi.cylerix.photoweather.events

class RequestImportImagesFromWSFolder
