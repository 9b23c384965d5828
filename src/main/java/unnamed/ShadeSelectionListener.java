package unnamed;

/** Told the shades picked, joined into one string. */
public interface ShadeSelectionListener {
    void onShadesSelected(String shades);
}
