/*
 * Single-method callback that receives a ColorType, so a lambda can implement it.
 */
package com.pelveren.healthcocoplus.enums;

public interface DiagramCanvasListener {
    void onColorselected(ColorType colorType);
}
