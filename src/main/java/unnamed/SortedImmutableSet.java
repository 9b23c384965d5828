/*
 * Immutable set kept as a list, elements, that is already sorted in the order the search uses.
 * Membership, bounds and ranges are answered by binary search over that list. lowerBoundIndex and
 * upperBoundIndex turn a bound into a list index. Range views from r, u and s become index pairs,
 * which subSetByIndex cuts out as sublists. Correct answers rely on elements being sorted
 * consistently with the ordering passed at construction.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzdq;
import com.google.android.gms.internal.measurement.zzeq;
import com.google.android.gms.internal.measurement.zzfd;
import com.google.android.gms.internal.measurement.zzfj;
import com.google.android.gms.internal.measurement.zzfz;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Set;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public final class SortedImmutableSet<E> extends zzfd<E> {

  public static final SortedImmutableSet<Comparable> EMPTY = new SortedImmutableSet<>(zzeq.m(), NaturalComparator.INSTANCE);

  /**
   * The sorted backing list that every lookup indexes or searches directly.
   */
  public final transient zzeq<E> elements;

  public SortedImmutableSet(zzeq<E> elements, Comparator<? super E> comparator) {
    super(comparator);
    this.elements = elements;
  }

  @Override public zzfz<E> h() {
    return (zzfz) elements.iterator();
  }

  @Override public zzfz<E> w() {
    return (zzfz) elements.r().iterator(); 
  }

  /**
   * Ascending iteration is the backing list's own order.
   */
  @Override
  public Iterator<E> iterator() {
    return h();
  }

  @Override
  public Iterator<E> descendingIterator() {
    return w();
  }

  @Override
  public int size() {
    return elements.size();
  }

  @Override
  public boolean contains(@NullableDecl Object o) {
    // Null is never a member, and an object that cannot be compared during the search gives false
    // instead of ClassCastException.
    if (o == null) {
      return false;
    }
    try {
      return Collections.binarySearch(elements, o, g) >= 0;
    } catch (ClassCastException e) {
      return false;
    }
  }

  @Override
  public boolean containsAll(Collection<?> targets) {
    if (targets instanceof zzfj) {
      targets = ((zzfj) targets).a();
    }
    // The single merge walk below is used only when ComparatorUtils.hasSameComparator holds and
    // there are at least two targets; otherwise the superclass check decides.
    if (!ComparatorUtils.hasSameComparator(comparator(), targets) || targets.size() <= 1) {

      return super.containsAll(targets);
    }

    // Walks both sequences once. A negative q result advances this set, zero advances the targets
    // and returns true when they run out, and a positive result returns false.
    zzfz<E> thisIterator = (zzfz<E>) iterator(); 
    Iterator<?> thatIterator = targets.iterator();
    Object current = thatIterator.next(); 
    try {
      while (thisIterator.hasNext()) {
        Object element = thisIterator.next(); 
        while (true) {
          int cmp = q(element, current);
          if (cmp < 0) {
            break;
          } else if (cmp == 0) {
            if (!thatIterator.hasNext()) {
              return true;
            }
            current = thatIterator.next();
          } else if (cmp > 0) {
            return false;
          }
        }
      }
    } catch (NullPointerException e) {
      // A NullPointerException or ClassCastException during the walk is treated as not contained.
      return false;
    } catch (ClassCastException e) {
      return false;
    }
    // Running out of this set while targets remain means some target is missing.
    return false;
  }

  /**
   * These members delegate straight to the backing list.
   */
  @Override
  public boolean l() {
    return elements.l();
  }

  @Override
  public int j() {
    return elements.j();
  }

  @Override
  public int k() {
    return elements.k();
  }
  @Override
  public Object[] i() {
    return elements.i();
  }
  @Override
  public int c(Object[] dst, int offset) {
    return elements.c(dst, offset);
  }
  /**
   * Only a Set of equal size can be equal. When ComparatorUtils.hasSameComparator(g, that) holds,
   * elements are checked pairwise in iteration order, and a null, a nonzero q or an exhausted
   * other iterator gives false. Otherwise containsAll decides.
   */
  @Override
  public boolean equals(@NullableDecl Object object) {
    if (object == this) {
      return true;
    }
    if (!(object instanceof Set)) {
      return false;
    }

    Set<?> that = (Set<?>) object;
    if (size() != that.size()) {
      return false;
    } else if (isEmpty()) {
      return true;
    }

    if (ComparatorUtils.hasSameComparator(g, that)) {
      Iterator<?> otherIterator = that.iterator();
      try {
        Iterator<E> iterator = (zzfz<E>) iterator(); 
        while (iterator.hasNext()) {
          Object element = iterator.next();
          Object otherElement = otherIterator.next();
          if (otherElement == null || q(element, otherElement) != 0) {
            return false;
          }
        }
        return true;
      } catch (ClassCastException e) {
        return false;
      } catch (NoSuchElementException e) {
        return false;
      }
    }
    return containsAll(that);
  }

  /**
   * first and last are the two ends of the sorted list; an empty set throws
   * NoSuchElementException.
   */
  @Override
  public E first() {
    if (isEmpty()) {
      throw new NoSuchElementException();
    }
    return elements.get(0);
  }

  @Override
  public E last() {
    if (isEmpty()) {
      throw new NoSuchElementException();
    }
    return elements.get(size() - 1);
  }

  /**
   * Index of the first element to keep for a lower bound. A match gives its own index if inclusive
   * or the next one if not, and a miss gives the insertion point ~index. With [10,20,30], 20 gives
   * 1 inclusive or 2 exclusive; 25 searches to -3, and ~(-3) is 2.
   */
  public int lowerBoundIndex(E element, boolean inclusive) {
    zzdq.b(element);
    int index = Collections.binarySearch(elements, element, comparator());
    if (index >= 0) {
      return inclusive ? index : index+1;
    } else {
      return ~index;
    } 
  }

  /**
   * Index just past the last element to keep for an upper bound. A match gives index+1 if
   * inclusive or index if not, and a miss gives the insertion point. With [10,20,30], 20 gives 2
   * inclusive or 1 exclusive, and 25 gives 2.
   */
  public int upperBoundIndex(E element, boolean inclusive) {
    zzdq.b(element);
    int index = Collections.binarySearch(elements, element, comparator());
    if (index >= 0) {
      return inclusive ? index+1 : index;
    } else {
      return ~index;
    } 
  }

  @Override
  public zzfd<E> r(E upperBound, boolean inclusive) {
    // Head range from the start up to the upper-bound index.
    return subSetByIndex(0, upperBoundIndex(upperBound, inclusive));
  }

  @Override
  public zzfd<E> u(E lowerBound, boolean inclusive) {
    return subSetByIndex(lowerBoundIndex(lowerBound, inclusive), size());
  }

  @Override
  public zzfd<E> s(E lowerBound, boolean lowerBoundInclusive,
                                       E upperBound, boolean upperBoundInclusive) {
    // A two-sided range is the tail from the lower bound, then cut by the upper bound within that
    // tail.
    return u(lowerBound, lowerBoundInclusive)
        .r(upperBound, upperBoundInclusive);
  }

  public SortedImmutableSet<E> subSetByIndex(int fromIndex, int toIndex) {
    // The whole range reuses this instance, and a range with fromIndex at or past toIndex takes no
    // sublist.
    if (fromIndex == 0 && toIndex == size()) {
      return this;
    }
    if (fromIndex < toIndex) {
      return new SortedImmutableSet<E>((zzeq<E>) elements.subList(fromIndex, toIndex), g);
    }
    return zzfd.t(g);
  }

  @Override
  public zzfd<E> v() {
    Comparator<? super E> reversedComparator = Collections.reverseOrder(g);
    // An empty set skips building a new instance over elements.r().
    return isEmpty() ? zzfd.t(reversedComparator)
        : new SortedImmutableSet<E>(elements.r(), reversedComparator);
  }

  @Override
  public E lower(E e) {
    // The exclusive upper-bound index minus one; -1 means nothing lies below e. With [10,20,30],
    // lower(20) gives 1-1=0, so 10.
    int index = upperBoundIndex(e, false) - 1;
    return (index == -1) ? null : elements.get(index);
  }

  @Override
  public E floor(E e) {
    // Same with an inclusive bound, so floor(20) is 20 and floor(5) is null, since ~(-1)=0 and
    // 0-1=-1.
    int index = upperBoundIndex(e, true) - 1;
    return (index == -1) ? null : elements.get(index);
  }

  @Override
  public E ceiling(E e) {
    int index = lowerBoundIndex(e, true);
    // An index equal to size means nothing is at or above e; with [10,20,30], ceiling(25) gives
    // index 2, so 30.
    return (index == size()) ? null : elements.get(index);
  }

  @Override
  public E higher(E e) {
    // Exclusive bound, so with [10,20,30], higher(30) gives index 3, which equals size and yields
    // null.
    int index = lowerBoundIndex(e, false);
    return (index == size()) ? null : elements.get(index);
  }

  @Override
  public zzeq<E> o() {
    return elements;
  }

}
