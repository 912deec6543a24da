package mobi.cylerix.commonjava.exceptions

/**
 * Thrown when a screen is opened without an argument it needs.
 */
class MissingArgumentException : RuntimeException()
