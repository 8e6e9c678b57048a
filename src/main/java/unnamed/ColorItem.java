/*
 * A pair of a colour int and a selected flag; ColorAdapter reads both when it binds a swatch.
 */
package unnamed;

/**
 * One colour of the settings' colour lists, and whether it is the chosen one.
 */
public class ColorItem {
    private final int color;
    /**
     * Changed in place; a swatch that is already bound shows the change only after it is bound
     * again.
     */
    private boolean selected;

    public ColorItem(int color, boolean selected) {
        this.color = color;
        this.selected = selected;
    }

    public int getColor() {
        return color;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
