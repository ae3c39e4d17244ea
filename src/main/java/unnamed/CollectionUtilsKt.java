package unnamed;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;

public abstract class CollectionUtilsKt extends BaseCollectionUtils {

   // wrapper to addAll to a collection
   // there is a faster path if the input is a collection
   public static void addAllTo(Iterable iterable, AbstractCollection destination) {
      if (iterable instanceof Collection) {
         destination.addAll((Collection) iterable);
      } else {
         for (Object element : iterable) {
            destination.add(element);
         }
      }
   }

   /**
    * Removes the last element. An empty list is left unchanged rather than throwing.
    */
   public static void removeLastElement(ArrayList list) {
      if (list.isEmpty()) return;
      int lastIndex = list.size() - 1;
      list.remove(lastIndex);
   }
}
