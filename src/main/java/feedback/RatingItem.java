package feedback;

/** One star of the rating row: its value (1 to 5) and whether it is selected. */
public final class RatingItem {
    public final int value;
    public boolean selected;

    public RatingItem(int value) {
        this.value = value;
    }
}
