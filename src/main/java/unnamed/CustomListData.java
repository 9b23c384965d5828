package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** One group of a grouped list: its heading and the items under it. */
public class CustomListData {
    private String title;
    private List<?> values = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setHeader(String header) {
        setTitle(header);
    }

    public List<?> getValues() {
        return values;
    }

    public void setItems(List<?> items) {
        this.values = items == null ? new ArrayList<>() : items;
    }

    public void setChildren(List<?> children) {
        setItems(children);
    }

    /** The items by their position, in order. */
    public Map<Integer, Object> getValueMap() {
        Map<Integer, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < values.size(); i++) map.put(i, values.get(i));
        return map;
    }
}
