/*
 * Stand-in for the Nokia UI API's com.nokia.mid.ui.FullCanvas, which no registry serves: a Canvas
 * shown in full-screen mode. The soft keys reach keyPressed as -6 (left) and -7 (right), as
 * MicroEmulator's default device sends them.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

public abstract class FullCanvas extends Canvas {

  protected FullCanvas() {
    setFullScreenMode(true);
  }
}
