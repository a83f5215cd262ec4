package cardgame.ui;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The main applisation class for the game
 * 
 * @see Constants
 * @see GameCanvas
 * @see GameThread
 * @see Game
 * 
 */
public class Big2 extends MIDlet {
  /** Only one instance is needed */
  static Big2 instance;
  /** Single instances */
  static GameCanvas gameCanvas = new GameCanvas();
  static GameThread controller = new GameThread();
  static Game game = new Game();

  /** Constructor */
  public Big2() { 
    // Stored so the static quit() can reach the running MIDlet.
    instance = this;
  }

  /** Called when the applisation is started */
  public void startApp() {
    // The canvas is shown before the modules are linked, so it can be asked to paint before its
    // state is set.
    Display.getDisplay(this).setCurrent(gameCanvas);
    // On a resume the game thread still runs with its modules and resources.
    if (controller.isAlive()) return;
    // Link all the modules together
    controller = new GameThread();
    // All cross-references must be set before controller.start(), because the thread uses game and
    // table as soon as it runs.
    game.canvas = gameCanvas;
    gameCanvas.state = game;
    game.gameInstance = game;
    game.controller = controller;
    controller.game = game;
    controller.table = gameCanvas;
    // Load all resources
    controller.loadImages();
    controller.loadSounds();

    // Start the game thread
    controller.start();
  }
  /** Called when the applisation is paused */
  public void pauseApp() {}
  /** Called when some condition wants the applisation to quit */
  public void destroyApp(boolean unconditional) {}
  
  /** Quit the game */
  public static void quit() {
    // destroyApp runs first, then notifyDestroyed. Clearing the instance afterwards makes a second
    // quit() throw NullPointerException.
    instance.destroyApp(true);
    instance.notifyDestroyed();
    instance = null;
  }

}
