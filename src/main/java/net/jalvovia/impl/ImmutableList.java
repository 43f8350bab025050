/*
 * ArrayList base whose mutating operations each call the subclass's checkMutable hook before
 * delegating to the superclass. A subclass can therefore block changes by throwing from the hook,
 * and the backing list stays untouched because the super call never runs. Read methods are
 * inherited unchanged.
 */
package net.jalvovia.impl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.function.Predicate;
import java.util.function.UnaryOperator;

public abstract class ImmutableList<E> extends ArrayList<E> {
   /**
    * Capacity only presizes the backing array; the list still starts empty.
    */
   public ImmutableList(int capacity) {
      super(capacity);
   }

   // Called before every change to the list
   public abstract void checkMutable();

   @Override
   public void add(int index, E element) {
      checkMutable();
      super.add(index, element);
   }

   @Override
   public boolean add(E element) {
      checkMutable();
      return super.add(element);
   }

   @Override
   public boolean addAll(int index, Collection<? extends E> collection) {
      checkMutable();
      return super.addAll(index, collection);
   }

   @Override
   public boolean addAll(Collection<? extends E> collection) {
      checkMutable();
      return super.addAll(collection);
   }

   @Override
   public void clear() {
      checkMutable();
      super.clear();
   }

   @Override
   public E remove(int index) {
      checkMutable();
      return super.remove(index);
   }

   @Override
   public boolean remove(Object element) {
      checkMutable();
      return super.remove(element);
   }

   @Override
   public boolean removeAll(Collection<?> collection) {
      checkMutable();
      return super.removeAll(collection);
   }

   @Override
   protected void removeRange(int fromIndex, int toIndex) {
      checkMutable();
      super.removeRange(fromIndex, toIndex);
   }

   @Override
   public boolean retainAll(Collection<?> collection) {
      checkMutable();
      return super.retainAll(collection);
   }

   @Override
   public E set(int index, E element) {
      checkMutable();
      return super.set(index, element);
   }

   @Override
   public boolean removeIf(Predicate<? super E> filter) {
      checkMutable();
      // The check runs even when the filter would match nothing, so a blocked list rejects the
      // call whatever its effect.
      return super.removeIf(filter);
   }

   @Override
   public void replaceAll(UnaryOperator<E> operator) {
      checkMutable();
      super.replaceAll(operator);
   }

   @Override
   public void sort(Comparator<? super E> comparator) {
      checkMutable();
      // Sorting counts as a change: the check runs even for a list that is already ordered or has
      // zero or one element.
      super.sort(comparator);
   }
}
