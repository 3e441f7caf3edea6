/*
 * The category id and name sit in public fields. The selected mark is private, so it is read and
 * changed only through isSelected and setSelected.
 */
package bean;

/** A category of planets in the planet picker, marked while it is the one chosen. */
public class PlanetCategory {
    public Integer cateId;
    public String cateName;
    private boolean selected;

    public PlanetCategory(Integer cateId, String cateName, boolean selected) {
        this.cateId = cateId;
        this.cateName = cateName;
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
