/*
 * Wraps one value and notifies registered observers on every assignment, even when the new value
 * equals the old one; notifyObservers only delivers while the changed flag is set.
 */
package mobi.cylerix.commonjava.util

class ObservableValue<T>(private var data: T) : Observable<ObservableValue.ValueObserver<T>, T>() {
    interface ValueObserver<T> {
        fun update(o: Observable<ValueObserver<T>, T>, arg: T)
    }

    var value: T
        get() = data
        set(value) {
            data = value
            setChanged()
            notifyObservers(data)
        }

    override fun notifyObservers() {
        notifyObservers(data)
    }

    override fun notifyObservers(arg: T) {
        val os = synchronized(this) {
            if (!changed) {
                return
            }
            // The observer list is copied and the flag cleared under the lock, then observers are
            // called outside it, newest first, so an update can add or remove observers safely.
            val os_ = obs.toTypedArray()
            clearChanged()
            os_
        }
        for (i in os.indices.reversed()) {
            os[i].update(this, arg)
        }
    }
}
