/*
 * Moves a cursor forward and backward over a list, wrapping past either end, and get returns the
 * element under the cursor. The list comes from a constructor or from setList. The no-argument
 * constructor leaves it null until setList is called, and before that get and jumpTo throw
 * NullPointerException.
 */
package mobi.cylerix.commonjava.math;

import java.util.Arrays;
import java.util.List;

public class InfiniteIterator<T>
{
    private List<T> list;
    private int cursor = 0;

    // "Default" constructor
    public InfiniteIterator()
    {
    } // InfiniteIterator

    public InfiniteIterator(List<T> list)
    {
        this.checkNotNull(list);
        this.list = list;
    } // InfiniteIterator

    public InfiniteIterator(T[] list)
    {
        this.checkNotNull(list);
        // Arrays.asList returns a fixed-size list backed by the array, so later writes to the
        // array show through get.
        this.list = Arrays.asList(list);
    } // InfiniteIterator

    public T get()
    {
        this.checkNotNull(this.list);
        //noinspection ConstantConditions
        return this.list.get(this.cursor);
    } // get

    public void next()
    {
        ++this.cursor;
        // Wraps to the first element after the last one: with size 3, cursor 2 becomes 3, then 3 %
        // 3 gives 0.
        if (this.cursor == this.list.size())
            this.cursor %= this.list.size();
    } // next

    public void previous()
    {
        --this.cursor;
        // Stepping back from index 0 wraps to the last index, size - 1.
        if (this.cursor == -1)
            this.cursor = this.list.size() - 1;
    } // previous

    @SuppressWarnings("unused")
    public void jumpTo(int index)
    {
        this.checkNotNull(this.list);
        if (index < 0 || index >= this.list.size())
            throw new ArrayIndexOutOfBoundsException();
        this.cursor = index;
    } // jumpTo

    @SuppressWarnings("unused")
    public void jumpTo(T t)
    {
        this.checkNotNull(this.list);
        // A value not in the list leaves the cursor where it is. If the value occurs more than
        // once, the cursor goes to its first occurrence.
        if (this.list.contains(t))
            this.cursor = this.list.indexOf(t);
    } // jumpTo

    public int getCursor()
    {
        return this.cursor;
    } // getCursor

    public int size()
    {
        return this.list.size();
    } // size

    public void setList(List<T> list)
    {
        this.checkNotNull(list);
        this.list = list;
    } // setList

    private void checkNotNull(Object object)
    {
        if (object == null)
            throw new NullPointerException();
    } // checkNotNull
} // InfiniteIterator
