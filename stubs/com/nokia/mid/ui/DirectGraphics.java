/*
 * Stand-in for the Nokia UI API's com.nokia.mid.ui.DirectGraphics, which no registry serves: only
 * the colour setter the game calls.
 */
package com.nokia.mid.ui;

public interface DirectGraphics {

  /** Sets the drawing colour as 0xAARRGGBB. */
  void setARGBColor(int argb);
}
