// Stand-in for the expandable list library's checkable group: a contact and its numbers.
package c.h.a.b;

import java.util.List;

public class c_2 {
    private final String title;
    private final List<String> items;
    private final boolean[] checked;

    public c_2(String title, List<String> items) {
        this.title = title;
        this.items = items;
        checked = new boolean[items.size()];
    }

    public String getTitle() {
        return title;
    }

    public List<String> d() {
        return items;
    }

    public void a(int childIndex) {
        checked[childIndex] = true;
    }

    public void toggleChild(int childIndex) {
        checked[childIndex] = !checked[childIndex];
    }

    public boolean isChildChecked(int childIndex) {
        return checked[childIndex];
    }
}
