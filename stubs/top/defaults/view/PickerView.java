// Stand-in for top.defaults PickerView (duanhong169/PickerView), which no registry serves: a plain
// picker of a list of items, the selected one shown between a step-up and a step-down button.
// Only the members the app calls.
package top.defaults.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class PickerView extends LinearLayout {

    /** An entry of the picker: the text it shows. */
    public interface PickerItem {
        String getText();
    }

    /** Told of the item the user moves the selection to. */
    public interface OnItemSelectedListener<T extends PickerItem> {
        void onItemSelected(T item);
    }

    private final List<PickerItem> items = new ArrayList<>();
    private OnItemSelectedListener<PickerItem> listener;
    private int position;
    private final TextView selected;

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        Button up = new Button(context);
        up.setText("▲");
        up.setOnClickListener(v -> step(-1));
        selected = new TextView(context);
        selected.setGravity(Gravity.CENTER);
        selected.setTextSize(20);
        selected.setPadding(0, 16, 0, 16);
        Button down = new Button(context);
        down.setText("▼");
        down.setOnClickListener(v -> step(1));
        addView(up);
        addView(selected);
        addView(down);
    }

    /** Replaces the items and the listener; the selection goes back to the first item. */
    @SuppressWarnings("unchecked")
    public <T extends PickerItem> void setItems(List<T> items, OnItemSelectedListener<T> listener) {
        this.items.clear();
        this.items.addAll(items);
        this.listener = (OnItemSelectedListener<PickerItem>) listener;
        position = 0;
        show();
    }

    /** Moves the selection to position (kept within the items) without telling the listener. */
    public void setSelectedItemPosition(int position) {
        this.position = Math.max(0, Math.min(position, items.size() - 1));
        show();
    }

    private void step(int by) {
        int next = Math.max(0, Math.min(position + by, items.size() - 1));
        if (next != position) {
            position = next;
            show();
            if (listener != null) {
                listener.onItemSelected(items.get(position));
            }
        }
    }

    private void show() {
        selected.setText(items.isEmpty() ? "" : items.get(position).getText());
    }
}
