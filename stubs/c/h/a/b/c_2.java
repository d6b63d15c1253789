// Stand-in for a group of the unserved expandable, checkable list library: a contact with its
// numbers as child items, each of which can be checked.
package c.h.a.b;

import java.util.List;

public class c_2 {
    private final String title;
    private final List<String> items;
    private final boolean[] checked;

    public c_2(String title, List<String> items) {
        this.title = title;
        this.items = items;
        this.checked = new boolean[items.size()];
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
