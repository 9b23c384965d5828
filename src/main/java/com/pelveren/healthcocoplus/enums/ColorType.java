package com.pelveren.healthcocoplus.enums;

/**
 * The pen colours of the diagram palette, as ARGB values, in palette order.
 */
public enum ColorType {
    BLACK(0xFF000000), RED(0xFFE53935), BLUE(0xFF1E88E5), GREEN(0xFF43A047), YELLOW(0xFFFDD835),
    ORANGE(0xFFFB8C00), PURPLE(0xFF8E24AA), BROWN(0xFF6D4C41), GREY(0xFF757575), WHITE(0xFFFFFFFF);
    public int color;

    ColorType(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }
}
