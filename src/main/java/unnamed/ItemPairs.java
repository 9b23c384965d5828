/*
 * Turns a list of CustomListData into pairs for display. Each to-method first stores the list in
 * the static data field, then builds one pair per index through namePair or itemPair, which read
 * that field. A direct namePair or itemPair call therefore needs an earlier to-call, and all
 * callers share the field.
 */
package unnamed;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class ItemPairs {

    public static List<CustomListData> data;

    /**
     * Converts each item to a pair of its title and its values, as used by an expandable list.
     */
    public static List<Pair<String, List<?>>> toNamePairs(List<CustomListData> data) {
        ItemPairs.data = data;
        List<Pair<String, List<?>>> items = new ArrayList<>();
        for (int i = 0; i < ItemPairs.data.size(); ++i) {
            items.add(namePair(i));
        }
        return items;
    }

    public static List<Pair<CustomListData, List<?>>> toItemPairs(List<CustomListData> data) {
        ItemPairs.data = data;
        List<Pair<CustomListData, List<?>>> items = new ArrayList<>();
        for (int i = 0; i < ItemPairs.data.size(); ++i) {
            items.add(itemPair(i));
        }
        return items;
    }

    public static Pair<String, List<?>> namePair(int itemIndex) {
        return new Pair<>(data.get(itemIndex).getTitle(), data.get(itemIndex).getValues());
    }

    /**
     * The value map's values are copied into a new list in the map's own iteration order.
     */
    public static Pair<CustomListData, List<?>> itemPair(int itemIndex) {
        return new Pair<>(data.get(itemIndex), new ArrayList<>(data.get(itemIndex).getValueMap().values()));
    }
}
