/*
 * Stand-in for the Nokia UI API's com.nokia.mid.ui.DirectUtils, which no registry serves. The
 * DirectGraphics it hands out draws on the given MIDP Graphics, which has no alpha, so the alpha
 * byte is dropped.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;

public class DirectUtils {

  public static DirectGraphics getDirectGraphics(final Graphics g) {
    return new DirectGraphics() {
      public void setARGBColor(int argb) {
        g.setColor(argb & 0xffffff);
      }
    };
  }
}
