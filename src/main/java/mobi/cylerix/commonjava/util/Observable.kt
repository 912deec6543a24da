package mobi.cylerix.commonjava.util

import java.util.Vector

/**
 * A generic form of java.util.Observable. Subclasses decide how notification is delivered, and the
 * changed flag decides whether it happens. Methods that touch the list or the flag synchronize on
 * this instance.
 */
abstract class Observable<Observer, Arg> {
    /**
     * The list of Observers of this object.
     */
    protected val obs: Vector<Observer> = Vector()

    /**
     * true if this object changed and should notify observers
     *
     * @see Observable.hasChanged
     */
    protected var changed: Boolean = false

    /**
     * Adds the specified [Observer] to the list of Observers
     * of this object.  If the object implementing Observer has already
     * been added it won't be added again.
     *
     * @param o Observer The Observer to be added
     * @throws NullPointerException when observer is null
     */
    @Synchronized
    fun addObserver(o: Observer?) {
        // The parameter is nullable, so null is rejected here with a plain NullPointerException.
        if (o == null) {
            throw NullPointerException()
        }
        // contains compares with equals, so an observer equal to one already registered is
        // ignored. This keeps each observer at most once in insertion order.
        if (obs.contains(o)) {
            return
        }
        obs.addElement(o)
    }

    /**
     * Remove the given [Observer] from the list of Observers of this
     * object
     *
     * @param o Observer The Observer to be removed
     */
    @Synchronized
    fun deleteObserver(o: Observer) {
        // Removing an observer that is not registered does nothing.
        obs.removeElement(o)
    }

    /**
     * Remove all Observers from this object.
     */
    @Synchronized
    fun deleteObservers() {
        obs.removeAllElements()
    }

    /**
     * Set a flag to indicate this object has changed state.
     *
     * @see Observable.clearChanged
     *
     * @see Observable.hasChanged
     */
    @Synchronized
    protected fun setChanged() {
        // Protected, so only subclasses can mark a change. A notify call made while the flag is
        // false delivers nothing.
        changed = true
    }

    /**
     * Reset the information about objects changing. This is done when objects
     * give any update using the notifyObservers(..) method  .
     *
     * @see Observable.setChanged
     * @see Observable.hasChanged
     */
    @Synchronized
    protected fun clearChanged() {
        // Cleared by the notify implementation so that one change is delivered only once.
        changed = false
    }

    /**
     * Check to see if this object has changed state.
     *
     * @return boolean True if this object has changed state, false otherwise
     *
     * @see Observable.setChanged
     *
     * @see Observable.clearChanged
     */
    @Synchronized
    fun hasChanged(): Boolean {
        return changed
    }

    /**
     * Count the number of Observers of this object.
     *
     * @return int The number of Observers of this object
     */
    @Synchronized
    fun countObservers(): Int {
        return obs.size
    }

    /**
     * Notify Observers that this object has changed.
     *
     * @see Observable.clearChanged
     *
     * @see Observable.hasChanged
     *
     * @see Observable.notifyObservers
     */
    abstract fun notifyObservers()

    /**
     * If this object has changed, as indicated by the
     * `hasChanged` method, then notify all of its observers
     * and then call the `clearChanged` method to indicate
     * that this object has no longer changed.
     * Each observer has its `update` method called with two arguments:
     * this observable object and the arg argument.  The arg argument may be null.
     *
     * @param arg any object
     * @see Observable.setChanged
     * @see Observable.hasChanged
     * @see Observable.notifyObservers
     */
    abstract fun notifyObservers(arg: Arg)
}
