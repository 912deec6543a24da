/*
 * Three plain styles, NONE, SHORT and LONG, with no data attached.
 */
package mobi.cylerix.photoweather.domain.model;

public enum DegreeStyle {
    NONE,
    SHORT,
    LONG,
}
